/*
 * Holds transaction records under getData().getRecords(). Each record carries an item code,
 * created time, order detail number, account amount, income-or-expense flag and paid amount, all
 * as strings.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import java.util.List;

public class TransactionRecordBean {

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
     * Declared beside DataBean rather than inside it, unlike the nested RecordsBean in
     * UserWithdrawalRecordBean.
     */
    public static class RecordsBean {

        /**
         * 0 充值 1 保证金 2 运费 3 保费 4 罚款 5 提现 6 信息费
         */
        private String paidItem;
        private String gmtCreated;
        private String orderDetailNumber;
        private String accountAmount;
        /**
         * "0" 收入 其他 支出
         */
        private String paidFeeType;
        private String paidAmount;

        /**
         * Item codes are strings, so matching the listed codes means comparing text such as "5".
         */
        public String getPaidItem() {
            return paidItem;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getOrderDetailNumber() {
            return orderDetailNumber;
        }

        public String getAccountAmount() {
            return accountAmount;
        }

        /**
         * A missing flag is not "0", so under the field's rule it counts as expenditure. Compare
         * with equals, not ==.
         */
        public String getPaidFeeType() {
            return paidFeeType;
        }

        public String getPaidAmount() {
            return paidAmount;
        }
    }
}
