/*
 * Read-only holder for dictionary lookups: an int status and a list of data entries, each holding
 * its own list of code, name and type triples.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods;

import java.util.List;

public class DictBean {

    private int status;
    /**
     * data is a list, so one reply can carry several dictionary groups.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<DictListBean> dictList;

        public List<DictListBean> getDictList() {
            return dictList;
        }
    }

    public static class DictListBean {

        private String code;
        private String name;
        private String type;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
