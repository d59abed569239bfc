/*
 * Wraps an int status, which reads 0 when absent, and a data object whose only field is an expiry
 * date kept as an unparsed string.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class BackIdBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String expiryDate;

        public String getExpiryDate() {
            return expiryDate;
        }
    }
}
