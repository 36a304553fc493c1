/*
 * Starts the app's third-party SDKs once per process, inside onCreate, in a fixed order. The order
 * is MobSDK, the IxmeRiaGame network setup, the ad SDK plus network watcher, AppLog analytics,
 * crash reporting, and Kuaishou tracking. The loop-share callback is registered last. Most IDs and
 * the channel come from manifest meta-data read through ActivityHelper.getMetaData. The loop-share
 * callback turns the returned map text into JSON-style text and stores it Base64-encoded under
 * "pushInfo". It then brings the app to the front.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.loopshare.LoopShareResultListener;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.mob.MobSDK;
import com.ixmeria.sdklib.open.IxmeRiaGame;
import com.ixmeria.sdklib.sdk.util.ActivityHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2dx.javascript.util.Base64;
import org.cocos2dx.javascript.util.PreferencesHelper;
import org.cocos2dx.javascript.util.netutil.NetworkStateWatcher;

public class MyAppliction extends Application {

    @Override
    public void onCreate() {
        // The platform's Application setup must run before any SDK receives this context.
        super.onCreate();

        // MobSDK is initialised first. AdSDKHelper later reads MobSDK.getContext() to resolve a
        // banner drawable, so this call must stay ahead of any banner display.
        MobSDK.init(this);
        IxmeRiaGame.initOkGo(this);
        this.initCSJSDK();
        this.initJrttSDK();
        this.initBugly();
        this.initKuaiShou();
        //循环分享回调
        this.initShareLoopSDK();
    }

    private void initCSJSDK() {

        // The ad app id is read from the "NIUNIU_ADPARAM" meta-data. The app name is looked up by
        // resource name at runtime. If "app_name" is missing, getIdentifier returns 0 and
        // getString throws Resources.NotFoundException, which aborts onCreate.
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(ActivityHelper.getMetaData(this, "NIUNIU_ADPARAM"))
                .useTextureView(false) //默认使用SurfaceView播放视频广告,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(this.getResources().getString(this.getResources().getIdentifier("app_name", "string", this.getPackageName())))
                .titleBarTheme(1)
                //允许直接下载的网络状态集合
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(true)//是否支持多进程
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .build());

        // The network watcher starts only after TTAdSdk.init returns normally, because it sits
        // inside this method.
        NetworkStateWatcher.getDefault().init(this);
    }

    private void initJrttSDK() {
        // Both the app id and the channel come from meta-data. The same "NIUNIU_CHANNEL" key also
        // feeds crash reporting and Kuaishou, so all three report the same channel.
        InitConfig initConfig = new InitConfig(ActivityHelper.getMetaData(this, "NIUNIU_JRTTPARAM"), ActivityHelper.getMetaData(this, "NIUNIU_CHANNEL"));
        initConfig.setEnablePlay(true);

        initConfig.setUriConfig(0);

        // Logging is switched off before AppLog.init, so the setting is already in place when the
        // SDK starts.
        AppLog.setEnableLog(false);

        AppLog.init(this, initConfig);

    }

    private void initBugly() {
        CrashReport.setIsDevelopmentDevice(this, true);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // On every crash, a fixed one-entry map and the UTF-8 bytes of "Extra data." are attached
        // to the report.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Key", "Value");
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                           String errorMessage, String errorStack) {
                try {
                    // getBytes(String) declares UnsupportedEncodingException, so the try is
                    // required; on failure no extra data is attached.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

        });

        // If the package lookup fails, version stays null and null is handed to setAppVersion.
        PackageInfo packageInfo = null;
        String version = null;
        PackageManager manager = this.getPackageManager();


        try {
            packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // Every setter runs before initCrashReport, because the strategy is read when the crash
        // reporter starts.
        strategy.setAppVersion(version);
        strategy.setAppPackageName(this.getPackageName());
        strategy.setAppChannel(ActivityHelper.getMetaData(this, "NIUNIU_CHANNEL"));

        // 登录bugly自己创建APP分配APPID 来上传错误收集信息
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    private void initKuaiShou() {
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(this).setAppId("YOUR_KUAISHOU_APP_ID")
                .setAppName("ppylc")
                .setAppChannel(ActivityHelper.getMetaData(this, "NIUNIU_CHANNEL"))
                .setEnableDebug(true)
                .build());
    }

    private void initShareLoopSDK(){

        //注册循环分享结果回调，具体请搜索关键字loopshare，以便于了解详细的接入步骤
        ShareSDK.prepareLoopShare(new LoopShareResultListener() {
            @Override
            public void onResult(Object bundleJson) {
                // Rewrites map-style text into JSON-style text. For example, {a=1, b=2} becomes
                // {"a=1, b=2"}, then {"a=1,b=2"} once spaces are removed, then {"a":"1,b":"2"},
                // and finally {"a":"1","b":"2"}. Every space is dropped, including spaces inside
                // values.
                String pushInfo = bundleJson.toString()
                        .replace("{", "{\"")
                        .replace("}", "\"}")
                        .replaceAll(" ", "")
                        .replaceAll("=", "\":\"")
                        .replaceAll(",", "\",\"");

                // The stored value is "0" followed by the Base64 of the text's bytes in the
                // platform default charset. A reader must strip the leading "0" before decoding.
                PreferencesHelper.getInstance(MyAppliction.this).putString("pushInfo","0"+Base64.encode(pushInfo.getBytes()));
                Log.d("ShareLoop","Appliction onResult:  " + PreferencesHelper.getInstance(MyAppliction.this).getString("pushInfo",""));

                //返回热启动查询信息,被拉起的应用需要有拉起代码，该代码的作用是拉起app
                PackageManager packageManager = MyAppliction.this.getPackageManager();
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, and then nothing is started. FLAG_ACTIVITY_NEW_TASK is required
                // because the start comes from the Application context, not from an Activity.
                Intent intent = packageManager.getLaunchIntentForPackage(MyAppliction.this.getPackageName());
                if (intent != null)
                {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyAppliction.this.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On error, nothing is written to "pushInfo" and the app is not launched.
                Log.d("ShareLoop","LoopShareResultListener onError:  " + throwable);
            }
        });
    }


}
