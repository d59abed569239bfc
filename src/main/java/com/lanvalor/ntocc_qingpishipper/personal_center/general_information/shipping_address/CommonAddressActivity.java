/*
 * Shows the activity_common_address layout and nothing more: initView and every BaseView callback
 * have empty bodies, so no data is loaded, displayed or sent from this screen.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.shipping_address;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseView;

public class CommonAddressActivity extends WCBaseActivity implements BaseView<String> {
    @Override
    protected int getContentViewX() {
        return R.layout.activity_common_address;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void success(String data) {

    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String info) {

    }

    @Override
    public void others(String data, int code) {

    }
}
