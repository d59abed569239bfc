/*
 * Holds a flat list of cities, each an area code with a name, used as picker items.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import java.util.List;

public class CityItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cityAreacode;
        private String cityAreaname;

        public String getCityAreacode() {
            return cityAreacode;
        }

        public String getCityAreaname() {
            return cityAreaname;
        }

        /**
         * 选择器显示的文字
         */
        public String getPickerViewText() {
            // Mirrors getCityAreaname, so picker text and stored name never differ; null if the
            // name is absent.
            return cityAreaname;
        }
    }
}
