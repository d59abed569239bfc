/*
 * Binds each cached PushBean straight to an item_message row, taking the title, time and content
 * from the bean itself and registering rl_layout so MessageTwoActivity receives its clicks.
 */
package com.lanvalor.ntocc_qingpishipper.home.message;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.jpush.PushBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageTwoAdapter extends BaseQuickAdapter<PushBean, BaseViewHolder> {
    public MessageTwoAdapter(@Nullable List<PushBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushBean item) {
        helper.addOnClickListener(R.id.rl_layout);
        // An empty isSystem counts as a system message and hides rl_layout. Only isSystem "0" gets
        // the business title and shows rl_layout, so only those rows can be tapped through.
        if (TextUtils.isEmpty(item.getIsSystem())) {
            helper.setText(R.id.tv_title, "系统消息");
            helper.setGone(R.id.rl_layout, false);
        } else {
            helper.setText(R.id.tv_title, item.getIsSystem().equals("0") ? "业务消息" : "系统消息");
            helper.setGone(R.id.rl_layout, item.getIsSystem().equals("0"));
        }
        helper.setText(R.id.tv_time, item.getPushTime());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
