/*
 * Binds each car-source record to one item_car_source row: vehicle, route, live location, driver
 * name, round avatar and a partly hidden phone number. The phone icon is registered as a child
 * click, so the list screen that hosts the adapter decides what tapping it does.
 */
package com.lanvalor.ntocc_qingpishipper.car_source;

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

/**
 * 车源adapter
 */
public class CarSourceAdapter extends BaseQuickAdapter<CarSourceBean.RecordsBean, BaseViewHolder> {
    public CarSourceAdapter(@Nullable List<CarSourceBean.RecordsBean> data) {
        super(R.layout.item_car_source, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSourceBean.RecordsBean item) {
        //点击打电话
        helper.addOnClickListener(R.id.iv_phone);
        //车牌号
        helper.setText(R.id.tv_carNumber, "车牌号：" + WCBaseActivity.getStringText(item.getLicenseNumber()));
        //车型
        helper.setText(R.id.tv_carType, item.getVehicleTypeName());
        //状态
        helper.setText(R.id.tv_status, item.getLoadStatusName());
        //出发地
        helper.setText(R.id.tv_shipperAddress, item.getDeparture());
        //途径
        helper.setText(R.id.tv_via, item.getThrough());
        //目的地
        helper.setText(R.id.tv_consigneeAddress, item.getDestination());
        //实时位置
        helper.setText(R.id.tv_sit, "实时位置：" + WCBaseActivity.getStringText(item.getLastLocation()));
        //若没有途径，隐藏
        helper.setGone(R.id.ll_layout,!TextUtils.isEmpty(item.getThrough()));
        //头像
        Glide.with(mContext)
                .load(item.getHeadImg())
                .apply(MainActivity.mCircleRequestOptions)
                .into((ImageView) helper.getView(R.id.iv_headImg));
        //车主姓名
        helper.setText(R.id.tv_driverName, item.getDriverName());
        // 将手机号中间四位进行*处理
        try {
            // Keeps the first three characters and everything from index 7 on; for example,
            // 13812345678 becomes 138****5678. A null number or one shorter than 7 characters
            // throws, and the catch then skips setText.
            String phone = item.getDriverPhone().substring(0, 3) + "****" + item.getDriverPhone().substring(7, item.getDriverPhone().length());
            helper.setText(R.id.tv_phone, phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
