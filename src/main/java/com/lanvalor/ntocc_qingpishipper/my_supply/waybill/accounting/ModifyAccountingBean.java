/*
 * Carries the figures of a waybill accounting change as plain strings, plus its extra-fee items
 * both as a list and as a separate string. The object can be passed whole through Java
 * serialization. Each field is set and read only through its own getter and setter, with no
 * parsing, checks or links between fields.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.accounting;

import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.OtherBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing fields changes it.
 */
public class ModifyAccountingBean implements Serializable {

    /**
     * Amounts, quantities, prices and the modified time are all text here, so number format and
     * empty or null values are left to whoever fills and reads the bean.
     */
    private String abnormalFee;
    private String extraFee;
    private String gmtModified;
    private String loadQuantity;
    private String unloadQuantity;
    private String wastage;
    private String deliveryFeePractical;
    private String deliveryCashFee;
    private String shipperDeliveryFee;
    private String price;
    private String taxPrice;
    private String code;
    /**
     * Java serialization of this bean also writes this list, so each OtherBean in it must be
     * serializable for writing to succeed.
     */
    private ArrayList<OtherBean> orderExtraFeeList;
    /**
     * This string is stored apart from the list above; setting one never updates the other, so a
     * caller that needs both must fill both.
     */
    private String orderExtraFeeListStr;

    public String getOrderExtraFeeListStr() {
        return orderExtraFeeListStr;
    }

    public void setOrderExtraFeeListStr(String orderExtraFeeListStr) {
        this.orderExtraFeeListStr = orderExtraFeeListStr;
    }

    public String getAbnormalFee() {
        return abnormalFee;
    }

    public void setAbnormalFee(String abnormalFee) {
        this.abnormalFee = abnormalFee;
    }

    public String getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(String extraFee) {
        this.extraFee = extraFee;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getLoadQuantity() {
        return loadQuantity;
    }

    public void setLoadQuantity(String loadQuantity) {
        this.loadQuantity = loadQuantity;
    }

    public String getUnloadQuantity() {
        return unloadQuantity;
    }

    public void setUnloadQuantity(String unloadQuantity) {
        this.unloadQuantity = unloadQuantity;
    }

    public String getWastage() {
        return wastage;
    }

    public void setWastage(String wastage) {
        this.wastage = wastage;
    }

    public String getDeliveryFeePractical() {
        return deliveryFeePractical;
    }

    public void setDeliveryFeePractical(String deliveryFeePractical) {
        this.deliveryFeePractical = deliveryFeePractical;
    }

    public String getDeliveryCashFee() {
        return deliveryCashFee;
    }

    public void setDeliveryCashFee(String deliveryCashFee) {
        this.deliveryCashFee = deliveryCashFee;
    }

    public String getShipperDeliveryFee() {
        return shipperDeliveryFee;
    }

    public void setShipperDeliveryFee(String shipperDeliveryFee) {
        this.shipperDeliveryFee = shipperDeliveryFee;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public ArrayList<OtherBean> getOrderExtraFeeList() {
        return orderExtraFeeList;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setOrderExtraFeeList(ArrayList<OtherBean> orderExtraFeeList) {
        this.orderExtraFeeList = orderExtraFeeList;
    }

}
