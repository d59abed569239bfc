/*
 * Read-only holder for a message list: each record has alert text, a code, an extras string and a
 * read flag.
 */
package com.lanvalor.ntocc_qingpishipper.home.message;

import java.util.List;

public class MessageBean {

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

        private String alert;
        private String code;
        /**
         * extras is one raw string; this class does not parse it.
         */
        private String extras;
        private String havaRead;

        public String getAlert() {
            return alert;
        }

        public String getCode() {
            return code;
        }

        public String getExtras() {
            return extras;
        }

        public String getHavaRead() {
            return havaRead;
        }

        /**
         * The only setter, so a record's read flag can change in place while its other fields stay
         * as received.
         */
        public void setHavaRead(String havaRead) {
            this.havaRead = havaRead;
        }
    }
}
