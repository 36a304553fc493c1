/*
 * Checks that starting the launcher brings up the app's SDK wiring: the Robolectric application is
 * MyAppliction, JSBridge gets its handler, SDKHelper logs init, and the crash reporter receives
 * the app version. It also checks that scripts handed to that handler reach JS only when the main
 * looper runs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.javascript.common.PublicKey;
import org.cocos2dx.javascript.util.JSBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends AppTestBase {

    /** The start command: the app as Robolectric builds it, its log on stdout. */
    @Test
    public void appStartsAndJoinsTheSdks() throws Exception {
        ShadowLog.stream = System.out;
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppliction);
        startApp();
        assertNotNull(JSBridge.myActivityHandler);
        assertTrue(logs("SDKHelper").contains("init"));
        assertEquals("1.0", CrashReport.getAppVer());
        ShadowLog.stream = null;
    }

    @Test
    public void scriptsHandedToTheHandlerRunOnTheGlThread() {
        startApp();
        JSBridge.myActivityHandler.handleMessage(Message.obtain(null, PublicKey.HandlerKey.ANDROIDCALLJS, "cb()"));
        // Nothing reaches JS before idle, which shows the handler defers the script instead of
        // running it inline.
        assertFalse(jsCalls().contains("cb()"));
        idle();
        assertTrue(jsCalls().contains("cb()"));
    }
}
