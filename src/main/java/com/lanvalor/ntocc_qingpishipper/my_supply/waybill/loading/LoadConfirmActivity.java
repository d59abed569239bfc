/*
 * Shows the loading details of one waybill, fetched by its code, and lets the user confirm or
 * reject that loading after a popup prompt. initView requests the detail and prepares the popup.
 * Each button stores the chosen action in type and opens the popup, and accepting the popup sends
 * a PUT whose isLoadingConfirm value depends on type. success fills the text fields and the photo
 * grid, and refresh shows the server message and closes the screen.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.ShowPictureAdapter;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;

public class LoadConfirmActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_driverName)
    TextView tv_driverName;
    @BindView(R.id.tv_driverPhone)
    TextView tv_driverPhone;
    @BindView(R.id.tv_coalTypeName)
    TextView tv_coalTypeName;
    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;
    @BindView(R.id.tv_carGrad)
    TextView tv_carGrad;
    @BindView(R.id.tv_loadTime)
    TextView tv_loadTime;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.tv_text)
    TextView tv_text;
    private BasePresenterImpl mPresenter;
    private String mCode;
    /**
     * The action the popup will send: 0 after btn_determine, 1 after btn_turnDown. It must be set
     * before the popup opens, because the popup callback reads it only once the user accepts.
     */
    private int type = 0;

    private WCPopupWindow mWcPopupWindow;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_load_confirm;
    }

    @Override
    protected void initView() {
        appBar("装货确认");
        // Four columns for the photo thumbnails filled in by success().
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mCode = getIntent().getStringExtra("code");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        mParams.clear();
        // The waybill code is appended as a path segment, so code AB12 requests WAYBILL_LIST_URL +
        // "/AB12".
        mPresenter.getData(UrlContent.WAYBILL_LIST_URL + "/" + mCode, mParams, mHeaders, 200);

        mWcPopupWindow = new WCPopupWindow(this);
        mWcPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object data) {
                // Only the value "1" from the popup sends the request; any other value does
                // nothing.
                if (data.equals("1")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("code", mCode);
                    // type 0 sends isLoadingConfirm 1, and type 1 sends 2. Any other type would
                    // send only the code.
                    switch (type) {
                        case 0:
                            mParams.put("isLoadingConfirm", 1);
                            break;
                        case 1:
                            mParams.put("isLoadingConfirm", 2);
                            break;
                        default:
                            break;
                    }
                    mPresenter.putData(UrlContent.LOAD_CARGO_CONFIRM_URL, mParams, mHeaders, 201);
                }
            }
        });

    }

    @OnClick({R.id.btn_determine, R.id.btn_turnDown})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_determine:
                type = 0;
                mWcPopupWindow.setShow("友情提示",
                        "请严格审核装车信息，确认无误后点击确定", "", "");
                // tv_carGrad only supplies the window to attach to; the popup is centred with no
                // offset.
                mWcPopupWindow.showAtLocation(tv_carGrad, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_turnDown:
                type = 1;
                mWcPopupWindow.setShow("友情提示",
                        "确定驳回装车信息吗？", "", "");
                mWcPopupWindow.showAtLocation(tv_carGrad, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void success(String data) {
        hideDialog();
        WaybillInfoBean bean = JsonUtils.GsonToBean(data, WaybillInfoBean.class);
        WaybillInfoBean.OrderDetailBean orderDetailBean = bean.getData().getOrderDetail();
        WaybillInfoBean.OrderBean orderBean = bean.getData().getOrder();
        tv_driverName.setText(orderDetailBean.getDriverName());
        tv_driverPhone.setText(orderDetailBean.getDriverPhone());
        tv_coalTypeName.setText(orderDetailBean.getCoalTypeName());
        tv_loadWeight.setText(orderDetailBean.getLoadWeight());
        tv_carGrad.setText(orderDetailBean.getVehicleLicense());
        tv_loadTime.setText(orderDetailBean.getFillTime());
        // A coal unit of "0" hides rl_layout. Nothing here makes it visible again, and
        // getCoalUnit() must not return null.
        if (orderBean.getCoalUnit().equals("0")) {
            rl_layout.setVisibility(View.GONE);
        }
        // The unit name goes inside the label's full-width parentheses.
        tv_text.setText("装车数量（" + orderBean.getCoalUnitName() + "）");
        // stripTrailingZeros then toPlainString turns 12.500 into "12.5" and 100.00 into "100"
        // rather than "1E+2".
        tv_quantity.setText(orderDetailBean.getLoadQuantity().stripTrailingZeros().toPlainString());
        ArrayList<String> imageUrlList = bean.getData().getFillImageInfoList();
        ShowPictureAdapter adapter = new ShowPictureAdapter(imageUrlList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.clear();
                // The whole URL list and the tapped position are passed, so the viewer opens at
                // the tapped image.
                mBundle.putSerializable("imageList", imageUrlList);
                mBundle.putInt("page", position);
                openActivity(ViewPagerActivity.class, mBundle);
            }
        });
    }

    @Override
    public void refresh(String data) {
        hideDialog();
        // Whatever the status, the message is shown and the screen closes.
        BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
        toastShow(baseBean.msg);
        finish();
    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String data) {
        // On failure the screen stays open with the error shown, so the user can retry.
        hideDialog();
        toastShow(data);
    }

    @Override
    public void others(String data, int flag) {
    }
}
