/*
 * Binds each bank card record to an item_bank_card row, showing the holder name, the account with
 * a default mark, and the bank name.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCardBean.RecordsBean, BaseViewHolder> {
    public BankCardAdapter(@Nullable List<BankCardBean.RecordsBean> data) {
        super(R.layout.item_bank_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean.RecordsBean item) {
        // Registering these two child views routes their taps to the activity's
        // OnItemChildClickListener, where ll_right deletes and cl_layout sets the default.
        helper.addOnClickListener(R.id.ll_right); // 删除
        helper.addOnClickListener(R.id.cl_layout); // 设为默认银行卡

        // Example: name A, account 123 and isDefault 1 give "A - 123 (默认)"; any other isDefault
        // value leaves the mark off.
        helper.setText(R.id.tv_cardNumber, item.getName() + " - " + item.getAccount() + (item.getIsDefault() == 1 ? " (默认)" : ""));
        helper.setText(R.id.tv_bankName, item.getBankName());
    }
}
