/*
 * Holds a response made of a message, a string data payload and an int status, read only through
 * getters.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center;

public class AuthorizationBean {

    private String msg;
    private String data;
    private int status;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
