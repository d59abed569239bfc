/*
 * Holds the driver-comment list: data wraps records, each with driver head image and name, comment
 * type, two grades, detail order number, creation time, text and image urls, set by field name
 * from outside.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.my_comment;

import java.util.ArrayList;
import java.util.List;

public class CommentListBean {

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

        private String driverHeadImg;
        private String driverName;
        private int commentType;
        /**
         * avgBasicGrade is a float that is 0 when absent, while avgShipBasicGrade is a String that
         * stays null, so display code must handle the two differently.
         */
        private float avgBasicGrade;
        private String avgShipBasicGrade;
        private String orderDetailNumber;
        private String gmtCreated;
        private String commentContent;
        private ArrayList<String> imageUrlList;

        public String getDriverHeadImg() {
            return driverHeadImg;
        }

        public String getDriverName() {
            return driverName;
        }

        public int getCommentType() {
            return commentType;
        }

        public float getAvgBasicGrade() {
            return avgBasicGrade;
        }

        public String getAvgShipBasicGrade() {
            return avgShipBasicGrade;
        }

        public String getOrderDetailNumber() {
            return orderDetailNumber;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getCommentContent() {
            return commentContent;
        }

        /**
         * Returns the stored ArrayList itself, so changes a caller makes show in this record.
         */
        public ArrayList<String> getImageUrlList() {
            return imageUrlList;
        }
    }
}
