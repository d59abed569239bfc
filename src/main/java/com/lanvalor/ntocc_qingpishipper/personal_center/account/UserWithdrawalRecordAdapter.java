/*
 * Renders one withdrawal record per item_user_withdrawal_list row: application date, memo, amount
 * and a status icon. The status also decides which of the reject-reason layout, txt_dakuan and
 * txt_shuxin are visible. Clicks on txt_dakuan and txt_shuxin are registered so they reach the
 * item-child click listener the activity sets.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserWithdrawalRecordAdapter extends BaseQuickAdapter<UserWithdrawalRecordBean.DataBean.RecordsBean,BaseViewHolder> {
    Context context;

    public UserWithdrawalRecordAdapter(Context context, List<UserWithdrawalRecordBean.DataBean.RecordsBean> list) {
        super(R.layout.item_user_withdrawal_list,list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, UserWithdrawalRecordBean.DataBean.RecordsBean item) {
        helper.setText(R.id.txt_time, item.getWithdrawApplyDate());
        ImageView txtDeduction = helper.getView(R.id.txt_deduction);
        TextView txtDakuan = helper.getView(R.id.txt_dakuan);
        TextView txtShuxin = helper.getView(R.id.txt_shuxin);
        LinearLayout layBackReason = helper.getView(R.id.lay_backReason);
        // A null memo prints the prefix with nothing after it, rather than the text "null".
        helper.setText(R.id.txt_remark, "备注：" + (item.getMemo()==null ?"" : item.getMemo()));
        // Each branch sets all three views because row views are recycled, and a skipped view
        // would keep the previous record's visibility. Only INPROCESS shows txt_shuxin, AUDITED
        // shows txt_dakuan and REJECT shows the reason layout. Any other status, null included
        // because equals is called on the literal, gets the fallback icon.
        if ("INPROCESS".equals(item.getStatus())) {
            txtDeduction.setImageResource(R.mipmap.icon_w_states4);//处理中
            layBackReason.setVisibility(View.GONE);
            txtDakuan.setVisibility(View.GONE);
            txtShuxin.setVisibility(View.VISIBLE);
        } else if ("WAIT_AUDIT".equals(item.getStatus())) {
            txtDeduction.setImageResource(R.mipmap.icon_w_states1);//待审核
            layBackReason.setVisibility(View.GONE);
            txtDakuan.setVisibility(View.GONE);
            txtShuxin.setVisibility(View.GONE);
        } else if ("AUDITED".equals(item.getStatus())) {
            txtDeduction.setImageResource(R.mipmap.icon_w_states2);//待打款
            layBackReason.setVisibility(View.GONE);
            txtDakuan.setVisibility(View.VISIBLE);
            txtShuxin.setVisibility(View.GONE);
        } else if ("SUCCESS".equals(item.getStatus())) {
            txtDeduction.setImageResource(R.mipmap.icon_w_states5);//已完成
            layBackReason.setVisibility(View.GONE);
            txtDakuan.setVisibility(View.GONE);
            txtShuxin.setVisibility(View.GONE);
        } else if ("REJECT".equals(item.getStatus())) {
            txtDeduction.setImageResource(R.mipmap.icon_w_states3);//已驳回
            layBackReason.setVisibility(View.VISIBLE);
            txtDakuan.setVisibility(View.GONE);
            txtShuxin.setVisibility(View.GONE);
        } else {
            txtDeduction.setImageResource(R.mipmap.icon_w_states6);//未知
            layBackReason.setVisibility(View.GONE);
            txtDakuan.setVisibility(View.GONE);
            txtShuxin.setVisibility(View.GONE);
        }
        helper.setText(R.id.txt_blance, "提现金额："+item.getTotalAmount()+" 元");
        // Registering these views sends taps on them to the adapter's OnItemChildClickListener
        // instead of the row click.
        helper.addOnClickListener(R.id.txt_dakuan);
        helper.addOnClickListener(R.id.txt_shuxin);
    }
}
