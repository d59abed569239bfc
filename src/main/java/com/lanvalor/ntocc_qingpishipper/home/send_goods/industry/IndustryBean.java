/*
 * Read-only holder for an industry list reply: an int status, a msg string, and data listing
 * records of industry code and name.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.industry;

import java.util.List;

public class IndustryBean {

    /**
     * status and msg sit beside data; this class does not check them.
     */
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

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

        private String industryCode;
        private String industryName;

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }
    }
}
