/*
 * Holds a shipping-statistics page: data carries records plus a sumObject holding one
 * shipperDeliveryFee string. Each record has its code, parties, coal type and unit names, weight,
 * unload quantity, fee and the creation, sign and pay times. Values are filled by field name from
 * outside and are read-only here.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics;

import java.math.BigDecimal;
import java.util.List;

public class ShippingStatisticsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Sits beside records rather than inside them, so its fee is one value for the whole
         * response, not per record.
         */
        private SumObjectBean sumObject;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public SumObjectBean getSumObject() {
            return sumObject;
        }

        public static class SumObjectBean {

            private String shipperDeliveryFee;

            public String getShipperDeliveryFee() {
                return shipperDeliveryFee;
            }
        }
    }

    public static class RecordsBean {

        private String code;
        private String shipperName;
        private String consigneeName;
        private String coalTypeName;
        private String coalUnitName;
        /**
         * Weight and unload quantity are BigDecimal, giving exact decimal arithmetic, while the
         * fee is a String; an absent value leaves either as null, so comparisons or subtraction
         * need a null check.
         */
        private BigDecimal weight;
        private BigDecimal unloadQuantity;
        private String shipperDeliveryFee;
        private String gmtCreated;
        private String signTime;
        private String payTime;

        public String getCode() {
            return code;
        }

        public String getShipperName() {
            return shipperName;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getCoalTypeName() {
            return coalTypeName;
        }

        public String getCoalUnitName() {
            return coalUnitName;
        }

        public BigDecimal getWeight() {
            return weight;
        }

        public BigDecimal getUnloadQuantity() {
            return unloadQuantity;
        }

        public String getShipperDeliveryFee() {
            return shipperDeliveryFee;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}
