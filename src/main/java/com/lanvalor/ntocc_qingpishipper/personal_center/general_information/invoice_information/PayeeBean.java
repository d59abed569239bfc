/*
 * Holds the payee list: data wraps records, each a staff member with code, user name, phone and a
 * staffType number. Records are Serializable so one can be passed along whole; there are no
 * setters, so values come only from outside.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information;

import java.io.Serializable;
import java.util.List;

public class PayeeBean {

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

    public static class RecordsBean implements Serializable {

        private String code;
        private String userName;
        private String phone;
        /**
         * 2 发货人 3 财务 4 收货人 5 上游客户 其他 代付机构
         */
        private int staffType;

        public String getCode() {
            return code;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * A staffType left at 0 when absent falls into the "other" group of the field's comment.
         */
        public int getStaffType() {
            return staffType;
        }
    }
}
