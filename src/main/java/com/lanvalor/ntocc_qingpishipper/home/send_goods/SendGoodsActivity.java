package com.lanvalor.ntocc_qingpishipper.home.send_goods;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;

public class SendGoodsActivity extends WCBaseActivity {

    @Override
    protected int getContentViewX() {
        return R.layout.activity_send_goods;
    }

    @Override
    protected void initView() {

    }
}
