/*
 * Binds each help-question record to item_common_problem, numbering titles from the row position
 * and rendering the content as HTML.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.common_problem;

import android.support.annotation.Nullable;
import android.text.Html;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblemBean.RecordsBean, BaseViewHolder> {

    public CommonProblemAdapter(@Nullable List<CommonProblemBean.RecordsBean> data) {
        super(R.layout.item_common_problem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemBean.RecordsBean item) {
        // Position 0 puts "1、" before the title and position 4 puts "5、", so numbering follows the
        // on-screen order.
        helper.setText(R.id.tv_title, (helper.getLayoutPosition() + 1) + "、" + item.getTitle());
        helper.setText(R.id.tv_content, Html.fromHtml(item.getContent()));
    }
}
