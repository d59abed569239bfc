/*
 * Binds each TransactionRecordBean record to one item_transaction_record row: a label for the
 * payment item code, the creation time, the waybill number, the balance and a signed, colored
 * amount. The waybill row is hidden when the record has no waybill number.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TransactionRecordAdapter extends BaseQuickAdapter<TransactionRecordBean.RecordsBean,BaseViewHolder> {


    public TransactionRecordAdapter(@Nullable List<TransactionRecordBean.RecordsBean> data) {
        super(R.layout.item_transaction_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionRecordBean.RecordsBean item) {
//充值/保证金/运费/保费/罚款/提现/信息费
        switch (item.getPaidItem()) {
            case "0":
                helper.setText(R.id.tv_paymentTypes,"充值");
                break;
            case "1":
                helper.setText(R.id.tv_paymentTypes,"保证金");
                break;
            case "2":
                helper.setText(R.id.tv_paymentTypes,"运费");
                break;
            case "3":
                helper.setText(R.id.tv_paymentTypes,"保费");
                break;
            case "4":
                helper.setText(R.id.tv_paymentTypes,"罚款");
                break;
            case "5":
                helper.setText(R.id.tv_paymentTypes,"提现");
                break;
            case "6":
                helper.setText(R.id.tv_paymentTypes,"信息费");
                break;
        }
        helper.setText(R.id.tv_time,item.getGmtCreated());
        helper.setText(R.id.tv_waybillNumber,item.getOrderDetailNumber());
        helper.setText(R.id.tv_balance,item.getAccountAmount());
        // A paid-fee type of "0" is shown as income, with "+" here and blue on the next line;
        // every other value gets "-" and red, so both lines must keep the same test.
        helper.setText(R.id.tv_payment,(item.getPaidFeeType().equals("0")?"+":"-")+WCBaseActivity.getNumber(item.getPaidAmount()));
        helper.setTextColor(R.id.tv_payment,mContext.getResources().getColor(item.getPaidFeeType().equals("0")?R.color.x_blue:R.color.x_red));
        // setGone shows rl_layout only when the waybill number is non-empty, so a record whose
        // number is null or "" has that row hidden.
        helper.setGone(R.id.rl_layout,!TextUtils.isEmpty(item.getOrderDetailNumber()));


    }
}
