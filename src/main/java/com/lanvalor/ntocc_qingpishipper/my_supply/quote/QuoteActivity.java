/*
 * Shows the paged list of bids for one main order, named by the "code" intent extra, and lets the
 * user pick one bidder to carry the goods. initView sends the first page request and sets up a
 * confirmation popup. The success, refresh and loadMore callbacks each parse a QuoteBean page:
 * success builds a new adapter, refresh replaces its rows and loadMore appends them. The page
 * counter, the shared mParams map and mRecordsBean carry state between requests and callbacks, so
 * each request clears and refills mParams before sending. After a selection post whose reply has
 * status 0, others reloads page 1.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.quote;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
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

public class QuoteActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {


    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    /**
     * Main order code from the launching intent, sent as mainOrderCode with every bid-list
     * request.
     */
    private String mCode;
    private BasePresenterImpl mPresenter;
    /**
     * Page number of the last bid-list request: onRefresh resets it to 1, onLoadMoreRequested
     * increments it and failed rolls it back.
     */
    private int page = 1;
    private QuoteAdapter mQuoteAdapter;
    private WCPopupWindow mWcPopupWindow;
    /**
     * Bid row whose select button was tapped last; the popup's confirm handler reads its code,
     * weight and count, so it must be set before the popup is shown.
     */
    private QuoteBean.RecordsBean mRecordsBean;


    @Override
    protected int getContentViewX() {
        return R.layout.activity_quote;
    }

    @Override
    protected void initView() {
        appBar("竞价列表");
        mCode = getIntent().getStringExtra("code");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        mParams.clear();
        mParams.put("mainOrderCode", mCode);
        mParams.put("pageNum", page);
        // The id 200 tells this first load apart from the refresh (201), load-more (202) and
        // selection (11) requests made through the same presenter.
        mPresenter.getData(UrlContent.BID_LIST_URL, mParams,mHeaders,200);

        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mWcPopupWindow = new WCPopupWindow(this);
        mWcPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object o) {
                // Only the value "1" from the popup posts the selection; any other value leaves
                // the list as it is.
                if (o.equals("1")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("code", mRecordsBean.getCode());
                    mParams.put("selectBidWeight", mRecordsBean.getBidWeight());
                    mParams.put("selectBidCount", mRecordsBean.getBidCount());
                    mPresenter.postData(UrlContent.SELECT_CARRIER_URL, mParams,mHeaders,11);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, so the next load-more asks for page 2.
        page = 1;
        mParams.clear();
        mParams.put("mainOrderCode", mCode);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.BID_LIST_URL, mParams,mHeaders,201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent; if it fails, failed decrements it so the retry
        // asks for the same page, e.g. page 3 failing sets page back to 2 and the retry sends 3
        // again.
        page++;
        mParams.clear();
        mParams.put("mainOrderCode", mCode);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.BID_LIST_URL, mParams,mHeaders,202);
    }

    @Override
    public void success(String t) {
        hideDialog();
        QuoteBean quoteBean = JsonUtils.GsonToBean(t, QuoteBean.class);
        List<QuoteBean.RecordsBean> records = quoteBean.getData().getRecords();
        // Each call creates a new adapter and item-click listener, replacing whatever adapter the
        // RecyclerView had.
        mQuoteAdapter = new QuoteAdapter(records);
        mRecyclerView.setAdapter(mQuoteAdapter);
        mQuoteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_select) {
                    // Reads the adapter's current data rather than the records captured here, so
                    // rows appended by loadMore or replaced by refresh are picked correctly.
                    List<QuoteBean.RecordsBean> data = adapter.getData();
                    mRecordsBean = data.get(position);
                    mWcPopupWindow.setShow("操作提示", "确定要选择司机" + mRecordsBean.getDriverName() + "承运货物吗", "", "");
                    mWcPopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                }
            }
        });
        mQuoteAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Fewer than 10 records is taken as the last page: with 7 records loadMoreEnd stops
        // further load-more requests, while a full page of 10 leaves load-more on.
        if (10 > records.size()) {
            mQuoteAdapter.loadMoreEnd();
        }
        // The placeholder layout is visible only when the page came back empty.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String t) {
        mSwipeRefreshLayout.setRefreshing(false);
        QuoteBean quoteBean = JsonUtils.GsonToBean(t, QuoteBean.class);
        List<QuoteBean.RecordsBean> records = quoteBean.getData().getRecords();
        // Swaps in the rows without rebuilding the adapter, so the listeners set in success stay
        // attached; this needs success to have created mQuoteAdapter first.
        mQuoteAdapter.setNewData(records);
        if (10 > records.size()) {
            mQuoteAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String t) {
        QuoteBean quoteBean = JsonUtils.GsonToBean(t, QuoteBean.class);
        List<QuoteBean.RecordsBean> records = quoteBean.getData().getRecords();
        mQuoteAdapter.addData(records);
        if (10 > records.size()) {
            mQuoteAdapter.loadMoreEnd();
        } else {
            // A full page marks this load done so the adapter can request the next page when the
            // list end is reached again.
            mQuoteAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String msg) {
        hideDialog();
        toastShow(msg);
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failure during load-more rolls back the page counter and puts the adapter in its
        // retry state; other failures just stop the spinners and show the message.
        if (mQuoteAdapter != null && mQuoteAdapter.isLoading()) {
            page--;
            mQuoteAdapter.loadMoreFail();
        }
    }


    @Override
    public void others(String t, int id) {
        hideDialog();
        try {
            BaseBean baseBean = JsonUtils.GsonToBean(t, BaseBean.class);
            toastShow(baseBean.msg);
            // Status 0 reloads page 1 so the chosen bid's new state is shown; the server message
            // is toasted either way.
            if (baseBean.status == 0) {
                onRefresh();
            }
        } catch (Exception e) {
            // A body that cannot be parsed as BaseBean is only logged; the dialog was already
            // hidden.
            e.printStackTrace();
        }
    }
}
