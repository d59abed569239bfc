/*
 * Lists the user's frequent supply orders ten at a time and lets the user either delete one or
 * pick one to hand back to the calling screen. Each list load goes through refreshData with its
 * own request code: 200 from initView, 201 from onRefresh and 202 from onLoadMoreRequested.
 * success builds the adapter, refresh replaces its rows and loadMore appends a page. A delete tap
 * stores the row's code in mCode and opens the confirmation popup. Confirming sends a cancel
 * request, and others reloads from page one when that request reports status 0.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.frequent_shipments;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.my_supply.SupplyBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class FrequentShipmentsActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    /**
     * 1-based page number sent as pageNum. onRefresh resets it to 1 and onLoadMoreRequested
     * increments it. failed steps it back after a failed page load, so a retry asks for the same
     * page again.
     */
    private int page = 1;
    private BasePresenterImpl mPresenter;
    private FrequentShipmentsAdapter mFrequentShipmentsAdapter;
    /**
     * Result code passed to setResult when a row is chosen; the calling screen matches on it
     * together with the "bean" extra.
     */
    public static final int FREQUENT_SHIPMENTS_CODE = 124;
    /**
     * Code of the row whose delete button was tapped last. The popup listener reads it on confirm,
     * so it must be set before the popup is shown.
     */
    private String mCode;
    private WCPopupWindow mWCPopupWindow;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_frequent_shipments;
    }

    @Override
    protected void initView() {
        appBar("常发货源");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        refreshData(200);
        mWCPopupWindow = new WCPopupWindow(this);
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                // Only the value "1" from the popup sends the cancel request; any other value
                // leaves the list as it is.
                if (object.equals("1")) {
                    showDialog();
                    // mParams is shared with refreshData, so it is cleared first; otherwise the
                    // paging and filter fields would go out with the cancel request.
                    mParams.clear();
                    mParams.put("code", mCode);
                    mPresenter.putData(UrlContent.CANCEL_OFTEN_ORDER_URL, mParams, mHeaders, 11);
                }
            }
        });

    }

    /**
     * Builds the list query for the current page with fixed filters (isOftenOrder 1, isCancel 0,
     * pageSize 10) and tags it with the caller's request code.
     */
    private void refreshData(int code) {
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("pageSize", 10);
        mParams.put("isOftenOrder", 1);
        mParams.put("isCancel", 0);
        mPresenter.getData(UrlContent.SUPPLY_LIST_URL, mParams, mHeaders, code);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from the first page, discarding any pages loaded so far.
        page = 1;
        refreshData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        refreshData(202);
    }

    /**
     * Parses the reply, creates a fresh adapter and wires its listeners. It runs for the first
     * load, and also from refresh when no adapter exists yet.
     */
    @Override
    public void success(String object) {
        hideDialog();
        SupplyBean supplyBean = JsonUtils.GsonToBean(object, SupplyBean.class);
        List<SupplyBean.RecordsBean> records = supplyBean.getData().getRecords();
        mFrequentShipmentsAdapter = new FrequentShipmentsAdapter(records);
        mRecyclerView.setAdapter(mFrequentShipmentsAdapter);
        mFrequentShipmentsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mFrequentShipmentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mFrequentShipmentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which includes rows appended by
                // loadMore.
                List<SupplyBean.RecordsBean> data = adapter.getData();
                final SupplyBean.RecordsBean recordsBean = data.get(position);
                switch (view.getId()) {
                    case R.id.ll_right:
                        mCode = recordsBean.getCode();
                        mWCPopupWindow.setShow("友情提示","确定删除该常发货源吗？", "","");
                        mWCPopupWindow.showAtLocation(mLinearLayout, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.cl_layout:
                        Intent intent = new Intent();
                        intent.putExtra("bean", recordsBean);
                        // Returns the chosen record under the "bean" extra with
                        // FREQUENT_SHIPMENTS_CODE and closes this screen.
                        setResult(FREQUENT_SHIPMENTS_CODE, intent);
                        finish();
                        break;
                }
            }
        });
        // Fewer records than the page size of 10 means there are no further pages. For example, 7
        // records ends load-more so onLoadMoreRequested is not triggered again.
        if (10 > records.size()) {
            mFrequentShipmentsAdapter.loadMoreEnd();
        }
        // The placeholder view is shown only when the page came back empty.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String object) {
        // A pull-to-refresh reply can arrive before any adapter exists, for example after the
        // first load failed. In that case success builds the adapter instead.
        if (mFrequentShipmentsAdapter == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            success(object);
            return;
        }
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        SupplyBean supplyBean = JsonUtils.GsonToBean(object, SupplyBean.class);
        List<SupplyBean.RecordsBean> records = supplyBean.getData().getRecords();
        mFrequentShipmentsAdapter.setNewData(records);
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        if (10 > records.size()) {
            mFrequentShipmentsAdapter.loadMoreEnd();
        }

    }

    /**
     * Appends the next page to the existing adapter. Exactly 10 records calls loadMoreComplete, so
     * one more request is made; a following page with fewer than 10 records then ends load-more.
     */
    @Override
    public void loadMore(String object) {
        SupplyBean supplyBean = JsonUtils.GsonToBean(object, SupplyBean.class);
        List<SupplyBean.RecordsBean> records = supplyBean.getData().getRecords();
        mFrequentShipmentsAdapter.addData(records);
        if (10 > records.size()) {
            mFrequentShipmentsAdapter.loadMoreEnd();
        } else {
            mFrequentShipmentsAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String msg) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failure during load-more rolls back page and shows the adapter's retry state.
        // Failures of the first load or a refresh only hide the spinners and show the message.
        if (mFrequentShipmentsAdapter != null && mFrequentShipmentsAdapter.isLoading()) {
            page--;
            mFrequentShipmentsAdapter.loadMoreFail();
        }
        toastShow(msg);
    }

    /**
     * Handles the cancel reply. On status 0 the list reloads from page one, and that reload's
     * callback hides the dialog. On any other status, or on a parse error, the dialog is hidden
     * here.
     */
    @Override
    public void others(String object, int code) {
        try {
            BaseBean baseBean = JsonUtils.GsonToBean(object, BaseBean.class);
            toastShow(baseBean.msg);
            if (baseBean.status == 0) {
                onRefresh();
            } else {
                hideDialog();
            }
        } catch (Exception e) {
            hideDialog();
            e.printStackTrace();
        }
    }
}
