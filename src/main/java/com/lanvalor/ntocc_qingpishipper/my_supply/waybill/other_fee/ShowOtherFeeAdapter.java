/*
 * Binds each fee to a display-only row, with the same sign and colour rules as the editable list
 * but no modify or delete actions.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShowOtherFeeAdapter extends BaseQuickAdapter<OtherBean, BaseViewHolder> {

    public ShowOtherFeeAdapter(@Nullable List<OtherBean> data) {
        super(R.layout.item_show_other_fee, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherBean item) {
        // Pay type 0 shows as income in blue; any other value shows as expense in red, with a
        // minus before the amount.
        boolean mType = item.getExtraPayType() == 0;
        helper.setText(R.id.tv_text, mType ? "收入" : "支出");
        helper.setText(R.id.tv_income, (mType ? "" : "-") + item.getExtraFeeAmount());

        helper.setTextColor(R.id.tv_income, mContext.getResources().getColor(mType ? R.color.x_blue : R.color.x_red));

        helper.setText(R.id.tv_typesOfFee, item.getExtraFeeName());
        helper.setText(R.id.tv_costNote, item.getExtraFeeRemark());
    }
}
