/*
 * Shows a list of common shipping addresses and routes both adding and editing to
 * CommonAddressActivity. initView fills the RecyclerView from mListData through
 * ShippingAddressAdapter. The modify button and the add button each open CommonAddressActivity
 * without passing any data. The refresh, load-more and presenter callbacks have empty bodies and
 * no listener is attached to the swipe layout, so the list is never fetched or reloaded here.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.shipping_address;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;

public class ShippingAddressActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_shipping_address;
    }

    @Override
    protected void initView() {
        appBar("常用收获地址");
        setRecycleViewLayoutManager(mRecyclerView);

        // The adapter is held only as a local and uses the inherited mListData as its rows.
        ShippingAddressAdapter shippingAddressAdapter = new ShippingAddressAdapter(mListData);
        mRecyclerView.setAdapter(shippingAddressAdapter);
        shippingAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_modify is handled; delete taps, though registered by the adapter, fall
                // through to default and do nothing.
                switch (view.getId()) {
                    case R.id.tv_modify:
                        openActivity(CommonAddressActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_addAddress)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_addAddress:
                openActivity(CommonAddressActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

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
    public void failed(String info) {

    }

    @Override
    public void others(String data, int code) {

    }
}
