// Small working replacement for the OkGo library, written for this project.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs requests and responses to java.util.logging.Logger.getLogger(tag), at the colour level
 * (default INFO), in the detail of the print level (default NONE). The work is done by okhttp's
 * own logging interceptor.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /** How much is logged; same meaning as okhttp's levels of the same name. */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        final Logger logger = Logger.getLogger(tag);
        delegate = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(colorLevel, message);
            }
        });
    }

    public void setPrintLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
