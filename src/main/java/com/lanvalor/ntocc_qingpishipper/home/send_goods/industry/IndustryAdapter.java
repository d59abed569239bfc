/*
 * Shows one column of industry names and draws at most one chosen row in blue, with the rest in
 * black.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.industry;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter<IndustryBean.RecordsBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. The default of -1 matches no row, so nothing is
     * highlighted.
     */
    private int position = -1;
    public IndustryAdapter(@Nullable List<IndustryBean.RecordsBean> data) {
        super(R.layout.item_industry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean.RecordsBean item) {
        helper.setText(R.id.tv_text, item.getIndustryName());
        helper.setTextColor(R.id.tv_text,helper.getAdapterPosition() == position ? mContext.getResources().getColor(R.color.x_blue):mContext.getResources().getColor(R.color.x_black));
    }

    /**
     * Redraws every row so the old highlight is removed and the new one is drawn.
     */
    public void notifyShow(int position){
        this.position = position;
        notifyDataSetChanged();
    }
}
