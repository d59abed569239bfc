/*
 * Lists complaint records under getData().getRecords(). Each RecordsBean holds driver and order
 * details, abnormality type, remark, place, times, image list, handling state and opinion,
 * satisfaction and feedback. Only RecordsBean implements Serializable, so a single record can be
 * passed as a serialized object while the wrappers cannot.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComplaintRecordBean {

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
     * No serialVersionUID is declared, so the JVM derives one, and any change to the fields alters
     * it.
     */
    public static class RecordsBean implements Serializable {

        private String code;
        /**
         * Int field; an absent value reads as 0.
         */
        private int abnormalFrom;
        private String driverName;
        private String driverPhone;
        private String mainOrderNumber;
        private String abnormalTypeName;
        private String abnormalRemark;
        private String address;
        private String occurrenceTime;
        private String gmtCreated;
        /**
         * Declared as ArrayList, a Serializable type, rather than List, so serializing a record
         * never depends on which list implementation fills the field.
         */
        private ArrayList<String> abnormalImageList;
        /**
         * Handling state and satisfaction are strings, so checks must compare text and treat null
         * as its own case.
         */
        private String isHandle;
        private String handleIdea;
        private String satisfy;
        private String abnormalFeedback;

        public String getCode() {
            return code;
        }

        public int getAbnormalFrom() {
            return abnormalFrom;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getMainOrderNumber() {
            return mainOrderNumber;
        }

        public String getAbnormalTypeName() {
            return abnormalTypeName;
        }

        public String getAbnormalRemark() {
            return abnormalRemark;
        }

        public String getAddress() {
            return address;
        }

        public String getOccurrenceTime() {
            return occurrenceTime;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public ArrayList<String> getAbnormalImageList() {
            return abnormalImageList;
        }

        public String getIsHandle() {
            return isHandle;
        }

        public String getHandleIdea() {
            return handleIdea;
        }

        public String getSatisfy() {
            return satisfy;
        }

        public String getAbnormalFeedback() {
            return abnormalFeedback;
        }
    }
}
