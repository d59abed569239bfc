/*
 * Holds one accounting record read from a response: AccountingBean wraps a single DataBean rather
 * than a list, and its getters expose fees, quantities, image URL lists and a list of extra-fee
 * entries. The extra fees use OtherBean from the other_fee package, the same type ShowOtherFeeBean
 * returns in its records, so both responses share one entry shape.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.accounting;

import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.OtherBean;

import java.util.ArrayList;

public class AccountingBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Money values such as abnormalFee, deliveryCashFee, deliveryFeePractical, deliveryOilFee,
         * extraFee, payAmount, payOil, price and taxPrice are Strings, so no totals are computed
         * here and callers must parse before adding them.
         */
        private String abnormalFee;
        private String coalPrice;
        private String coalUnit;
        private String coalUnitName;
        private String code;
        private String deliveryCashFee;
        private String deliveryFeePractical;
        private String deliveryOilFee;
        private String distance;
        private String driverName;
        private String extraFee;
        private String fillTime;
        private String gmtModified;
        private String insuranceFee;
        /**
         * isCuikuan is the only int field and reads 0 when absent.
         */
        private int isCuikuan;
        private String isTrunkName;
        /**
         * loadImgUrls and ticketImageUrls are returned as the stored ArrayList, so changes made by
         * one caller are seen by every later reader of this bean.
         */
        private ArrayList<String> loadImgUrls;
        /**
         * loadQuantity and unloadQuantity are Strings here but BigDecimal in WaybillInfoBean and
         * WaybillListBean, so a value copied between them must be converted.
         */
        private String loadQuantity;
        private String orderCode;
        /**
         * orderExtraFeeList may be null as well as empty, and the two cases need separate checks.
         */
        private ArrayList<OtherBean> orderExtraFeeList;
        private String payAmount;
        private String payOil;
        private String price;
        private String shipperDeliveryFee;
        private String signTime;
        private String taxPrice;
        private ArrayList<String> ticketImageUrls;
        private String unloadQuantity;
        private String vehicleLicense;
        private String wastage;

        public String getAbnormalFee() {
            return abnormalFee;
        }

        public String getCoalPrice() {
            return coalPrice;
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

        public String getDeliveryCashFee() {
            return deliveryCashFee;
        }

        public String getDeliveryFeePractical() {
            return deliveryFeePractical;
        }

        public String getDeliveryOilFee() {
            return deliveryOilFee;
        }

        public String getDistance() {
            return distance;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getExtraFee() {
            return extraFee;
        }

        public String getFillTime() {
            return fillTime;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public int getIsCuikuan() {
            return isCuikuan;
        }

        public String getIsTrunkName() {
            return isTrunkName;
        }

        public ArrayList<String> getLoadImgUrls() {
            return loadImgUrls;
        }

        public String getLoadQuantity() {
            return loadQuantity;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public ArrayList<OtherBean> getOrderExtraFeeList() {
            return orderExtraFeeList;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getPayOil() {
            return payOil;
        }

        public String getPrice() {
            return price;
        }

        public String getShipperDeliveryFee() {
            return shipperDeliveryFee;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getTaxPrice() {
            return taxPrice;
        }

        public ArrayList<String> getTicketImageUrls() {
            return ticketImageUrls;
        }

        public String getUnloadQuantity() {
            return unloadQuantity;
        }

        public String getVehicleLicense() {
            return vehicleLicense;
        }

        public String getWastage() {
            return wastage;
        }
    }
}
