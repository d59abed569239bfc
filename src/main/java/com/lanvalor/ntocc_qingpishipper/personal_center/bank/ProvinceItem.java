/*
 * Holds a flat list of provinces, each a node code with a node name, used as picker items.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import java.util.List;

public class ProvinceItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nodeNodecode;
        private String nodeNodename;

        public String getNodeNodecode() {
            return nodeNodecode;
        }

        public String getNodeNodename() {
            return nodeNodename;
        }

        /**
         * 选择器显示的文字
         */
        public String getPickerViewText() {
            // Returns nodeNodename, the same value as getNodeNodename, so picker text and stored
            // name always match.
            return nodeNodename;
        }
    }
}
