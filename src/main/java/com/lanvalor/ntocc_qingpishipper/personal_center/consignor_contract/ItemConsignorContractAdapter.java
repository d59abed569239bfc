/*
 * Shows one row per contract file, filling in only the file's name; ConsignorContractAdapter
 * supplies the list and handles taps on these rows.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.consignor_contract;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemConsignorContractAdapter extends BaseQuickAdapter<ConsignorContractBean.FileMapBean, BaseViewHolder> {

    public ItemConsignorContractAdapter(@Nullable List<ConsignorContractBean.FileMapBean> data) {
        super(R.layout.item_item_contract,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsignorContractBean.FileMapBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
