/*
 * Acts as a menu screen for data statistics. It sets its title and routes taps on four layout rows
 * to the shipping, receipt, freight and invoice list screens, making no requests of its own.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics;

import android.view.View;

import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.freight_statistics.FreightStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list.InvoiceListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.receipt_statistics.ReceiptStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics.ShippingStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;

public class DataStatisticsActivity extends WCBaseActivity{
    @Override
    protected int getContentViewX() {
        return R.layout.activity_data_statistics;
    }

    @Override
    protected void initView() {
        appBar("数据统计");
    }

    /**
     * ButterKnife binds the four row ids to this handler. super.onClick runs first so the base
     * class still gets the click, and ids outside the switch are ignored here.
     */
    @OnClick({R.id.rl_layout1, R.id.rl_layout2, R.id.rl_layout3, R.id.rl_layout4})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_layout1:
                openActivity(ShippingStatisticsActivity.class);
                break;
            case R.id.rl_layout2:
                openActivity(ReceiptStatisticsActivity.class);
                break;
            case R.id.rl_layout3:
                openActivity(FreightStatisticsActivity.class);
                break;
            case R.id.rl_layout4:
                openActivity(InvoiceListActivity.class);
                break;
        }
    }
}
