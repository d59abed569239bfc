/*
 * Holds a response made of a message, a status code and a DataBean. The DataBean describes one
 * loading and unloading record: driver, vehicle, coal type, load and unload weights and
 * quantities, unit, times and two lists of image URLs. Every value is stored as given and reached
 * through plain getters and setters, with no checks or conversions.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading;

import java.io.Serializable;
import java.util.List;

public class LoadUnloadBean implements Serializable {

    private String msg;
    private DataBean data;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A static nested class, so its instances hold no reference to the outer bean.
     */
    public static class DataBean {

        private String code;
        /**
         * isTrunk is an int and isTrunkName a separate string; nothing here keeps the two
         * consistent.
         */
        private int isTrunk;
        private String isTrunkName;
        private String driverName;
        private String driverPhone;
        private String vehicleLicense;
        private String coalTypeName;
        /**
         * Weights and quantities are plain strings, so a caller must parse them before any
         * arithmetic or formatting; a blank or non-numeric value is stored as is.
         */
        private String loadWeight;
        private String unloadWeight;
        private String loadQuantity;
        private String unloadQuantity;
        private String weight;
        private String coalUnitName;
        private String orderCode;
        /**
         * Times are strings with no format enforced here.
         */
        private String fillTime;
        private String signTime;
        /**
         * coalUnit and coalUnitName are stored side by side and set independently.
         */
        private String coalUnit;
        /**
         * Both lists stay null until set.
         */
        private List<String> loadImgUrlList;
        private List<String> ticketImageUrlList;

        public String getCoalTypeName() {
            return coalTypeName;
        }

        public void setCoalTypeName(String coalTypeName) {
            this.coalTypeName = coalTypeName;
        }

        public String getCoalUnit() {
            return coalUnit;
        }

        public void setCoalUnit(String coalUnit) {
            this.coalUnit = coalUnit;
        }

        public String getCoalUnitName() {
            return coalUnitName;
        }

        public void setCoalUnitName(String coalUnitName) {
            this.coalUnitName = coalUnitName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getFillTime() {
            return fillTime;
        }

        public void setFillTime(String fillTime) {
            this.fillTime = fillTime;
        }

        public int getIsTrunk() {
            return isTrunk;
        }

        public void setIsTrunk(int isTrunk) {
            this.isTrunk = isTrunk;
        }

        public String getIsTrunkName() {
            return isTrunkName;
        }

        public void setIsTrunkName(String isTrunkName) {
            this.isTrunkName = isTrunkName;
        }

        public String getLoadQuantity() {
            return loadQuantity;
        }

        public void setLoadQuantity(String loadQuantity) {
            this.loadQuantity = loadQuantity;
        }

        public String getLoadWeight() {
            return loadWeight;
        }

        public void setLoadWeight(String loadWeight) {
            this.loadWeight = loadWeight;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getUnloadQuantity() {
            return unloadQuantity;
        }

        public void setUnloadQuantity(String unloadQuantity) {
            this.unloadQuantity = unloadQuantity;
        }

        public String getUnloadWeight() {
            return unloadWeight;
        }

        public void setUnloadWeight(String unloadWeight) {
            this.unloadWeight = unloadWeight;
        }

        public String getVehicleLicense() {
            return vehicleLicense;
        }

        public void setVehicleLicense(String vehicleLicense) {
            this.vehicleLicense = vehicleLicense;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Returns the stored list itself, so a caller that changes it also changes this bean.
         */
        public List<String> getLoadImgUrlList() {
            return loadImgUrlList;
        }

        /**
         * Stores the caller's list itself, so later changes to it by the caller also show up here.
         */
        public void setLoadImgUrlList(List<String> loadImgUrlList) {
            this.loadImgUrlList = loadImgUrlList;
        }

        public List<String> getTicketImageUrlList() {
            return ticketImageUrlList;
        }

        public void setTicketImageUrlList(List<String> ticketImageUrlList) {
            this.ticketImageUrlList = ticketImageUrlList;
        }
    }
}
