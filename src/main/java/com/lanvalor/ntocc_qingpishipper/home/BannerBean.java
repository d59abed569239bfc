/*
 * Read-only holder for banner data: a list of records, each with an image address, a title and a
 * link url.
 */
package com.lanvalor.ntocc_qingpishipper.home;

import java.util.List;

public class BannerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        /**
         * Null when no list was set, so callers must check before iterating.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    public static class RecordsBean {

        private String img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
