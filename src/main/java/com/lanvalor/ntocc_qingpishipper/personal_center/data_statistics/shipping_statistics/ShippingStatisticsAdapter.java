/*
 * Binds each order record to an item_shipping_statistics row, putting the shipper name in the
 * consignee field next to coal type, weight with unit and creation time.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShippingStatisticsAdapter extends BaseQuickAdapter<ShippingStatisticsBean.RecordsBean, BaseViewHolder> {

    public ShippingStatisticsAdapter(@Nullable List<ShippingStatisticsBean.RecordsBean> data) {
        super(R.layout.item_shipping_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingStatisticsBean.RecordsBean item) {
        helper.setText(R.id.tv_consigneeName, item.getShipperName());
        helper.setText(R.id.tv_coalTypeName, item.getCoalTypeName());
        // 12.500 prints as "12.5" and 30.00 as "30", because stripTrailingZeros is followed by
        // toPlainString; the unit follows with no space.
        helper.setText(R.id.tv_weight, item.getWeight().stripTrailingZeros().toPlainString() + item.getCoalUnitName());
        helper.setText(R.id.tv_startGmtCreated, item.getGmtCreated());
    }

}
