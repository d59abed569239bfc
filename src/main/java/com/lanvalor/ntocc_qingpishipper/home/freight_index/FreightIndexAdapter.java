/*
 * Binds each freight index record to an item_freight_index row with origin, destination, coal type
 * name and price.
 */
package com.lanvalor.ntocc_qingpishipper.home.freight_index;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FreightIndexAdapter extends BaseQuickAdapter<FreightIndexBean.RecordsBean, BaseViewHolder> {
    public FreightIndexAdapter(@Nullable List<FreightIndexBean.RecordsBean> data) {
        super(R.layout.item_freight_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreightIndexBean.RecordsBean item) {
        helper.setText(R.id.tv_shipperAddress, item.getShipperAddress());
        // The price is shown with a per-tonne unit suffix, so a price of 120 reads "120 元/吨".
        helper.setText(R.id.tv_price, item.getPrice() + " 元/吨");
        helper.setText(R.id.tv_consigneeAddress, item.getConsigneeAddress());
        helper.setText(R.id.tv_text, item.getCoalBigTypeName());
    }
}
