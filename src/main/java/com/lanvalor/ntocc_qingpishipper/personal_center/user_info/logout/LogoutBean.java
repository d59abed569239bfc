/*
 * Holds a logout response: a msg string plus a data list of name and result pairs.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info.logout;

import java.util.List;

public class LogoutBean {

    private String msg;
    private List<DataBean> data;

    /**
     * Null if the response has no msg key.
     */
    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String result;

        public String getName() {
            return name;
        }

        public String getResult() {
            return result;
        }
    }
}
