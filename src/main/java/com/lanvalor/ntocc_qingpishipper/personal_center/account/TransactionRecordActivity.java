/*
 * Shows a paged list of transaction records with pull-to-refresh and load-more. getData sends the
 * current page number to TRANSACTION_RECORD_URL with request codes 200, 201 and 202 for the first
 * load, a refresh and a load-more. success builds the adapter, refresh replaces its data, and
 * loadMore appends to it. A page of fewer than 10 records counts as the last page, and failed
 * takes the page counter back when a load-more fails.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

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

public class TransactionRecordActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    private TransactionRecordAdapter mTransactionRecordAdapter;
    /**
     * One-based page number. onRefresh resets it to 1, onLoadMoreRequested increases it before
     * sending, and failed decreases it when a load-more fails.
     */
    private int page = 1;
    private BasePresenterImpl mPresenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_transaction_record;
    }

    @Override
    protected void initView() {
        appBar("交易记录");
        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        // Code 200 marks the first load, which also shows the blocking dialog that success and
        // failed hide.
        getData(200);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Code 201 marks a pull-to-refresh, which always asks for page 1 again.
        getData(201);
    }

    private void getData(int refreshType) {
        mParams.clear();
        // mParams is shared by the base class, so it is cleared first. That leaves pageNum as the
        // only parameter.
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.TRANSACTION_RECORD_URL, mParams, mHeaders, refreshType);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        // Code 202 marks a load-more. page has already been increased, so this asks for the next
        // page.
        getData(202);
    }

    @Override
    public void success(String response) {
        hideDialog();
        TransactionRecordBean mTransactionRecordBean = JsonUtils.GsonToBean(response, TransactionRecordBean.class);
        List<TransactionRecordBean.RecordsBean> mRecords = mTransactionRecordBean.getData().getRecords();
        // Builds a new adapter and attaches the load-more listener to it. This is why refresh
        // falls back to this method when no adapter exists yet.
        mTransactionRecordAdapter = new TransactionRecordAdapter(mRecords);
        mRecyclerView.setAdapter(mTransactionRecordAdapter);
        mTransactionRecordAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // A page holds at most 10 records. For example, 7 records mean nothing follows, so
        // load-more is switched off.
        if (10 > mRecords.size()) {
            mTransactionRecordAdapter.loadMoreEnd();
        }

        // The placeholder view appears only when the list is empty.
        mLinearLayout.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String response) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If the first load failed, no adapter exists, so the refresh reply is handled like a
        // first load.
        if (mTransactionRecordAdapter == null) {
            success(response);
            return;
        }

        TransactionRecordBean mTransactionRecordBean = JsonUtils.GsonToBean(response, TransactionRecordBean.class);
        List<TransactionRecordBean.RecordsBean> mRecords = mTransactionRecordBean.getData().getRecords();
        // setNewData replaces all rows, dropping the pages loaded before the refresh.
        mTransactionRecordAdapter.setNewData(mRecords);

        if (10 > mRecords.size()) {
            mTransactionRecordAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String response) {
        TransactionRecordBean mTransactionRecordBean = JsonUtils.GsonToBean(response, TransactionRecordBean.class);
        List<TransactionRecordBean.RecordsBean> mRecords = mTransactionRecordBean.getData().getRecords();
        mTransactionRecordAdapter.addData(mRecords);

        // A full page of 10 re-enables load-more. A later empty page then ends it with 0 records.
        if (10 > mRecords.size()) {
            mTransactionRecordAdapter.loadMoreEnd();
        } else {
            mTransactionRecordAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String content) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more takes page back. For example, a failed request for page 3 sets
        // page to 2, so the retry asks for page 3 again.
        if (mTransactionRecordAdapter != null && mTransactionRecordAdapter.isLoading()) {
            page--;
            mTransactionRecordAdapter.loadMoreFail();
        }
        toastShow(content);
    }

    @Override
    public void others(String content, int whichRequest) {

    }
}
