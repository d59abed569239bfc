/*
 * Shows the details of one car-source record, which CarSourceActivity passes in the bean extra. It
 * fills the rating, driver, vehicle, route and time views without any network request.
 */
package com.lanvalor.ntocc_qingpishipper.car_source;

import android.support.v7.widget.AppCompatRatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;

/**
 * 车源信息
 */
public class CarSourceInfoActivity extends WCBaseActivity {
    @BindView(R.id.rating_bar)
    AppCompatRatingBar mRatingBar;
    @BindView(R.id.tv_vehicleOwner)
    TextView tv_vehicleOwner;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;
    @BindView(R.id.tv_current_position)
    TextView tv_current_position;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_startingPlace)
    TextView tv_startingPlace;
    @BindView(R.id.tv_destination)
    TextView tv_destination;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_score)
    TextView tv_score;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_car_source_info;
    }

    @Override
    protected void initView() {
        appBar("车源详情");
        mRatingBar.setClickable(false);
        // Expects the bean extra to be present; without it bean is null and the first getter call
        // throws.
        CarSourceBean.RecordsBean bean = (CarSourceBean.RecordsBean) getIntent().getSerializableExtra("bean");
        //设置数据
        //星级
        mRatingBar.setRating(bean.getGrade());
        //分数
        tv_score.setText(bean.getGrade() + "");
        //车主
        tv_vehicleOwner.setText(bean.getDriverName());
        //车主电话
        tv_phone.setText(bean.getDriverPhone());
        //车辆信息（车牌号+车型+装载状态）
        tv_carInfo.setText(String.format("%s %s %s", WCBaseActivity.getStringText(bean.getLicenseNumber()), WCBaseActivity.getStringText(bean.getVehicleTypeName()), WCBaseActivity.getStringText(bean.getLoadStatusName())));
        //当前位置
        tv_current_position.setText(bean.getLastLocation());
        //备注
        tv_remarks.setText(bean.getContent());
        //出发地
        tv_startingPlace.setText(bean.getDeparture());
        //目的地
        tv_destination.setText(bean.getDestination());
        //创建时间
        tv_time.setText(bean.getGmtCreated());
    }
}
