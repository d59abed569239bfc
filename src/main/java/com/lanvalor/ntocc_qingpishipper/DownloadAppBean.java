/*
 * Read-only holder for an app-update reply: a data object with content, link, version and two
 * update flags, all kept as strings.
 */
package com.lanvalor.ntocc_qingpishipper;

public class DownloadAppBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        /**
         * The flags are strings, not booleans, and this class does not interpret them.
         */
        private String forceUpdate;
        private String link;
        private String openUpdate;
        private String version;

        public String getContent() {
            return content;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getLink() {
            return link;
        }

        public String getOpenUpdate() {
            return openUpdate;
        }

        public String getVersion() {
            return version;
        }
    }
}
