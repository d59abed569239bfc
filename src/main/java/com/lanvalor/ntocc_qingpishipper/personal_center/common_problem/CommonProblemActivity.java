/*
 * Shows a paged list of help-question entries of one type, fetched from UrlContent.PROBLEM_URL,
 * with the screen title and type taken from the launching intent. initView makes the first
 * request, pull-to-refresh asks for page 1 again, and the adapter's load-more callback asks for
 * the next page. Each request sends the same four parameters and differs only in pageNum and in
 * the request code: 200 for the first load, 201 for a refresh, 202 for the next page. The
 * responses arrive in success, refresh and loadMore, which build, replace or extend the adapter,
 * and failed undoes the page step of a failed next-page load.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.common_problem;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class CommonProblemActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private String mType;
    private CommonProblemAdapter mCommonProblemAdapter;
    private BasePresenterImpl mPresenter;
    /**
     * One-based page number of the last request; onRefresh resets it to 1, onLoadMoreRequested
     * raises it before sending, and failed lowers it again.
     */
    private int page = 1;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        appBar(title);
        mType = getIntent().getStringExtra("type");
        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // mParams is shared with the base activity, so it is cleared before the query values go
        // in, dropping anything left over from an earlier request.
        mParams.clear();
        mParams.put("type", mType);
        mParams.put("isRelease", 1);
        mParams.put("pageNum", page);
        mParams.put("branchCode", UrlContent.BRANCH_CODE);
        mPresenter.getData(UrlContent.PROBLEM_URL, mParams, mHeaders, 200);
    }


    @Override
    public void success(String string) {
        hideDialog();
        CommonProblemBean commonProblemBean = JsonUtils.GsonToBean(string, CommonProblemBean.class);
        List<CommonProblemBean.RecordsBean> records = commonProblemBean.getData().getRecords();
        // A fresh adapter is built on each call, and load-more is attached to it only after it is
        // set on the list.
        mCommonProblemAdapter = new CommonProblemAdapter(records);
        mRecyclerView.setAdapter(mCommonProblemAdapter);
        mCommonProblemAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Fewer than 10 records means the last page was reached: 7 records calls loadMoreEnd,
        // while exactly 10 leaves load-more enabled so scrolling asks for page 2.
        if (10 > records.size()) {
            mCommonProblemAdapter.loadMoreEnd();
        }
    }

    @Override
    public void refresh(String string) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Until a first load has produced an adapter, a refresh result is handled as a first load.
        if (mCommonProblemAdapter == null) {
            success(string);
            return;
        }
        CommonProblemBean commonProblemBean = JsonUtils.GsonToBean(string, CommonProblemBean.class);
        List<CommonProblemBean.RecordsBean> records = commonProblemBean.getData().getRecords();
        mCommonProblemAdapter.setNewData(records);
        if (10 > records.size()) {
            mCommonProblemAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMore(String string) {
        CommonProblemBean commonProblemBean = JsonUtils.GsonToBean(string, CommonProblemBean.class);
        List<CommonProblemBean.RecordsBean> records = commonProblemBean.getData().getRecords();
        mCommonProblemAdapter.addData(records);
        // A full page of 10 completes this load and lets the next scroll request page plus one; a
        // shorter page ends loading.
        if (10 > records.size()) {
            mCommonProblemAdapter.loadMoreEnd();
        } else {
            mCommonProblemAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String info) {
        hideDialog();
        // A refresh error only stops the spinner; a failed next page, e.g. page 3, steps page back
        // to 2 so the retry asks for page 3 again.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mCommonProblemAdapter != null && page > 1) {
            page--;
            mCommonProblemAdapter.loadMoreFail();
        }
        toastShow(info);
    }

    @Override
    public void others(String string, int code) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("type", mType);
        mParams.put("isRelease", 1);
        mParams.put("pageNum", page);
        mParams.put("branchCode", UrlContent.BRANCH_CODE);
        mPresenter.getData(UrlContent.PROBLEM_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mParams.clear();
        mParams.put("type", mType);
        mParams.put("isRelease", 1);
        mParams.put("pageNum", page);
        mParams.put("branchCode", UrlContent.BRANCH_CODE);
        mPresenter.getData(UrlContent.PROBLEM_URL, mParams, mHeaders, 202);
    }
}
