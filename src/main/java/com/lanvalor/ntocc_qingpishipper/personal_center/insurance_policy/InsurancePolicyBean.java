/*
 * Holds an insurance-policy list: data wraps records, each with product name, policy number, main
 * and detail order numbers, the order creator's name, driver name, vehicle licence and an
 * openInsurePDF string. Fields are read-only getters over values set by name from outside; any key
 * the response omits leaves its getter returning null.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy;

import java.util.List;

public class InsurancePolicyBean {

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

        private String productName;
        private String applyPolicyNo;
        private String mainOrderNumber;
        private String orderDetailNumber;
        private String orderCreatedByName;
        private String driverName;
        private String vehicleLicense;
        private String openInsurePDF;

        public String getProductName() {
            return productName;
        }

        public String getApplyPolicyNo() {
            return applyPolicyNo;
        }

        public String getMainOrderNumber() {
            return mainOrderNumber;
        }

        public String getOrderDetailNumber() {
            return orderDetailNumber;
        }

        public String getOrderCreatedByName() {
            return orderCreatedByName;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getVehicleLicense() {
            return vehicleLicense;
        }

        /**
         * Returned as raw text; a caller opening it must handle null.
         */
        public String getOpenInsurePDF() {
            return openInsurePDF;
        }
    }
}
