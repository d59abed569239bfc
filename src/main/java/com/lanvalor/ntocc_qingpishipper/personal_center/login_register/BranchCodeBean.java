/*
 * Holds a branch-code list response whose data is a list directly, each item a code and group
 * name, plus an int status that stays 0 if absent.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

import java.util.List;

public class BranchCodeBean {

    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String code;
        private String groupName;

        public String getCode() {
            return code;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
