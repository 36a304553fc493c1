/*
 * Wraps ShareSDK login, auto-login, share and logout for the game. It copies each logged-in
 * account into PlatformData, the IxmeRia SDK and AppLog's user id. Callers use a lazily created
 * shared instance and get results through SDKActionListener. Those callbacks are forwarded from
 * ShareSDK's PlatformActionListener, or, for early login failures, accounts already authorized and
 * logout, called directly before the method returns. doinit registers a loop-share listener that
 * stores each result, rewritten as JSON-like text and Base64-encoded, under "pushInfo" in the
 * default preferences. PlatformData is filled on each successful login path and cleared on each
 * login error, cancel or missing user id.
 */
package org.cocos2dx.javascript.thirdsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.loopshare.LoopShareResultListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.mob.MobSDK;
import com.ixmeria.sdklib.open.IxmeRiaGame;
import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;

import java.util.HashMap;

import org.cocos2dx.javascript.util.Base64;
import org.cocos2dx.javascript.util.PreferencesHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges ShareSDK login and share with AppLog event tracking and the IxmeRia game SDK. Every public
 * entry logs an AppLog event carrying the platform name under "platforms" before it calls
 * ShareSDK.
 */
public class ShareSDKHelper {
    /**
     * Shared instance, created on the first getInstans call and returned by every later one.
     */
    private static ShareSDKHelper mShareSDKHelper;
    /**
     * ShareSDK platform name for WeChat, for callers to pass as the platform argument.
     */
    public static String wechat = Wechat.NAME;
    public static ShareSDKHelper getInstans(){
        if(mShareSDKHelper==null){
            mShareSDKHelper = new ShareSDKHelper();
        }
        return mShareSDKHelper;
    }

    /**
     * Result callback for Login, doShare and doLogout. The int is a ShareSDK action code; this
     * class passes Platform.ACTION_AUTHORIZING itself when it reports without waiting on ShareSDK.
     */
    public interface SDKActionListener{
        void onComplete(Platform platform, int i, HashMap<String, Object> hashMap);

        void onError(Platform platform, int i, Throwable throwable);

        void onCancel(Platform platform, int i);
    }

    /**
     * Nothing is stored until ShareSDK calls onResult, and each later result overwrites the
     * earlier one under the same key.
     */
    public void doinit(final Context context) {
        ShareSDK.prepareLoopShare(new LoopShareResultListener() {

            @Override
            public void onResult(Object result) {
                // Turns the map's toString form into JSON-like text. Example: "{id=5, from=x}"
                // becomes {"id":"5","from":"x"}. Every space is removed, including any inside
                // values, and a value holding '=' or ',' would be split.
                String str = result.toString().replace("{", "{\"").replace("}", "\"}").replaceAll(" ", "").replaceAll("=", "\":\"").replaceAll(",", "\",\"");
                // The stored value is the character 0 followed by the Base64 helper's encoding of
                // those bytes, taken in the platform default charset.
                PreferencesHelper.getInstance(context).putString("pushInfo","0"+Base64.encode(str.getBytes()));
                Log.d("ShareLoop", "LoopShareResultListener onResult:  "+PreferencesHelper.getInstance(context).getString("pushInfo",""));
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only logged; pushInfo keeps whatever it held before.
                Log.d("ShareLoop", "LoopShareResultListener onError:  "+throwable);
            }
        });
    }

    /**
     * 分享接口
     */
    public void doShare(final Activity activity, String title, String url, String text, String platform, int res, final SDKActionListener mShareListener) {
        JSONObject object = new JSONObject();
        try {
            // With a constant key and a String value this put does not throw; the catch only
            // satisfies the checked exception.
            object.put("platforms", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("share", object);
        // Reports privacy-policy consent as granted to MobSDK before any platform is used.
        MobSDK.submitPolicyGrantResult(true, null);
        // Each share or login on the same platform replaces its single PlatformActionListener, so
        // only the latest caller hears back.
        Platform mPlatform = ShareSDK.getPlatform(platform);
        //分享参数
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(text);
        shareParams.setTitle(title);
        shareParams.setUrl(url);
        // res is a drawable resource id; decodeResource returns null when it cannot decode it, and
        // that null is passed on as the image data.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), res);
        shareParams.setImageData(bitmap);
        // Shared as a webpage item built from the url, title, text and bitmap set above.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        //设置分享事件回调
        mPlatform.setPlatformActionListener(new PlatformActionListener() {

            // 分享结果回调
            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                Log.e("分享信息",platform+"分享成功");
                // Each callback logs and then forwards its arguments unchanged to the caller's
                // listener.
                mShareListener.onComplete(platform,i,hashMap);
            }

            @Override
            public void onError(Platform platform, int arg1, Throwable t) {
                Log.e("分享信息",platform+"分享失败"+"：arg1 = " + arg1 + " arg2 = " + t);
                mShareListener.onError(platform,arg1,t);
            }

            @Override
            public void onCancel(Platform platform, int arg1) {
                Log.e("分享信息",platform+"取消分享");
                mShareListener.onCancel(platform,arg1);
            }
        });
        // The listener is attached before share() so that no result can arrive without it.
        mPlatform.share(shareParams);
    }

    /**
     * Same flow as the other doShare, but with caller-built ShareParams, so the share type, image
     * and link are the caller's choice.
     */
    public void doShare(final Activity activity, Platform.ShareParams shareParams, String platform, final SDKActionListener mShareListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("platforms", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("share", object);
        MobSDK.submitPolicyGrantResult(true, null);
        Platform mPlatform = ShareSDK.getPlatform(platform);
        //设置分享事件回调
        mPlatform.setPlatformActionListener(new PlatformActionListener() {

            // 分享结果回调
            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                Log.e("分享信息",platform+"分享成功");
                mShareListener.onComplete(platform,i,hashMap);
            }

            @Override
            public void onError(Platform platform, int arg1, Throwable t) {
                Log.e("分享信息",platform+"分享失败"+"：arg1 = " + arg1 + " arg2 = " + t);
                mShareListener.onError(platform,arg1,t);
            }

            @Override
            public void onCancel(Platform platform, int arg1) {
                Log.e("分享信息",platform+"取消分享");
                mShareListener.onCancel(platform,arg1);
            }
        });
        mPlatform.share(shareParams);
    }

    /**
     * Returns true only when ShareSDK holds valid auth with a user id. On true, PlatformData and
     * the IxmeRia and AppLog identity are filled without any UI. On false, PlatformData is cleared.
     */
    public boolean isLoginAuto(Context context,String platform){
        JSONObject object = new JSONObject();
        try {
            object.put("platforms", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracked before the check, so the event fires whether or not auto-login succeeds.
        AppLog.onEventV3("autoLogin", object);
        Platform mPlatform = ShareSDK.getPlatform(platform);
        if(mPlatform.isAuthValid()){
            // Valid auth without a stored user id counts as logged out here, unlike Login, which
            // fetches the profile instead.
            if(mPlatform.getDb().getUserId()==null){
                PlatformData.clearInstance();
                return false;
            }
            PlatformData.getInstance().setOpenId(mPlatform.getDb().getUserId());
            PlatformData.getInstance().setToken(mPlatform.getDb().getToken());
            PlatformData.getInstance().setUserName(mPlatform.getDb().getUserName());
            PlatformData.getInstance().setUserIcon(mPlatform.getDb().getUserIcon());
            PlatformData.getInstance().setGerden(mPlatform.getDb().getUserGender());
            // Channel and header come from the IxmeRia SDK, not from the ShareSDK Db.
            PlatformData.getInstance().setChannel(IxmeRiaGameData.getInstance().getChannel());
            PlatformData.getInstance().setExta(IxmeRiaGame.getInstance().getHeard());
            setLoginInfo(context,"isLoginAuto",mPlatform.getDb().getUserId(),mPlatform.getDb().getUserName(),mPlatform.getDb().getToken(),mPlatform.getDb().getUserIcon(),platform);
            return true;
        } else {
            PlatformData.clearInstance();
            return false;
        }
    }

    /**
     * Early failures and an already authorized account are reported before this returns; other
     * cases report once showUser finishes. Example: a first login takes the else branch, showUser,
     * then onComplete with ACTION_USER_INFOR, which fills PlatformData and forwards the user-info
     * map.
     */
    public void Login(final Activity context, final String platforms, final SDKActionListener mSDKActionListener){
        JSONObject object = new JSONObject();
        try {
            object.put("platforms", platforms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("doLogin", object);
        final Platform mPlatform = ShareSDK.getPlatform(platforms);
        // The null platform is still passed to onError, so the listener must accept a null
        // Platform.
        if(mPlatform==null){
            mSDKActionListener.onError(mPlatform, Platform.ACTION_AUTHORIZING,new Throwable("登录平台null"));
            PlatformData.clearInstance();
            return;
        }
        // isClientValid checks that the platform's client app is installed; the error text is
        // fixed whatever the platform.
        if(!mPlatform.isClientValid()){
            mSDKActionListener.onError(mPlatform, Platform.ACTION_AUTHORIZING,new Throwable("您还没安装微信客户端"));
            PlatformData.clearInstance();
            return;
        }
        if(mPlatform.isAuthValid()){
            // Authorized but without a stored user id: fetch the profile through showUser rather
            // than fail.
            if(mPlatform.getDb().getUserId()==null){
                mPlatform.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        platform.getDb().exportData();
                        // Only the user-info action completes the login; any other action code
                        // ends here with no callback to the caller.
                        if(i==Platform.ACTION_USER_INFOR){
                            PlatformDb db = platform.getDb();
                            PlatformData.getInstance().setOpenId(db.getUserId());
                            PlatformData.getInstance().setToken(db.getToken());
                            PlatformData.getInstance().setUserName(db.getUserName());
                            PlatformData.getInstance().setUserIcon(db.getUserIcon());
                            PlatformData.getInstance().setGerden(mPlatform.getDb().getUserGender());
                            PlatformData.getInstance().setChannel(IxmeRiaGameData.getInstance().getChannel());
                            PlatformData.getInstance().setExta(IxmeRiaGame.getInstance().getHeard());
                            // setLoginInfo runs before onComplete, so AppLog already has the user
                            // id when the caller reacts.
                            setLoginInfo(context,"Login",db.getUserId(),db.getUserName(),db.getToken(),db.getUserIcon(),platforms);
                            mSDKActionListener.onComplete(platform, i, hashMap);
                        }

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                        PlatformData.clearInstance();
                        mSDKActionListener.onError(platform, i, throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        PlatformData.clearInstance();
                        mSDKActionListener.onCancel(platform, i);
                    }
                });
                // Order matters: listener attached first, then ShareSDK gets the Activity, then
                // showUser(null) asks for the signed-in user's own profile.
                mPlatform.SSOSetting(true);
                ShareSDK.setActivity(context);
                mPlatform.showUser(null);
                return;
            }
            PlatformData.getInstance().setOpenId(mPlatform.getDb().getUserId());
            PlatformData.getInstance().setToken(mPlatform.getDb().getToken());
            PlatformData.getInstance().setUserName(mPlatform.getDb().getUserName());
            PlatformData.getInstance().setUserIcon(mPlatform.getDb().getUserIcon());
            PlatformData.getInstance().setGerden(mPlatform.getDb().getUserGender());
            PlatformData.getInstance().setChannel(IxmeRiaGameData.getInstance().getChannel());
            PlatformData.getInstance().setExta(IxmeRiaGame.getInstance().getHeard());
            setLoginInfo(context,"Login",mPlatform.getDb().getUserId(),mPlatform.getDb().getUserName(),mPlatform.getDb().getToken(),mPlatform.getDb().getUserIcon(),platforms);
            // No ShareSDK call happens here, so onComplete gets ACTION_AUTHORIZING and a null map
            // instead of user-info data; listeners must handle both forms.
            mSDKActionListener.onComplete(mPlatform, Platform.ACTION_AUTHORIZING,null);
        }else{
            // Not yet authorized: same listener as the branch above, and showUser drives
            // authorization and then the profile fetch.
            mPlatform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    platform.getDb().exportData();
                    if(i==Platform.ACTION_USER_INFOR){
                        PlatformDb db = platform.getDb();
                        PlatformData.getInstance().setOpenId(db.getUserId());
                        PlatformData.getInstance().setToken(db.getToken());
                        PlatformData.getInstance().setUserName(db.getUserName());
                        PlatformData.getInstance().setUserIcon(db.getUserIcon());
                        PlatformData.getInstance().setGerden(mPlatform.getDb().getUserGender());
                        PlatformData.getInstance().setChannel(IxmeRiaGameData.getInstance().getChannel());
                        PlatformData.getInstance().setExta(IxmeRiaGame.getInstance().getHeard());
                        setLoginInfo(context,"Login",db.getUserId(),db.getUserName(),db.getToken(),db.getUserIcon(),platforms);
                        mSDKActionListener.onComplete(platform, i, hashMap);
                    }

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    throwable.printStackTrace();
                    PlatformData.clearInstance();
                    mSDKActionListener.onError(platform, i, throwable);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    PlatformData.clearInstance();
                    mSDKActionListener.onCancel(platform, i);
                }
            });
            mPlatform.SSOSetting(true);
            ShareSDK.setActivity(context);
            mPlatform.showUser(null);
        }
    }

    /**
     * Pushes the account into the IxmeRia SDK and sets the AppLog user id to the openid, so later
     * events are tied to that account.
     */
    private static void setLoginInfo(Context context, String from, String openid, String nickname, String accesstoken, String userIcon, String platform){
        // The numeric and string arguments after nickname are fixed for every account.
        IxmeRiaGame.getInstance().setRoleAndSerInfo(context,openid,nickname,1,"1",platform);
        // Registration is reported once per openid, before the first login marks it "_register".
        if (PreferencesHelper.getInstance(context).getString(openid+"_register","").isEmpty()) {
            // The event name is always the literal wechat, whatever platform was logged in.
            GameReportHelper.onEventRegister("wechat",true);
        }
        AppLog.setUserUniqueID(openid);
    }
    public void doLogout(Activity activity, String platform, final SDKActionListener listener){
        GameReportHelper.onEventPurchase("test","test","008",1,"wechat","¥",true,1);
        JSONObject object = new JSONObject();
        try {
            object.put("platforms", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("doLogout", object);
        Platform mPlatform = ShareSDK.getPlatform(platform);
        ShareSDK.setActivity(activity);
        // Drops ShareSDK's stored authorization for this platform, so later logins go through
        // showUser again.
        mPlatform.removeAccount(true);
        // Completion is reported at once with ACTION_AUTHORIZING and a null map; PlatformData is
        // left as it was.
        listener.onComplete(mPlatform, Platform.ACTION_AUTHORIZING,null);
    }
}
