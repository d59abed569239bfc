/*
 * Binds each waybill record on the freight statistics screen to a row of item_shipping_statistics,
 * reusing the ShippingStatisticsBean record type.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.freight_statistics;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics.ShippingStatisticsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FreightStatisticsAdapter extends BaseQuickAdapter<ShippingStatisticsBean.RecordsBean, BaseViewHolder> {

    public FreightStatisticsAdapter(@Nullable List<ShippingStatisticsBean.RecordsBean> data) {
        super(R.layout.item_shipping_statistics,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingStatisticsBean.RecordsBean item) {
        // Each row shows, in order, the shipper name, consignee name, shipper delivery fee and pay
        // time, placed in the views with these ids.
        helper.setText(R.id.tv_consigneeName,item.getShipperName());
        helper.setText(R.id.tv_coalTypeName,item.getConsigneeName());
        helper.setText(R.id.tv_weight,item.getShipperDeliveryFee());
        helper.setText(R.id.tv_startGmtCreated,item.getPayTime());
    }
}
