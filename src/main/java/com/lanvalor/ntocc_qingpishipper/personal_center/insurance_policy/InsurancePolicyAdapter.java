/*
 * Binds each policy record to one row of the item layout by copying seven of its text fields into
 * the matching TextViews. BaseQuickAdapter calls convert as each row is bound. The list itself is
 * supplied, replaced and extended by InsurancePolicyActivity.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InsurancePolicyAdapter extends BaseQuickAdapter<InsurancePolicyBean.RecordsBean, BaseViewHolder> {

    /**
     * The list comes from a parsed server reply; later replies swap or extend it through
     * setNewData and addData.
     */
    public InsurancePolicyAdapter(@Nullable List<InsurancePolicyBean.RecordsBean> data) {
        super(R.layout.item_insurance_policy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsurancePolicyBean.RecordsBean item) {
        // Each getter's value is set as the row's text as returned, with no formatting or defaults
        // here.
        helper.setText(R.id.tv_productName, item.getProductName());
        helper.setText(R.id.tv_applyPolicyNo, item.getApplyPolicyNo());
        helper.setText(R.id.tv_mainOrderNumber, item.getMainOrderNumber());
        helper.setText(R.id.tv_orderDetailNumber, item.getOrderDetailNumber());
        helper.setText(R.id.tv_orderCreatedByName, item.getOrderCreatedByName());
        helper.setText(R.id.tv_driverName, item.getDriverName());
        helper.setText(R.id.tv_vehicleLicense, item.getVehicleLicense());
    }
}
