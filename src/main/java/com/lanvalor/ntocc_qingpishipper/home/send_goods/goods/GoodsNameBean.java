/*
 * Read-only holder for goods names: data has an int total, a page of code and name records, and a
 * settable set of integers.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.goods;

import java.util.List;
import java.util.Set;

public class GoodsNameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<RecordsBean> records;
        /**
         * The only mutable field. A Set keeps each integer once, so adding the same number twice
         * leaves one entry.
         */
        private Set<Integer> select;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public Set<Integer> getSelect() {
            return select;
        }

        public void setSelect(Set<Integer> select) {
            this.select = select;
        }
    }

    public static class RecordsBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
