/*
 * List adapter for map search tips. Each row shows the tip name and, in a second text view, the
 * district and address joined.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import android.support.annotation.Nullable;

import com.amap.api.services.help.Tip;
import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public ChooseAddressAdapter(@Nullable List<Tip> data) {
        super(R.layout.item_choose_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_name, item.getName());
        // Plain concatenation with no separator, so a null part prints as the text "null".
        helper.setText(R.id.tv_address, item.getDistrict() + item.getAddress());
    }
}
