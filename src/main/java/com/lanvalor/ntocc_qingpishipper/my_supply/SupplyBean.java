/*
 * Carries a list of records read from a response: SupplyBean wraps one DataBean, which wraps a
 * list of RecordsBean, each a flat set of values with one getter per field. No class here declares
 * a setter or a constructor with arguments, so the fields only hold data when something writes the
 * private fields reflectively, as JSON mappers do. Otherwise every reference field stays null and
 * every int field stays 0. Callers therefore go through getData() and then getRecords(), checking
 * each step for null.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SupplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only the records list is kept, and its getter returns the stored list itself, so a caller
     * that changes it changes this bean; it is null when never filled.
     */
    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * Only this nested type is Serializable, so a single record can be serialized on its own but
     * SupplyBean and DataBean cannot. Every field is a String, int or BigDecimal, all
     * serializable, so adding a field of a non-serializable type would make serializing a record
     * throw. No serialVersionUID is declared, so the runtime derives one from the class shape, and
     * adding or removing a field makes earlier serialized records unreadable.
     */
    public static class RecordsBean implements Serializable {

        /**
         * Counts, prices, amounts, distances and times below are kept as Strings, so no parsing
         * happens here; a consumer that does arithmetic must parse them and handle null, empty or
         * non-numeric text.
         */
        private String bidCount;
        /**
         * Several values come as a code field plus a matching Name field: billingType, coalType,
         * coalBigType, coalUnit, insuranceFee, isTrunk, limitWastageType, pushTarget and
         * transportType. Each pair is stored independently and nothing here keeps the two
         * consistent.
         */
        private String billingType;
        private String billingTypeName;
        private String coalBigType;
        private String coalBigTypeName;
        private String coalName;
        private String coalNumber;
        private String coalPrice;
        private String coalType;
        private String coalTypeName;
        private String coalUnit;
        private String coalUnitName;
        private String code;
        /**
         * The consignee fields mirror the shipper fields further down one for one (address, detail
         * address, latitude, longitude, name, phone and subdivision code), with coordinates held
         * as text rather than numbers.
         */
        private String consigneeAddress;
        private String consigneeDetailAddress;
        private String consigneeLatitude;
        private String consigneeLongitude;
        private String consigneeName;
        private String consigneePhone;
        private String consigneeSubdivisionCode;
        private String distance;
        private String inFee;
        private String industryCode;
        private String industryList;
        private String industryName;
        private String insuranceAmount;
        private String insuranceCode;
        private String insuranceFee;
        private String insuranceFeeName;
        /**
         * Flag-like fields are not typed alike: isCancel, isFinishOrder and isQuote are int, while
         * isInsure, isTeam and isTrunk are String, so the int ones read 0 when absent, the String
         * ones read null, and each check must match its field's type.
         */
        private int isCancel;
        private int isFinishOrder;
        private String isInsure;
        private int isQuote;
        private String isTeam;
        private String isTrunk;
        private String isTrunkName;
        private String lastLoadingTime;
        private String lastUnloadingTime;
        private String limitWastageAmount;
        private String limitWastageType;
        private String limitWastageTypeName;
        private String mainOrderNumber;
        private String maxPrice;
        private String price;
        private String pushTarget;
        private String pushTargetName;
        private String pushVehicleUse;
        private String shipperAddress;
        private String shipperDetailAddress;
        private String shipperLatitude;
        private String shipperLongitude;
        private String shipperName;
        private String shipperPhone;
        private String shipperSubdivisionCode;
        /**
         * As an int, status reads 0 both when the value is 0 and when it was never set, so the two
         * cases cannot be told apart.
         */
        private int status;
        private String transportType;
        private String transportTypeName;
        private String upstreamCode;
        private String upstreamName;
        /**
         * weight is the only field kept as BigDecimal and is null when unset; compare it with
         * compareTo, because equals also compares scale, so 2.0 and 2.00 are unequal under equals
         * but compareTo returns 0.
         */
        private BigDecimal weight;

        /**
         * Each getter returns its field as stored, with no defaulting or trimming, so null and
         * empty values reach the caller unchanged.
         */
        public String getBidCount() {
            return bidCount;
        }

        public String getBillingType() {
            return billingType;
        }

        public String getBillingTypeName() {
            return billingTypeName;
        }

        public String getCoalBigType() {
            return coalBigType;
        }

        public String getCoalBigTypeName() {
            return coalBigTypeName;
        }

        public String getCoalName() {
            return coalName;
        }

        public String getCoalNumber() {
            return coalNumber;
        }

        public String getCoalPrice() {
            return coalPrice;
        }

        public String getCoalType() {
            return coalType;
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

        public String getCode() {
            return code;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getConsigneeDetailAddress() {
            return consigneeDetailAddress;
        }

        public String getConsigneeLatitude() {
            return consigneeLatitude;
        }

        public String getConsigneeLongitude() {
            return consigneeLongitude;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getConsigneeSubdivisionCode() {
            return consigneeSubdivisionCode;
        }

        public String getDistance() {
            return distance;
        }

        public String getInFee() {
            return inFee;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryList() {
            return industryList;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public String getInsuranceFeeName() {
            return insuranceFeeName;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public int getIsFinishOrder() {
            return isFinishOrder;
        }

        public String getIsInsure() {
            return isInsure;
        }

        public int getIsQuote() {
            return isQuote;
        }

        public String getIsTeam() {
            return isTeam;
        }

        public String getIsTrunk() {
            return isTrunk;
        }

        public String getIsTrunkName() {
            return isTrunkName;
        }

        public String getLastLoadingTime() {
            return lastLoadingTime;
        }

        public String getLastUnloadingTime() {
            return lastUnloadingTime;
        }

        public String getLimitWastageAmount() {
            return limitWastageAmount;
        }

        public String getLimitWastageType() {
            return limitWastageType;
        }

        public String getLimitWastageTypeName() {
            return limitWastageTypeName;
        }

        public String getMainOrderNumber() {
            return mainOrderNumber;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getPushTarget() {
            return pushTarget;
        }

        public String getPushTargetName() {
            return pushTargetName;
        }

        public String getPushVehicleUse() {
            return pushVehicleUse;
        }

        public String getShipperAddress() {
            return shipperAddress;
        }

        public String getShipperDetailAddress() {
            return shipperDetailAddress;
        }

        public String getShipperLatitude() {
            return shipperLatitude;
        }

        public String getShipperLongitude() {
            return shipperLongitude;
        }

        public String getShipperName() {
            return shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public String getShipperSubdivisionCode() {
            return shipperSubdivisionCode;
        }

        public int getStatus() {
            return status;
        }

        public String getTransportType() {
            return transportType;
        }

        public String getTransportTypeName() {
            return transportTypeName;
        }

        public String getUpstreamCode() {
            return upstreamCode;
        }

        public String getUpstreamName() {
            return upstreamName;
        }

        /**
         * BigDecimal is immutable, so handing out the stored reference lets no caller alter the
         * record's weight.
         */
        public BigDecimal getWeight() {
            return weight;
        }
    }
}
