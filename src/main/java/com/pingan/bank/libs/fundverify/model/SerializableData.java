/*
 * Bundles a string map with source, sign and appKey values into one Serializable object; the map
 * is stored and returned by reference, so changes made through getMapData show up in this object.
 */
package com.pingan.bank.libs.fundverify.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 启动核验界面时传递的数据.
 */
public class SerializableData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as HashMap rather than Map so the field's declared type is itself Serializable.
     */
    private HashMap<String, String> mapData;
    private String source;
    private String sign;
    private String appKey;

    public HashMap<String, String> getMapData() {
        return mapData;
    }

    public void setMapData(HashMap<String, String> mapData) {
        this.mapData = mapData;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
