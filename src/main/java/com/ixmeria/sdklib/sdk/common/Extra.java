/*
 * Groups the SDK's constants in nested final classes used as namespaces. They cover endpoint URLs
 * built from one host suffix, version codes, local path and file names, preference keys, language
 * codes and strings, server result codes, channel defaults and login types. Nothing here holds
 * state or runs logic beyond string concatenation. Some values must match constants defined
 * elsewhere: the language codes match IxmeRiaGame.IDS_*, and the default channel is compared with
 * the fallback in IxmeRiaGame.init.
 */
package com.ixmeria.sdklib.sdk.common;

import java.io.File;

public class Extra {

    /********************************网页地址********************************/

    public static final class URL {
        /**
         * Every URL below is derived from this suffix. The version check uses the "ins" host,
         * while the device, role and logout endpoints use the "sdk" host, so changing the suffix
         * moves all of them together.
         */
        public static final String NIUNIU_HOST_SELECT = ".gamehost.example";
        public static final String INS_HOST_URL = "https://ins" + NIUNIU_HOST_SELECT;
        public static final String SDK_HOST_URL = "https://sdk" + NIUNIU_HOST_SELECT;

        /**
         * IxmeRiaGame.init fetches this path and passes a non-null JSON reply to
         * UpdateJSONResultEntity to decide on a forced-update dialog.
         */
        public static final String VERSION_POST_URL = INS_HOST_URL + "/version.php";// 更新地址

        /**
         * Requested by IxmeRiaGame.init, which ignores the result.
         */
        public static final String DEVICE_POST_URL = SDK_HOST_URL + "/android/device";// 设备信息提交
        /**
         * Requested by IxmeRiaGame.setRoleAndSerInfo after the role and server fields are stored.
         */
        public static final String ROLE_POST_URL = SDK_HOST_URL + "/android/role";// 角色信息提交
        public static final String LOGOUT_POST_URL = SDK_HOST_URL + "/android/logout";// 注销
    }


    /********************************常量********************************/

    public static final String VERSION_API = "3";// 版本接口码
    public static final String VERSION_API_v4 = "4";// V4.0版本接口码
    /**
     * Returned as-is by IxmeRiaGame.getVersion.
     */
    public static final String VERSION = "5.0.0.3";// 版本号
    /**
     * Uses a different form from the two-letter strings in IxmeRiaGameLanguage, which
     * getLanguageCur returns instead.
     */
    public static final String DEFAULTVALUE_LANG = "zh-cn";
    /**
     * Relative path using the platform separator, e.g. "com.ixmeria.sdklib.sdk/files_asia/" on
     * Android. It always ends with a separator, so a file name can be appended directly.
     */
    public static final String PATH_SD_UL = ("com.ixmeria.sdklib.sdk" + File.separator + "files_asia" + File.separator);
    /**
     * Also ends with a separator, so a file name can be appended directly, e.g. "apk" + separator
     * + "game.apk".
     */
    public static final String LOCAL_APK_PATH = ("apk" + File.separator);
    public static final String LOCAL_MENU_PATH = ("menu" + File.separator);
    public static final String FLAG_MENU = "flag_menu";
    public static final String FLAG_MANUAL_ACTION = "FLAG_MANUAL_ACTION";
    public static final String FLAG_MANUAL_MENU = "flag_manual_menu";
    public static final String FILE_UA_UL = "IxmeRiaGame_ua_ul";
    public static final String FILE_UA_UUID_UL = "IxmeRiaGame_ua_uuid_ul";
    public static final String FILE_UL = "IxmeRiaGame_ul";
    public static final String FILE_GUEST_ISLOGIN = "IxmeRiaGame_guest_islogin";
    public static final String FILE_VERION = "IxmeRiaGame_version";
    public static final String MENU_DEFAULTVALUE_JA = "356AC391C283362E17C3ACC3A9C2A07351C28264C39BC2B5C380360F3BC3B7C2B12FC38CC291C38AC29F037A6D4DC2BCC3BB5B17C3A2C28062C29E51C2BB1FC2A22FC297C3A143C2A108167A4FC39FC3A9C2AFC3865A2AC3AF6A40C29CC287C29DC296C393C3B64A30C3A20461C383C389E38385E382BBE3828CE38192E3829AE3809DE3838B2D4918C2BBC3816261260F1AC2A5116A06C28BC291C292C39B43C2AC60C3A1C2A735206F491EC28EC2B1C3A473C39EC3B6C3ADC28E455A28C2B121C3B4C2B4C39AC2AD2610C29EC39FC2A5C2AEE3809AE383BBE380BBE38393E382B4E381B7E3809BE382AFE382B3C38CC3A865606F727EC38342C3AEC3A7C287573AC2ACC2A0C38A7C2B76C2ACC3BCC3BB6816C290C292C2BA35C3ABC3ABC2982AC2902FC291C3A5C2A0C3BB4803C2B1C3A2727B7BC3BCE59085E7989C60C3A7C2AE";
    public static final String KEY_DEFAULT = "default";
    public static final String NETWORK_KEY_USER_AGENT1 = "User-Agent1";
    /**
     * These strings stand for true and false wherever a flag is kept as text rather than as a
     * boolean.
     */
    public static final String BOOLEAN_TRUE = "1";
    public static final String BOOLEAN_FALSE = "0";
    public static final String PASSWORD = "YOUR_PASSWORD_HERE";// 密码
    public static final int AES_ENCRYPT_BLOCK_SIZE = 8;// 字节长度

    /********************************来源情况********************************/

    /**
     * 各种语种
     */
    public final static class IxmeRiaGameLanguage{
        /**
         * Same codes as IxmeRiaGame.IDS_ENGLISH to IDS_CHINA, which IxmeRiaGameInfo.getLanguageCur
         * turns into the strings below, so change both sets of codes together.
         */
        public static final int NIUENGAME_LANGUAGE_ENGLISH = 5;// 英语
        public static final int NIUENGAME_LANGUAGE_JAPAN = 6;// 日语
        public static final int NIUENGAME_LANGUAGE_KOREA = 7;// 韩语
        public static final int NIUENGAME_LANGUAGE_TW = 8;// 台湾
        public static final int NIUENGAME_LANGUAGE_CHINA = 9;// 中国高清版

        /**
         * Values returned by IxmeRiaGameInfo.getLanguageCur. Korean is "kr" and Taiwan is "tw";
         * English is also the fallback for unknown codes.
         */
        public static final String NIUENGAME_LANGUAGE_STR_ENGLISH = "en";
        public static final String NIUENGAME_LANGUAGE_STR_JAPNA = "ja";
        public static final String NIUENGAME_LANGUAGE_STR_KOREA = "kr";
        public static final String NIUENGAME_LANGUAGE_STR_TW = "tw";
        public static final String NIUENGAME_LANGUAGE_STR_CHINA = "zh";
    }



    /** 提交后服务器响应情况 */
    public final static class CommonJSONReturnResult {
        /**
         * Success is the single positive code. The failure codes are negative and tell apart
         * network failure (-1000), server error (-1001) and timeout (-10000).
         */
        public static final int SUCCESS = 1000;// 成功
        public static final int FAIL = -1000;// 网络失败
        public static final int SERVER_ERROR = -1001;// 服务器端错误
        public static final int TIMEOUT = -10000;// 网络超时
    }

    /**
     * 存储
     */
    public final static class Preferences {

        /******************SP************************/
        public static final String NIUENGAME_KEY_LANUCH_INFO = "NIUENGAME_KEY_LANUCH_INFO";// 记录启动信息
        public static final String NIUENGAME_KEY_LASTDUCHPOSITION = "NIUENGAME_KEY_LASTDUCHPOSITION";
        public static final String NIUENGAME_KEY_MENUINFO = "NIUENGAME_KEY_MENUINFO";// 菜单信息
        public static final String NIUENGAME_KEY_LASTUPDATE_MENU = "NIUENGAME_KEY_LASTUPDATE_MENU";// 菜单信息
        public static final String NIUENGAME_KEY_USERINFO = "NIUENGAME_KEY_USERINFO";// 用户信息
        public static final String NIUENGAME_KEY_LASTLOGINEDUSERINFO = "NIUENGAME_KEY_LASTLOGINEDUSERINFO";// 最后登录成功的的用户信息
        public static final String NIUENGAME_KEY_ISAUTOLOGIN = "NIUENGAME_KEY_ISAUTOLOGIN";// 记录是否自动登录的标记
        public static final String NIUENGAME_KEY_USERLISTINFO = "NIUENGAME_KEY_USERLISTINFO";// 用户列表数据
        public static final String NIUENGAME_KEY_ISLOGOUT = "NIUENGAME_KEY_ISLOGOUT";// 是否已经登出成功

        /******************PFR************************/
        public static final String NIUENGAME_PFRFILE_USER_CONFIG = "NIUENGAME_PFRFILE_USER_CONFIG";
        public static final String NIUENGAME_PFRFILE_ISLOGOUT = "NIUENGAME_PFRFILE_ISLOGOUT";
        public static final String NIUENGAME_PFRFILE_PROJECT_CONFIG = "NIUENGAME_PFRFILE_PROJECT_CONFIG";
    }

    /**
     * 渠道信息
     */
    public final static class CHANNELINFO {
        /**
         * File name of a properties file; PROPERTIEST_KEY below names the channel entry key.
         */
        public static final String FILENAME = "ChannelConfig.properties";
        public static final String FILENAME_SKY = "ZYF_ChannelID";
        public static final String PROPERTIEST_KEY = "niuengame_channelid";// 渠道key
        /**
         * This value differs from the "nnwl" fallback that IxmeRiaGame.init uses when the
         * NIUNIU_CHANNEL meta-data is missing.
         */
        public static final String DEFAULT_CHANNEL = "cloudtop";// 默认渠道
    }

    /**
     * 事件处理
     */
    public final static class EVENTHANDLEINFO {
        public static final String PREFIX_ENCODE_JSON_STRING = "0";// 上传数据ENCODE数据前加密串
        public static final int LENGTH_RANDOM_STRING = 0;// 随机串长度
    }



    /**
     * 登录方式
     */
    public final static class LoginType {
        /** 游客登录 */
        public static final String LOGINTYPE_GUEST = "0";
        /** 账号登陆 */
        public static final String LGOINTYPE_ACCOUNT = "4";
        /** 脸书登录 */
        public static final String LOGINTYPE_FACEBOOK = "5";
    }
}
