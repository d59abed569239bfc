/*
 * Holds the login response: data carries the access token, the party code and the branch, whose
 * config map holds one setting object with a configValue string. Each level is a separate nested
 * object that can be null, so reading the config value means checking data, branch, map and
 * setting in turn. Field names with underscores, such as access_token, mirror response keys
 * exactly; renaming them to camel case leaves them unfilled.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String access_token;
        private PartyBean party;
        private BranchBean branch;

        public String getAccess_token() {
            return access_token;
        }

        public PartyBean getParty() {
            return party;
        }

        public BranchBean getBranch() {
            return branch;
        }

        public static class PartyBean {

            private String code;

            public String getCode() {
                return code;
            }
        }

        public static class BranchBean {

            private String code;
            private PartyGroupConfigCacheMapBean partyGroupConfigCacheMap;

            public String getCode() {
                return code;
            }

            public PartyGroupConfigCacheMapBean getPartyGroupConfigCacheMap() {
                return partyGroupConfigCacheMap;
            }

            public static class PartyGroupConfigCacheMapBean {

                /**
                 * 二次上传明细
                 */
                private OrderDetailOperate_secondUploadDetailBean orderDetailOperate_secondUploadDetail;

                public OrderDetailOperate_secondUploadDetailBean getOrderDetailOperate_secondUploadDetail() {
                    return orderDetailOperate_secondUploadDetail;
                }

                public static class OrderDetailOperate_secondUploadDetailBean {

                    private String configValue;

                    public String getConfigValue() {
                        return configValue;
                    }
                }
            }
        }
    }
}
