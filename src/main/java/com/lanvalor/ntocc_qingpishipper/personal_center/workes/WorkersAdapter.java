/*
 * Fills each item_workers row with a member record's name and phone. It also registers the phone
 * icon, edit and delete views as child click targets, so taps on them reach WorkersActivity's
 * item-child listener with the row position.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.workes;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.PayeeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkersAdapter extends BaseQuickAdapter<PayeeBean.RecordsBean, BaseViewHolder> {

    public WorkersAdapter(@Nullable List<PayeeBean.RecordsBean> data) {
        super(R.layout.item_workers, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayeeBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_phone, item.getPhone());

        // Without these registrations, the activity's switch on iv_phone, tv_modify and tv_delete
        // would never receive those taps.
        helper.addOnClickListener(R.id.iv_phone)
                .addOnClickListener(R.id.tv_modify)
                .addOnClickListener(R.id.tv_delete);
    }
}
