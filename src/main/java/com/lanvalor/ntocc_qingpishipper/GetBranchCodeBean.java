/*
 * Read-only holder whose data object carries a salt string and a telephone string, each exposed
 * only through a getter.
 */
package com.lanvalor.ntocc_qingpishipper;

public class GetBranchCodeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String salt;
        private String telephone;

        public String getSalt() {
            return salt;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
