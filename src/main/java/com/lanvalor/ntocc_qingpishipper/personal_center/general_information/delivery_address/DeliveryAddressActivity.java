/*
 * Lists common shipping addresses in a swipe-refresh RecyclerView and sends the user to
 * CommonAddressActivity to add or change one. The list uses ShippingAddressAdapter over the
 * inherited mListData, so rows appear only as that list gets filled. The modify button inside a
 * row and the add-address button both open the same screen. The view callbacks from
 * BaseViewLoadingAndRefresh are overridden here without bodies, so no response changes the list in
 * this class.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.delivery_address;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.shipping_address.CommonAddressActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.shipping_address.ShippingAddressAdapter;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;

/**
 * 常用发货地址
 */

public class DeliveryAddressActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_delivery_address;
    }

    @Override
    protected void initView() {
        appBar("常用发货地址");

        // The layout manager is set before the adapter because a RecyclerView cannot lay out any
        // rows until it has one.
        setRecycleViewLayoutManager(mRecyclerView);
        ShippingAddressAdapter shippingAddressAdapter = new ShippingAddressAdapter(mListData);
        mRecyclerView.setAdapter(shippingAddressAdapter);
        // This is a child-click listener, so only taps on child views that the adapter registers
        // reach it, and only tv_modify is handled. The position is not read, so the opened screen
        // gets no extra telling it which row was tapped.
        shippingAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_modify://修改
                        openActivity(CommonAddressActivity.class);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btn_addAddress})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_addAddress://添加地址

                openActivity(CommonAddressActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void success(String data) {

    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void others(String data, int id) {

    }
}
