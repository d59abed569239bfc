/*
 * Shows the common-information menu and sends each of its three rows to a separate screen:
 * rl_layout1 to DeliveryAddressActivity, rl_layout2 to CommonSitActivity and rl_layout3 to
 * InvoiceInformationActivity.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information;

import android.view.View;

import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.CommonSitActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.delivery_address.DeliveryAddressActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.InvoiceInformationActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;

/**
 * 常用信息
 */

public class GeneralInformationActivity extends WCBaseActivity {

    @Override
    protected int getContentViewX() {
        return R.layout.activity_general_information;
    }

    @Override
    protected void initView() {
        appBar("常用信息");
    }

    /**
     * The base onClick runs first, then the target screen is chosen by view id; any other id falls
     * through the switch and opens nothing.
     */
    @OnClick({R.id.rl_layout1, R.id.rl_layout2, R.id.rl_layout3})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_layout1://常用发货地址
                openActivity(DeliveryAddressActivity.class);
                break;
            case R.id.rl_layout2:
                openActivity(CommonSitActivity.class);
                break;
            case R.id.rl_layout3://开票信息
                openActivity(InvoiceInformationActivity.class);
                break;
        }
    }
}
