/*
 * Holds a name, an identity number and an address, the region split into code-name pairs per
 * level, and an int status. Its six region fields share names and types with
 * CertificationBean.DataBean.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class IdBean {

    private DataBean data;
    /**
     * Defaults to 0 when absent, so a missing status cannot be told apart from an explicit 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String name;
        /**
         * Kept as a string so any letters or leading zeros are preserved.
         */
        private String identity;
        private String address;
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;

        public String getName() {
            return name;
        }

        public String getIdentity() {
            return identity;
        }

        public String getAddress() {
            return address;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getCountyName() {
            return countyName;
        }
    }
}
