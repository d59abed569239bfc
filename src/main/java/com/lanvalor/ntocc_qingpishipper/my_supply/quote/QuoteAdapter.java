/*
 * Binds one bid record per row into the item_quote layout, loads the driver's avatar through
 * Glide, and exposes the select button as a child click for the bid list screen to handle.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.quote;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuoteAdapter extends BaseQuickAdapter<QuoteBean.RecordsBean, BaseViewHolder> {


    public QuoteAdapter(@Nullable List<QuoteBean.RecordsBean> data) {
        super(R.layout.item_quote, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteBean.RecordsBean item) {
        helper.setText(R.id.tv_driverName, item.getDriverName());
        helper.setText(R.id.tv_driverPhone, item.getDriverPhone());
        helper.setRating(R.id.rating_bar,item.getDriverAverage());
        helper.setText(R.id.tv_driverHistoryCount,"历史订单:"+item.getHistoryCount());
        helper.setText(R.id.tv_carNumber, item.getVehicleLicenseNumber());
        helper.setText(R.id.tv_bidPrice, item.getBidPrice());
        helper.setText(R.id.tv_loadWeight, item.getBidWeight());
        // setGone shows the view when the flag is true and hides it otherwise, so this section
        // appears only for driverType 1, the same value that labels the row as a fleet.
        helper.setGone(R.id.rl_layout,item.getDriverType()==1);
        helper.setText(R.id.tv_carCount, item.getBidCount());
        helper.setText(R.id.tv_driverType, item.getDriverType()==1?"车队":"个人");
        helper.setText(R.id.tv_time, item.getArrivalTime());
        // Rows with isDeal 0 show the select button and hide tv_text; any other isDeal value does
        // the reverse.
        helper.setGone(R.id.tv_text,item.getIsDeal()!=0);
        helper.setGone(R.id.tv_select,item.getIsDeal()==0);

        Glide.with(mContext).load(item.getHeadImg()).apply(MainActivity.mCircleRequestOptions).into((ImageView) helper.getView(R.id.iv_driverAvatar));
        // Registers the select button so its taps reach the adapter's OnItemChildClickListener
        // together with the row position.
        helper.addOnClickListener(R.id.tv_select);
    }
}
