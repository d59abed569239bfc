/*
 * Holds a verification form's order id, codes, customer ids, mobile and orig as a Serializable
 * bean, with each field set by its own setter; in this class only mobile can be read back.
 */
package com.pingan.bank.libs.fundverify.model;

import java.io.Serializable;

/**
 * 核验表单数据.
 */
public class FormData implements Serializable {

    /**
     * Kept at 1 so serialized copies still load after compatible field changes; changing it makes
     * earlier copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String orderid;
    private String P2PCode;
    private String thirdCustId;
    private String custAccId;
    private String mobile;
    private String orig;

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setP2PCode(String P2PCode) {
        this.P2PCode = P2PCode;
    }

    public void setThirdCustId(String thirdCustId) {
        this.thirdCustId = thirdCustId;
    }

    public void setCustAccId(String custAccId) {
        this.custAccId = custAccId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }
}
