/*
 * Holds a response with status, msg, an int method and a DataBean of ten payment values, all of
 * them Strings.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

public class PayAdvanceBean {

    private int status;
    private String msg;
    /**
     * This top-level method is an int, while DataBean also has a method field that is a String, so
     * the two getMethod calls return different types and must not be mixed up.
     */
    private int method;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getMethod() {
        return method;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String body;
        private String message;
        private String method;
        private String orderNo;
        private String outTradeNo;
        private String payeeId;
        private String payeeType;
        private String payerMerchantId;
        private String source;
        /**
         * totalAmount is text, so any sum or comparison needs parsing by the caller, and it is
         * null when absent.
         */
        private String totalAmount;

        public String getBody() {
            return body;
        }

        public String getMessage() {
            return message;
        }

        public String getMethod() {
            return method;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public String getPayeeType() {
            return payeeType;
        }

        public String getPayerMerchantId() {
            return payerMerchantId;
        }

        public String getSource() {
            return source;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
