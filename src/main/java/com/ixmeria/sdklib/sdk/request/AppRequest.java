/*
 * Builds a GET request for an SDK endpoint and fills its query in a fixed order. First come
 * identity parameters from the shared IxmeRiaGameData (app, package, channel, user, device and SDK
 * version, plus player and server when set), then OkGo's common parameters, then the caller's own.
 * OkGo's common headers are applied after the User-Agent1 header. send enqueues the request on
 * OkGo's OkHttpClient and repeats failed connections up to OkGo's retry count. deliver then posts
 * the outcome to the main thread, where the handler receives either the parsed JSON or the failure
 * call.
 */
package com.ixmeria.sdklib.sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixmeria.sdklib.sdk.common.Extra;
import com.ixmeria.sdklib.sdk.entity.IxmeRiaGameData;
import com.ixmeria.sdklib.sdk.util.LogUtil;
import com.ixmeria.sdklib.sdk.util.ParamsHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET requests to the SDK hosts through OkGo's client, with the SDK's parameters as the query.
 */
public class AppRequest {

    private static final String TAG = "AppRequest";

    /**
     * The reply goes to handler on the main thread: a 2xx JSON object to doResultHandler, anything
     * else (no connection after the retries, another status, a body that is not JSON, or a
     * JSONException from doResultHandler) to doExceptionHandler.
     */
    public static void AppGet(Context context, String url, HttpParams params, ResultHandlerInEvent handler) {
        // The app info must already be set, because its app id is read unconditionally; when
        // nobody is logged in, getUserId makes userid an empty value.
        IxmeRiaGameData data = IxmeRiaGameData.getInstance();
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder()
                .addQueryParameter("appid", String.valueOf(data.getAppinfo().getAppId()))
                .addQueryParameter("package_name", data.getPackage_name())
                .addQueryParameter("channel", data.getChannel())
                .addQueryParameter("userid", data.getUserId())
                .addQueryParameter("sid", ParamsHelper.getDeviceId())
                .addQueryParameter("version", Extra.VERSION);
        // Player fields are sent only once a player id is set, and an unset level goes out as 0
        // because playerLevel is an int.
        if (data.getPlayerId() != null) {
            urlBuilder.addQueryParameter("player_id", data.getPlayerId())
                    .addQueryParameter("player_name", data.getPlayerName())
                    .addQueryParameter("player_level", String.valueOf(data.getPlayerLevel()));
        }
        if (data.getServId() != null) {
            urlBuilder.addQueryParameter("serv_id", data.getServId())
                    .addQueryParameter("serv_name", data.getServName());
        }
        // addQueryParameter appends rather than replaces, so a key repeated by the common or
        // caller parameters appears twice in the query, with the SDK's value first.
        addQuery(urlBuilder, OkGo.getInstance().getCommonParams());
        addQuery(urlBuilder, params);
        Request.Builder request = new Request.Builder().url(urlBuilder.build())
                .header(Extra.NETWORK_KEY_USER_AGENT1, ParamsHelper.getUserAgent1());
        // header() replaces any earlier value, so a common header with the same name as
        // User-Agent1 overrides the one set above.
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().getHeadersMap().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // The retry count is the number of extra attempts: a count of 3 allows up to 4 tries.
        send(request.build(), OkGo.getInstance().getRetryCount(), handler);
    }

    private static void addQuery(HttpUrl.Builder urlBuilder, HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.getParamsMap().entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
    }

    private static void send(final Request request, final int retries, final ResultHandlerInEvent handler) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, request.url() + " " + e);
                // Only connection failures are retried, since an HTTP error status arrives in
                // onResponse instead. With retries at 1, a first failure resends with 0, and a
                // second failure delivers null.
                if (retries > 0) {
                    send(request, retries - 1, handler);
                } else {
                    deliver(null, handler);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try {
                    // A non-2xx status leaves json null, and deliver turns that into
                    // doExceptionHandler.
                    if (response.isSuccessful()) {
                        json = new JSONObject(response.body().string());
                    }
                } catch (IOException | JSONException e) {
                    LogUtil.e(TAG, request.url() + " " + e);
                } finally {
                    // Closing the response in finally releases it whether reading succeeded,
                    // failed or was skipped.
                    response.close();
                }
                deliver(json, handler);
            }
        });
    }

    private static void deliver(final JSONObject json, final ResultHandlerInEvent handler) {
        // OkHttp calls back on its own threads, so posting to the main looper lets handlers work
        // with the UI.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (json == null) {
                    handler.doExceptionHandler();
                    return;
                }
                try {
                    // A JSONException thrown while the handler reads the reply becomes the failure
                    // call, so a handler can see doResultHandler begin and then
                    // doExceptionHandler.
                    handler.doResultHandler(json);
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                    handler.doExceptionHandler();
                }
            }
        });
    }
}
