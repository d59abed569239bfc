/*
 * Binds each driver record to a list row and picks its selection icon from a comma-joined code
 * list passed in through setSelect. The select icon is registered as a child click so that
 * AddDriverActivity can toggle the choice. convert marks a record chosen when its code is in the
 * list but never unmarks it, which leaves that to the activity.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.DriverBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddDriverAdapter extends BaseQuickAdapter<DriverBean.RecordsBean, BaseViewHolder> {
    /**
     * Comma-joined party codes currently chosen, e.g. ",A,,B"; it is read on every bind, so it
     * must be set again after the selection changes.
     */
    private String select;

    public void setSelect(String select) {
        this.select = select;
    }

    public AddDriverAdapter(@Nullable List<DriverBean.RecordsBean> data) {
        super(R.layout.item_add_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverBean.RecordsBean item) {
        helper.addOnClickListener(R.id.iv_select);
        // A record whose code is no longer listed keeps whatever flag the activity last left on
        // it.
        if (containsCode(select, item.getPartyCode())) {
            item.setSelect("1");
        }
        helper.setImageResource(R.id.iv_select, item.getSelect().equals("1") ? R.mipmap.choice2 : R.mipmap.choice1);
        Glide.with(mContext).load(item.getDriverImg()).apply(MainActivity.mCircleRequestOptions).into((ImageView) helper.getView(R.id.iv_driverAvatar));
        helper.setText(R.id.tv_driverName, item.getName());
        AppCompatRatingBar ratingBar = helper.getView(R.id.rating_bar);
        ratingBar.setRating(item.getAvgBasicGrade());
        helper.setText(R.id.tv_avgBasicGrade, item.getAvgBasicGrade() + "");
        helper.setText(R.id.tv_carInfo, "车型：" + WCBaseActivity.getStringText(item.getVehicleClassificationName()));
        helper.setText(R.id.tv_carNumber, item.getVehicleLicenseNumber());
        helper.setText(R.id.tv_carState, item.getVehicleLoadStatusName());
        helper.setText(R.id.tv_load, item.getVehicleLoadWeightName());
    }

    /**
     * Wraps both sides in commas so only whole tokens match: list ",A,12" becomes ",,A,12,", which
     * contains ",12," but not ",1,".
     */
    private static boolean containsCode(String list, String code) {
        return ("," + list + ",").contains("," + code + ",");
    }
}
