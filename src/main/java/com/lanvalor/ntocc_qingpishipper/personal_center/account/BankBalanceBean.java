/*
 * Carries bank account details (holder name, branch name, card number and branch number) as
 * strings under getData(). Card and branch numbers stay strings, so leading zeros survive and they
 * should not be parsed as numbers.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class BankBalanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String bankCertName;
        private String branchName;
        private String bankCardNo;
        private String branchNo;

        public String getBankCertName() {
            return bankCertName;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getBranchNo() {
            return branchNo;
        }
    }
}
