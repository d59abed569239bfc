/*
 * Lets the user pick a driver from a paged, searchable list and reassign a waybill to that driver
 * and vehicle. Every list request rebuilds the shared mParams map with the same filters. Search
 * and pull-to-refresh restart at page 1, and scrolling to the end asks for the next page. Tapping
 * a row stores the driver and vehicle codes and opens a confirm popup, whose confirmation sends
 * the transfer with the waybill code from the Intent.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.transfer_order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.DriverBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class TransferOrderActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.default_img) LinearLayout mLinearLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.et_searchContent) EditText et_searchContent;

    public static final int DRIVER_CODE = 106;
    /**
     * Current page of the driver list: reset to 1 by search and refresh, raised by load-more, and
     * stepped back when a load-more fails.
     */
    private int page = 1;
    private BasePresenterImpl mPresenter;
    private String mCode;
    private String mPartyCode;
    private String mVehicleCode;
    private String mDriverCode;
    private String mDriverName;
    /**
     * Text from the search box when search was last tapped. Load-more resends it so later pages
     * stay within the same search, and refresh empties it.
     */
    private String mSearchInfo = "";
    private TransferOrderAdapter mTransferOrderAdapter;
    private WCPopupWindow mWCPopupWindow;

    @Override protected int getContentViewX() {
        return R.layout.activity_transfer_order;
    }

    @Override protected void initView() {
        appBar("调单");
        mCode = getIntent().getStringExtra("code");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mPartyCode = getIntent().getStringExtra("partyCode");
        mDriverName = getIntent().getStringExtra("driverName");
        // When no partyCode extra is passed, both partyCode and driverName fall back to empty
        // strings, so neither field is left null.
        if (mPartyCode == null) {
            mPartyCode = "";
            mDriverName = "";
        }
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        //获取司机列表
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("driverType", 3);
        mParams.put("workStatus", 1);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 200);
        mWCPopupWindow = new WCPopupWindow(this);
        // The popup reports the user's choice as a value, and only "1" sends the transfer, using
        // the driver and vehicle codes captured by the most recent row tap.
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override public void onClickListener(Object value) {
                if (value.equals("1")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("code",mCode);
                    mParams.put("driverCode",mDriverCode);
                    mParams.put("vehicleCode",mVehicleCode);
                    mPresenter.putData(UrlContent.TRANSFER_ORDER_URL,mParams,mHeaders,11);
                }
            }
        });
    }

    @Override @OnClick({R.id.tv_search}) public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_search://搜索
                mSearchInfo = et_searchContent.getText().toString().trim();
                // An empty or whitespace-only query stops here with a prompt, before page or
                // mParams are touched.
                if (TextUtils.isEmpty(mSearchInfo)) {
                    toastShow("请输入搜索内容");
                    return;
                }
                showDialog();
                page = 1;
                mParams.clear();
                mParams.put("pageNum", page);
                mParams.put("searchInfo", mSearchInfo);
                mParams.put("isFreeze", 0);
                mParams.put("authStatus", 3);
                mParams.put("workStatus", 1);
                mParams.put("driverType", 3);
                mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 201);
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh drops any active search and reloads page 1 with only the base filters.
     */
    @Override public void onRefresh() {
        page = 1;
        mSearchInfo = "";
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("workStatus", 1);
        mParams.put("driverType", 3);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 201);
    }

    @Override public void onLoadMoreRequested() {
        page += 1;
        mParams.clear();
        mParams.put("pageNum", page);
        // The search text is resent only while a search is active, so paging after a search
        // continues that search's results.
        if (!TextUtils.isEmpty(mSearchInfo)) {
            mParams.put("searchInfo", mSearchInfo);
        }
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("driverType", 3);
        mParams.put("workStatus", 1);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 202);
    }

    @Override public void success(String json) {
        hideDialog();
        DriverBean driverBean = JsonUtils.GsonToBean(json, DriverBean.class);
        List<DriverBean.RecordsBean> records = driverBean.getData().getRecords();
        // Each call builds and attaches a fresh adapter and sets its listeners again. refresh and
        // loadMore update this adapter, so they need it to exist already.
        mTransferOrderAdapter = new TransferOrderAdapter(records);
        mRecyclerView.setAdapter(mTransferOrderAdapter);
        mTransferOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DriverBean.RecordsBean> data = adapter.getData();
                DriverBean.RecordsBean recordsBean = data.get(position);
                mDriverCode = recordsBean.getPartyCode();
                mVehicleCode = recordsBean.getVehicleCode();
                mWCPopupWindow.setShow("友情提示","确定调单给"+recordsBean.getName()+"吗？","","");
                mWCPopupWindow.showAtLocation(et_searchContent, Gravity.CENTER, 0, 0);
            }
        });
        mTransferOrderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // A batch smaller than 10 is treated as the last page. For example, 7 records end paging,
        // while exactly 10 leaves load-more on.
        if (10 > records.size()) {
            mTransferOrderAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override public void refresh(String json) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        DriverBean driverBean = JsonUtils.GsonToBean(json, DriverBean.class);
        List<DriverBean.RecordsBean> records = driverBean.getData().getRecords();
        mTransferOrderAdapter.setNewData(records);
        if (10 > records.size()) {
            mTransferOrderAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override public void loadMore(String json) {
        DriverBean driverBean = JsonUtils.GsonToBean(json, DriverBean.class);
        List<DriverBean.RecordsBean> records = driverBean.getData().getRecords();
        mTransferOrderAdapter.addData(records);
        if (10 > records.size()) {
            mTransferOrderAdapter.loadMoreEnd();
        } else {
            // A full batch of 10 marks this load as done, so the next scroll can request another
            // page.
            mTransferOrderAdapter.loadMoreComplete();
        }
    }

    @Override public void failed(String json) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failure during load-more rolls page back. For example, if page 3 fails, page
        // returns to 2, and the next load-more asks for 3 again.
        if (mTransferOrderAdapter != null && mTransferOrderAdapter.isLoading()) {
            page--;
            mTransferOrderAdapter.loadMoreFail();
        }
        toastShow(json);
    }

    @Override public void others(String json, int statusCode) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(json, BaseBean.class);
        toastShow(baseBean.msg);
        // On status 0 the screen closes after showing the message, and any other status keeps it
        // open.
        if (baseBean.status == 0) {
            finish();
        }
    }
}
