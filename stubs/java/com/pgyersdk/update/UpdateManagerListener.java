/* Stand-in for the Pgyer (蒲公英) update SDK (com.pgyersdk), whose service can't be reached: a plain stand-in that reports no update, downloads with OkHttp and hands APKs to the platform installer. */
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

public interface UpdateManagerListener {

    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);
}
