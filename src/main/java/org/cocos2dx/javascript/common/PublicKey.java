/*
 * Holds shared integer action codes and SDK parameters. The HandlerKey codes cover 1000 through
 * 1016, each used once.
 */
package org.cocos2dx.javascript.common;

public class PublicKey {


    /**
     * The fields are static but not final, so any code can reassign them. A new code must not
     * reuse a value from 1000 through 1016.
     */
    public final static class HandlerKey{
        public static int SHAREWX = 1001;//微信分享
        public static int SHOW_REWARDAD = 1000;//  显示激励广告
        public static int SHOW_BANNERAD = 1004;//  显示 banner广告
        public static int CLOSEBANNER = 1006; //隐藏banner广告
        //  游戏登录
        public static int LOGIN = 1002;
        //  游戏自动登录
        public static int LOGINAUTO = 1003;

        public static int DOLOGOUT = 1009;

        public static int ZHENGDONG = 1014;


        public static int SHAREQQ = 1005;

        public static int STRINGCOPY = 1007;

        public static int SECRETKEY = 1008;

        public static int GETVERSION = 1010;

        public static int POSTADOPTION = 1011;

        public static int ANDROIDCALLJS = 1013;

        public static int TEST = 1012;

        public static int DEVICEID = 1015;

        public static int POSTCRASH = 1016;
    }

    /**
     * APPID and APPKEY are mutable statics as well.
     */
    public final static class SDKPARAM{
        public static int APPID = 0;
        public static String APPKEY = "YOUR_APP_KEY";
    }
}
