/*
 * Binds each frequent supply record to one list row. It registers the delete area (ll_right) and
 * the row body (cl_layout) as child-click targets, so taps reach FrequentShipmentsActivity's
 * OnItemChildClickListener rather than the plain item click.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.frequent_shipments;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.my_supply.SupplyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FrequentShipmentsAdapter extends BaseQuickAdapter<SupplyBean.RecordsBean,BaseViewHolder> {

    public FrequentShipmentsAdapter(@Nullable List<SupplyBean.RecordsBean> data) {
        super(R.layout.item_frequent_shipments, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyBean.RecordsBean item) {
        helper.addOnClickListener(R.id.ll_right).addOnClickListener(R.id.cl_layout);
        helper.setText(R.id.tv_orderNumber,"货源单号："+item.getMainOrderNumber());
        // Joins coal type, price per unit, weight with unit and vehicle use, separated by two
        // spaces. An empty or null vehicle use becomes "" so the text "null" never appears in that
        // slot.
        helper.setText(R.id.tv_cargoInfo,item.getCoalTypeName() + "  " + item.getCoalPrice()+"元/"+item.getCoalUnitName() + "  " + item.getWeight()+item.getCoalUnitName()+"  "+(TextUtils.isEmpty(item.getPushVehicleUse()) ?"":item.getPushVehicleUse()));
        helper.setText(R.id.tv_shipperAddress, item.getShipperAddress() + item.getShipperDetailAddress());
        helper.setText(R.id.tv_consigneeAddress, item.getConsigneeAddress() + item.getConsigneeDetailAddress());
    }
}
