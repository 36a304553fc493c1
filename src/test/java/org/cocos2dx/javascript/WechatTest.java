/*
 * Exercises WeChat login, auto-login, logout, share and the loop-share result through JSBridge
 * against the ShareSDK stub, reading each answer from the JavaScript calls the app makes.
 * installWechat registers the WeChat package so the stub reports a valid client, and
 * Wechat.setAccount and setShareOutcome choose what the stub hands back. answer waits for the n-th
 * call of a JS function and parses its single quoted string argument as JSON, so repeated answers
 * are checked in order. Analytics lines under the TurboAgent and AppLog tags are counted to show
 * events fire once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.util.JSBridge;
import org.cocos2dx.javascript.util.PreferencesHelper;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WechatTest extends AppTestBase {

    private static final String SHARE = "{\"title\":\"T\",\"content\":\"C\",\"url\":\"http://example.com\"}";

    private void installWechat() {
        // Only the package name is needed for the stub's client check.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Waits for the n-th (from 1) JS call with the prefix and returns its quoted argument as JSON. */
    private static JSONObject answer(String prefix, int n) throws Exception {
        waitFor(() -> calls(prefix).size() >= n);
        String call = calls(prefix).get(n - 1);
        // Strips "prefix(" and the closing ")", e.g. loginData("{\"result\":1}") leaves the quoted
        // string; JSONTokener unquotes it into the JSON text that is then parsed.
        String quoted = call.substring(prefix.length() + 1, call.length() - 1);
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    private static List<String> calls(String prefix) {
        // Matching on prefix plus "(" keeps a longer function name that starts with the same
        // prefix out of the list.
        return jsCalls().stream().filter(s -> s.startsWith(prefix + "(")).collect(Collectors.toList());
    }

    @Test
    public void loginAnswersTheAccountAndRegistersAnOpenIdOnce() throws Exception {
        startApp();
        installWechat();
        // The stub hands this account over at the next user fetch during login.
        Wechat.setAccount("oid1", "tok1", "Nick", "http://icon", "1");
        JSBridge.doWXLogin();
        JSONObject data = answer("loginData", 1);
        assertEquals(1, data.getInt("result"));
        assertEquals("oid1", data.getString("openId"));
        assertEquals("Nick", data.getString("userName"));
        assertEquals("tok1", data.getString("token"));
        assertEquals("http://icon", data.getString("userIcon"));
        assertEquals("1", data.getString("sex"));
        // The first login registers exactly once and creates a role for the openId.
        assertEquals(Collections.singletonList("onRegister"),
                logs("TurboAgent").stream().filter(s -> s.equals("onRegister")).collect(Collectors.toList()));
        assertTrue(logs("TurboAgent").contains("onGameCreateRole oid1"));

        // A second login with the same openId repeats neither the register nor the role event.
        JSBridge.doWXLogin();
        assertEquals("oid1", answer("loginData", 2).getString("openId"));
        assertEquals(1, logs("TurboAgent").stream().filter(s -> s.equals("onRegister")).count());
        assertEquals(1, logs("TurboAgent").stream().filter(s -> s.equals("onGameCreateRole oid1")).count());
        JSBridge.doWXLoginAuto();
        answer("autoLoginData", 1);
        // After two logins and an auto-login the register event has been logged once.
        assertEquals(1, logs("AppLog").stream().filter(s -> s.equals("onEventRegister wechat true")).count());
    }

    @Test
    public void loginFailsWithoutClientOrConsentAndRefetchesAUserWithoutId() throws Exception {
        startApp();
        // WeChat is not installed yet, so login fails with the no-client text.
        JSBridge.doWXLogin();
        JSONObject data = answer("loginData", 1);
        assertEquals(0, data.getInt("result"));
        assertEquals("您还没安装微信客户端", data.getString("desc"));

        installWechat();
        // A null token makes the stub cancel, which the app answers as a user-cancelled login.
        Wechat.setAccount("oid1", null, "Nick", "http://icon", "1");
        JSBridge.doWXLogin();
        data = answer("loginData", 2);
        assertEquals(0, data.getInt("result"));
        assertEquals("用户取消登录", data.getString("desc"));

        // An account without an openId gives an answer without one; the next login then fetches
        // the new account rather than reusing it.
        Wechat.setAccount(null, "tok0", "Nick", "http://icon", "1");
        JSBridge.doWXLogin();
        assertFalse(answer("loginData", 3).has("openId"));
        Wechat.setAccount("oid2", "tok2", "Nick2", "http://icon2", "2");
        JSBridge.doWXLogin();
        data = answer("loginData", 4);
        assertEquals(1, data.getInt("result"));
        assertEquals("oid2", data.getString("openId"));
        assertEquals("tok2", data.getString("token"));
    }

    @Test
    public void autoLoginUsesTheCachedAuthUntilLogout() throws Exception {
        startApp();
        installWechat();
        Wechat.setAccount("oid1", "tok1", "Nick", "http://icon", "1");
        JSBridge.doWXLogin();
        answer("loginData", 1);
        // Auto-login answers from the account stored by the login above.
        JSBridge.doWXLoginAuto();
        JSONObject data = answer("autoLoginData", 1);
        assertEquals(1, data.getInt("result"));
        assertEquals("oid1", data.getString("openId"));
        assertEquals("tok1", data.getString("token"));

        // Logout clears the stored account, so the next auto-login fails.
        JSBridge.doLogout();
        assertEquals(1, answer("logoutCallback", 1).getInt("result"));
        JSBridge.doWXLoginAuto();
        data = answer("autoLoginData", 2);
        assertEquals(0, data.getInt("result"));
        assertEquals("微信登录失败", data.getString("desc"));
    }

    @Test
    public void shareReportsSuccessFailureAndCancel() throws Exception {
        startApp();
        installWechat();
        // The stub's default outcome is success.
        JSBridge.doWXShare(SHARE);
        assertEquals("分享成功", answer("shareCallback", 1).getString("desc"));
        Wechat.setShareOutcome(Wechat.Outcome.ERROR);
        // doWXShareWithParam answers through the same shareCallback function.
        JSBridge.doWXShareWithParam(SHARE);
        JSONObject data = answer("shareCallback", 2);
        assertEquals(0, data.getInt("result"));
        assertEquals("分享失败", data.getString("desc"));
        Wechat.setShareOutcome(Wechat.Outcome.CANCEL);
        JSBridge.doWXShare(SHARE);
        data = answer("shareCallback", 3);
        assertEquals(0, data.getInt("result"));
        assertEquals("取消分享", data.getString("desc"));
    }

    @Test
    public void loopShareResultIsStoredBringsTheAppUpAndReachesLogin() throws Exception {
        startApp();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> result = new HashMap<>();
        result.put("a", "1");
        result.put("b", "2");
        ShareSDK.deliverLoopShareResult(result);
        // Runs the result callbacks the stub posted to the main thread.
        idle();

        String pushInfo = PreferencesHelper.getInstance(app).getString("pushInfo");
        // Stored as "0" followed by Base64 of the result as JSON, e.g. {"a":"1","b":"2"} encoded
        // after the "0".
        assertTrue(pushInfo.startsWith("0"));
        JSONObject decoded = new JSONObject(new String(java.util.Base64.getDecoder().decode(pushInfo.substring(1)), "UTF-8"));
        assertEquals("1", decoded.getString("a"));
        assertEquals("2", decoded.getString("b"));
        assertEquals(2, decoded.length());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started with NEW_TASK, as Android needs when starting from a
        // non-activity context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        installWechat();
        Wechat.setAccount("oid1", "tok1", "Nick", "http://icon", "1");
        JSBridge.doWXLogin();
        // A later login passes the stored loop-share text to JS unchanged.
        assertEquals(pushInfo, answer("loginData", 1).getString("pushInfo"));
    }
}
