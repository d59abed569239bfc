/*
 * Lists help entries under getData().getRecords(), each a title and a content string. The list or
 * either field may be null.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.common_problem;

import java.util.List;

public class CommonProblemBean {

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

    public static class RecordsBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
