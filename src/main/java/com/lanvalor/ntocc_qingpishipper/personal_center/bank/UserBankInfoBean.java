/*
 * Carries a user's bank binding: a code, an int bind status, a payee type, a pay-password value
 * and a nested card record with branch, account numbers and mobile. DataBean and its BankCardBean
 * implement Serializable, so the data can travel as one serialized object, while the outer wrapper
 * cannot.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import java.io.Serializable;

public class UserBankInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * renaming fields breaks reading older serialized copies.
     */
    public static class DataBean implements Serializable {

        private String code;
        /**
         * Reads 0 when absent.
         */
        private int bindStatus;
        /**
         * 1 自然人 2 个体工商户 3 企业
         */
        private String payeeType;
        private String payPassword;
        private BankCardBean bankCard;

        public String getCode() {
            return code;
        }

        public int getBindStatus() {
            return bindStatus;
        }

        public String getPayeeType() {
            return payeeType;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public BankCardBean getBankCard() {
            return bankCard;
        }

        /**
         * Must stay Serializable, because DataBean holds it in a non-transient field; otherwise
         * serializing DataBean throws NotSerializableException.
         */
        public static class BankCardBean implements Serializable {

            private String acctOpenBranchName;
            private String cnapsBranchId;
            private String memberAcctNo;
            private String memberAcctNoSec;
            private String mobile;

            public String getAcctOpenBranchName() {
                return acctOpenBranchName;
            }

            public String getCnapsBranchId() {
                return cnapsBranchId;
            }

            public String getMemberAcctNo() {
                return memberAcctNo;
            }

            public String getMemberAcctNoSec() {
                return memberAcctNoSec;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
