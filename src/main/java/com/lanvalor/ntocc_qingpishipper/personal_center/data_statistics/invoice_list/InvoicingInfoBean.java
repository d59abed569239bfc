/*
 * Holds one invoice's detail response: data pairs an invoice header (number, amount, title,
 * freight amount) with a list of order details, each giving one order's driver, vehicle, shipper,
 * consignee, fees and progress status. Fields are filled by name from outside and exposed through
 * getters only, so renaming a field breaks that mapping.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list;

import java.util.List;

public class InvoicingInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InvoiceBean invoice;
        /**
         * Stays null if the key is absent, as opposed to an empty list for an empty array, so
         * iterating it needs a null check first.
         */
        private List<DetailListBean> detailList;

        public InvoiceBean getInvoice() {
            return invoice;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }
    }

    public static class InvoiceBean {

        private String invoiceNumber;
        private String invoiceAmount;
        private String invoiceTitle;
        private String freightAmount;

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getFreightAmount() {
            return freightAmount;
        }
    }

    public static class DetailListBean {

        private String mainOrderNumber;
        private String orderCode;
        private String driverName;
        private String driverPhone;
        private String vehicleLicense;
        private String shipperName;
        private String shipperPhone;
        private String shipperAddress;
        private String consigneeName;
        private String consigneePhone;
        private String consigneeAddress;
        /**
         * Fees are kept as text, so totals across details require parsing each string first.
         */
        private String shipperDeliveryFee;
        private String taxPrice;
        /**
         * 1 已接单 2 已装货 3 已卸货 4 已结算 其他 已打款
         */
        private int status;

        public String getMainOrderNumber() {
            return mainOrderNumber;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getVehicleLicense() {
            return vehicleLicense;
        }

        public String getShipperName() {
            return shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public String getShipperAddress() {
            return shipperAddress;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getShipperDeliveryFee() {
            return shipperDeliveryFee;
        }

        public String getTaxPrice() {
            return taxPrice;
        }

        /**
         * An absent status leaves the int at 0, which the status comment places in the "other"
         * group, so a missing value reads as paid rather than as an error.
         */
        public int getStatus() {
            return status;
        }
    }
}
