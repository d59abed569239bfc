/*
 * Binds each server message record to an item_message row: the title and push time come from the
 * JSON in the record's extras, and the read state comes from getHavaRead.
 */
package com.lanvalor.ntocc_qingpishipper.home.message;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.jpush.PushBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageBean.RecordsBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.RecordsBean item) {
        PushBean pushBean = JsonUtils.GsonToBean(item.getExtras(), PushBean.class);
        // Without parseable extras or an isSystem value, the row is treated as a system message,
        // with tv_read1 shown and rl_layout hidden. For isSystem "0" (business) this flips, so the
        // read state shows inside rl_layout instead.
        if (pushBean == null || TextUtils.isEmpty(pushBean.getIsSystem())) {
            helper.setText(R.id.tv_title, "系统消息");
            helper.setGone(R.id.tv_read1, true);
            helper.setGone(R.id.rl_layout, false);
        } else {
            helper.setText(R.id.tv_title, pushBean.getIsSystem().equals("0") ? "业务消息" : "系统消息");
            helper.setGone(R.id.rl_layout, pushBean.getIsSystem().equals("0"));
            helper.setGone(R.id.tv_read1, !pushBean.getIsSystem().equals("0"));
        }
        // Both read labels are filled every time: "0" means unread and is shown in red, and any
        // other value means read and is shown in black.
        helper.setText(R.id.tv_read1, item.getHavaRead().equals("0") ? "未读" : "已读");
        helper.setTextColor(R.id.tv_read1, mContext.getResources().getColor(item.getHavaRead().equals("0") ? R.color.x_red : R.color.x_black));
        helper.setText(R.id.tv_read2, item.getHavaRead().equals("0") ? "未读" : "已读");
        helper.setTextColor(R.id.tv_read2, mContext.getResources().getColor(item.getHavaRead().equals("0") ? R.color.x_red : R.color.x_black));
        // A record whose extras fail to parse gets an empty time rather than a null lookup.
        helper.setText(R.id.tv_time, pushBean != null ? pushBean.getPushTime() : "");
        helper.setText(R.id.tv_content, item.getAlert());
    }
}
