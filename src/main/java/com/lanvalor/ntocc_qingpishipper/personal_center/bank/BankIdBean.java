/*
 * Returns a bank card number and bank name under getData(), beside an int status that reads 0 when
 * absent.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

public class BankIdBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String bankCardNumber;
        private String bankName;

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
