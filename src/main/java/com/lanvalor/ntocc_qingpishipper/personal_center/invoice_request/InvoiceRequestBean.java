/*
 * Holds the invoice-request list: data wraps records, one per order, with billing type, shipper
 * and consignee contacts, coal type, price, status and delivery fee. Besides these response values
 * each record carries a local check field, the only one with a setter, which a list screen can
 * toggle to track selection.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.invoice_request;

import java.util.List;

public class InvoiceRequestBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    public static class RecordsBean {

        private String code;
        private String orderCode;
        /**
         * 0 现付开票 1 到付开票 其他 代付开票
         */
        private int billingType;
        private String shipperName;
        private String shipperPhone;
        private String consigneeName;
        private String consigneePhone;
        private String coalTypeName;
        private String price;
        /**
         * 1 已接单 2 已装货 3 已卸货 4 已结算 其他 已打款
         */
        private int status;
        private String shipperDeliveryFee;
        /**
         * 本地选中状态 "1" 选中
         */
        private String check;

        public String getCode() {
            return code;
        }

        public String getOrderCode() {
            return orderCode;
        }

        /**
         * A missing billingType reads as 0, the first group in its comment, so absence cannot be
         * told apart from that type.
         */
        public int getBillingType() {
            return billingType;
        }

        public String getShipperName() {
            return shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getCoalTypeName() {
            return coalTypeName;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getShipperDeliveryFee() {
            return shipperDeliveryFee;
        }

        /**
         * Null until setCheck is called; only "1" counts as selected, so null or any other string
         * reads as unselected, and comparing with "1".equals(check) avoids a null dereference.
         */
        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }
    }
}
