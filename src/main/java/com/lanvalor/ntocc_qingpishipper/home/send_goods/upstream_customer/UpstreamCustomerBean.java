/*
 * Read-only holder for upstream customers. data lists Serializable records with name, phone, user
 * code, coal type and classification names, an int charging type with its name, a double price and
 * an all-fee string.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.upstream_customer;

import java.io.Serializable;
import java.util.List;

public class UpstreamCustomerBean {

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
     * Serializable so one record can be passed on in an Intent; the outer classes are not
     * Serializable.
     */
    public static class RecordsBean implements Serializable {

        private String allFee;
        /**
         * The int code and its display name arrive separately; this class does not map one to the
         * other.
         */
        private int chargingType;
        private String chargingTypeName;
        private String classificationName;
        private String coalTypeName;
        /**
         * price is a double while allFee is a string, so the two are read differently.
         */
        private double price;
        private String upstreamCustomerName;
        private String upstreamCustomerPhone;
        private String userCode;

        public String getAllFee() {
            return allFee;
        }

        public int getChargingType() {
            return chargingType;
        }

        public String getChargingTypeName() {
            return chargingTypeName;
        }

        public String getClassificationName() {
            return classificationName;
        }

        public String getCoalTypeName() {
            return coalTypeName;
        }

        public double getPrice() {
            return price;
        }

        public String getUpstreamCustomerName() {
            return upstreamCustomerName;
        }

        public String getUpstreamCustomerPhone() {
            return upstreamCustomerPhone;
        }

        public String getUserCode() {
            return userCode;
        }
    }
}
