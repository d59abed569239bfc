/*
 * Lists province names from RecordsBean items and shows the chosen row in blue and the rest in
 * black. The activity calls notify with the tapped index to move the highlight, or with -1 to
 * clear it.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.select_address;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<SelectAddressBean.RecordsBean, BaseViewHolder> {

    /**
     * Index of the highlighted row; -1 means none, since no adapter position is negative.
     */
    private int position;

    public SelectAddressAdapter(@Nullable List<SelectAddressBean.RecordsBean> data) {
        super(R.layout.item_select_address, data);
        position = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectAddressBean.RecordsBean item) {
        helper.setText(R.id.tv_text, item.getProvinceName());
        // Re-evaluated for every bound row, so the colour follows the stored index after notify.
        helper.setTextColor(R.id.tv_text, helper.getAdapterPosition() == position ? mContext.getResources().getColor(R.color.x_blue) : mContext.getResources().getColor(R.color.x_black));
    }

    public void notify(int position) {
        this.position = position;
        // Redraws the whole list, because both the old and the new highlighted rows must change
        // colour.
        notifyDataSetChanged();
    }

}
