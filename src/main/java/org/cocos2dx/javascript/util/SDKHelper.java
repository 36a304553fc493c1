/*
 * Connects the Cocos2d-x JavaScript game layer to Android SDKs for WeChat login, sharing, ads,
 * analytics, crash reporting and device info. init stores the context in mContext, starts the
 * game, ad and share SDKs, and gives the static handler to JSBridge. Requests then arrive as
 * messages whose what field, matched against PublicKey.HandlerKey constants, picks a branch in
 * handleMessage. Most branches call an SDK and reply by building a JavaScript call string and
 * passing it to androidcalljs, which runs it on the GL thread. Every branch reads mContext, so
 * init must run before any message is handled.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;

import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.ixmeria.sdklib.open.IxmeRiaGame;
import com.ixmeria.sdklib.open.IxmeRiaGameInfo;
import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.javascript.common.PublicKey;
import org.cocos2dx.javascript.thirdsdk.AdSDKHelper;
import org.cocos2dx.javascript.thirdsdk.PlatformData;
import org.cocos2dx.javascript.thirdsdk.ShareSDKHelper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {
    private static String TAG = "SDKHelper";
    private static String URL = "";
    /**
     * Set only by init. The handler and helpers read it, and the branches that cast it to Activity
     * need init to have been given an Activity.
     */
    private static Context mContext;
    public static ArrayList<String> postDatalist = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that first loads SDKHelper. init publishes this instance as JSBridge.myActivityHandler.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each branch casts msg.obj to the type it expects: a String for ad codes, JSON and
            // text, or an Integer for the vibration length. A payload of the wrong type throws
            // ClassCastException, and only the ANDROIDCALLJS and SHOW_BANNERAD branches catch
            // exceptions.
            if (msg.what == PublicKey.HandlerKey.SHOW_REWARDAD) {
                // The ad code in msg.obj is passed as both codeId and layaId, and a seconds timestamp
                // as both extenData and token. For example, 12345678 ms gives "12345". The two clock
                // reads can differ by one if a second boundary falls between them.
                RewardAd((Activity) mContext, PlatformData.getInstance().getOpenId(), (String) msg.obj, System.currentTimeMillis() / 1000 + "", (String) msg.obj, System.currentTimeMillis() / 1000 + "");
            } else if (msg.what == PublicKey.HandlerKey.LOGINAUTO) {
                //自动登录
                autoWXLogin(mContext);
            } else if (msg.what == PublicKey.HandlerKey.LOGIN) {
                //微信登录
                loginWX((Activity) mContext);
            } else if (msg.what == PublicKey.HandlerKey.ANDROIDCALLJS) {
                Log.e(TAG, "" + msg.obj);
                try {
                    // Queued through androidcalljs onto the GL thread, like every other call to JS.
                    androidcalljs((String) msg.obj);
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e);
                }
            } else if (msg.what == PublicKey.HandlerKey.DOLOGOUT) {
                //用户登出
                ShareSDKHelper.getInstans().doLogout((Activity) mContext, ShareSDKHelper.wechat, new ShareSDKHelper.SDKActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //退出账号成功
                        androidcalljs("logoutCallback('{\"result\":1,\"desc\":\"退出账号成功，请重新登录\"}')");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            } else if (msg.what == PublicKey.HandlerKey.ZHENGDONG) {
                ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate((int) msg.obj);
            } else if (msg.what == PublicKey.HandlerKey.SHAREWX) {
                //微信分享
                //{title:"",content:"",url:""}
                doShare((String) msg.obj);
            } else if (msg.what == PublicKey.HandlerKey.DEVICEID) {

                // Each value goes through String.valueOf before quoting, so a null becomes the
                // text "null". The oaid is whatever the listener registered in init has saved; it
                // is "" until that callback has fired.
                String deviceJson = "{\"result\":1,\"desc\":\"获取成功\"," +
                        "\"oaid\":" + JSONObject.quote(String.valueOf(PreferencesHelper.getInstance(mContext).getString("oaid", ""))) + "," +
                        "\"version\":" + JSONObject.quote(String.valueOf(IxmeRiaGame.getInstance().getVersion())) + "," +
                        "\"deviceInfo\":" + JSONObject.quote(String.valueOf(IxmeRiaGame.getInstance().getHeard())) + "}";
                // The finished JSON is quoted a second time so the JS callback receives one string
                // argument with its inner quotes escaped.
                androidcalljs("getDeviceIdCallback(" + JSONObject.quote(deviceJson) + ")");
            } else if (msg.what == PublicKey.HandlerKey.POSTCRASH) {
            } else if (msg.what == PublicKey.HandlerKey.SHOW_BANNERAD) {
                // The flag is set before parsing, so it stays true even when the JSON is malformed
                // or missing a key and no banner is loaded.
                AdSDKHelper.getInstans().isShowAd = true;
                try {
                    JSONObject jsonSizeData = new JSONObject((String) msg.obj);
                    int stageWidth = jsonSizeData.getInt("stageWidth");
                    int stageHeight = jsonSizeData.getInt("stageHeight");
                    int bannerWidth = jsonSizeData.getInt("width");
                    int bannerHeight = jsonSizeData.getInt("height");
                    int bannerX = jsonSizeData.getInt("x");
                    int bannerY = jsonSizeData.getInt("y");
                    //将舞台坐标下的宽高换算为屏幕dp
                    float w = (int) (bannerWidth * UIUtils.getScreenWidthDp(mContext) / (float) stageWidth);
                    // w multiplies and then divides out, so height uses the same screen-to-stage
                    // ratio as the width. With height 100 in the example above, h = (int)(100 *
                    // (375 * 300 / 750) / 300) = 50.
                    int h = (int) (bannerHeight * (UIUtils.getScreenWidthDp(mContext) * w / stageWidth) / w);
                    // The ad code is passed in two argument positions. x and y are passed in stage
                    // coordinates without scaling.
                    AdSDKHelper.getInstans().loadBannerExpressAd(jsonSizeData.getString("code"), w, h, bannerX, bannerY, true, jsonSizeData.getString("code"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == PublicKey.HandlerKey.CLOSEBANNER) {
                AdSDKHelper.getInstans().getCloseBannerAd();
            } else if (msg.what == PublicKey.HandlerKey.STRINGCOPY) {
                //复制文本到剪贴板
                ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", (String) msg.obj));
            } else if (msg.what == PublicKey.HandlerKey.GETVERSION) {
                // getAppVersion returns null when the package lookup fails.
                androidcalljs("getVersionCallback(" + JSONObject.quote(getAppVersion()) + ")");
            }
        }
    };

    //SDK入口
    public static void init(Context context, FrameLayout layout) {
        Log.i(TAG, "init");
        // Assigned first because every later handler branch and helper depends on it.
        mContext = context;
        IxmeRiaGameInfo gameInfo = new IxmeRiaGameInfo((Activity) context);
        gameInfo.setAppId(PublicKey.SDKPARAM.APPID);
        gameInfo.setAppKey(PublicKey.SDKPARAM.APPKEY);
        IxmeRiaGame.getInstance().init(gameInfo, null);
        //广告SDK初始化
        AdSDKHelper.getInstans().init((Activity) context, layout);
        //微信SDK初始化
        ShareSDKHelper.getInstans().doinit(context);

        // From this point, messages posted to JSBridge.myActivityHandler are dispatched by
        // handleMessage above.
        JSBridge.myActivityHandler = handler;

        // These are read after IxmeRiaGame.init, so the SDK id, Android id and channel come from
        // the initialised game SDK.
        CrashReport.putUserData(context, "sid", IxmeRiaGame.getSid());//sdk用户id
        CrashReport.putUserData(context, "android", IxmeRiaGame.getAndroidId());//安卓deviceId
        CrashReport.putUserData(context, "channel", IxmeRiaGameData.getInstance().getChannel());//渠道id


        // The OAID arrives asynchronously and is stored under "oaid" in preferences, where the
        // DEVICEID branch reads it.
        TurboAgent.registerOAIDListener(context, new OAIDListener() {
            @Override
            public void OnOAIDValid(String oaid) {
                PreferencesHelper.getInstance(context).putString("oaid", oaid);
                Log.e("oaid", oaid);
            }
        });


    }

    //微信自动登录成功，不用弹授权窗口
    public static void autoWXLogin(Context context) {
        // A still-valid session reuses the stored account data through doLoginResult(true), so no
        // authorisation window appears. Otherwise autoLoginData gets result 0.
        if (ShareSDKHelper.getInstans().isLoginAuto(context, ShareSDKHelper.wechat)) {//如果已经登录直接拿信息，避免在次弹授权窗口
            doLoginResult(true);
        } else {//如果未登录或账号过期，回调登录失败
            androidcalljs("autoLoginData('{\"result\": 0,\"desc\": \"微信登录失败\"}')");
        }
        // Reported on both branches, whether or not auto-login succeeded.
        TurboAgent.onAppActive();
    }

    //微信登录
    public static void loginWX(Activity context) {
        ShareSDKHelper.getInstans().Login(context, ShareSDKHelper.wechat, new ShareSDKHelper.SDKActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //第一次登录成功
                doLoginResult(false);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //第一次登录失败
                String errorJson = "{\"result\": 0,\"desc\": " + JSONObject.quote(String.valueOf(throwable.getMessage())) + "}";
                // String.valueOf keeps a null throwable message as the text "null". The error JSON
                // is then quoted again as a JS string argument.
                androidcalljs("loginData(" + JSONObject.quote(errorJson) + ")");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //第一次取消登录
                androidcalljs("loginData('{\"result\": 0,\"desc\": \"用户取消登录\"}')");
            }
        });
        TurboAgent.onAppActive();
    }

    //登录结果js回调
    public static void doLoginResult(boolean isAutoLogin) {
        try {
            // Reads all fields from PlatformData, so it assumes the share SDK login has already
            // filled that singleton.
            JSONObject loginJson = new JSONObject();
            loginJson.put("result", 1);
            loginJson.put("desc", "微信登录成功");
            loginJson.put("openId", PlatformData.getInstance().getOpenId());
            loginJson.put("userName", PlatformData.getInstance().getUserName());
            loginJson.put("token", PlatformData.getInstance().getToken());
            loginJson.put("userIcon", PlatformData.getInstance().getUserIcon());
            loginJson.put("channel", PlatformData.getInstance().getChannel());
            loginJson.put("exta", PlatformData.getInstance().getExta());

            loginJson.put("sex", PlatformData.getInstance().getGerden());
            // pushInfo comes from preferences and is "" if nothing has been stored under that key.
            loginJson.put("pushInfo", PreferencesHelper.getInstance(mContext).getString("pushInfo", ""));


            Log.e("登录信息", "" + loginJson.toString());
            // The flag only picks the JS callback: autoLoginData for silent login, loginData for
            // interactive login. The payload is the same.
            if (isAutoLogin) {//自动登录结果回调
                androidcalljs("autoLoginData(" + JSONObject.quote(loginJson.toString()) + ")");
            } else {//重新登录授权结果回调
                androidcalljs("loginData(" + JSONObject.quote(loginJson.toString()) + ")");
                // A per-account marker key marks first registration. For openId "abc" the key is
                // "abc_register". While it is empty, the register and create-role events fire once
                // and the openId is stored, so later logins of that account skip them.
                if (PreferencesHelper.getInstance(mContext).getString(PlatformData.getInstance().getOpenId() + "_register", "").isEmpty()) {
                    TurboAgent.onRegister();
                    TurboAgent.onGameCreateRole(PlatformData.getInstance().getOpenId());
                    PreferencesHelper.getInstance(mContext).putString(PlatformData.getInstance().getOpenId() + "_register", PlatformData.getInstance().getOpenId());
                }
            }
        } catch (JSONException e) {
            // On a JSON failure the same callback still fires, with result 0 and the exception
            // text as desc.
            String errorJson = "{\"result\": 0,\"desc\": " + JSONObject.quote(e.toString()) + "}";
            if (isAutoLogin) {//自动登录结果回调
                androidcalljs("autoLoginData(" + JSONObject.quote(errorJson) + ")");
            } else {//重新登录授权结果回调
                androidcalljs("loginData(" + JSONObject.quote(errorJson) + ")");
            }
            e.printStackTrace();
        }
        // Runs after both success and failure, so the crash reporter's user id follows the current
        // PlatformData openId.
        CrashReport.setUserId(PlatformData.getInstance().getOpenId());
    }

    //android调用js
    public static void androidcalljs(String calljs) {
        Log.i(TAG, calljs);
        // Evaluation is queued, not immediate: this method returns before the JS runs. calljs must
        // be a complete JS expression, since evalString runs it as is.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, calljs);
                Cocos2dxJavascriptJavaBridge.evalString(calljs);
            }
        });
    }

    //微信分享
    private static void doShare(String jsonShare) {
        //{title:"",content:"",url:""}
        TurboAgent.onAppActive();
        // Defaults to empty so the share still goes out if parsing fails.
        String title = "";
        String content = "";
        String url = "";
        try {
            JSONObject shareJson = new JSONObject(jsonShare);
            // getString throws at the first missing key. Fields read before it keep their values
            // and the rest stay "". For example, a missing "content" leaves the title set and the
            // content and url empty.
            title = shareJson.getString("title");
            content = shareJson.getString("content");
            url = shareJson.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        sp.setTitle(title);
        sp.setUrl(url);

        // The share thumbnail is always the app's launcher icon, decoded from resources.
        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getApplicationInfo().icon);
        sp.setImageData(mBitmap);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Each outcome maps to one shareCallback call: result 1 on success, result 0 with a
        // different desc on error or cancel.
        ShareSDKHelper.getInstans().doShare((Activity) mContext, sp, ShareSDKHelper.wechat, new ShareSDKHelper.SDKActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                androidcalljs("shareCallback('{\"result\":1,\"desc\":\"分享成功\"}')");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                androidcalljs("shareCallback('{\"result\":0,\"desc\":\"分享失败\"}')");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                androidcalljs("shareCallback('{\"result\":0,\"desc\":\"取消分享\"}')");
            }
        });
    }


    //激励视频
    private static void RewardAd(Activity context, String openId, String codeId, String extenData, String layaId, String token) {
        TurboAgent.onAppActive();
        // Both analytics events are sent before loading starts, whether or not the ad later plays.
        TurboAgent.onGameWatchRewardVideo();
        AdSDKHelper.getInstans().loadRewardAd(openId, codeId, extenData, layaId, token, new AdSDKHelper.SDKActionListener() {
            @Override
            public void onAdVideoListener(String openId, String codeId, String functionName, String layaId, String msg, String token) {
                // functionName is sent to JS first; String.valueOf turns a null into "null".
                androidcalljs("adVideoCallback(" + JSONObject.quote(String.valueOf(functionName)) + ")");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("openId", openId);
                    jsonObject.put("adid", codeId);
                    jsonObject.put("option", functionName);
                    jsonObject.put("adPos", layaId);
                    jsonObject.put("decs", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event is still sent if a put failed, carrying only the fields added before
                // the exception.
                AppLog.onEventV3("RewardAd", jsonObject);
            }

            @Override
            public void onDownload(String openId, String codeId, String functionName, String layaId, String msg, String token) {

            }
        });

    }

    //bannder
    private static void bannerAd(Activity context, String openId, String codeId, String extenData, String layaId, String token) {
        TurboAgent.onAppActive();
        TurboAgent.onGameWatchRewardVideo();
        AdSDKHelper.getInstans().loadRewardAd(openId, codeId, extenData, layaId, token, new AdSDKHelper.SDKActionListener() {
            @Override
            public void onAdVideoListener(String openId, String codeId, String functionName, String layaId, String msg, String token) {
                androidcalljs("adVideoCallback(" + JSONObject.quote(String.valueOf(functionName)) + ")");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("openId", openId);
                    jsonObject.put("adid", codeId);
                    jsonObject.put("option", functionName);
                    jsonObject.put("adPos", layaId);
                    jsonObject.put("decs", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("RewardAd", jsonObject);
            }

            @Override
            public void onDownload(String openId, String codeId, String functionName, String layaId, String msg, String token) {

            }
        });

    }

    /**
     * du is the duration in milliseconds and usage is an AudioAttributes usage constant. The usage
     * lets the system apply that category's vibration policy.
     */
    public static void doShock(int du, int usage) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(usage).build();
        //震动
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(du, audioAttributes);
    }

    //获取APP版本号
    public static String getAppVersion() {
        // Stays null if the package lookup throws NameNotFoundException, so callers receive null
        // rather than an exception.
        String versionName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
