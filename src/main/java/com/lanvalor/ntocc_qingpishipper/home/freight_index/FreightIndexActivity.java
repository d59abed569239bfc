/*
 * Shows a paged list of freight index entries from FREIGHT_INDEX_URL with pull-to-refresh and
 * load-more. The first page is requested once in initView; onRefresh resets page to 1 and
 * onLoadMoreRequested advances it. The replies are handled in success, refresh or loadMore, which
 * share the page counter and mFreightIndexAdapter. A reply with fewer than 10 records ends
 * load-more, and an empty one shows the placeholder view.
 */
package com.lanvalor.ntocc_qingpishipper.home.freight_index;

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

public class FreightIndexActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    private FreightIndexAdapter mNewsListAdapter;
    private FreightIndexAdapter mFreightIndexAdapter;
    private BasePresenterImpl mPresenter;
    private int page = 1;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_freight_index;
    }

    @Override
    protected void initView() {
        appBar("运价指数");

        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The presenter and the first load are set up once here, so this list does not reload when
        // the screen resumes.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.FREIGHT_INDEX_URL, mParams, mHeaders, 200);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.FREIGHT_INDEX_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.FREIGHT_INDEX_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String data) {
        hideDialog();
        FreightIndexBean freightIndexBean = JsonUtils.GsonToBean(data, FreightIndexBean.class);
        List<FreightIndexBean.RecordsBean> records = freightIndexBean.getData().getRecords();
        mFreightIndexAdapter = new FreightIndexAdapter(records);
        mRecyclerView.setAdapter(mFreightIndexAdapter);
        mFreightIndexAdapter.setOnLoadMoreListener(this, mRecyclerView);

        if (10 > records.size()) {
            mFreightIndexAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String data) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If the first load never built an adapter, a refresh reply is handled as a first load.
        if (mFreightIndexAdapter == null) {
            success(data);
            return;
        }
        FreightIndexBean freightIndexBean = JsonUtils.GsonToBean(data, FreightIndexBean.class);
        List<FreightIndexBean.RecordsBean> records = freightIndexBean.getData().getRecords();
        mFreightIndexAdapter.setNewData(records);
        if (10 > records.size()) {
            mFreightIndexAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String data) {
        FreightIndexBean freightIndexBean = JsonUtils.GsonToBean(data, FreightIndexBean.class);
        List<FreightIndexBean.RecordsBean> records = freightIndexBean.getData().getRecords();
        // Appends the new page; for example 10 records calls loadMoreComplete so the next page can
        // load, while 4 records calls loadMoreEnd.
        mFreightIndexAdapter.addData(records);
        if (10 > records.size()) {
            mFreightIndexAdapter.loadMoreEnd();
        } else {
            mFreightIndexAdapter.loadMoreComplete();
        }
    }

    @Override
    public void others(String data, int num) {

    }

    @Override
    public void failed(String data) {
        hideDialog();
        toastShow(data);
        // A failed pull-to-refresh only stops the spinner; otherwise, past page 1, the failure is
        // treated as a load-more and the counter is rolled back so the next attempt asks for the
        // same page.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (page > 1 && mFreightIndexAdapter != null) {
            page--;
            mFreightIndexAdapter.loadMoreFail();
        }
    }
}
