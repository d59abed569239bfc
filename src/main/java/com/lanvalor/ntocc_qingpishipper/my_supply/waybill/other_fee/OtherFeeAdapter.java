/*
 * Binds each fee to an editable row: income in blue with no sign, expense in red with a minus sign
 * before the amount, plus the fee name and remark.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OtherFeeAdapter extends BaseQuickAdapter<OtherBean, BaseViewHolder> {

    public OtherFeeAdapter(@Nullable List<OtherBean> data) {
        super(R.layout.item_other_fee, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherBean item) {
        boolean isSR = item.getExtraPayType() == 0;
        helper.setText(R.id.tv_text, isSR ? "收入" : "支出");
        helper.setText(R.id.tv_income, (isSR ? "" : "-") + item.getExtraFeeAmount());

        helper.setTextColor(R.id.tv_income, mContext.getResources().getColor(isSR ? R.color.x_blue : R.color.x_red));

        helper.setText(R.id.tv_typesOfFee, item.getExtraFeeName());
        helper.setText(R.id.tv_costNote, item.getExtraFeeRemark());
        // Registers the modify and delete views so the activity's item-child listener receives
        // their taps along with the row position.
        helper.addOnClickListener(R.id.tv_modify).addOnClickListener(R.id.tv_delete);
    }
}
