/*
 * Binds each upstream customer record to six text views of the item layout: name, phone, coal
 * type, classification, price and charging type, in that order. The rows are supplied by the
 * caller and can be replaced or extended through the base adapter.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.upstream_customer;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UpstreamCustomerAdapter extends BaseQuickAdapter<UpstreamCustomerBean.RecordsBean,BaseViewHolder> {
    public UpstreamCustomerAdapter(@Nullable List<UpstreamCustomerBean.RecordsBean> data) {
        super(R.layout.item_upstream_customer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpstreamCustomerBean.RecordsBean item) {
        helper.setText(R.id.tv_text1,item.getUpstreamCustomerName());
        helper.setText(R.id.tv_text2,item.getUpstreamCustomerPhone());
        helper.setText(R.id.tv_text3,item.getCoalTypeName());
        helper.setText(R.id.tv_text4,item.getClassificationName());
        // Concatenating with an empty string turns the price, whatever its numeric type, into text
        // before it is set.
        helper.setText(R.id.tv_text5,item.getPrice()+"");
        helper.setText(R.id.tv_text6,item.getChargingTypeName());
    }
}
