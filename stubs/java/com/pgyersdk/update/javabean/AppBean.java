/* Stand-in for the Pgyer (蒲公英) update SDK (com.pgyersdk), whose service can't be reached: a plain stand-in that reports no update, downloads with OkHttp and hands APKs to the platform installer. */
package com.pgyersdk.update.javabean;

public class AppBean {

    private String releaseNote;
    private String downloadURL;

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
