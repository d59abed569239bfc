/*
 * Sets up process-wide state at launch: stores the application context for static access, loads
 * the saved server address into UrlContent and restores a saved login into the shared request
 * headers. BASE_URL is assigned before refreshUrl runs, and restoreLogin runs last.
 */
package com.lanvalor.ntocc_qingpishipper.x_base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.SPUtils;

public class WCApplication extends Application {

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // 服务器地址
        UrlContent.BASE_URL = (String) SPUtils.get(this, "ip_key", "");
        UrlContent.refreshUrl();
        restoreLogin(this);
    }

    /**
     * 恢复上次登录保存的 token、机构代码，请求头带上 token
     */
    static void restoreLogin(Context context) {
        String token = (String) SPUtils.get(context, "wc_token", "");
        // With no saved token, TOKEN, BRANCH_CODE and the headers stay untouched.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        UrlContent.TOKEN = token;
        // Passing the current BRANCH_CODE as default keeps it when nothing is saved.
        UrlContent.BRANCH_CODE = (String) SPUtils.get(context, "branch_code", UrlContent.BRANCH_CODE);
        BasesActivity.mHeaders.put("Authorization", "Bearer " + token);
        BasesActivity.mHeaders.put("deviceId", UrlContent.DEVICE_ID);
    }
}
