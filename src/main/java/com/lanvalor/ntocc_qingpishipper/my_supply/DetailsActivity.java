/*
 * Shows all details of one supply order, identified by the code intent extra. initView requests
 * the order, and success parses the reply into DetailsBean and fills each field. success also
 * hides rows that do not apply: the industry section when UrlContent.IS_TAX is "0", the insured
 * amount, the quote prices, the upstream rows and the QR panel. The loading and unloading QR URLs
 * from that reply are kept for onClick. onClick expands or collapses each QR section, or opens
 * QRActivity with the URL.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.io.File;
import java.math.BigDecimal;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DetailsActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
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
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_coalName)
    TextView tv_coalName;
    @BindView(R.id.tv_coalPrice)
    TextView tv_coalPrice;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_lastLoadingTime)
    TextView tv_lastLoadingTime;
    @BindView(R.id.tv_lastUnloadingTime)
    TextView tv_lastUnloadingTime;
    @BindView(R.id.tv_limitWastageAmount)
    TextView tv_limitWastageAmount;
    @BindView(R.id.tv_NumberOfCarsRequired)
    TextView tv_NumberOfCarsRequired;
    @BindView(R.id.rl_numberOfMissCars)
    RelativeLayout rl_numberOfMissCars;
    @BindView(R.id.tv_numberOfMissCars)
    TextView tv_numberOfMissCars;
    @BindView(R.id.tv_lastWeight)
    TextView tv_lastWeight;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_totalPriceOfGoods)
    TextView tv_totalPriceOfGoods;
    @BindView(R.id.tv_insuredAmount)
    TextView tv_insuredAmount;
    @BindView(R.id.tv_unitPriceIncludingTax)
    TextView tv_unitPriceIncludingTax;
    @BindView(R.id.rl_highestPrice)
    RelativeLayout rl_highestPrice;
    @BindView(R.id.tv_highestPrice)
    TextView tv_highestPrice;
    @BindView(R.id.rl_maximumTaxIncludedPrice)
    RelativeLayout rl_maximumTaxIncludedPrice;
    @BindView(R.id.tv_maximumTaxIncludedPrice)
    TextView tv_maximumTaxIncludedPrice;
    @BindView(R.id.tv_taxFee)
    TextView tv_taxFee;
    @BindView(R.id.tv_insuranceFee)
    TextView tv_insuranceFee;
    @BindView(R.id.tv_allFee)
    TextView tv_allFee;
    @BindView(R.id.tv_taxPayFee)
    TextView tv_taxPayFee;
    @BindView(R.id.tv_pushTargetName)
    TextView tv_pushTargetName;
    @BindView(R.id.tv_pushVehicleUse)
    TextView tv_pushVehicleUse;
    @BindView(R.id.tv_billingTypeName)
    TextView tv_billingTypeName;
    @BindView(R.id.tv_isOftenOrder)
    TextView tv_isOftenOrder;
    @BindView(R.id.tv_transportType)
    TextView tv_transportType;
    @BindView(R.id.rl_upstreamName)
    RelativeLayout rl_upstreamName;
    @BindView(R.id.tv_upstreamName)
    TextView tv_upstreamName;
    @BindView(R.id.rl_inFee)
    RelativeLayout rl_inFee;
    @BindView(R.id.tv_inFee)
    TextView tv_inFee;
    @BindView(R.id.rl_insuredAmount)
    RelativeLayout rl_insuredAmount;


    @BindView(R.id.ll_QR)
    LinearLayout ll_QR;

    /**
     * Each QR section pairs an ExpandableLayout, the image inside it and an arrow that reflects
     * whether it is open.
     */
    @BindView(R.id.el_loadQR)
    ExpandableLayout el_loadQR;
    @BindView(R.id.iv_loadQR)
    ImageView iv_loadQR;
    @BindView(R.id.iv_arrow1)
    ImageView iv_arrow1;

    @BindView(R.id.el_unloadQR)
    ExpandableLayout el_unloadQR;
    @BindView(R.id.iv_unloadQR)
    ImageView iv_unloadQR;
    @BindView(R.id.iv_arrow2)
    ImageView iv_arrow2;

    private BasePresenterImpl mPresenter;

    /**
     * QR image URLs from the last details reply. They stay null until success runs, and a tap on
     * the image is ignored while they are empty.
     */
    private String mLoadingQr;
    private String mUnloadingQr;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        appBar("订单详情");

        String code = getIntent().getStringExtra("code");

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        // Same endpoint as the adjust-price screen, the list URL with "/code" appended. Unlike
        // that screen, no progress dialog is shown here.
        mPresenter.getData(UrlContent.SUPPLY_LIST_URL + "/" + code, mParams, mHeaders, 200);

        OkGo.get("")
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                    }
                });
    }

    @Override
    @OnClick({R.id.cl_loadQR, R.id.cl_unloadQR, R.id.iv_loadQR, R.id.iv_unloadQR})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cl_loadQR:
                // The arrow is picked from the state before toggling: an expanded panel gets the
                // down arrow because it is about to collapse.
                iv_arrow1.setImageResource(el_loadQR.isExpanded() ? R.mipmap.arrow_down : R.mipmap.arrow_up);
                el_loadQR.setExpanded(!el_loadQR.isExpanded());
                break;
            case R.id.cl_unloadQR:
                // Same toggle for the unloading QR panel and its arrow.
                iv_arrow2.setImageResource(el_unloadQR.isExpanded() ? R.mipmap.arrow_down : R.mipmap.arrow_up);
                el_unloadQR.setExpanded(!el_unloadQR.isExpanded());
                break;
            case R.id.iv_loadQR:
                if (TextUtils.isEmpty(mLoadingQr)) return;
                // mBundle is shared, so it is cleared before the url extra is put.
                mBundle.clear();
                mBundle.putString("url", mLoadingQr);
                openActivity(QRActivity.class, mBundle);
                break;
            case R.id.iv_unloadQR:
                if (TextUtils.isEmpty(mUnloadingQr)) return;
                mBundle.clear();
                mBundle.putString("url", mUnloadingQr);
                openActivity(QRActivity.class, mBundle);
                break;
        }
    }

    @Override
    public void success(String s) {
        DetailsBean detailsBean = JsonUtils.GsonToBean(s, DetailsBean.class);
        DetailsBean.DataBean data = detailsBean.getData();

        // IS_TAX is compared as a string; when it is "0" the whole rl_layout section is hidden and
        // the industry text is never set.
        if (UrlContent.IS_TAX.equals("0")) {
            rl_layout.setVisibility(View.GONE);
        } else {
            tv_industry.setText(data.getIndustryName());
        }

        tv_carNumber.setText(data.getMainOrderNumber());
        // Region and detail address are joined with no separator; a null part appears as the text
        // "null".
        tv_shipperAddress.setText(data.getShipperAddress() + data.getShipperDetailAddress());
        tv_consigneeAddress.setText(data.getConsigneeAddress() + data.getConsigneeDetailAddress());
        tv_shipperName.setText(data.getShipperName());
        tv_shipperPhone.setText(data.getShipperPhone());
        tv_consigneeName.setText(data.getConsigneeName());
        tv_consigneePhone.setText(data.getConsigneePhone());
        tv_coalTypeName.setText(data.getCoalTypeName());
        // Weight drops trailing zeros before the unit name is appended, e.g. 30.000 shows as 30
        // plus the unit.
        tv_weight.setText(data.getWeight().stripTrailingZeros().toPlainString() + data.getCoalUnitName());
        tv_coalName.setText(data.getCoalName());
        tv_coalPrice.setText(data.getCoalPrice() + "元/" + data.getCoalUnitName());
        tv_price.setText(data.getPrice() + data.getIsTrunkName());
        tv_lastLoadingTime.setText(data.getLastLoadingTime());
        tv_lastUnloadingTime.setText(data.getLastUnloadingTime());

        // When the wastage type is 不计 (not counted), only the type name is shown. Any other type
        // puts the amount in front of it.
        if (getStringText(data.getLimitWastageTypeName()).equals("不计")) {
            tv_limitWastageAmount.setText(data.getLimitWastageTypeName());
        } else {
            tv_limitWastageAmount.setText(data.getLimitWastageAmount() + data.getLimitWastageTypeName());
        }

        // A coalNumber of "0" means unlimited: the field shows 不限 and the next line hides the
        // missing-cars row.
        tv_NumberOfCarsRequired.setText(data.getCoalNumber().equals("0") ? "不限" : data.getCoalNumber());  //约定打车数
        if (data.getCoalNumber().equals("0")) rl_numberOfMissCars.setVisibility(View.GONE);  //约定打车数，不限则隐藏
        tv_numberOfMissCars.setText(data.getNotReceivedCount());  //未收车

        //是否是 0
        boolean isZero = data.getLastWeight().compareTo(BigDecimal.ZERO) == 0;
        // Same zero handling as the adjust-price screen: compareTo ignores scale, so 0.000 prints
        // as 0. Other values drop trailing zeros, e.g. 12.50 becomes 12.5, followed by the unit
        // name.
        tv_lastWeight.setText(String.format("%s%s", isZero ? "0" : data.getLastWeight().stripTrailingZeros().toPlainString(), data.getCoalUnitName()));  //约定叫货量，

        // Numeric amounts go through the base class's getNumber before the unit suffix is added.
        tv_distance.setText(getNumber(data.getDistance()) + "公里");
        tv_totalPriceOfGoods.setText(getNumber(data.getGoodsTotal()) + "元");

        // The row shows unless isInsure is "0". Its text is set either way and comes from
        // insuranceFee, the same value tv_insuranceFee shows below.
        rl_insuredAmount.setVisibility(data.getIsInsure().equals("0") ? View.GONE : View.VISIBLE);
        tv_insuredAmount.setText(getNumber(data.getInsuranceFee()) + "元/车");

        tv_unitPriceIncludingTax.setText(data.getTaxPrice() + data.getIsTrunkName());

        // Both maximum-price rows depend on isQuote and are hidden when it is "0".
        rl_highestPrice.setVisibility(data.getIsQuote().equals("0") ? View.GONE : View.VISIBLE);
        tv_highestPrice.setText(data.getMaxPrice() + data.getIsTrunkName());

        rl_maximumTaxIncludedPrice.setVisibility(data.getIsQuote().equals("0") ? View.GONE : View.VISIBLE);
        // An empty or null taxMaxPrice shows a bare "0" with no trunk-name suffix, because only
        // the non-empty branch of the ternary appends it.
        tv_maximumTaxIncludedPrice.setText(TextUtils.isEmpty(data.getTaxMaxPrice()) ? "0" : data.getTaxMaxPrice() + data.getIsTrunkName());

        tv_allFee.setText(getNumber(data.getAllFee()) + "元");
        tv_taxFee.setText(getNumber(data.getTaxFee()) + "元");
        tv_taxPayFee.setText(getNumber(data.getTaxPayFee()) + "元");
        tv_pushTargetName.setText(data.getPushTargetName());
        tv_pushVehicleUse.setText(data.getPushVehicleUse());
        tv_billingTypeName.setText(data.getBillingTypeName());
        // The upstream-name and in-fee rows both depend on upstreamName, so the in-fee row is
        // hidden whenever that name is empty, whatever inFee holds.
        rl_upstreamName.setVisibility(TextUtils.isEmpty(data.getUpstreamName()) ? View.GONE : View.VISIBLE);
        tv_upstreamName.setText(data.getUpstreamName());
        rl_inFee.setVisibility(TextUtils.isEmpty(data.getUpstreamName()) ? View.GONE : View.VISIBLE);
        tv_inFee.setText(getNumber(data.getInFee()) + "元");
        // isOftenOrder "0" shows 否 (no); any other value shows 是 (yes).
        tv_isOftenOrder.setText(data.getIsOftenOrder().equals("0") ? "否" : "是");
        tv_transportType.setText(data.getTransportTypeName());
        tv_insuranceFee.setText(getNumber(data.getInsuranceFee()) + "元/车");

        //二维码
        ll_QR.setVisibility(data.getQrCodeOnOff().equals("1") ? View.VISIBLE : View.GONE);

        // The panel above shows only when qrCodeOnOff is "1", but the URLs are stored and the
        // images loaded in every case.
        mLoadingQr = data.getLoadingQr();
        glide(mLoadingQr, iv_loadQR, mOptions);
        mUnloadingQr = data.getUnloadingQr();
        glide(mUnloadingQr, iv_unloadQR, mOptions);
    }

    @Override
    public void refresh(String s) {

    }

    @Override
    public void loadMore(String s) {

    }

    @Override
    public void failed(String s) {

    }

    @Override
    public void others(String result, int type) {

    }
}
