/*
 * Checks the device-related JSBridge calls against Robolectric's shadows: the device-id answer,
 * vibration, crash reports, clipboard copy, the version answer and the network watcher. Answers to
 * JS are read from the bridge's log entries. The argument helper unwraps a call whose single
 * argument is a JSON object passed as a quoted string.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.ixmeria.sdklib.open.IxmeRiaGame;

import org.cocos2dx.javascript.util.JSBridge;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeviceTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The JSON text that a callback like name("...") hands to JS. */
    private static JSONObject argument(String call) throws Exception {
        // Keeps the text between the first '(' and the final character, so from
        // getDeviceIdCallback("{...}") it keeps "{...}" together with its quotes.
        String quoted = call.substring(call.indexOf('(') + 1, call.length() - 1);
        // The tokenizer reads the quoted literal as a string and undoes its escapes, and that
        // string is then parsed as the JSON object.
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    @Test
    public void deviceIdCarriesTheOaidVersionAndDeviceInfo() throws Exception {
        // The ANDROID_ID set here is what the answer must report as oaid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "oaid42");
        startApp();
        JSBridge.getDeviceId();
        JSONObject answer = argument(jsCall("getDeviceIdCallback("));
        assertEquals(1, answer.getInt("result"));
        assertEquals("oaid42", answer.getString("oaid"));
        // The version in this answer is a fixed value, which differs from the app version 1.0
        // checked in getVersionAnswersTheAppVersion.
        assertEquals("5.0.0.3", answer.getString("version"));
        // deviceInfo must equal the header text exactly as IxmeRiaGame reports it.
        assertEquals(IxmeRiaGame.getInstance().getHeard(), answer.getString("deviceInfo"));
    }

    @Test
    public void deviceIdWithoutAndroidIdHasNoOaid() throws Exception {
        startApp();
        JSBridge.getDeviceId();
        // With no ANDROID_ID set, oaid must be present as an empty string, because getString
        // throws on a missing key.
        assertEquals("", argument(jsCall("getDeviceIdCallback(")).getString("oaid"));
    }

    @Test
    public void shockRunsTheVibratorForTheGivenTime() {
        startApp();
        // The duration is checked exactly, while the usage constant is passed but not asserted.
        JSBridge.doShock(300, AudioAttributes.USAGE_GAME);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void crashPostGoesToBugly() throws Exception {
        startApp();
        JSBridge.doCrashPost("js error at line 7");
        // Bugly records the caught exception on its own thread, with the text as its stack.
        waitFor(() -> logs("CrashReport").stream().anyMatch(s -> s.contains("java.lang.Throwable: js error at line 7")));
    }

    @Test
    public void copyStringPutsTheTextOnTheClipboard() {
        startApp();
        JSBridge.copyString("invite code 1234");
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getVersionAnswersTheAppVersion() throws Exception {
        startApp();
        JSBridge.getVersion();
        assertEquals("getVersionCallback(\"1.0\")", jsCall("getVersionCallback("));
    }

    @Test
    public void networkWatcherSeesConnectivityChangesFromStart() {
        startApp();
        // Taking the count first lets the check ignore entries logged before this broadcast.
        int seen = logs("NetworkStateWatcher").size();
        // Clearing the active network makes the receiver take its no-network branch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Exactly one new entry means only one receiver was registered during start-up.
        assertEquals(seen + 1, logs("NetworkStateWatcher").size());
        assertTrue(logs("NetworkStateWatcher").get(seen).contains("无网络"));
    }
}
