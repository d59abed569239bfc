/*
 * Holds a list response in two parts: DataBean carries the records, one RecordsBean per entry, and
 * a SumObjectBean of counts, each reached through its getter. The counts are ints, and the records
 * mix int flags, String text and BigDecimal amounts, so unset values read 0 or null according to
 * their type.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import java.math.BigDecimal;
import java.util.List;

public class WaybillListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * records and sumObject are filled independently, so either can be null while the other is
         * present.
         */
        private List<RecordsBean> records;
        private SumObjectBean sumObject;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public SumObjectBean getSumObject() {
            return sumObject;
        }
    }

    /**
     * applyStatus, cancelType, invoiceStatus, isCancel, isLoadingConfirm, isShipmentComment,
     * isUnloadingConfirm and status are ints that read 0 when absent, while isMonthlyOrder stays a
     * String; compare each by its own type.
     */
    public static class RecordsBean {

        private String allotTaxAmount;
        private int applyStatus;
        private String billingType;
        private int cancelType;
        private String coalUnit;
        private String coalUnitName;
        private String code;
        private String driverApplyRemark;
        private String driverAverage;
        private String driverHeadImg;
        private String driverHistoryCount;
        private String driverName;
        private String driverPhone;
        private int invoiceStatus;
        private int isCancel;
        private int isLoadingConfirm;
        private String isMonthlyOrder;
        private int isShipmentComment;
        private String isTrunkName;
        private int isUnloadingConfirm;
        /**
         * loadQuantity and taxPrice are BigDecimal and null when unset, while price and
         * allotTaxAmount are Strings, so code that combines them must parse the Strings first.
         */
        private BigDecimal loadQuantity;
        private String orderCode;
        private String price;
        private int status;
        private BigDecimal taxPrice;
        private String vehicleLicense;

        public String getAllotTaxAmount() {
            return allotTaxAmount;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getBillingType() {
            return billingType;
        }

        public int getCancelType() {
            return cancelType;
        }

        public String getCoalUnit() {
            return coalUnit;
        }

        public String getCoalUnitName() {
            return coalUnitName;
        }

        public String getCode() {
            return code;
        }

        public String getDriverApplyRemark() {
            return driverApplyRemark;
        }

        public String getDriverAverage() {
            return driverAverage;
        }

        public String getDriverHeadImg() {
            return driverHeadImg;
        }

        public String getDriverHistoryCount() {
            return driverHistoryCount;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public int getIsLoadingConfirm() {
            return isLoadingConfirm;
        }

        public String getIsMonthlyOrder() {
            return isMonthlyOrder;
        }

        public int getIsShipmentComment() {
            return isShipmentComment;
        }

        public String getIsTrunkName() {
            return isTrunkName;
        }

        public int getIsUnloadingConfirm() {
            return isUnloadingConfirm;
        }

        public BigDecimal getLoadQuantity() {
            return loadQuantity;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getPrice() {
            return price;
        }

        /**
         * status is an int here, while the detail bean in WaybillInfoBean keeps status as a
         * String.
         */
        public int getStatus() {
            return status;
        }

        public BigDecimal getTaxPrice() {
            return taxPrice;
        }

        public String getVehicleLicense() {
            return vehicleLicense;
        }
    }

    /**
     * Nothing here ties the parts to the total: waitTrans, onTrans, finishedTrans, waitPay and
     * waitSettle are separate ints, so their sum need not equal total, and every count is 0 when
     * the response omits it.
     */
    public static class SumObjectBean {

        private int total;
        private int waitTrans;
        private int onTrans;
        private int finishedTrans;
        private int waitPay;
        private int waitSettle;

        public int getTotal() {
            return total;
        }

        public int getWaitTrans() {
            return waitTrans;
        }

        public int getOnTrans() {
            return onTrans;
        }

        public int getFinishedTrans() {
            return finishedTrans;
        }

        public int getWaitPay() {
            return waitPay;
        }

        public int getWaitSettle() {
            return waitSettle;
        }
    }
}
