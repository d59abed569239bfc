/*
 * Lists upstream customers that match the origin and destination codes, weight, distance and coal
 * type passed in the starting intent, with pull-to-refresh and paged loading, and returns the
 * tapped customer to the caller. The same five filters plus pageNum go to one URL on every path,
 * tagged 200 for the first load, 201 for refresh and 202 for the next page. The callbacks below
 * parse each reply into the list. The page counter is shared by all three paths and is stepped
 * back when a page load fails.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.upstream_customer;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class UpstreamCustomerActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    /**
     * Result code passed to setResult when a customer is picked; it is not used as a request code
     * here.
     */
    public static final int UPSTREAM_CUSTOMER_CODE = 107;
    private UpstreamCustomerAdapter mUpstreamCustomerAdapter;
    /**
     * Sent as pageNum. It starts at 1, refresh resets it, each load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int page = 1;
    private String mShipperSubdivisionCode;
    private String mConsigneeSubdivisionCode;
    private String mWeight;
    private String mDistance;
    private String mCoalType;
    private BasePresenterImpl mPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_upstream_customer;
    }

    @Override
    protected void initView() {
        appBar("上游客户");

        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        // Filter values come from the launching intent. A missing extra is null and is still put
        // into the parameter map.
        mShipperSubdivisionCode = getIntent().getStringExtra("shipperSubdivisionCode");
        mConsigneeSubdivisionCode = getIntent().getStringExtra("consigneeSubdivisionCode");
        mWeight = getIntent().getStringExtra("weight");
        mDistance = getIntent().getStringExtra("distance");
        mCoalType = getIntent().getStringExtra("coalType");

        mPresenter = new BasePresenterImpl(this,
                this,
                new BaseModelImpl());

        // The dialog shown here is hidden again in success or failed.
        showDialog();
        // mParams is base-class state shared by every request, so it is cleared and fully rebuilt
        // each time rather than updated.
        mParams.clear();
        mParams.put("shipperSubdivisionCode", mShipperSubdivisionCode);//发货地址编码
        mParams.put("consigneeSubdivisionCode", mConsigneeSubdivisionCode);//收货地址
        mParams.put("weight", mWeight);//货物重量
        mParams.put("distance", mDistance);//总公里
        mParams.put("coalType", mCoalType);//煤种

        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.UPSTREAM_CUSTOMER_URL,mParams,mHeaders,200);
    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1 with the same filters and is tagged 201, so its reply
        // replaces the list instead of appending to it.
        page = 1;
        mParams.clear();
        mParams.put("shipperSubdivisionCode", mShipperSubdivisionCode);//发货地址编码
        mParams.put("consigneeSubdivisionCode", mConsigneeSubdivisionCode);//收货地址
        mParams.put("weight", mWeight);//货物重量
        mParams.put("distance", mDistance);//总公里
        mParams.put("coalType", mCoalType);//煤种

        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.UPSTREAM_CUSTOMER_URL,mParams,mHeaders,201);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and failed undoes this while the adapter is
        // still in its loading-more state.
        page++;
        mParams.clear();
        mParams.put("shipperSubdivisionCode", mShipperSubdivisionCode);//发货地址编码
        mParams.put("consigneeSubdivisionCode", mConsigneeSubdivisionCode);//收货地址
        mParams.put("weight", mWeight);//货物重量
        mParams.put("distance", mDistance);//总公里
        mParams.put("coalType", mCoalType);//煤种

        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.UPSTREAM_CUSTOMER_URL,mParams,mHeaders,202);
    }

    @Override
    public void success(String result) {
        hideDialog();

        // Each call builds a new adapter, which discards any existing rows and load-more state.
        // Refresh reaches here only when no adapter exists yet.
        UpstreamCustomerBean upstreamCustomerBean = JsonUtils.GsonToBean(result, UpstreamCustomerBean.class);
        List<UpstreamCustomerBean.RecordsBean> records = upstreamCustomerBean.getData().getRecords();
        mUpstreamCustomerAdapter = new UpstreamCustomerAdapter(records);
        mRecyclerView.setAdapter(mUpstreamCustomerAdapter);
        // Load-more is bound to this adapter instance, so it must be registered again whenever the
        // adapter is replaced.
        mUpstreamCustomerAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mUpstreamCustomerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data rather than the first page's records, so rows
                // appended by loadMore resolve to the right position.
                List<UpstreamCustomerBean.RecordsBean> data = adapter.getData();
                Intent intent = new Intent();
                intent.putExtra("data",data.get(position));
                setResult(UPSTREAM_CUSTOMER_CODE,intent);
                finish();
            }
        });


        // A page with fewer than 10 rows counts as the last one. For example, 7 records stop
        // further load-more requests, while exactly 10 leave paging open.
        if(10 > records.size()) mUpstreamCustomerAdapter.loadMoreEnd();
        // The empty placeholder shows only when the returned page has no rows.
        mLinearLayout.setVisibility(records.isEmpty()?View.VISIBLE:View.GONE);
    }

    @Override
    public void refresh(String result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If the first load failed there is no adapter yet, so the refresh reply is handled as a
        // first load.
        if (mUpstreamCustomerAdapter == null) {
            success(result);
            return;
        }
        UpstreamCustomerBean upstreamCustomerBean = JsonUtils.GsonToBean(result, UpstreamCustomerBean.class);
        List<UpstreamCustomerBean.RecordsBean> records = upstreamCustomerBean.getData().getRecords();
        mUpstreamCustomerAdapter.setNewData(records);
        if(10 > records.size()) mUpstreamCustomerAdapter.loadMoreEnd();

        mLinearLayout.setVisibility(records.isEmpty()?View.VISIBLE:View.GONE);
    }

    @Override
    public void loadMore(String result) {
        UpstreamCustomerBean upstreamCustomerBean = JsonUtils.GsonToBean(result, UpstreamCustomerBean.class);
        List<UpstreamCustomerBean.RecordsBean> records = upstreamCustomerBean.getData().getRecords();

        // Appends the new page. loadMoreComplete re-arms paging only when a full 10 rows arrived.
        mUpstreamCustomerAdapter.addData(records);
        if(10 > records.size()) mUpstreamCustomerAdapter.loadMoreEnd();
        else mUpstreamCustomerAdapter.loadMoreComplete();
    }

    @Override
    public void others(String result, int whichWorkType) {

    }

    @Override
    public void failed(String result) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed page load rolls back the page number. A failed first load or refresh
        // leaves it at 1 and just stops the spinner and the dialog.
        if (mUpstreamCustomerAdapter != null && mUpstreamCustomerAdapter.isLoading()) {
            page--;
            mUpstreamCustomerAdapter.loadMoreFail();
        }
    }
}
