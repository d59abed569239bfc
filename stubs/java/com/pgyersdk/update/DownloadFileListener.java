/* Stand-in for the Pgyer (蒲公英) update SDK (com.pgyersdk), whose service can't be reached: a plain stand-in that reports no update, downloads with OkHttp and hands APKs to the platform installer. */
package com.pgyersdk.update;

import java.io.File;

public interface DownloadFileListener {

    void downloadFailed();

    void downloadSuccessful(File file);

    void onProgressUpdate(Integer... integers);
}
