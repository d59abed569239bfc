package com.lanvalor.ntocc_qingpishipper;

import com.lanvalor.ntocc_qingpishipper.x_base.WCApplication;
import com.xu.xbase.tools.SPUtils;

import backend.Backend;

/** The app under test: starts a fresh backend stand-in and points the app's own server setting (ip_key) at it. */
public class TestApp extends WCApplication {

    static Backend backend;

    @Override
    public void onCreate() {
        try {
            if (backend != null) {
                backend.stop();
            }
            backend = new Backend().start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        SPUtils.put(this, "ip_key", backend.baseUrl());
        super.onCreate();
    }
}
