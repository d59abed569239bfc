/*
 * Plain serializable data holders: an outer object carrying a message, an int status and one
 * DataBean, and DataBean itself, a flat set of mostly String properties plus a BigDecimal weight
 * and a list of string lists. Neither class validates or converts anything; each getter returns
 * its field as stored and each setter overwrites it, so unset fields read as null and status reads
 * as 0. Both classes implement Serializable, so the outer object and its data can be written by
 * Java serialization as one graph.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.default_setting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializable is declared here and on DataBean; if the nested class lacked it, serializing an
 * instance with non-null data would fail with NotSerializableException.
 */
public class DefaultSettingBean implements Serializable{

    /**
     * No defaults or checks are applied, so whatever fills the object decides the content, and an
     * absent value stays null.
     */
    private String msg;
    private DataBean data;
    /**
     * A primitive int, so an absent status reads as 0, which cannot be told apart from an explicit
     * 0.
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
     * A static nested class holds no reference to an outer instance, so it can be created and
     * serialized on its own.
     */
    public static class DataBean implements Serializable {

        private String code;
        /**
         * Several fields pair with a Name-suffixed partner, such as coalBigType and
         * coalBigTypeName or coalUnit and coalUnitName; they are stored independently, so setting
         * one leaves the other unchanged and callers must keep them consistent.
         */
        private String coalBigType;
        private String coalBigTypeName;
        private String billingTypeName;
        private String coalTypeName;
        private String coalType;
        private String coalUnit;
        private String coalUnitName;
        /**
         * Prices, amounts and fees are held as text here, so callers that compare or compute with
         * them must parse them and handle null or non-numeric text themselves.
         */
        private String coalPrice;
        private String coalName;
        private String limitWastageType;
        private String limitWastageTypeName;
        private String limitWastageAmount;
        /**
         * Flag-like fields such as isTrunk, isQuote and isInsure are Strings, not booleans, so a
         * test needs string equality and null means unset.
         */
        private String isTrunk;
        private String isTrunkName;
        private String isQuote;
        private String maxPrice;
        private String isInsure ;
        private String insuranceNumber ;
        private String insuranceAmount;
        private String insuranceFee;
        private String insuranceFeeName;
        private String createdByName;
        private String createdByPhone;
        /**
         * The only BigDecimal field, so it alone keeps exact decimal values; compare with
         * compareTo rather than equals, because equals treats 1.0 and 1.00 as different.
         */
        private BigDecimal weight;
        private String price;
        private String pushVehicleUse;
        private String shipmentPartyCode;
        private String shipmentName;
        private String shipmentPhone;
        private String branchCode;
        private String billingType;
        /**
         * No inner length is enforced, so check an inner list's size before indexing into it; for
         * Java serialization to succeed, the concrete lists stored must themselves be
         * serializable, as java.util.ArrayList is.
         */
        private List<List<String>> coalTypeList;
        private String insuranceCode;
        private String isTeam;
        private String pushTarget;
        private String pushTargetName;

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public void setInsuranceCode(String insuranceCode) {
            this.insuranceCode = insuranceCode;
        }

        public String getIsTeam() {
            return isTeam;
        }

        public void setIsTeam(String isTeam) {
            this.isTeam = isTeam;
        }

        public String getPushTarget() {
            return pushTarget;
        }

        public void setPushTarget(String pushTarget) {
            this.pushTarget = pushTarget;
        }

        public String getPushTargetName() {
            return pushTargetName;
        }

        public void setPushTargetName(String pushTargetName) {
            this.pushTargetName = pushTargetName;
        }

        public String getInsuranceFeeName() {
            return insuranceFeeName;
        }

        public void setInsuranceFeeName(String insuranceFeeName) {
            this.insuranceFeeName = insuranceFeeName;
        }

        public String getBillingType() {
            return billingType;
        }

        public void setBillingType(String billingType) {
            this.billingType = billingType;
        }

        public String getBillingTypeName() {
            return billingTypeName;
        }

        public void setBillingTypeName(String billingTypeName) {
            this.billingTypeName = billingTypeName;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getCoalBigType() {
            return coalBigType;
        }

        public void setCoalBigType(String coalBigType) {
            this.coalBigType = coalBigType;
        }

        public String getCoalBigTypeName() {
            return coalBigTypeName;
        }

        public void setCoalBigTypeName(String coalBigTypeName) {
            this.coalBigTypeName = coalBigTypeName;
        }

        public String getCoalName() {
            return coalName;
        }

        public void setCoalName(String coalName) {
            this.coalName = coalName;
        }

        public String getCoalPrice() {
            return coalPrice;
        }

        public void setCoalPrice(String coalPrice) {
            this.coalPrice = coalPrice;
        }

        public String getCoalType() {
            return coalType;
        }

        public void setCoalType(String coalType) {
            this.coalType = coalType;
        }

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

        public String getCreatedByName() {
            return createdByName;
        }

        public void setCreatedByName(String createdByName) {
            this.createdByName = createdByName;
        }

        public String getCreatedByPhone() {
            return createdByPhone;
        }

        public void setCreatedByPhone(String createdByPhone) {
            this.createdByPhone = createdByPhone;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        public void setInsuranceAmount(String insuranceAmount) {
            this.insuranceAmount = insuranceAmount;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public void setInsuranceFee(String insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public String getInsuranceNumber() {
            return insuranceNumber;
        }

        public void setInsuranceNumber(String insuranceNumber) {
            this.insuranceNumber = insuranceNumber;
        }

        public String getIsInsure() {
            return isInsure;
        }

        public void setIsInsure(String isInsure) {
            this.isInsure = isInsure;
        }

        public String getIsQuote() {
            return isQuote;
        }

        public void setIsQuote(String isQuote) {
            this.isQuote = isQuote;
        }

        public String getIsTrunk() {
            return isTrunk;
        }

        public void setIsTrunk(String isTrunk) {
            this.isTrunk = isTrunk;
        }

        public String getIsTrunkName() {
            return isTrunkName;
        }

        public void setIsTrunkName(String isTrunkName) {
            this.isTrunkName = isTrunkName;
        }

        public String getLimitWastageAmount() {
            return limitWastageAmount;
        }

        public void setLimitWastageAmount(String limitWastageAmount) {
            this.limitWastageAmount = limitWastageAmount;
        }

        public String getLimitWastageType() {
            return limitWastageType;
        }

        public void setLimitWastageType(String limitWastageType) {
            this.limitWastageType = limitWastageType;
        }

        public String getLimitWastageTypeName() {
            return limitWastageTypeName;
        }

        public void setLimitWastageTypeName(String limitWastageTypeName) {
            this.limitWastageTypeName = limitWastageTypeName;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        /**
         * Accepts any text, including null or an empty string; nothing ties it to price or
         * coalPrice.
         */
        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPushVehicleUse() {
            return pushVehicleUse;
        }

        public void setPushVehicleUse(String pushVehicleUse) {
            this.pushVehicleUse = pushVehicleUse;
        }

        public String getShipmentName() {
            return shipmentName;
        }

        public void setShipmentName(String shipmentName) {
            this.shipmentName = shipmentName;
        }

        public String getShipmentPartyCode() {
            return shipmentPartyCode;
        }

        public void setShipmentPartyCode(String shipmentPartyCode) {
            this.shipmentPartyCode = shipmentPartyCode;
        }

        public String getShipmentPhone() {
            return shipmentPhone;
        }

        public void setShipmentPhone(String shipmentPhone) {
            this.shipmentPhone = shipmentPhone;
        }

        /**
         * BigDecimal is immutable, so a caller cannot change the stored value through the returned
         * reference.
         */
        public BigDecimal getWeight() {
            return weight;
        }

        public void setWeight(BigDecimal weight) {
            this.weight = weight;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it or to its
         * inner lists show through this object.
         */
        public List<List<String>> getCoalTypeList() {
            return coalTypeList;
        }

        /**
         * Keeps the given reference as is, null included; later changes to the caller's list are
         * visible here.
         */
        public void setCoalTypeList(List<List<String>> coalTypeList) {
            this.coalTypeList = coalTypeList;
        }
    }
}
