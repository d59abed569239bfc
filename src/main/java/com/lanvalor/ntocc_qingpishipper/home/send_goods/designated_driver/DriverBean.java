/*
 * Read-only holder for a driver list: data lists records with the driver's image and name, a party
 * code, a float average grade, and the vehicle's code, plate, class, load status and load weight
 * names. Only select has a setter, so a list screen can mark a record as chosen while the other
 * fields keep their filled values.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver;

import java.util.List;

public class DriverBean {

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

        /**
         * A primitive float, so an unset grade reads as 0.0.
         */
        private float avgBasicGrade;
        private String driverImg;
        private String name;
        private String partyCode;
        /**
         * The selection state is a string, not a boolean, and this class gives it no fixed values.
         */
        private String select;
        private String vehicleClassificationName;
        private String vehicleCode;
        private String vehicleLicenseNumber;
        private String vehicleLoadStatusName;
        private String vehicleLoadWeightName;

        public float getAvgBasicGrade() {
            return avgBasicGrade;
        }

        public String getDriverImg() {
            return driverImg;
        }

        public String getName() {
            return name;
        }

        public String getPartyCode() {
            return partyCode;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getVehicleClassificationName() {
            return vehicleClassificationName;
        }

        public String getVehicleCode() {
            return vehicleCode;
        }

        public String getVehicleLicenseNumber() {
            return vehicleLicenseNumber;
        }

        public String getVehicleLoadStatusName() {
            return vehicleLoadStatusName;
        }

        public String getVehicleLoadWeightName() {
            return vehicleLoadWeightName;
        }
    }
}
