/*
 * Holds a flat list of bank entries, each an apr code with display text, used as picker items.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import java.util.List;

public class BankItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String aprCode;
        private String aprShowmsg;

        public String getAprCode() {
            return aprCode;
        }

        public String getAprShowmsg() {
            return aprShowmsg;
        }

        /**
         * 选择器显示的文字
         */
        public String getPickerViewText() {
            // Returns the same value as getAprShowmsg, null included, so the picker shows exactly
            // the stored text.
            return aprShowmsg;
        }
    }
}
