/*
 * Binds waybill trace entries to rows of item_trace_list, showing each entry's content and
 * creation time and setting the entry at the top of the list apart from the rest.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.trace_list;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TraceListAdapter extends BaseQuickAdapter<WaybillInfoBean.OrderTraceListBean,BaseViewHolder>{

    public TraceListAdapter(@Nullable List<WaybillInfoBean.OrderTraceListBean> data) {
        super(R.layout.item_trace_list,data);
    }

    @Override protected void convert(BaseViewHolder helper, WaybillInfoBean.OrderTraceListBean item) {
        // Position 0 gets the blue dot and blue text, and every later row gets a gray dot and
        // black text, so the first entry in the given list order stands out.
        helper.setImageResource(R.id.iv_image,helper.getAdapterPosition() == 0 ? R.drawable.shape_round_fill_blue : R.drawable.shape_round_fill_gray);
        helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(helper.getAdapterPosition() == 0 ? R.color.x_blue : R.color.x_black));
        helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(helper.getAdapterPosition() == 0 ? R.color.x_blue : R.color.x_black));
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_time,item.getGmtCreated());
    }

}
