// Small working replacement for the OkGo library, written for this project.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Where CookieJarImpl keeps cookies. */
public interface CookieStore {
    void save(HttpUrl url, List<Cookie> cookies);

    List<Cookie> load(HttpUrl url);
}
