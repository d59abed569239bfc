/*
 * Reports two balances as strings, one per account source, beside an int status that reads 0 when
 * absent. Both amounts need parsing before any comparison or sum.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class BalanceBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String mybankBalance;
        private String platformBalance;

        public String getMybankBalance() {
            return mybankBalance;
        }

        public String getPlatformBalance() {
            return platformBalance;
        }
    }
}
