package com.ixmeria.sdklib.sdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the outcome of an AppRequest on the main thread: the JSON reply, or the failure.
 */
public interface ResultHandlerInEvent {

    void doResultHandler(JSONObject jsonObject) throws JSONException;

    void doExceptionHandler();
}
