/*
 * Setter-only holder for a code, an order number and an amount kept as a string; nothing in the
 * class reads them back.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

public class CheckAmountCorpBean {

    private String code;
    private String orderNo;
    private String authAmt;

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAuthAmt(String authAmt) {
        this.authAmt = authAmt;
    }
}
