/*
 * Shows the details of one waybill, named by the "code" intent extra. initView requests the record
 * through BasePresenterImpl with this activity as its BaseView, so the presenter's callbacks
 * decide what happens next. success parses the JSON into WaybillInfoBean, sets the status banner,
 * shows or hides rows from flag fields and fills each text view; failed only reports the error.
 * success also stores the driver phone, the loading and unloading image lists and the trace list,
 * which onClick hands to the dialer, PictureViewActivity and TraceListActivity. Until a response
 * arrives these fields are still null.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.PictureViewActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.ShowOtherFeeActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.trace_list.TraceListActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class WaybillInfoActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.expandable_layout)
    ExpandableLayout mExpandableLayout;

    /**
     * The waybill code comes from the intent and is reused for the detail request, the extra-fee
     * screen and the map link; success fills the driver phone for the dial button.
     */
    private String mCode, mDriverPhone;
    private ArrayList<String> mFillImageInfoList, mSignImageInfoList;
    private ArrayList<WaybillInfoBean.OrderTraceListBean> mOrderTraceList;

    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_orderNumber)
    TextView tv_orderNumber;
    @BindView(R.id.iv_headImg)
    ImageView iv_headImg;
    @BindView(R.id.tv_driverName)
    TextView tv_driverName;
    @BindView(R.id.tv_driverScore)
    TextView tv_driverScore;
    @BindView(R.id.rating_bar)
    AppCompatRatingBar rating_bar;
    @BindView(R.id.tv_driverHistoryCount)
    TextView tv_driverHistoryCount;
    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;
    @BindView(R.id.tv_shipperAddress)
    TextView tv_shipperAddress;
    @BindView(R.id.tv_consigneeAddress)
    TextView tv_consigneeAddress;
    @BindView(R.id.tv_shipperName)
    TextView tv_shipperName;
    @BindView(R.id.tv_shipperPhone)
    TextView tv_shipperPhone;
    @BindView(R.id.tv_consigneeName)
    TextView tv_consigneeName;
    @BindView(R.id.tv_consigneePhone)
    TextView tv_consigneePhone;
    @BindView(R.id.tv_coalTypeName)
    TextView tv_coalTypeName;
    @BindView(R.id.tv_loadQuantity)
    TextView tv_loadQuantity;
    @BindView(R.id.tv_unloadQuantity)
    TextView tv_unloadQuantity;
    @BindView(R.id.tv_limitWastageAmount)
    TextView tv_limitWastageAmount;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_detailGoodsTotal)
    TextView tv_detailGoodsTotal;
    @BindView(R.id.tv_insuranceFee)
    TextView tv_insuranceFee;
    @BindView(R.id.tv_insuranceFee1)
    TextView tv_insuranceFee1;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_deliveryFeeDeserved)
    TextView tv_deliveryFeeDeserved;
    @BindView(R.id.tv_extraFee)
    TextView tv_extraFee;
    @BindView(R.id.tv_shipperDeliveryFee)
    TextView tv_shipperDeliveryFee;
    @BindView(R.id.tv_gmtCreated)
    TextView tv_gmtCreated;
    @BindView(R.id.tv_fillTime)
    TextView tv_fillTime;
    @BindView(R.id.tv_signTime)
    TextView tv_signTime;
    @BindView(R.id.tv_settleTime)
    TextView tv_settleTime;
    @BindView(R.id.tv_payTime)
    TextView tv_payTime;
    @BindView(R.id.tv_billingTypeName)
    TextView tv_billingTypeName;
    @BindView(R.id.tv_coalName)
    TextView tv_coalName;
    @BindView(R.id.tv_transportType)
    TextView tv_transportType;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.rl_insuranceFee)
    RelativeLayout rl_insuranceFee;
    @BindView(R.id.rl_load)
    RelativeLayout rl_load;
    @BindView(R.id.rl_unload)
    RelativeLayout rl_unload;
    @BindView(R.id.rl_settleTime)
    RelativeLayout rl_settleTime;
    @BindView(R.id.rl_extraFee)
    RelativeLayout rl_extraFee;
    @BindView(R.id.rl_shipperDeliveryFee)
    RelativeLayout rl_shipperDeliveryFee;
    @BindView(R.id.rl_payTime)
    RelativeLayout rl_payTime;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_waybill_info;
    }

    @Override
    protected void initView() {
        appBar("运单详情");
        setRecycleViewLayoutManager(mRecyclerView);

        mCode = getIntent().getStringExtra("code");

        // The activity is passed as the view, so the result comes back to success or failed below.
        BasePresenterImpl presenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // The loading dialog opened here is closed in both success and failed.
        showDialog();
        // The shared params are cleared so nothing from an earlier request is sent; the waybill
        // code goes into the path instead.
        mParams.clear();
        presenter.getData(UrlContent.WAYBILL_LIST_URL + "/" + mCode, mParams, mHeaders, 200);
    }

    @OnClick({R.id.tv_extraFee, R.id.rl_load, R.id.rl_unload, R.id.iv_phone, R.id.rl_transportationTrack, R.id.rl_vehicleTrajectory})
    @Override
    public void onClick(View view) {
        // The base class handles its clicks first; ids not listed in the switch get no further
        // handling here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_extraFee:
                // mBundle is shared across taps, so it is cleared each time to keep extras meant
                // for one screen out of the next intent.
                mBundle.clear();
                mBundle.putString("code", mCode);
                openActivity(ShowOtherFeeActivity.class,mBundle);
                break;
            case R.id.rl_load:

                mBundle.clear();
                mBundle.putString("title", "装车单照片");
                mBundle.putSerializable("imageUrls", mFillImageInfoList);
                openActivity(PictureViewActivity.class, mBundle);
                break;
            case R.id.rl_unload:
                mBundle.clear();
                mBundle.putString("title", "卸车车单照片");
                mBundle.putSerializable("imageUrls", mSignImageInfoList);
                openActivity(PictureViewActivity.class, mBundle);
                break;
            case R.id.iv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed,
                // and a missing or empty number does nothing.
                if (!TextUtils.isEmpty(mDriverPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mDriverPhone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.rl_transportationTrack:
                mBundle.clear();
                mBundle.putSerializable("traceList", mOrderTraceList);
                openActivity(TraceListActivity.class, mBundle);
                break;
            case R.id.rl_vehicleTrajectory:
                // The map page is addressed by appending the waybill code directly to MAP_URL.
                Uri uri = Uri.parse(UrlContent.MAP_URL+mCode);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void success(String data) {
        hideDialog();

        WaybillInfoBean waybillInfoBean = JsonUtils.GsonToBean(data, WaybillInfoBean.class);
        WaybillInfoBean.OrderBean order = waybillInfoBean.getData().getOrder();
        WaybillInfoBean.OrderDetailBean orderDetail = waybillInfoBean.getData().getOrderDetail();

        // Status "1" to "5" picks the banner and label; any other value leaves the layout's
        // defaults in place.
        switch (orderDetail.getStatus()) {
            case "1":
                iv_image.setImageResource(R.mipmap.banner1);
                tv_text.setText("已接单");
                break;
            case "2":
                iv_image.setImageResource(R.mipmap.banner2);
                tv_text.setText("已装货");
                break;
            case "3":
                iv_image.setImageResource(R.mipmap.banner3);
                tv_text.setText("已卸货");
                break;
            case "4":
                iv_image.setImageResource(R.mipmap.banner4);
                tv_text.setText("已结算");
                break;
            case "5":
                iv_image.setImageResource(R.mipmap.banner5);
                tv_text.setText("已打款");
                break;
            default:
                break;
        }

        mFillImageInfoList = waybillInfoBean.getData().getFillImageInfoList();
        mSignImageInfoList = waybillInfoBean.getData().getSignImageInfoList();
        mOrderTraceList = waybillInfoBean.getData().getOrderTraceList();

        //判读装卸车照片是否显示
        rl_load.setVisibility(orderDetail.getIsLoadingConfirm().equals("0") ? View.GONE : View.VISIBLE);
        // The unloading row and both divider views follow the unloading flag; any value other than
        // "0" shows them.
        rl_unload.setVisibility(orderDetail.getIsUnloadingConfirm().equals("0") ? View.GONE : View.VISIBLE);
        view1.setVisibility(orderDetail.getIsUnloadingConfirm().equals("0") ? View.GONE : View.VISIBLE);
        view2.setVisibility(orderDetail.getIsUnloadingConfirm().equals("0") ? View.GONE : View.VISIBLE);

        // Kept for the dial button in onClick.
        mDriverPhone = orderDetail.getDriverPhone();
        tv_orderNumber.setText(orderDetail.getOrderCode());
        glide(orderDetail.getDriverHeadImg(), iv_headImg, mCircleRequestOptions);
        tv_driverName.setText(orderDetail.getDriverName());
        // An empty average shows as 0; otherwise the string is parsed. For example "4.5" gives 4.5
        // stars and the text "4.5", while empty gives 0 stars and "0.0" because a float is
        // concatenated.
        float driverAverage = TextUtils.isEmpty(orderDetail.getDriverAverage()) ? 0 : Float.valueOf(orderDetail.getDriverAverage());
        rating_bar.setRating(driverAverage);
        tv_driverScore.setText("" + driverAverage);
        tv_driverHistoryCount.setText(orderDetail.getDriverHistoryCount());
        tv_carNumber.setText(orderDetail.getVehicleLicense());
        tv_shipperAddress.setText(order.getShipperAddress() + order.getShipperDetailAddress());
        tv_consigneeAddress.setText(order.getConsigneeAddress() + order.getConsigneeDetailAddress());
        tv_shipperName.setText(order.getShipperName());
        tv_shipperPhone.setText(order.getShipperPhone());
        tv_consigneeName.setText(order.getConsigneeName());
        tv_consigneePhone.setText(order.getConsigneePhone());
        tv_coalTypeName.setText(order.getCoalTypeName());

        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // 0.00 would not equal ZERO. Zero is written as a plain "0". Other values drop trailing
        // zeros and avoid exponent form: 12.500 becomes "12.5" and 100 becomes "100" rather than
        // "1E+2", followed by the unit name.
        boolean loadIsZero = orderDetail.getLoadQuantity().compareTo(BigDecimal.ZERO) == 0;
        tv_loadQuantity.setText(String.format("%s%s", loadIsZero?"0":orderDetail.getLoadQuantity().stripTrailingZeros().toPlainString(), order.getCoalUnitName()));
        boolean unloadIsZero = orderDetail.getUnloadQuantity().compareTo(BigDecimal.ZERO) == 0;
        tv_unloadQuantity.setText(String.format("%s%s", unloadIsZero?"0":orderDetail.getUnloadQuantity().stripTrailingZeros().toPlainString(), order.getCoalUnitName()));
        // For the "不计" type only the type name is shown; any other type shows the amount with the
        // type name appended.
        if (getStringText(order.getLimitWastageTypeName()).equals("不计")) {
            tv_limitWastageAmount.setText(order.getLimitWastageTypeName());
        } else {
            tv_limitWastageAmount.setText(order.getLimitWastageAmount() + order.getLimitWastageTypeName());
        }

        tv_distance.setText(getNumber(order.getDistance()) + "公里");
        tv_detailGoodsTotal.setText(getNumber(orderDetail.getDetailGoodsTotal()) + "元");
        //判断是否有保险费
        rl_insuranceFee.setVisibility(orderDetail.getIsInsure().equals("0") ?
                View.GONE : View.VISIBLE);
        // Both insurance views show the same fee; the row above is hidden when the insure flag is
        // "0".
        tv_insuranceFee.setText(getNumber(orderDetail.getInsuranceFee()) + "元");
        tv_insuranceFee1.setText(getNumber(orderDetail.getInsuranceFee()) + "元");
        // The price is shown with the trunk name appended as its suffix.
        tv_price.setText(orderDetail.getPrice() + order.getIsTrunkName());

        // This row is filled from the tax fee field.
        tv_deliveryFeeDeserved.setText(getNumber(orderDetail.getTaxFee()) + "元");

        //判断结算是否是显示额外费用
        rl_extraFee.setVisibility(orderDetail.getIsSettle().equals("0") ?
                View.GONE : View.VISIBLE);
        // The extra-fee row, which is also the tap target for ShowOtherFeeActivity, is hidden when
        // the settle flag is "0".
        tv_extraFee.setText(getNumber(orderDetail.getExtraFee()) + "元");

        // The shipper delivery fee row and the pay time row appear only at status "5", the same
        // status that shows the paid banner.
        rl_shipperDeliveryFee.setVisibility(orderDetail.getStatus().equals("5") ?
                View.VISIBLE : View.GONE);
        tv_shipperDeliveryFee.setText(getNumber(orderDetail.getShipperDeliveryFee()) + "元");

        tv_gmtCreated.setText(orderDetail.getGmtCreated());
        tv_fillTime.setText(orderDetail.getFillTime());
        tv_signTime.setText(orderDetail.getSignTime());

        //是否显示结算汇款时间
        rl_settleTime.setVisibility(orderDetail.getIsSettle().equals("0") ?
                View.GONE : View.VISIBLE);
        // Settle time follows the same settle flag as the extra-fee row, so the two appear
        // together.
        tv_settleTime.setText(orderDetail.getSettleTime());

        rl_payTime.setVisibility(orderDetail.getStatus().equals("5") ?
                View.VISIBLE : View.GONE);
        tv_payTime.setText(orderDetail.getPayTime());

        tv_billingTypeName.setText(order.getBillingTypeName());
        tv_coalName.setText(order.getCoalName());
        tv_transportType.setText(order.getTransportTypeName());
    }

    /**
     * Left empty, as are loadMore and others, so data delivered through them is ignored.
     */
    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    /**
     * Closes the dialog and shows the error text; the views keep their layout defaults.
     */
    @Override
    public void failed(String error) {
        hideDialog();
        toastShow(error);

    }

    @Override
    public void others(String data, int which) {

    }
}
