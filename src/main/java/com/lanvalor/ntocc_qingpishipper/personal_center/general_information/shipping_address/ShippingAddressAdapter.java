/*
 * Shows one item_shipping_address row per string in the list; convert never reads the string, it
 * only registers tv_modify and tv_delete so ShippingAddressActivity's child click listener gets
 * their taps.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.shipping_address;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShippingAddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShippingAddressAdapter(@Nullable List<String> data) {
        super(R.layout.item_shipping_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.tv_modify).addOnClickListener(R.id.tv_delete);
    }
}
