/*
 * Outbound holder with setters only, for a cash amount, websign, card number and remark. Nothing
 * in the class reads the fields back. NoVerificationBean has the same fields minus websign.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class MemberBean {

    private String cashAmt;
    private String websign;
    private String cardNumber;
    private String remark;

    public void setCashAmt(String cashAmt) {
        this.cashAmt = cashAmt;
    }

    public void setWebsign(String websign) {
        this.websign = websign;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
