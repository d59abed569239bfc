/*
 * Binds each driver record of a group to one list row: avatar, name, rating, vehicle type, load
 * status, load weight and plate number, plus a delete icon whose taps go to the host's item-child
 * click listener.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ModifyGroupAdapter extends BaseQuickAdapter<ModifyGroupBean.RecordsBean, BaseViewHolder> {

    public ModifyGroupAdapter(@Nullable List<ModifyGroupBean.RecordsBean> data) {
        super(R.layout.item_modify_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModifyGroupBean.RecordsBean item) {
        // Registers the delete icon, so a tap reaches the activity's OnItemChildClickListener with
        // this row's position.
        helper.addOnClickListener(R.id.iv_delete);
        Glide.with(mContext).load(item.getHeadImg()).apply(MainActivity.mCircleRequestOptions)
                .into((ImageView) helper.getView(R.id.iv_headImg));
        helper.setText(R.id.tv_driverName, item.getDriverName());
        // An empty grade gives a rating of 0. Otherwise the text is parsed, so "4.5" sets the
        // rating to 4.5.
        helper.setRating(R.id.rating_bar,TextUtils.isEmpty(item.getAvgBasicGrade())?0:Float.valueOf(item.getAvgBasicGrade()));
        helper.setText(R.id.tv_avgBasicGrade, item.getAvgBasicGrade());
        helper.setText(R.id.tv_carInfo,"车型："+WCBaseActivity.getStringText(item.getClassificationCodeName()));
        helper.setText(R.id.tv_carState,item.getLoadStatusName());
        // The load weight is followed by a tonnes suffix.
        helper.setText(R.id.tv_load,WCBaseActivity.getNumber(item.getLoadWeight())+"吨");
        helper.setText(R.id.tv_carNumber, WCBaseActivity.getStringText(item.getLicenseNumber()));
    }
}
