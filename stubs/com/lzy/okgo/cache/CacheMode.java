// Small working replacement for the OkGo library, written for this project.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Responses are never cached. */
    NO_CACHE
}
