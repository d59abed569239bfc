/*
 * Holds an invoice list response: data wraps records, one per invoice, with its code, status name,
 * image, number, receiver name and phone, creation time, amount and title. All fields are strings
 * set from outside by field name, so a getter returns null for any key the response lacks.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list;

import java.util.List;

public class InvoiceListBean {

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
        private String invoiceStatusName;
        private String invoiceImg;
        private String invoiceNumber;
        private String receiverName;
        private String receiverPhone;
        private String gmtCreated;
        /**
         * The amount stays text; a caller doing arithmetic must parse it and cope with null or
         * non-numeric values.
         */
        private String invoiceAmount;
        private String invoiceTitle;

        public String getCode() {
            return code;
        }

        public String getInvoiceStatusName() {
            return invoiceStatusName;
        }

        public String getInvoiceImg() {
            return invoiceImg;
        }

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }
    }
}
