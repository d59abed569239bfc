/*
 * Lists bank cards under getData().getRecords(). Each card has a code, holder name, account, bank
 * name and an int default flag.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import java.util.List;

public class BankCardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * A different nested class is also named BankCardBean inside UserBankInfoBean.DataBean, so
     * code that uses both must qualify one.
     */
    public static class RecordsBean {

        private String code;
        private String name;
        private String account;
        private String bankName;
        /**
         * Int flag; an absent value reads as 0, the same as one explicitly set to 0.
         */
        private int isDefault;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getBankName() {
            return bankName;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
