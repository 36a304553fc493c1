/*
 * Checks the game SDK against a mock HTTP server: the two requests sent at start, the role report,
 * values the SDK reads from the running app and its manifest metadata, and how AppRequest.AppGet
 * routes replies to a ResultHandlerInEvent. takeRequests collects requests keyed by URL path, so
 * the two start requests can be checked in either order of arrival. Tests that make further
 * requests first drain those two, so that the next takeRequest sees only their own request. get
 * wraps one AppGet call and blocks until one of the handler's two callbacks has written an
 * outcome.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ixmeria.sdklib.open.IxmeRiaGame;
import com.ixmeria.sdklib.open.IxmeRiaGameInfo;
import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;
import com.ixmeria.sdklib.sdk.request.AppRequest;
import com.ixmeria.sdklib.sdk.request.ResultHandlerInEvent;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.cocos2dx.javascript.util.PreferencesHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SdkTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The next request to each path, by path. */
    private Map<String, RecordedRequest> takeRequests(int count) throws InterruptedException {
        Map<String, RecordedRequest> requests = new HashMap<>();
        for (int i = 0; i < count; i++) {
            // takeRequest returns null after the ten-second timeout, so a missing request fails
            // the test on the next line instead of hanging.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            // Two requests to one path keep only the later one, so count should equal the number
            // of distinct paths expected.
            requests.put(request.getRequestUrl().encodedPath(), request);
        }
        return requests;
    }

    @Test
    public void startSendsTheDeviceReportAndTheVersionCheck() throws Exception {
        // Whole seconds match the seeded id; taking the bound before start gives an inclusive
        // range, e.g. before 1000, id 1001, after 1002 passes.
        long before = System.currentTimeMillis() / 1000;
        startApp();
        Map<String, RecordedRequest> requests = takeRequests(2);
        // Both start requests must carry the same identifying query parameters and the SDK header.
        for (String path : new String[] {"/android/device", "/version.php"}) {
            RecordedRequest request = requests.get(path);
            HttpUrl url = request.getRequestUrl();
            assertEquals("org.cocos2dx.javascript", url.queryParameter("package_name"));
            assertEquals("cloudtop", url.queryParameter("channel"));
            assertEquals(IxmeRiaGame.getSid(), url.queryParameter("sid"));
            assertEquals("5.0.0.3", url.queryParameter("version"));
            assertEquals(IxmeRiaGame.getInstance().getHeard(), request.getHeader("User-Agent1"));
        }
        // The local user is seeded from the time in seconds before the version check.
        String userId = PreferencesHelper.getInstance(app).getString("userid");
        assertTrue(Long.parseLong(userId) >= before && Long.parseLong(userId) <= System.currentTimeMillis() / 1000);
        assertEquals(userId, requests.get("/version.php").getRequestUrl().queryParameter("userid"));

        // A later init keeps the seeded id.
        Thread.sleep(1100);
        IxmeRiaGame.getInstance().init(new IxmeRiaGameInfo(activity), null);
        assertEquals(userId, PreferencesHelper.getInstance(app).getString("userid"));
        assertEquals(userId, IxmeRiaGameData.getInstance().getUserId());
    }

    @Test
    public void roleReportKeepsAndSendsRoleAndServer() throws Exception {
        startApp();
        takeRequests(2);
        // The level is passed as the int 7 and must appear as the text "7" in the query.
        IxmeRiaGame.getInstance().setRoleAndSerInfo(activity, "p1", "Hero", 7, "s9", "Server9");
        // The two start requests were drained above, so this is the role report.
        HttpUrl url = server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/android/role", url.encodedPath());
        assertEquals("p1", url.queryParameter("player_id"));
        assertEquals("Hero", url.queryParameter("player_name"));
        assertEquals("7", url.queryParameter("player_level"));
        assertEquals("s9", url.queryParameter("serv_id"));
        assertEquals("Server9", url.queryParameter("serv_name"));
        // Besides sending them, the SDK keeps the player and server names in IxmeRiaGameData.
        assertEquals("Hero", IxmeRiaGameData.getInstance().getPlayerName());
        assertEquals("Server9", IxmeRiaGameData.getInstance().getServName());
    }

    @Test
    public void sdkCallsAnswerFromTheRunningApp() throws Exception {
        // Set before start so the SDK reads this id when it starts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        startApp();
        IxmeRiaGame sdk = IxmeRiaGame.getInstance();
        assertEquals("org.cocos2dx.javascript", IxmeRiaGame.getPackageName());
        assertEquals("a1b2c3", IxmeRiaGame.getAndroidId());
        // Two calls must agree, i.e. the sid stays fixed once the app runs.
        assertEquals(IxmeRiaGame.getSid(), IxmeRiaGame.getSid());
        assertTrue(sdk.isLogined());
        // The header value is JSON text carrying the sid, the Android id and the app version.
        JSONObject heard = new JSONObject(sdk.getHeard());
        assertEquals(IxmeRiaGame.getSid(), heard.getString("sid"));
        assertEquals("a1b2c3", heard.getString("android_id"));
        assertEquals("1.0", heard.getString("app_version"));
        assertEquals("cloudtop", sdk.getMateParam(app, "NIUNIU_CHANNEL"));
        assertEquals("5.0.0.3", sdk.getVersion());

        // With logging off, a second init must add no lines under the IxmeRiaGame tag.
        sdk.setShowLog(false);
        int logged = logs("IxmeRiaGame").size();
        sdk.init(new IxmeRiaGameInfo(activity), null);
        assertEquals(logged, logs("IxmeRiaGame").size());
    }

    @Test
    public void channelFallsBackToNnwlAndMetaDataReadsNumbers() throws Exception {
        PackageManager pm = app.getPackageManager();
        // The metadata is changed on a fetched copy and reinstalled through the shadow before
        // start, so the SDK sees an empty channel and an int value.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        info.applicationInfo.metaData.putString("NIUNIU_CHANNEL", "");
        info.applicationInfo.metaData.putInt("NIUNIU_LEVEL", 5);
        shadowOf(pm).installPackage(info);
        startApp();
        // An empty NIUNIU_CHANNEL falls back to "nnwl".
        assertEquals("nnwl", IxmeRiaGameData.getInstance().getChannel());
        // Int metadata is read back as its text, 5 as "5"; a missing key gives null.
        assertEquals("5", IxmeRiaGame.getInstance().getMateParam(app, "NIUNIU_LEVEL"));
        assertNull(IxmeRiaGame.getInstance().getMateParam(app, "NIUNIU_NONE"));
    }

    @Test
    public void appGetHandsOnlyJsonObjectsToTheResultHandler() throws Exception {
        startApp();
        takeRequests(2);
        // Only the SDK's own retries count here.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().retryOnConnectionFailure(false).build());
        final List<MockResponse> replies = new ArrayList<>();
        // Replies are served in the order added, one per request.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return replies.remove(0);
            }
        });
        // The server reads the request and then drops the connection, so the client sees a network
        // failure; the one object is queued once per try.
        MockResponse cut = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);

        // A 500 status goes to the exception handler even with a JSON body.
        replies.add(new MockResponse().setResponseCode(500).setBody("{\"result\":1}"));
        assertEquals("error", get(false));
        replies.add(new MockResponse().setBody("not json"));
        assertEquals("error", get(false));
        // A handler that throws JSONException also ends in doExceptionHandler.
        replies.add(new MockResponse().setBody("{\"result\":1}"));
        assertEquals("error", get(true));
        replies.add(new MockResponse().setBody("{\"result\":1}"));
        assertEquals("{\"result\":1}", get(false));
        // Three retries after the first try, then the failure.
        for (int i = 0; i < 3; i++) {
            replies.add(cut);
        }
        replies.add(new MockResponse().setBody("{\"result\":2}"));
        assertEquals("{\"result\":2}", get(false));
        // With four cuts the SDK gives up after exactly four requests, e.g. sent 10 before, 14
        // after, and no fifth try.
        int sent = server.getRequestCount();
        for (int i = 0; i < 4; i++) {
            replies.add(cut);
        }
        assertEquals("error", get(false));
        assertEquals(sent + 4, server.getRequestCount());
    }

    private String get(final boolean handlerThrows) throws InterruptedException {
        // A one-element array lets the anonymous handler write the outcome the caller waits on.
        final String[] outcome = new String[1];
        AppRequest.AppGet(app, "https://sdk.gamehost.example/android/device", null, new ResultHandlerInEvent() {
            @Override
            public void doResultHandler(JSONObject jsonObject) throws JSONException {
                if (handlerThrows) {
                    throw new JSONException("bad");
                }
                outcome[0] = jsonObject.toString();
            }

            @Override
            public void doExceptionHandler() {
                outcome[0] = "error";
            }
        });
        // Polls until either callback has written, so get returns only after AppGet has finished.
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }
}
