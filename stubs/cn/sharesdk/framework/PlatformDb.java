// Plain stand-in for the WeChat login/share SDK (authorised-account store), written for this project.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import com.mob.MobSDK;

import org.json.JSONException;
import org.json.JSONObject;

/** Kept in the app's SharedPreferences, so an authorised account outlives a restart. Unset values read back as null. */
public class PlatformDb {

    private static final String[] KEYS = {"userID", "token", "nickname", "icon", "gender"};

    private final String prefsName;

    PlatformDb(String prefsName) {
        this.prefsName = prefsName;
    }

    private SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences(prefsName, 0);
    }

    public String getUserId() {
        return prefs().getString("userID", null);
    }

    public String getToken() {
        return prefs().getString("token", null);
    }

    public String getUserName() {
        return prefs().getString("nickname", null);
    }

    public String getUserIcon() {
        return prefs().getString("icon", null);
    }

    public String getUserGender() {
        return prefs().getString("gender", null);
    }

    /** All set values as JSON text. */
    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            for (String key : KEYS) {
                json.putOpt(key, prefs().getString(key, null));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    void save(String userId, String token, String userName, String userIcon, String gender) {
        prefs().edit()
                .putString("userID", userId)
                .putString("token", token)
                .putString("nickname", userName)
                .putString("icon", userIcon)
                .putString("gender", gender)
                .commit();
    }

    void clear() {
        prefs().edit().clear().commit();
    }
}
