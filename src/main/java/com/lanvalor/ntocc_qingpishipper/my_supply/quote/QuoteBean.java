/*
 * Holds a list of quote records read from a response: QuoteBean wraps a DataBean whose records
 * list holds one RecordsBean per entry, each exposing its values only through getters. Nothing
 * here sets the fields, so unset references stay null and unset numbers stay 0.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.quote;

import java.util.List;

public class QuoteBean {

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
     * Unlike the records in SupplyBean, these are not Serializable. driverAverage is a float and
     * driverType and isDeal are ints, so all three read 0 when absent, while bid price, bid weight
     * and the counts stay Strings for the caller to parse.
     */
    public static class RecordsBean {

        private String arrivalTime;
        private String bidCount;
        private String bidPrice;
        private String bidWeight;
        private String code;
        private float driverAverage;
        private String driverName;
        private String driverPhone;
        private int driverType;
        private String headImg;
        private String historyCount;
        private int isDeal;
        private String vehicleLicenseNumber;

        public String getArrivalTime() {
            return arrivalTime;
        }

        public String getBidCount() {
            return bidCount;
        }

        public String getBidPrice() {
            return bidPrice;
        }

        public String getBidWeight() {
            return bidWeight;
        }

        public String getCode() {
            return code;
        }

        public float getDriverAverage() {
            return driverAverage;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public int getDriverType() {
            return driverType;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getHistoryCount() {
            return historyCount;
        }

        public int getIsDeal() {
            return isDeal;
        }

        public String getVehicleLicenseNumber() {
            return vehicleLicenseNumber;
        }
    }
}
