// Small working replacement for the OkGo library, written for this project.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Parameter names and values, in insertion order; a request builder adds them as query parameters. */
public class HttpParams {
    private final LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();

    public void put(String name, String value) {
        paramsMap.put(name, value);
    }

    /** The live map (not a copy). */
    public LinkedHashMap<String, String> getParamsMap() {
        return paramsMap;
    }
}
