/*
 * Shows BankItem.DataBean records in the same one-line bank_item row as BankItemAdapter, with the
 * text taken from getAprShowmsg.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.content.Context;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.BaseAdapter;
import com.lanvalor.ntocc_qingpishipper.common.ViewHolder;

public class BankItemAdapter2 extends BaseAdapter<BankItem.DataBean> {
    public BankItemAdapter2(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_item;
    }

    @Override
    public void onBindItemHolder(ViewHolder helper, int position) {
        TextView tvBankName = (TextView) helper.getView(R.id.tv_bank_name);
        // Text comes from the record at this row's position in getDataList().
        tvBankName.setText(getDataList().get(position).getAprShowmsg());
    }
}
