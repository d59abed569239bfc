/*
 * Setter-only holder for a cash amount, remark and card number. It matches MemberBean without
 * websign, and nothing here reads the fields back.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class NoVerificationBean {

    private String cashAmt;
    private String remark;
    private String cardNumber;

    public void setCashAmt(String cashAmt) {
        this.cashAmt = cashAmt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
