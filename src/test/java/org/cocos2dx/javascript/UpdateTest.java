/*
 * Drives the update dialog shown when the version check asks for a forced update, with the APK
 * served by a second mock server, and checks that other replies show no dialog and how
 * UpdateJSONResultEntity parses and copies replies. startWithForcedUpdate sets versionReply to
 * point the update at files before starting the app, then waits for and returns the latest dialog.
 * The download tests click the dialog's button and wait for its label to change, then read
 * progress, the result text and the started install intent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmeria.sdklib.sdk.entity.UpdateJSONResultEntity;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class UpdateTest extends AppTestBase {

    /** The download host, apart from the SDK hosts. */
    @Rule
    public final MockWebServer files = new MockWebServer();

    private Dialog startWithForcedUpdate(String path) throws InterruptedException {
        // forceupdate "2" is the value that brings up the dialog; "1" in otherRepliesShowNoDialog
        // does not.
        versionReply = "{\"type\":\"2\",\"data\":{\"title\":\"New version\",\"content\":\"Please update\","
                + "\"url\":\"" + files.url(path) + "\",\"forceupdate\":\"2\"}}";
        startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        // The content is compared byte for byte with the saved file at the end.
        byte[] apk = new byte[200000];
        apk[0] = 'P';
        files.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        // Registers an activity answering VIEW for the APK type, so the install intent started
        // after the download has a handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(installer);
        pm.addIntentFilterForActivity(installer, filter);

        Dialog dialog = startWithForcedUpdate("/game.apk");
        assertTrue(dialog.isShowing());
        assertEquals("New version", text(dialog, R.id.niugameid_title));
        assertEquals("Please update", text(dialog, R.id.niugameid_content));

        Button button = dialog.findViewById(R.id.niugameid_btn);
        button.performClick();
        // The button shows the install label once the download has finished.
        waitFor(() -> "安装".equals(button.getText().toString()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.niugameid_prb_update)).getProgress());
        // The download URL gets a niutimes query parameter added to the given path.
        assertTrue(files.takeRequest().getPath().startsWith("/game.apk?niutimes="));

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("org.cocos2dx.javascript.file_provider", install.getData().getAuthority());
        String path = install.getData().getPath();
        // The content URI path is "/apk/" followed by the file's place under the niuniuapk
        // external files directory, e.g. "/apk/x/game.apk" maps to niuniuapk/x/game.apk.
        assertTrue(path, path.startsWith("/apk/") && path.endsWith("/game.apk"));
        File file = new File(activity.getExternalFilesDir("niuniuapk"), path.substring("/apk/".length()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void failedDownloadsCanBeResumed() throws Exception {
        // Three 404s cover the first try and two retries, as asserted below.
        for (int i = 0; i < 3; i++) {
            files.enqueue(new MockResponse().setResponseCode(404));
        }
        Dialog dialog = startWithForcedUpdate("/missing.apk");
        Button button = dialog.findViewById(R.id.niugameid_btn);

        button.performClick();
        waitFor(() -> "点击继续下载".equals(button.getText().toString()));
        assertEquals("下载出错！", text(dialog, R.id.niugameid_download_result_desc));
        // After a failure the button is enabled again, so the user can resume.
        assertTrue(button.isEnabled());
        assertEquals("one try and two retries", 3, files.getRequestCount());

        // With the file server down the retry fails to connect, which shows the no-network text
        // instead of the download error text.
        files.shutdown();
        button.performClick();
        waitFor(() -> "无法访问网络...".equals(text(dialog, R.id.niugameid_download_result_desc)));
        assertEquals("点击继续下载", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void otherRepliesShowNoDialog() throws Exception {
        // A reply that is not forced and one that is not JSON.
        String[] replies = {
            "{\"type\":\"2\",\"data\":{\"title\":\"t\",\"content\":\"c\",\"url\":\"http://x/a.apk\",\"forceupdate\":\"1\"}}",
            "oops",
        };
        for (String reply : replies) {
            versionReply = reply;
            int before = server.getRequestCount();
            startApp();
            // The start's reports were enqueued at once; when none is left running, each reply was handled.
            waitFor(() -> server.getRequestCount() >= before + 2
                    && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            // Runs anything posted to the main thread, so a dialog posted after the reply would be
            // seen.
            idle();
            assertNull(reply, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void updateReplyRules() {
        // result 1 with type "2" gives a successful entity with a version entity.
        UpdateJSONResultEntity update = new UpdateJSONResultEntity(
                "{\"result\":1,\"type\":\"2\",\"data\":{\"url\":\"http://x/a.apk\",\"forceupdate\":\"2\"}}");
        assertTrue(update.isSuccess());
        assertEquals("http://x/a.apk", update.getVersionEntity().getUrl());
        assertEquals("2", update.getVersionEntity().getForceupdate());
        // toJSON output parses back to the same URL.
        UpdateJSONResultEntity parsedBack = new UpdateJSONResultEntity(update.toJSON());
        assertEquals("http://x/a.apk", parsedBack.getVersionEntity().getUrl());
        update.setRole_level(3);
        update.setIsweb("0");
        update.setMenuEntityList(new ArrayList<>());
        // The copy constructor takes the fields over; the menu list is the same instance, not a
        // copy.
        UpdateJSONResultEntity copy = new UpdateJSONResultEntity(update);
        assertTrue(copy.isSuccess());
        assertEquals(3, copy.getRole_level());
        assertEquals("0", copy.getIsweb());
        assertSame(update.getMenuEntityList(), copy.getMenuEntityList());

        // result 0 with type "1" gives no success and no version entity.
        UpdateJSONResultEntity other = new UpdateJSONResultEntity(
                "{\"result\":0,\"type\":\"1\",\"data\":{\"url\":\"http://x/a.apk\"}}");
        assertFalse(other.isSuccess());
        assertNull(other.getVersionEntity());
    }
}
