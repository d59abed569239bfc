package com.lanvalor.ntocc_qingpishipper.my_supply;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SupplyAdapter extends BaseQuickAdapter<SupplyBean.RecordsBean, BaseViewHolder> {

    public SupplyAdapter(@Nullable List<SupplyBean.RecordsBean> data) {
        super(R.layout.item_supply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyBean.RecordsBean item) {
        helper.addOnClickListener(R.id.ll_details)
                .addOnClickListener(R.id.ll_modify)
                .addOnClickListener(R.id.ll_oneMoreOrder)
                .addOnClickListener(R.id.ll_pause)
                .addOnClickListener(R.id.ll_refresh)
                .addOnClickListener(R.id.ll_quoteLayout)
                .addOnClickListener(R.id.ll_delete)
                .addOnClickListener(R.id.ll_adjustThePrice)
                .addOnClickListener(R.id.ll_finish)
        ;
        helper.setText(R.id.tv_orderNumber, "货源单号：" + item.getMainOrderNumber());

        if (item.getIsCancel() == 0) {//0：正常，1：已撤销
            if (item.getStatus() == 5) {
                helper.setText(R.id.tv_status, "已完成");
            } else if (item.getStatus() == 4) {
                helper.setText(R.id.tv_status, "已结算");
            } else if (item.getStatus() == 3) {
                helper.setText(R.id.tv_status, "已卸货");
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_status, "已装货");
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.tv_status, "已接单");
            } else if (item.getStatus() == 0) {
                helper.setText(R.id.tv_status, "未接单");
            }
        } else {
            helper.setText(R.id.tv_status, "已撤销");
        }


        helper.setText(R.id.tv_cargoInfo, item.getCoalTypeName() + "  " + item.getCoalPrice() + "元/" + item.getCoalUnitName()
                + "  " + item.getWeight().stripTrailingZeros().toPlainString() + item.getCoalUnitName()
                + "  " + (TextUtils.isEmpty(item.getPushVehicleUse()) ? "" : item.getPushVehicleUse()));

        helper.setText(R.id.tv_shipperAddress, item.getShipperAddress() + item.getShipperDetailAddress());
        helper.setText(R.id.tv_consigneeAddress, item.getConsigneeAddress() + item.getConsigneeDetailAddress());

        int quoteCount = TextUtils.isEmpty(item.getBidCount()) ? 0 : Integer.parseInt(item.getBidCount());
        helper.setGone(R.id.ll_quoteLayout, item.getIsCancel() == 0 && item.getIsQuote() == 1 && quoteCount > 0);
        helper.setText(R.id.tv_quote, "竞价(" + quoteCount + ")");

        helper.setGone(R.id.ll_modify, item.getIsCancel() == 0 && item.getStatus() == 0);
        helper.setGone(R.id.ll_pause, item.getIsCancel() == 0 && item.getIsFinishOrder() == 0);
        helper.setGone(R.id.ll_refresh, item.getIsCancel() == 1 && item.getIsFinishOrder() == 0);
        helper.setGone(R.id.ll_delete, item.getStatus() == 0);
        helper.setGone(R.id.ll_adjustThePrice, item.getIsCancel() == 0 && item.getIsFinishOrder() == 0);
        helper.setGone(R.id.ll_finish, item.getIsFinishOrder() == 0);
    }
}
