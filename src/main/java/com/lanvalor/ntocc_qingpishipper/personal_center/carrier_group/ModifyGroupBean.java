/*
 * Carries data for editing a carrier group: a driverCodes string and a page of driver records.
 * Each record holds a code, name, avatar, average grade, classification, load status, load weight
 * and licence number. Records sit two levels down, at getData().getPage().getRecords(), and any
 * level may be null.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import java.util.List;

public class ModifyGroupBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A single string, not a list. It is separate from the page records, and nothing here
         * keeps the two consistent.
         */
        private String driverCodes;
        private PageBean page;

        public String getDriverCodes() {
            return driverCodes;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }
        }
    }

    public static class RecordsBean {

        private String code;
        private String driverName;
        private String headImg;
        /**
         * Grade and weight are strings, so sorting or arithmetic on them needs parsing first.
         */
        private String avgBasicGrade;
        private String classificationCodeName;
        private String loadStatusName;
        private String loadWeight;
        private String licenseNumber;

        public String getCode() {
            return code;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getAvgBasicGrade() {
            return avgBasicGrade;
        }

        public String getClassificationCodeName() {
            return classificationCodeName;
        }

        public String getLoadStatusName() {
            return loadStatusName;
        }

        public String getLoadWeight() {
            return loadWeight;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }
    }
}
