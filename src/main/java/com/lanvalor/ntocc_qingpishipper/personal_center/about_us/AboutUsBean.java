package com.lanvalor.ntocc_qingpishipper.personal_center.about_us;

public class AboutUsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stored exactly as given; nothing here resolves the path against a base address.
         */
        private String shipmentLogoPath;
        private String shipmentAppName;
        private String wwwUrl;
        private String mobilePhone;
        private String ownerName;
        private String copyrightName;

        public String getShipmentLogoPath() {
            return shipmentLogoPath;
        }

        public String getShipmentAppName() {
            return shipmentAppName;
        }

        public String getWwwUrl() {
            return wwwUrl;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getCopyrightName() {
            return copyrightName;
        }
    }
}
