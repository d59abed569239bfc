/*
 * Serializable record of one extra fee, passed between the fee screens in intent extras and read
 * from server JSON.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee;

import java.io.Serializable;

public class OtherBean implements Serializable {

    /**
     * extraFeeRemark : 备注
     * extraFeeType : 额外费用类型代码
     * extraFeeName : 费用名字
     * extraFeeAmount : 金额
     * extraPayType: 0 收入；1 支出
     */

    private String extraFeeRemark;
    private String extraFeeType;
    private String extraFeeName;
    /**
     * Amount kept as text exactly as typed; the total is computed by parsing it with
     * Double.valueOf, so a value that isn't a number fails there.
     */
    private String extraFeeAmount;
    /**
     * 0 means income and any other value is shown as expense; it holds the index picked from the
     * pay-type list.
     */
    private int extraPayType;

    public String getExtraFeeRemark() {
        return extraFeeRemark;
    }

    public void setExtraFeeRemark(String extraFeeRemark) {
        this.extraFeeRemark = extraFeeRemark;
    }

    public String getExtraFeeType() {
        return extraFeeType;
    }

    public void setExtraFeeType(String extraFeeType) {
        this.extraFeeType = extraFeeType;
    }

    public String getExtraFeeName() {
        return extraFeeName;
    }

    public void setExtraFeeName(String extraFeeName) {
        this.extraFeeName = extraFeeName;
    }

    public String getExtraFeeAmount() {
        return extraFeeAmount;
    }

    public void setExtraFeeAmount(String extraFeeAmount) {
        this.extraFeeAmount = extraFeeAmount;
    }

    public int getExtraPayType() {
        return extraPayType;
    }

    public void setExtraPayType(int extraPayType) {
        this.extraPayType = extraPayType;
    }
}
