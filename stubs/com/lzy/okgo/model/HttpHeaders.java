// Small working replacement for the OkGo library, written for this project.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Header names and values, in insertion order; a request builder adds them as headers. */
public class HttpHeaders {
    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String name, String value) {
        headersMap.put(name, value);
    }

    /** The live map (not a copy). */
    public LinkedHashMap<String, String> getHeadersMap() {
        return headersMap;
    }
}
