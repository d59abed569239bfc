package com.lanvalor.ntocc_qingpishipper.personal_center.user_info.logout;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds each cancellation condition to an item_logout row numbered by layout position, so position
 * 0 shows "1、" followed by the name. A result of "NO" colours the text orange and hides the icon;
 * any other result colours it blue and shows it.
 */
public class LogoutAdapter extends BaseQuickAdapter<LogoutBean.DataBean,BaseViewHolder> {

    public LogoutAdapter(@Nullable List<LogoutBean.DataBean> data) {
        super(R.layout.item_logout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogoutBean.DataBean item) {
        helper.setText(R.id.tv_text,(helper.getLayoutPosition() + 1) + "、" + item.getName());
        helper.setTextColor(R.id.tv_text,mContext.getResources().getColor(item.getResult().equals("NO") ? R.color.x_orange : R.color.x_blue));
        helper.setGone(R.id.iv_image,!item.getResult().equals("NO"));
    }

}
