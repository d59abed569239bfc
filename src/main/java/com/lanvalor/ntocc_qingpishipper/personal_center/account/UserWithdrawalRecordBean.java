/*
 * Holds withdrawal records under getData().getRecords(). RecordsBean is nested inside DataBean, so
 * its type is written UserWithdrawalRecordBean.DataBean.RecordsBean. Each record carries a code,
 * sequence number, apply date, memo, status and total amount as strings.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import java.util.List;

public class UserWithdrawalRecordBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String code;
            private String cnsmrSeqNo;
            private String withdrawApplyDate;
            private String memo;
            /**
             * INPROCESS / WAIT_AUDIT / AUDITED / SUCCESS / REJECT
             */
            private String status;
            private String totalAmount;

            public String getCode() {
                return code;
            }

            public String getCnsmrSeqNo() {
                return cnsmrSeqNo;
            }

            public String getWithdrawApplyDate() {
                return withdrawApplyDate;
            }

            public String getMemo() {
                return memo;
            }

            /**
             * Status is free text matched against the listed values. Nothing here restricts it, so
             * an unlisted or null value needs a fallback branch in the caller.
             */
            public String getStatus() {
                return status;
            }

            public String getTotalAmount() {
                return totalAmount;
            }
        }
    }
}
