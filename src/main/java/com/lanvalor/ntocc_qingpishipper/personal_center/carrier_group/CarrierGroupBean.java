/*
 * Lists carrier groups under getData().getRecords(), each with a code, name and creation time as
 * strings. The list may be null or empty.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import java.util.List;

public class CarrierGroupBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * Declared beside DataBean, so it is referenced as CarrierGroupBean.RecordsBean.
     */
    public static class RecordsBean {

        private String code;
        private String name;
        private String gmtCreated;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }
    }
}
