/*
 * Holds an electronic-contract list response: data wraps records, each with a code and contract
 * number, a contract path, the shipper name, amount, creation time, main order number, order code
 * and the creator's phone. Fields are private with getters only and are populated by name from
 * outside, so a missing key makes its getter return null.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.electronic_contract;

import java.util.List;

public class ElectronicContractBean {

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

    public static class RecordsBean {

        private String code;
        private String contractNo;
        private String contractPath;
        private String shipperName;
        /**
         * Amount is text, not a number type, so any formatting or sums need parsing.
         */
        private String amount;
        private String gmtCreated;
        private String mainOrderNumber;
        private String orderCode;
        private String orderCreatedPhone;

        public String getCode() {
            return code;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getContractPath() {
            return contractPath;
        }

        public String getShipperName() {
            return shipperName;
        }

        public String getAmount() {
            return amount;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getMainOrderNumber() {
            return mainOrderNumber;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getOrderCreatedPhone() {
            return orderCreatedPhone;
        }
    }
}
