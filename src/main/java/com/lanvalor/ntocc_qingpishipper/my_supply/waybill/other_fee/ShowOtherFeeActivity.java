/*
 * Read-only, paged view of the extra fees of one order, fetched by order code. The first load,
 * pull-to-refresh and paging each call getData() with their own code, and the responses arrive in
 * success(), refresh() and loadMore(). A page with fewer than 10 records ends paging. A failed
 * page load steps the page number back.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class ShowOtherFeeActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ShowOtherFeeAdapter mShowOtherFeeAdapter;
    private BasePresenterImpl mPresenter;
    /**
     * Next page to request, starting at 1; refresh resets it, and it is raised before each
     * load-more request.
     */
    private int page = 1;
    private String mCode;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_show_other_fee;
    }

    @Override
    protected void initView() {
        appBar("其他费用");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mCode = getIntent().getStringExtra("code");
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // 200 is used for the first load, 201 for pull-to-refresh and 202 for the next page.
        getData(200);
    }

    private void getData(int defaultType) {
        mParams.clear();
        mParams.put("orderCode", mCode);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.OTHER_FEE_URL, mParams, mHeaders, defaultType);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getData(202);
    }

    @Override
    public void success(String str) {
        hideDialog();
        ShowOtherFeeBean showOtherFeeBean = JsonUtils.GsonToBean(str, ShowOtherFeeBean.class);
        List<OtherBean> records = showOtherFeeBean.getData().getRecords();
        // A new adapter is made on each call, and the load-more listener is bound to it again.
        mShowOtherFeeAdapter = new ShowOtherFeeAdapter(records);
        mRecyclerView.setAdapter(mShowOtherFeeAdapter);
        mShowOtherFeeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // Fewer than 10 records is taken as the last page: 7 records stop further loading, while
        // 10 allow another request.
        if (10 > records.size()) {
            mShowOtherFeeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void refresh(String str) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If the first load failed, there is no adapter yet, so the refresh result is handled as a
        // first load.
        if (mShowOtherFeeAdapter == null) {
            success(str);
            return;
        }
        ShowOtherFeeBean showOtherFeeBean = JsonUtils.GsonToBean(str, ShowOtherFeeBean.class);
        List<OtherBean> records = showOtherFeeBean.getData().getRecords();
        mShowOtherFeeAdapter.setNewData(records);
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        if (10 > records.size()) {
            mShowOtherFeeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMore(String str) {
        ShowOtherFeeBean showOtherFeeBean = JsonUtils.GsonToBean(str, ShowOtherFeeBean.class);
        List<OtherBean> records = showOtherFeeBean.getData().getRecords();
        // Appends the page to the rows already shown instead of replacing them.
        mShowOtherFeeAdapter.addData(records);
        if (10 > records.size()) {
            mShowOtherFeeAdapter.loadMoreEnd();
        } else {
            mShowOtherFeeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String str) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page is only rolled back while the adapter is loading more, so the retry asks for the
        // same page; refresh and first-load failures leave page as it is.
        if (mShowOtherFeeAdapter != null && mShowOtherFeeAdapter.isLoading()) {
            page--;
            mShowOtherFeeAdapter.loadMoreFail();
        }
        toastShow(str);
    }

    @Override
    public void others(String str, int requestCode) {

    }

}
