/*
 * Models the user-profile response: one data object carries identity, account, tax, signing,
 * branch, balance and deposit fields, plus a list of key-value role settings. No class here has
 * setters or constructors, so each field keeps its Java default (null, or 0 for isEnsure) unless
 * set reflectively. Callers read getData() first and then the nested getters, allowing for null at
 * each step.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center;

import java.util.List;

public class UserInfoBean {

    /**
     * Null until populated; every profile field sits one level down in DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String name;
        private String phone;
        private String headImg;
        private String partyType;
        private String staffType;
        private String authStatus;
        private String isIndependentCheckout;
        private String isTax;
        private String elecSignType;
        private String fillAndSignLimitOnOff;
        private String branchCode;
        private String branchPhone;
        private String idcardDueWarn;
        private String bankCardNum;
        /**
         * Balance and fee amounts are strings, so any arithmetic needs parsing by the caller, and
         * a missing value is null rather than zero.
         */
        private String balance;
        /**
         * The only int field in DataBean; an absent value reads as 0, the same as an explicit 0.
         */
        private int isEnsure;
        private String ensureFee;
        private String ensureFeeAmount;
        private String merchSign;
        private String merchSignType;
        /**
         * Settings come as key-value pairs rather than fields, so finding one means scanning for a
         * matching configKey. The list may be null, and if a key repeats, the scan order decides
         * which entry wins.
         */
        private List<AppRoleConfig> appRoleConfig;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getPartyType() {
            return partyType;
        }

        public String getStaffType() {
            return staffType;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public String getIsIndependentCheckout() {
            return isIndependentCheckout;
        }

        public String getIsTax() {
            return isTax;
        }

        public String getElecSignType() {
            return elecSignType;
        }

        public String getFillAndSignLimitOnOff() {
            return fillAndSignLimitOnOff;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public String getBranchPhone() {
            return branchPhone;
        }

        public String getIdcardDueWarn() {
            return idcardDueWarn;
        }

        public String getBankCardNum() {
            return bankCardNum;
        }

        public String getBalance() {
            return balance;
        }

        public int getIsEnsure() {
            return isEnsure;
        }

        public String getEnsureFee() {
            return ensureFee;
        }

        public String getEnsureFeeAmount() {
            return ensureFeeAmount;
        }

        public String getMerchSign() {
            return merchSign;
        }

        public String getMerchSignType() {
            return merchSignType;
        }

        public List<AppRoleConfig> getAppRoleConfig() {
            return appRoleConfig;
        }
    }

    /**
     * Static sibling of DataBean rather than nested inside it, so it is referenced as
     * UserInfoBean.AppRoleConfig.
     */
    public static class AppRoleConfig {

        private String configKey;
        private String configValue;

        public String getConfigKey() {
            return configKey;
        }

        public String getConfigValue() {
            return configValue;
        }
    }
}
