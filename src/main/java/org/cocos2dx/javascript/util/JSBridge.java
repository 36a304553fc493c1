/*
 * Static entry points for the game's script side. Most of them post a request to
 * myActivityHandler, tagged with a PublicKey.HandlerKey code and carrying any JSON or text
 * argument as the message object, so the real work runs on that handler's thread. doShock and
 * doCrashPost instead act at once on the calling thread, and most methods also log the call.
 */
package org.cocos2dx.javascript.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.javascript.common.PublicKey;

public class JSBridge {

    /**
     * Must be assigned before any method below except doShock and doCrashPost runs, since all the
     * others dereference it.
     */
    public static Handler myActivityHandler;

    public static void doWXLoginAuto(){
        Log.i("JS调用Android", "doWXLoginAuto");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.LOGINAUTO);
    }

    public static void doWXLogin(){
        Log.i("JS调用Android", "doWXLogin");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.LOGIN);
    }

    public static void doWXShare(String json){
        Log.i("JS调用Android", "doWXShare "+json);
        Message msg = new Message();
        msg.what = PublicKey.HandlerKey.SHAREWX;
        // The raw JSON string is passed through; parsing is left to the handler.
        msg.obj = json;
        myActivityHandler.sendMessage(msg);
    }
    /**
     * Sends the same SHAREWX code and payload as doWXShare, so the handler cannot tell them apart;
     * only the logging differs.
     */
    public static void doWXShareWithParam(String json){
        Message msg = new Message();
        msg.what = PublicKey.HandlerKey.SHAREWX;
        msg.obj = json;
        myActivityHandler.sendMessage(msg);
    }
    public static void doQQShare(String json){
        Log.i("JS调用Android", "doQQShare "+json);
        Message msg = new Message();
        msg.what = PublicKey.HandlerKey.SHAREQQ;
        msg.obj = json;
        myActivityHandler.sendMessage(msg);
    }

    /**
     * Without a JSON argument the message's obj is null, so the SHOW_REWARDAD handler must accept
     * both null and the JSON form; showBannerAd has the same pair.
     */
    public static void showAdView(){
        Log.i("JS调用Android", "showAdView");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.SHOW_REWARDAD);
    }
    public static void showAdView(String json){
        Log.i("JS调用Android", "showAdView："+json);
        Message msg = new Message();
        msg.what = PublicKey.HandlerKey.SHOW_REWARDAD;
        msg.obj = json;
        myActivityHandler.sendMessage(msg);
    }
    public static void closeBannerAd(){
        Log.i("JS调用Android", "closeBannerAd");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.CLOSEBANNER);
    }
    public static void showBannerAd(){
        Log.i("JS调用Android", "showBannerAd");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.SHOW_BANNERAD);
    }
    public static void showBannerAd(String json){
        Log.i("JS调用Android", "showBannerAd json "+json);
        Message msg = new Message();
        msg.what = PublicKey.HandlerKey.SHOW_BANNERAD;
        msg.obj = json;
        myActivityHandler.sendMessage(msg);
    }
    public static void copyString(String text){
        // The copied text itself is the log message.
        Log.i("JS调用Android", text);
        Message msg = new Message();
        msg.what = PublicKey.HandlerKey.STRINGCOPY;
        msg.obj = text;
        myActivityHandler.sendMessage(msg);
    }

    public static void getSecretkey(){
        Log.i("JS调用Android", "getSecret");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.SECRETKEY);
    }

    public static void doLogout(){
        Log.i("JS调用Android", "doLogout");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.DOLOGOUT);
    }

    public static void getVersion(){
        Log.i("JS调用Android", "getVersion");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.GETVERSION);
    }

    public static void doShock(int time, int type){
        Log.i("JS调用Android", "doShock");
        // Runs directly, not through the handler.
        SDKHelper.doShock(time, type);
    }

    public static void getDeviceId(){
        Log.i("JS调用Android", "getDeviceId");
        myActivityHandler.sendEmptyMessage(PublicKey.HandlerKey.DEVICEID);
    }

    public static void doCrashPost(String text){
        Log.i("JS调用Android", "doCrashPost："+text);
        // Wraps the text in a Throwable and reports it to Bugly as a caught exception; the app
        // keeps running.
        CrashReport.postCatchedException(new Throwable(text));
    }
}
