/*
 * Binds each complaint record to item_compaint_record, showing the driver's name and phone, the
 * creation time, the address and a handling status.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ComplaintRecordAdapter extends BaseQuickAdapter<ComplaintRecordBean.RecordsBean, BaseViewHolder> {


    public ComplaintRecordAdapter(@Nullable List<ComplaintRecordBean.RecordsBean> data) {
        super(R.layout.item_compaint_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintRecordBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.getDriverName());
        helper.setText(R.id.tv_phone, item.getDriverPhone());
        helper.setText(R.id.tv_time, item.getGmtCreated());
        // Only the string "1" counts as handled and shows the handled label in x_blue; null or any
        // other value shows the in-progress label in x_red.
        boolean isHandle = item.getIsHandle() != null && item.getIsHandle().equals("1");
        helper.setText(R.id.tv_processingProgress, isHandle ? "已处理" : "处理中");
        helper.setTextColor(R.id.tv_processingProgress, mContext.getResources().getColor(isHandle ? R.color.x_blue : R.color.x_red));
        helper.setText(R.id.tv_content, item.getAddress());
    }
}
