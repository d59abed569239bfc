/*
 * Read-only holder whose data object carries one double distance, which reads as 0.0 when never
 * set.
 */
package com.lanvalor.ntocc_qingpishipper.home;

public class DistanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double distance;

        public double getDistance() {
            return distance;
        }
    }
}
