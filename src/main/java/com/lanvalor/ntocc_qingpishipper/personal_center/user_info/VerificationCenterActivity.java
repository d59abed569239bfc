/*
 * Supplies the verification-centre layout to the shared base activity and implements the String
 * view callbacks, but the view setup and every callback are empty, so the screen does nothing
 * beyond showing that layout.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseView;

/**
 * 认证中心
 */
public class VerificationCenterActivity extends WCBaseActivity implements BaseView<String> {

    @Override
    protected int getContentViewX() {
        return R.layout.activity_verification_center;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void success(String result) {

    }

    @Override
    public void refresh(String result) {

    }

    @Override
    public void loadMore(String result) {

    }

    @Override
    public void failed(String result) {

    }

    @Override
    public void others(String result, int type) {

    }
}
