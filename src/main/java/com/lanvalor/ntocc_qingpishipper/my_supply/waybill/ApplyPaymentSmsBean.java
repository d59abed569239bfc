/*
 * Holds a response with the same status, msg and data layout as ApplyPaymentBean, but its DataBean
 * carries only orderNo and outTradeNo as Strings, each null when the response leaves it out.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

public class ApplyPaymentSmsBean {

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

        private String orderNo;
        private String outTradeNo;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
