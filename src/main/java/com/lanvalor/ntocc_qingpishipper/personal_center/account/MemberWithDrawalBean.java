/*
 * Wraps a message and a data object holding one return-message string. Callers read msg and
 * getData().getTxnReturnMsg() separately, and data may be null.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class MemberWithDrawalBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String txnReturnMsg;

        public String getTxnReturnMsg() {
            return txnReturnMsg;
        }
    }
}
