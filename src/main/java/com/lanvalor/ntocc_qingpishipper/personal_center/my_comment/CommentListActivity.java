/*
 * Shows a paged list of comments under two segment tabs, loading each page from
 * UrlContent.COMMENT_FORM_URL through a BasePresenterImpl. Every request goes through getData,
 * which sends the shared page counter and the selected tab index. A tab change sends code 200 and
 * its reply is handled by success, which builds a new adapter. Pull-to-refresh sends 201 and
 * refresh replaces the adapter's rows, while a load-more scroll sends 202 and loadMore appends to
 * them. A reply with fewer than 10 records is treated as the last page.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.my_comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class CommentListActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>, OnTabSelectListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tl_1)
    SegmentTabLayout mSegmentTabLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    private String[] mTitles = {"我评论的", "评论我的"};
    private CommentListAdapter mCommentListAdapter;
    /**
     * 1-based page number sent as pageNum: reset to 1 on tab change and refresh, raised by load
     * more, and lowered again by failed.
     */
    private int page = 1;
    private BasePresenterImpl mPresenter;

    /**
     * Sent as commentType on every request; changed only in onTabSelect.
     */
    private int mPosition = 0;//0 我评论的

    @Override
    protected int getContentViewX() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initView() {
        setRecycleViewLayoutManager(mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSegmentTabLayout.setTabData(mTitles);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSegmentTabLayout.setOnTabSelectListener(this);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // Runs last because onTabSelect calls getData, which needs mPresenter to exist; it shows
        // the dialog and loads page 1 of the first tab.
        onTabSelect(0);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Only the page is reset here; the tab in mPosition is kept, so a refresh reloads the tab
        // that is already showing.
        page = 1;
        getData(201);
    }

    private void getData(int refreshType) {
        // mParams is cleared first so keys from an earlier request never go out with this one;
        // refreshType is passed through to the presenter unchanged.
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("commentType", mPosition);
        mPresenter.getData(UrlContent.COMMENT_FORM_URL, mParams, mHeaders, refreshType);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getData(202);
    }

    @Override
    public void success(String response) {
        hideDialog();
        CommentListBean mCommentListBean = JsonUtils.GsonToBean(response, CommentListBean.class);
        List<CommentListBean.RecordsBean> mRecords = mCommentListBean.getData().getRecords();
        // A new adapter is built for each tab load, so the previous tab's rows and load-more state
        // are dropped rather than merged.
        mCommentListAdapter = new CommentListAdapter(mRecords);
        mRecyclerView.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Page size check: for example, 7 records is under 10, so load more is switched off, while
        // exactly 10 leaves it on for the next page.
        if (10 > mRecords.size()) {
            mCommentListAdapter.loadMoreEnd();
        }

        // On a first load the empty placeholder shows only when the reply holds no records.
        mLinearLayout.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String response) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If no adapter exists yet, such as a pull made before the first load has answered, the
        // reply is handled as a first load instead.
        if (mCommentListAdapter == null) {
            success(response);
            return;
        }

        CommentListBean mCommentListBean = JsonUtils.GsonToBean(response, CommentListBean.class);
        List<CommentListBean.RecordsBean> mRecords = mCommentListBean.getData().getRecords();
        mCommentListAdapter.setNewData(mRecords);

        if (10 > mRecords.size()) {
            mCommentListAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String response) {
        CommentListBean mCommentListBean = JsonUtils.GsonToBean(response, CommentListBean.class);
        List<CommentListBean.RecordsBean> mRecords = mCommentListBean.getData().getRecords();
        mCommentListAdapter.addData(mRecords);

        // 10 records call loadMoreComplete, so the next scroll asks for page+1; 3 records end
        // paging.
        if (10 > mRecords.size()) {
            mCommentListAdapter.loadMoreEnd();
        } else {
            mCommentListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String content) {
        hideDialog();
        toastShow(content);
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more rolls back: if page 3 fails, page goes back to 2, so the next
        // scroll asks for page 3 again. First loads and refreshes stay at page 1.
        if (page > 1 && mCommentListAdapter != null) {
            page--;
            mCommentListAdapter.loadMoreFail();
        }
    }

    @Override
    public void others(String content, int whichRequest) {

    }

    @Override
    public void onTabSelect(int position) {
        // The dialog opened here is hidden by success or failed; the page resets so the new tab
        // starts from its first page.
        showDialog();
        mPosition = position;
        page = 1;
        getData(200);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
