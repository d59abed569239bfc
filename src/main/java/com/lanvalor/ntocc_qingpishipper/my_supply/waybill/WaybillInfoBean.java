/*
 * Holds one detailed record read from a response: WaybillInfoBean wraps a DataBean that groups an
 * OrderBean, an OrderDetailBean, a list of OrderTraceListBean entries and two lists of image
 * strings. Each part is reached through its own getter, and any of them is null when the response
 * did not fill it. No class here has a setter, so values arrive only when the fields are written
 * reflectively.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class WaybillInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The lists are declared as ArrayList rather than List, and their getters hand back the
         * stored list itself, so a caller that adds or removes entries alters this bean's data.
         */
        private OrderBean order;
        private OrderDetailBean orderDetail;
        private ArrayList<OrderTraceListBean> orderTraceList;
        /**
         * fillImageInfoList and signImageInfoList are separate lists of image strings; either may
         * be null or empty on its own.
         */
        private ArrayList<String> fillImageInfoList;
        private ArrayList<String> signImageInfoList;

        public OrderBean getOrder() {
            return order;
        }

        public OrderDetailBean getOrderDetail() {
            return orderDetail;
        }

        public ArrayList<OrderTraceListBean> getOrderTraceList() {
            return orderTraceList;
        }

        public ArrayList<String> getFillImageInfoList() {
            return fillImageInfoList;
        }

        public ArrayList<String> getSignImageInfoList() {
            return signImageInfoList;
        }
    }

    /**
     * OrderBean keeps only display names such as billingTypeName and transportTypeName, not the
     * matching code fields that SupplyBean.RecordsBean carries, so code-based checks cannot be
     * made from it.
     */
    public static class OrderBean {

        private String billingTypeName;
        private String coalName;
        private String coalTypeName;
        private String coalUnit;
        private String coalUnitName;
        /**
         * Consignee and shipper each have an address, detail address, name and phone here, but no
         * coordinates or subdivision code.
         */
        private String consigneeAddress;
        private String consigneeDetailAddress;
        private String consigneeName;
        private String consigneePhone;
        private String distance;
        private String isTrunkName;
        private String limitWastageAmount;
        private String limitWastageTypeName;
        private String shipperAddress;
        private String shipperDetailAddress;
        private String shipperName;
        private String shipperPhone;
        private String transportTypeName;

        public String getBillingTypeName() {
            return billingTypeName;
        }

        public String getCoalName() {
            return coalName;
        }

        public String getCoalTypeName() {
            return coalTypeName;
        }

        public String getCoalUnit() {
            return coalUnit;
        }

        public String getCoalUnitName() {
            return coalUnitName;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getConsigneeDetailAddress() {
            return consigneeDetailAddress;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getDistance() {
            return distance;
        }

        public String getIsTrunkName() {
            return isTrunkName;
        }

        public String getLimitWastageAmount() {
            return limitWastageAmount;
        }

        public String getLimitWastageTypeName() {
            return limitWastageTypeName;
        }

        public String getShipperAddress() {
            return shipperAddress;
        }

        public String getShipperDetailAddress() {
            return shipperDetailAddress;
        }

        public String getShipperName() {
            return shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public String getTransportTypeName() {
            return transportTypeName;
        }
    }

    /**
     * OrderDetailBean is not Serializable, unlike OrderTraceListBean below.
     */
    public static class OrderDetailBean {

        private String coalTypeName;
        private String detailGoodsTotal;
        /**
         * driverAverage is a String here but a float in QuoteBean.RecordsBean, so code moving the
         * value between them must parse it.
         */
        private String driverAverage;
        private String driverHeadImg;
        private String driverHistoryCount;
        private String driverName;
        private String driverPhone;
        private String extraFee;
        private String fillTime;
        private String gmtCreated;
        private String insuranceFee;
        private String isInsure;
        /**
         * isLoadingConfirm, isUnloadingConfirm, isSettle, isInsure and status are Strings here,
         * whereas WaybillListBean.RecordsBean holds isLoadingConfirm, isUnloadingConfirm and
         * status as ints, so a check written for one type does not carry over.
         */
        private String isLoadingConfirm;
        private String isSettle;
        private String isUnloadingConfirm;
        /**
         * loadQuantity and unloadQuantity are BigDecimal and null when unset, while loadWeight and
         * the fee and price fields stay Strings.
         */
        private BigDecimal loadQuantity;
        private String loadWeight;
        private String orderCode;
        private String payTime;
        private String price;
        private String settleTime;
        private String shipperDeliveryFee;
        private String signTime;
        private String status;
        private String taxFee;
        private BigDecimal unloadQuantity;
        private String vehicleLicense;

        public String getCoalTypeName() {
            return coalTypeName;
        }

        public String getDetailGoodsTotal() {
            return detailGoodsTotal;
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

        public String getExtraFee() {
            return extraFee;
        }

        public String getFillTime() {
            return fillTime;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public String getIsInsure() {
            return isInsure;
        }

        public String getIsLoadingConfirm() {
            return isLoadingConfirm;
        }

        public String getIsSettle() {
            return isSettle;
        }

        public String getIsUnloadingConfirm() {
            return isUnloadingConfirm;
        }

        /**
         * Because BigDecimal.equals compares scale, quantities should be compared with compareTo:
         * 10.0 and 10.00 give 0 under compareTo but are unequal under equals.
         */
        public BigDecimal getLoadQuantity() {
            return loadQuantity;
        }

        public String getLoadWeight() {
            return loadWeight;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPrice() {
            return price;
        }

        public String getSettleTime() {
            return settleTime;
        }

        public String getShipperDeliveryFee() {
            return shipperDeliveryFee;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTaxFee() {
            return taxFee;
        }

        public BigDecimal getUnloadQuantity() {
            return unloadQuantity;
        }

        public String getVehicleLicense() {
            return vehicleLicense;
        }
    }

    /**
     * Each trace entry is a content string with its gmtCreated string. Only this nested type is
     * Serializable, and both fields are Strings, so a single entry or the ArrayList holding the
     * entries can be serialized.
     */
    public static class OrderTraceListBean implements Serializable {

        private String content;
        private String gmtCreated;

        public String getContent() {
            return content;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }
    }
}
