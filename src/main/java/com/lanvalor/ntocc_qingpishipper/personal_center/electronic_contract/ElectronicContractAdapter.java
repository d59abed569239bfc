/*
 * Binds each contract record to item_electronic_contract, showing its number, shipper name, amount
 * and creation time. It also registers the signature button so that taps on it reach the
 * activity's item-child click listener.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.electronic_contract;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ElectronicContractAdapter extends BaseQuickAdapter<ElectronicContractBean.RecordsBean, BaseViewHolder> {

    public ElectronicContractAdapter(@Nullable List<ElectronicContractBean.RecordsBean> data) {
        super(R.layout.item_electronic_contract, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectronicContractBean.RecordsBean item) {
        // Without this registration, the adapter's OnItemChildClickListener would not receive
        // btn_signature taps.
        helper.addOnClickListener(R.id.btn_signature);
        helper.setText(R.id.tv_contractNo, item.getContractNo());//合同编号
        helper.setText(R.id.tv_shipperName, item.getShipperName());//托运人名称
        helper.setText(R.id.tv_amount, item.getAmount());//运费
        helper.setText(R.id.tv_gmtCreated, item.getGmtCreated());//时间
    }
}
