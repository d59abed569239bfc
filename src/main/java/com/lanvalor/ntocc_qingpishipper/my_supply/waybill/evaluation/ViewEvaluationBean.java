/*
 * Holds one evaluation read from a response: ViewEvaluationBean wraps a DataBean with a comment, a
 * list of image URLs and ten grade fields, all of which stay null when not set.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation;

import java.util.ArrayList;

public class ViewEvaluationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Grades are kept as Strings, so a rating display must parse each one and handle null or
         * non-numeric text itself.
         */
        private String addressGrade;
        private String commentContent;
        /**
         * imageUrlList is handed out as the stored ArrayList and may be null when the response
         * carries no image list.
         */
        private ArrayList<String> imageUrlList;
        private String loadGrade;
        private String lossGrade;
        private String multipleGrade;
        private String safetyGrade;
        private String satisfactionGrade;
        private String serviceGrade;
        private String speedGrade;
        private String timeGrade;
        private String truthGrade;

        public String getAddressGrade() {
            return addressGrade;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public ArrayList<String> getImageUrlList() {
            return imageUrlList;
        }

        public String getLoadGrade() {
            return loadGrade;
        }

        public String getLossGrade() {
            return lossGrade;
        }

        public String getMultipleGrade() {
            return multipleGrade;
        }

        public String getSafetyGrade() {
            return safetyGrade;
        }

        public String getSatisfactionGrade() {
            return satisfactionGrade;
        }

        public String getServiceGrade() {
            return serviceGrade;
        }

        public String getSpeedGrade() {
            return speedGrade;
        }

        public String getTimeGrade() {
            return timeGrade;
        }

        public String getTruthGrade() {
            return truthGrade;
        }
    }
}
