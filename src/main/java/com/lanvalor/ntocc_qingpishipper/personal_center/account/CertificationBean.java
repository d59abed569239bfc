/*
 * Carries a certification record: review state, personal and company identity, tax organ, address,
 * image references, region codes and names, and ID-card due date. Every field sits in DataBean
 * behind getters with no setters, so it holds its Java default unless set reflectively.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

public class CertificationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 0 未认证 1 审核中 2 审核未通过 3 已认证
         */
        private int authStatus;
        private String userName;
        private String legalName;
        private String identificationNumber;
        private String myTaxOrgan;
        private String address;
        private String companyName;
        private String businessLicenseImgNumber;
        private String prefix;
        /**
         * The identification images and the licence image are separate strings, one per picture,
         * and each is null when absent from the data.
         */
        private String identificationImg;
        private String identificationBackImg;
        private String identificationInhandImg;
        private String businessLicenseImg;
        /**
         * Each region level comes as a code plus a display name for province, city and county;
         * nothing checks that a code and its name agree.
         */
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        /**
         * The due date is an unparsed string, so any date comparison must parse it first.
         */
        private String idCardDueDate;

        /**
         * Because authStatus is an int, an absent value reads as 0, the first state in the field's
         * list, so a missing record looks uncertified rather than failing.
         */
        public int getAuthStatus() {
            return authStatus;
        }

        public String getUserName() {
            return userName;
        }

        public String getLegalName() {
            return legalName;
        }

        public String getIdentificationNumber() {
            return identificationNumber;
        }

        public String getMyTaxOrgan() {
            return myTaxOrgan;
        }

        public String getAddress() {
            return address;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getBusinessLicenseImgNumber() {
            return businessLicenseImgNumber;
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

        public String getIdCardDueDate() {
            return idCardDueDate;
        }
    }
}
