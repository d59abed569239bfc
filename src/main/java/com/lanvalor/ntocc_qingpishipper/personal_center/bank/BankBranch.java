/*
 * Lists bank branches, each a bank code plus a long name, reached through getData().getRecords().
 * The list and each field may be null.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import java.util.List;

public class BankBranch {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }
    }

    /**
     * Declared beside DataBean, so it is referenced as BankBranch.Records.
     */
    public static class Records {

        private String bankBnkcode;
        private String bankLname;

        public String getBankBnkcode() {
            return bankBnkcode;
        }

        public String getBankLname() {
            return bankLname;
        }
    }
}
