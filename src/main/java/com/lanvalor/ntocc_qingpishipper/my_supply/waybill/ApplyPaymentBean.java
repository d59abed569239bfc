/*
 * Holds a response made of a status, a message and a DataBean whose needSmsCode, payType and
 * totalAmount are all Strings, so callers test or parse them as text; status reads 0 when never
 * set.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

public class ApplyPaymentBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String needSmsCode;
        private String payType;
        private String totalAmount;

        public String getNeedSmsCode() {
            return needSmsCode;
        }

        public String getPayType() {
            return payType;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
