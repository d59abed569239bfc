/*
 * Binds each carrier group to a row showing its name and creation time, and registers the edit and
 * delete buttons as child clicks that CarrierGroupActivity handles by position.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarrierGroupAdapter extends BaseQuickAdapter<CarrierGroupBean.RecordsBean, BaseViewHolder> {
    public CarrierGroupAdapter(@Nullable List<CarrierGroupBean.RecordsBean> data) {
        super(R.layout.item_carrier_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarrierGroupBean.RecordsBean item) {
        // Both buttons must be registered here, or the activity's child-click listener never
        // receives their taps.
        helper.addOnClickListener(R.id.tv_modify).addOnClickListener(R.id.tv_delete);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_createTime, item.getGmtCreated());
    }
}
