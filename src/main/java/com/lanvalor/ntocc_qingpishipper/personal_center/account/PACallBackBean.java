/*
 * Read-only holder for the callback fields (order id, P2PCode, orig, sign and remark), all strings
 * that stay null when absent.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

/**
 * 平安 SDK 回传的 pay_result_data_back（键名与传入 SDK 的 P2PCode 等一致）
 */
public class PACallBackBean {

    private String orderid;
    /**
     * Capitalised, unlike p2PCode in PasswordBean.DataBean, so a mapper that matches by field name
     * treats the two as different keys.
     */
    private String P2PCode;
    private String orig;
    private String sign;
    private String remark;

    public String getOrderid() {
        return orderid;
    }

    public String getP2PCode() {
        return P2PCode;
    }

    public String getOrig() {
        return orig;
    }

    public String getSign() {
        return sign;
    }

    public String getRemark() {
        return remark;
    }
}
