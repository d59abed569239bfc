/*
 * Describes which certification form fields are required, one String flag per field, with the rule
 * on the first field covering all of them. Most flag names match fields in
 * CertificationBean.DataBean, so a flag can be paired with its value by name.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class FieldFromBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 以下各项为 "1" 时必填
         */
        private String userName;
        /**
         * The "1" test is a string comparison: null, or any other value such as "0", does not meet
         * the rule above.
         */
        private String identificationNumber;
        private String companyName;
        private String legalName;
        private String businessLicenseImgNumber;
        private String myTaxOrgan;
        /**
         * areaList is the one flag with no same-named field in CertificationBean.DataBean, which
         * instead holds separate province, city and county codes and names.
         */
        private String areaList;
        private String address;
        private String prefix;
        private String identificationImg;
        private String identificationBackImg;
        private String identificationInhandImg;
        private String businessLicenseImg;
        private String idCardDueDate;

        public String getUserName() {
            return userName;
        }

        public String getIdentificationNumber() {
            return identificationNumber;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLegalName() {
            return legalName;
        }

        public String getBusinessLicenseImgNumber() {
            return businessLicenseImgNumber;
        }

        public String getMyTaxOrgan() {
            return myTaxOrgan;
        }

        public String getAreaList() {
            return areaList;
        }

        public String getAddress() {
            return address;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getIdentificationImg() {
            return identificationImg;
        }

        public String getIdentificationBackImg() {
            return identificationBackImg;
        }

        public String getIdentificationInhandImg() {
            return identificationInhandImg;
        }

        public String getBusinessLicenseImg() {
            return businessLicenseImg;
        }

        public String getIdCardDueDate() {
            return idCardDueDate;
        }
    }
}
