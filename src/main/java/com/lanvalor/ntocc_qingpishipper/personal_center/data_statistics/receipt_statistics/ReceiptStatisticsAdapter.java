/*
 * Binds each waybill record to an item_shipping_statistics row showing consignee name, coal type
 * name, unloaded quantity with unit, and sign time.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.receipt_statistics;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics.ShippingStatisticsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReceiptStatisticsAdapter extends BaseQuickAdapter<ShippingStatisticsBean.RecordsBean, BaseViewHolder> {

    public ReceiptStatisticsAdapter(@Nullable List<ShippingStatisticsBean.RecordsBean> data) {
        super(R.layout.item_shipping_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingStatisticsBean.RecordsBean item) {
        helper.setText(R.id.tv_consigneeName, item.getConsigneeName());
        helper.setText(R.id.tv_coalTypeName, item.getCoalTypeName());
        // stripTrailingZeros followed by toPlainString prints 12.500 as "12.5" and 30.00 as "30"
        // rather than "3E+1"; the unit name is appended with no space.
        helper.setText(R.id.tv_weight, item.getUnloadQuantity().stripTrailingZeros().toPlainString() + item.getCoalUnitName());
        helper.setText(R.id.tv_startGmtCreated, item.getSignTime());
    }

}
