/*
 * Pairs a top-level message with a data object holding a failure message. Either may be null, so
 * callers check both.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class ProcessStatusBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String failMsg;

        public String getFailMsg() {
            return failMsg;
        }
    }
}
