/*
 * Holds the signed-in user's profile strings. Every field is static, so all instances, including
 * the one returned by clearInstance, read and write the same values. An empty string stands for a
 * field that was never set.
 */
package org.cocos2dx.javascript.thirdsdk;

public class PlatformData {
    private static final String TAG = "PlatformData";

    private static PlatformData sInstance = null;

    private static String openId = "";
    private static String userName = "";
    private static String token = "";
    private static String userIcon = "";
    private static String channel = "";
    private static String exta = "";
    private static String gerden = "";

    public static PlatformData getInstance() {
        if (sInstance == null) {
            sInstance = new PlatformData();
        }
        return sInstance;
    }

    /**
     * Only drops the cached reference. The returned object is not cached, so the next getInstance
     * builds another one, and all field values survive the call.
     */
    public static PlatformData clearInstance() {
        sInstance = null;
        return new PlatformData();
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        PlatformData.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        PlatformData.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        PlatformData.token = token;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        PlatformData.userIcon = userIcon;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        PlatformData.channel = channel;
    }

    public String getExta() {
        return exta;
    }

    public void setExta(String exta) {
        PlatformData.exta = exta;
    }

    /**
     * The gerden accessors are static, unlike the others, but they reach the same kind of shared
     * static field.
     */
    public static String getGerden() {
        return gerden;
    }

    public static void setGerden(String gerden) {
        PlatformData.gerden = gerden;
    }
}
