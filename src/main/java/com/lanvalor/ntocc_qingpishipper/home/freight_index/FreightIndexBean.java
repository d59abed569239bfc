/*
 * Read-only holder for freight-index rows: data lists records, each naming a coal type, a shipper
 * address, a consignee address and a price.
 */
package com.lanvalor.ntocc_qingpishipper.home.freight_index;

import java.util.List;

public class FreightIndexBean {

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

        private String coalBigTypeName;
        private String consigneeAddress;
        /**
         * The price stays a string; no number parsing or currency handling happens here.
         */
        private String price;
        private String shipperAddress;

        public String getCoalBigTypeName() {
            return coalBigTypeName;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getPrice() {
            return price;
        }

        public String getShipperAddress() {
            return shipperAddress;
        }
    }
}
