/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: Gson to and from JSON. */
package com.xu.xbase.tools;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}
