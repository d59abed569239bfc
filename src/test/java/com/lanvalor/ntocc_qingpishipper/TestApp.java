/*
 * Each time the application is created, any earlier Backend is stopped, a new one started,
 * UrlContent's non-final statics put back to their first-seen values and the session statics
 * cleared. Then the backend's base URL is stored under ip_key before WCApplication's own onCreate
 * runs.
 */
package com.lanvalor.ntocc_qingpishipper;

import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCApplication;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.SPUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

/**
 * The app under test, as a fresh process: a new backend stand-in, the app's own server setting (ip_key) pointing at
 * it, and the session statics that a new process would start with.
 */
public class TestApp extends WCApplication {

    static Backend backend;
    private static Map<Field, Object> urlContentAtStart;

    @Override
    public void onCreate() {
        try {
            if (backend != null) {
                backend.stop();
            }
            backend = new Backend().start();
            resetStatics();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Written before super.onCreate, so any start-up code in WCApplication that reads ip_key
        // sees this test's backend.
        SPUtils.put(this, "ip_key", backend.baseUrl());
        super.onCreate();
    }

    private static void resetStatics() throws IllegalAccessException {
        // The snapshot is taken only on the first call, so every later test restores the values
        // UrlContent had then, not values a previous test left.
        if (urlContentAtStart == null) {
            urlContentAtStart = new LinkedHashMap<>();
            for (Field f : UrlContent.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    urlContentAtStart.put(f, f.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> e : urlContentAtStart.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        MainActivity.isExist = false;
        BasesActivity.mParams.clear();
        BasesActivity.mHeaders.clear();
        BasesActivity.mBundle.clear();
    }
}
