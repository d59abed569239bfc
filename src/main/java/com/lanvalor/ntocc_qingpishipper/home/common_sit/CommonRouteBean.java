/*
 * Serializable route record pairing a consignor side and a consignee side. Each side has a name,
 * phone, address, detail address and county code. The record also holds a code and coordinates
 * kept as strings. The name, phone, address and county fields have setters so a screen can fill or
 * edit a route. The code and the four coordinates have getters only.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import java.io.Serializable;

/**
 * Serializable so a whole route can travel in an Intent extra; every field is a String.
 */
public class CommonRouteBean implements Serializable {

    private String code;
    private String consigneeAddress;
    private String consigneeCountyCode;
    private String consigneeDetailAddress;
    /**
     * Latitude and longitude are strings here, unlike the doubles in MapInfoBean, so any numeric
     * use needs a conversion.
     */
    private String consigneeLatitude;
    private String consigneeLongitude;
    private String consigneeName;
    private String consigneePhone;
    private String consignorAddress;
    private String consignorCountyCode;
    private String consignorDetailAddress;
    private String consignorName;
    private String consignorPhone;
    /**
     * The consignor side's coordinates are held in these shipper-named fields.
     */
    private String shipperLatitude;
    private String shipperLongitude;

    /**
     * The no-argument constructor leaves every field null; callers then set them one by one.
     */
    public CommonRouteBean() {
    }

    /**
     * Nothing in this class sets code, so it keeps whatever value was filled in from outside.
     */
    public String getCode() {
        return code;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeCountyCode() {
        return consigneeCountyCode;
    }

    public void setConsigneeCountyCode(String consigneeCountyCode) {
        this.consigneeCountyCode = consigneeCountyCode;
    }

    public String getConsigneeDetailAddress() {
        return consigneeDetailAddress;
    }

    public void setConsigneeDetailAddress(String consigneeDetailAddress) {
        this.consigneeDetailAddress = consigneeDetailAddress;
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

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsignorAddress() {
        return consignorAddress;
    }

    public void setConsignorAddress(String consignorAddress) {
        this.consignorAddress = consignorAddress;
    }

    public String getConsignorCountyCode() {
        return consignorCountyCode;
    }

    public void setConsignorCountyCode(String consignorCountyCode) {
        this.consignorCountyCode = consignorCountyCode;
    }

    public String getConsignorDetailAddress() {
        return consignorDetailAddress;
    }

    public void setConsignorDetailAddress(String consignorDetailAddress) {
        this.consignorDetailAddress = consignorDetailAddress;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public String getShipperLatitude() {
        return shipperLatitude;
    }

    public String getShipperLongitude() {
        return shipperLongitude;
    }
}
