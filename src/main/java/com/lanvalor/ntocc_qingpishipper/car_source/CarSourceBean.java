/*
 * Read-only reply holder for a vehicle-source list: an int status plus data holding a list of
 * records. Each record describes one driver and vehicle with route, location, contact details and
 * a float grade. Nothing in these classes assigns the fields, so they stay null or 0 unless filled
 * from outside by reflection.
 */
package com.lanvalor.ntocc_qingpishipper.car_source;

import java.io.Serializable;
import java.util.List;

public class CarSourceBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        /**
         * Returns null when the list was never filled, so check before iterating.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    /**
     * Unlike DataBean and the outer class, this is Serializable, so a single record can be put
     * into an Intent or Bundle.
     */
    public static class RecordsBean implements Serializable {

        private String content;
        private String departure;
        private String destination;
        private String driverName;
        private String driverPhone;
        /**
         * The creation time is kept as raw text and not parsed.
         */
        private String gmtCreated;
        /**
         * A primitive float, so a missing grade reads as 0.0, not null.
         */
        private float grade;
        private String headImg;
        private String lastLocation;
        private String licenseNumber;
        private String loadStatusName;
        private String through;
        private String vehicleTypeName;

        public String getContent() {
            return content;
        }

        public String getDeparture() {
            return departure;
        }

        public String getDestination() {
            return destination;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public float getGrade() {
            return grade;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getLastLocation() {
            return lastLocation;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getLoadStatusName() {
            return loadStatusName;
        }

        public String getThrough() {
            return through;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }
    }
}
