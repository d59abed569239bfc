/*
 * Read-only holder for administrative-area records listed under data. Each record pairs a code and
 * a name at province, city and county level.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.select_address;

import java.util.List;

public class SelectAddressBean {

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
     * Each record has fields for all three levels, so one record can name a county together with
     * its city and province.
     */
    public static class RecordsBean {

        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getCountyName() {
            return countyName;
        }
    }
}
