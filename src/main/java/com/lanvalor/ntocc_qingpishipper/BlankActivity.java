/*
 * Blank startup screen that opens the splash screen only when the main screen is not already
 * alive, then closes itself.
 */
package com.lanvalor.ntocc_qingpishipper;

import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;

/**
 * 启动时白屏界面
 */
public class BlankActivity extends WCBaseActivity {

    @Override
    protected int getContentViewX() {
        return R.layout.activity_blank;
    }

    @Override
    protected void initView() {
        if (!MainActivity.isExist) {
            openActivity(SplashActivity.class);
        }
        finish();
    }

}
