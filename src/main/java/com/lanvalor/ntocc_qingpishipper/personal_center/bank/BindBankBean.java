/*
 * Setter-only holder for a code, opening-branch name, branch id, card number and mobile. Nothing
 * reads them back here. Three of the names match fields of UserBankInfoBean.DataBean.BankCardBean.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

public class BindBankBean {

    private String code;
    private String acctOpenBranchName;
    private String cnapsBranchId;
    private String bankCardNo;
    private String mobile;

    public void setCode(String code) {
        this.code = code;
    }

    public void setAcctOpenBranchName(String acctOpenBranchName) {
        this.acctOpenBranchName = acctOpenBranchName;
    }

    public void setCnapsBranchId(String cnapsBranchId) {
        this.cnapsBranchId = cnapsBranchId;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
