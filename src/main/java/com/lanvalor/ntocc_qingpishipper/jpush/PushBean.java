/*
 * Serializable push payload with content, a system flag, params, push time and type, all strings
 * with getters only.
 */
package com.lanvalor.ntocc_qingpishipper.jpush;

import java.io.Serializable;

public class PushBean implements Serializable {

    private String content;
    private String isSystem;
    /**
     * params is a raw string; this class does not parse it.
     */
    private String params;
    private String pushTime;
    private String type;

    public String getContent() {
        return content;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public String getParams() {
        return params;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getType() {
        return type;
    }
}
