/*
 * Returns a company name and credit number beside an int status; both fields are strings and stay
 * null when absent, and the status reads 0.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class BusinessLicenseBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String companyName;
        private String creditNum;

        public String getCompanyName() {
            return companyName;
        }

        public String getCreditNum() {
            return creditNum;
        }
    }
}
