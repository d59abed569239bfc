/*
 * Lists the consignor's contracts page by page from CONSIGNOR_CONTRACT_URL, with pull-to-refresh
 * and scroll-to-load-more. Every request goes through getData, which sends the current page number
 * and a type code. success builds the adapter on a first load, refresh replaces its data, and
 * loadMore appends to it. failed undoes a page step. An empty-state view is shown whenever a reply
 * carries no records.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.consignor_contract;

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

public class ConsignorContractActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    private BasePresenterImpl mPresenter;
    /**
     * Next page to request, starting at 1: onRefresh resets it, onLoadMoreRequested increments it
     * and failed steps it back after a failed load-more.
     */
    private int page = 1;
    private ConsignorContractAdapter mConsignorContractAdapter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_consignor_contract;
    }

    @Override
    protected void initView() {
        appBar("货主合同");

        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        // The progress dialog opened here is closed again in success or failed.
        showDialog();
        getData(200);
    }

    // type: 200 first load, 201 refresh, 202 load more
    private void getData(int type) {
        // mParams is reused across requests, so it is cleared first to drop keys left over from an
        // earlier call.
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.CONSIGNOR_CONTRACT_URL, mParams, mHeaders, type);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is sent; if the request fails, failed decrements
        // it so the next attempt asks for the same page again.
        page++;
        getData(202);
    }

    @Override
    public void success(String response) {
        hideDialog();
        ConsignorContractBean consignorContractBean = JsonUtils.GsonToBean(response, ConsignorContractBean.class);
        List<ConsignorContractBean.RecordsBean> records = consignorContractBean.getData().getRecords();
        // A new adapter is created for a first-load reply, and the load-more listener is attached
        // right after because the listener belongs to that adapter instance.
        mConsignorContractAdapter = new ConsignorContractAdapter(records);
        mRecyclerView.setAdapter(mConsignorContractAdapter);
        mConsignorContractAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE:View.GONE);
        // A reply with fewer than 10 records is treated as the last page: with 7 records,
        // loadMoreEnd stops further load-more requests.
        if (records.size() < 10) {
            mConsignorContractAdapter.loadMoreEnd();
        }
    }

    @Override
    public void failed(String response) {
        hideDialog();
        // A failed pull-to-refresh only stops the spinner. Otherwise a page above 1 means the
        // failure came from load-more, so for example page 3 goes back to 2 and the adapter shows
        // its load-more failure state. The error text is toasted in every case.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (page > 1) {
            page--;
            if (mConsignorContractAdapter != null) {
                mConsignorContractAdapter.loadMoreFail();
            }
        }
        toastShow(response);
    }

    @Override
    public void refresh(String response) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If no reply has built the adapter yet, the refresh reply is handled as a first load by
        // success.
        if (mConsignorContractAdapter == null) {
            success(response);
            return;
        }
        ConsignorContractBean consignorContractBean = JsonUtils.GsonToBean(response, ConsignorContractBean.class);
        List<ConsignorContractBean.RecordsBean> records = consignorContractBean.getData().getRecords();
        mConsignorContractAdapter.setNewData(records);
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE:View.GONE);
        if (records.size() < 10) {
            mConsignorContractAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMore(String response) {
        ConsignorContractBean consignorContractBean = JsonUtils.GsonToBean(response, ConsignorContractBean.class);
        List<ConsignorContractBean.RecordsBean> records = consignorContractBean.getData().getRecords();
        // Appends the next page; 10 or more records keeps load-more open through loadMoreComplete,
        // while fewer ends it.
        mConsignorContractAdapter.addData(records);
        if (records.size()<10){
            mConsignorContractAdapter.loadMoreEnd();
        }else {
            mConsignorContractAdapter.loadMoreComplete();
        }
    }

    @Override
    public void others(String response, int type) {

    }
}
