/*
 * Holds a consignor-contract list response: data wraps records, each with a serial number, a sign
 * time and file entries of name and url. Nothing here assigns these private fields, so they are
 * filled reflectively from keys matching the field names, and renaming one leaves it null.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.consignor_contract;

import java.util.List;

public class ConsignorContractBean {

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

        private String serialNum;
        private String signTime;
        private List<FileMapBean> fileMap;

        public String getSerialNum() {
            return serialNum;
        }

        public String getSignTime() {
            return signTime;
        }

        public List<FileMapBean> getFileMap() {
            return fileMap;
        }
    }

    public static class FileMapBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
