/*
 * Read-only upload reply holding a msg string and a data string.
 */
package com.lanvalor.ntocc_qingpishipper.image;

public class UploadBean {

    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
