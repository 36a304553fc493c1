package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.SimpleArrayMap;

import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.thirdsdk.AdSDKHelper;
import org.cocos2dx.javascript.thirdsdk.PlatformData;
import org.cocos2dx.javascript.util.PreferencesHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Robolectric does (MyAppliction, then the launcher AppActivity), with the SDK
 * hosts pointed at a local MockWebServer, and reads the JS side's answers from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final MockWebServer server = new MockWebServer();
    /** The reply to the version check; the other requests get "{}". */
    protected String versionReply = "{}";
    protected AppActivity activity;

    @Before
    public void pointHostsAtServer() throws Exception {
        // The app's singletons outlive a test inside Robolectric's sandbox: start each test afresh.
        reset(PreferencesHelper.class, "spArray", new SimpleArrayMap<>());
        reset(IxmeRiaGameData.class, "sInstance", null);
        reset(AdSDKHelper.class, "mAdSDKHelper", null);
        for (String field : new String[] {"openId", "userName", "token", "userIcon", "channel", "exta", "gerden"}) {
            reset(PlatformData.class, field, "");
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getPath().startsWith("/version.php") ? versionReply : "{}";
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        final HttpUrl local = server.url("/");
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                        .build()))
                .build());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected AppActivity startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts the Java side handed to the JS engine, in order. */
    protected static List<String> jsCalls() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /** Waits for a JS call that starts with the prefix, and returns it. */
    protected static String jsCall(String prefix) throws InterruptedException {
        waitFor(() -> jsCalls().stream().anyMatch(s -> s.startsWith(prefix)));
        return jsCalls().stream().filter(s -> s.startsWith(prefix)).reduce((a, b) -> b).get();
    }
}
