/*
 * Carries an order id, a p2PCode, a third-party customer id, a customer account id and a mobile
 * number as strings under getData().
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class PasswordBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderid;
        /**
         * Lower-case p here, yet the getter is named getP2PCode in both this bean and
         * PACallBackBean, so callers see the same method name.
         */
        private String p2PCode;
        private String thirdCustId;
        private String custAccId;
        private String mobile;

        public String getOrderid() {
            return orderid;
        }

        public String getP2PCode() {
            return p2PCode;
        }

        public String getThirdCustId() {
            return thirdCustId;
        }

        public String getCustAccId() {
            return custAccId;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
