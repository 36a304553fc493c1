/*
 * Holds the SDK's process-wide state in one lazily created instance: the app info, package name
 * and channel set at start, the login result, the show-log flag, and the current player and
 * server. Login state is derived rather than stored, because isLogined and getUserId both read the
 * login entity's user id. Clearing that entity logs out without touching the saved last-user
 * entry, which clearLastLoginUserInfo removes from the preferences separately. Readers such as
 * AppRequest and LogUtil fetch the instance on every call, so a value set later is seen by the
 * next request or log line.
 */
package com.ixmeria.sdklib.sdk.entity;

import com.ixmeria.sdklib.open.IxmeRiaGameInfo;
import com.ixmeria.sdklib.sdk.common.Extra;

import org.cocos2dx.javascript.util.PreferencesHelper;

/**
 * The SDK's state: package, channel, app info, the logged-in user and the current role.
 */
public class IxmeRiaGameData {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static IxmeRiaGameData sInstance = null;

    private String package_name;
    private String channel;
    private IxmeRiaGameInfo appinfo;
    private LoginJSONResultEntity loginJSONResultEntity;
    /**
     * Logging starts enabled, and LogUtil checks this flag before every write.
     */
    private boolean isShowLog = true;
    /**
     * Null until set; AppRequest sends the player fields only while this is non-null, and it sends
     * player_name and player_level along with it.
     */
    private String playerId;
    private String playerName;
    private int playerLevel;
    /**
     * Null until set; AppRequest sends serv_id and serv_name only while this is non-null.
     */
    private String servId;
    private String servName;

    public static IxmeRiaGameData getInstance() {
        if (sInstance == null) {
            sInstance = new IxmeRiaGameData();
        }
        return sInstance;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public IxmeRiaGameInfo getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(IxmeRiaGameInfo appinfo) {
        this.appinfo = appinfo;
    }

    public void setLoginJSONResultEntity(LoginJSONResultEntity loginJSONResultEntity) {
        this.loginJSONResultEntity = loginJSONResultEntity;
    }

    public boolean isLogined() {
        // Both a login entity and a non-null user id are required, so an entity whose user id is
        // null counts as logged out.
        return loginJSONResultEntity != null && loginJSONResultEntity.getUserId() != null;
    }

    /**
     * The logged-in user's id, or "" when nobody is logged in.
     */
    public String getUserId() {
        return isLogined() ? loginJSONResultEntity.getUserId() : "";
    }

    public void clearLoginInfo() {
        loginJSONResultEntity = null;
    }

    public void clearLastLoginUserInfo() {
        // Before setAppinfo this does nothing, because the preferences are reached through the app
        // info's context.
        if (appinfo != null) {
            PreferencesHelper.getInstance(appinfo.getCtx()).removeForKey(Extra.Preferences.NIUENGAME_KEY_LASTLOGINEDUSERINFO);
        }
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public void setShowLog(boolean isShowLog) {
        this.isShowLog = isShowLog;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(int playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getServId() {
        return servId;
    }

    public void setServId(String servId) {
        this.servId = servId;
    }

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }
}
