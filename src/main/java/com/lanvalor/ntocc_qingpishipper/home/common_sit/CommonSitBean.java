/*
 * Read-only holder for a list of saved routes: data holds CommonRouteBean records, or null if they
 * were never set.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import java.util.List;

public class CommonSitBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CommonRouteBean> records;

        public List<CommonRouteBean> getRecords() {
            return records;
        }
    }
}
