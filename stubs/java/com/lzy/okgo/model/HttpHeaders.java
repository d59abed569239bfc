/* Stand-in for OkGo 3.x HttpHeaders (com.lzy.okgo), which no registry serves: the headers sent with a request. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public void clear() {
        headersMap.clear();
    }
}
