/*
 * Binds each saved route to an item_common_sit row showing the shipper's and consignee's name,
 * phone and address.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonSitAdapter extends BaseQuickAdapter<CommonRouteBean, BaseViewHolder> {
    public CommonSitAdapter(@Nullable List<CommonRouteBean> data) {
        super(R.layout.item_common_sit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonRouteBean item) {
        // Registers the modify and delete buttons as child click views, so the activity's
        // onItemChildClick receives their taps with the row position.
        helper.addOnClickListener(R.id.tv_modify).addOnClickListener(R.id.tv_delete);
        helper.setText(R.id.tv_shipper, item.getConsignorName());
        helper.setText(R.id.tv_shipperPhone, item.getConsignorPhone());
        // The region and the detailed address are joined with no separator.
        helper.setText(R.id.tv_shipperAddress, item.getConsignorAddress() + item.getConsignorDetailAddress());
        helper.setText(R.id.tv_consigneeName, item.getConsigneeName());
        helper.setText(R.id.tv_consigneePhone, item.getConsigneePhone());
        helper.setText(R.id.tv_consigneeAddress, item.getConsigneeAddress() + item.getConsigneeDetailAddress());
    }
}
