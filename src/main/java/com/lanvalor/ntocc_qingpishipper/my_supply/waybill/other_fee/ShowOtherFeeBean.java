/*
 * Holds a list of OtherBean entries under data.records, the same entry type AccountingBean uses
 * for its extra-fee list; either level can be null.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee;

import java.util.List;

public class ShowOtherFeeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OtherBean> records;

        public List<OtherBean> getRecords() {
            return records;
        }
    }
}
