/*
 * Shows the shipper's supply records as a paged list under a tab strip, where each tab sets the
 * filter fields sent with every list request. List requests carry a code: 200 only while no
 * adapter exists, because success builds the adapter that refresh and loadMore later reuse; 201
 * reloads page 1 and 202 fetches the next page. A tap on a row button stores the record and an
 * action type, then opens a confirmation popup. Confirming either sends a request with code 10–13
 * or opens the release screen, and others shows the server message and reloads.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.ReleaseSourceActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseFragment;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplyFragment extends WCBaseFragment implements BaseViewLoadingAndRefresh<String>, OnTabSelectListener {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_viewPage)
    ViewPager mViewPager;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout default_img;
    /**
     * Code of the record the open popup acts on, sent as "codes" when the action is confirmed.
     */
    private String mCode;
    private WCPopupWindow mWCPopupWindow;
    /**
     * One-based page number: reset to 1 on every reload, raised before a load-more request and
     * lowered again if that load-more fails.
     */
    private int page = 1;
    private MainActivity mMainActivity;
    private SupplyAdapter mSupplyAdapter;
    private BasePresenterImpl mPresenter;
    /**
     * List filters set by onTabSelect; an empty string is sent as-is when a tab does not filter on
     * that field.
     */
    private String startGmtCreated = "", isOftenOrder = "", endGmtCreated = "", status = "", isCancel = "";
    /**
     * One page per title in the same order, so pager position n always matches mTitles[n].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"全部", "未接单", "已接单", "已装货", "已卸货", "已结算", "已完成", "已撤销", "常发货源"};
    /**
     * Selects what a confirmed popup does (0 pause, 1 re-push, 2 delete, 3 finish, 4 and 5 open
     * the release screen); set before each popup is shown.
     */
    private int popupType = 0;
    /**
     * Record whose row button was last tapped; cases 4 and 5 of the popup pass it on as "bean".
     */
    private SupplyBean.RecordsBean mRecordsBean;

    public static SupplyFragment getInstance() {
        SupplyFragment sf = new SupplyFragment();
        return sf;
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_supply;
    }

    @Override
    public void initView() {
        // Assumes the host activity is MainActivity; any other host fails this cast.
        mMainActivity = (MainActivity) mActivity;
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }
        // The adapter is set before setViewPager, because the tab layout reads its titles from the
        // pager's adapter.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnTabSelectListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mPresenter = new BasePresenterImpl(mActivity, this, new BaseModelImpl());
        mWCPopupWindow = new WCPopupWindow(mActivity);
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object data) {
                // Only a "1" result triggers an action; any other value leaves everything
                // unchanged.
                if (data.equals("1")) {
                    showDialog();
                    // mParams is shared with the list requests, so it is cleared before "codes" is
                    // added.
                    mParams.clear();
                    mParams.put("codes", mCode);
                    switch (popupType) {
                        case 0:
                            mPresenter.putData(UrlContent.PAUSE_ORDER_URL, mParams, mHeaders, 10);
                            break;
                        case 1:
                            mPresenter.putData(UrlContent.REFRESH_ORDER_URL, mParams, mHeaders, 11);
                            break;
                        case 2:
                            // Deletion reuses the list URL with the DELETE method; the request
                            // code 12 keeps its reply apart from list replies.
                            mPresenter.deleteData(UrlContent.SUPPLY_LIST_URL, mParams, mHeaders, 12);
                            break;
                        case 3:
                            mPresenter.putData(UrlContent.FINISH_ORDER_URL, mParams, mHeaders, 13);
                            break;
                        case 4:
                            // Both release cases pass the stored record; only "type" differs (0
                            // for another order, 1 for an edit).
                            mBundle.clear();
                            mBundle.putSerializable("bean", mRecordsBean);
                            mBundle.putInt("type", 0);
                            openActivity(ReleaseSourceActivity.class, mBundle);
                            break;
                        case 5:
                            mBundle.clear();
                            mBundle.putSerializable("bean", mRecordsBean);
                            mBundle.putInt("type", 1);
                            openActivity(ReleaseSourceActivity.class, mBundle);
                            break;
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.tv_waybill})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_waybill:
                // Only opens the waybill list when the user is logged in; an empty mainOrderCode
                // is sent rather than a specific order.
                if (!mMainActivity.notLoggedIn()) {
                    mBundle.clear();
                    mBundle.putString("mainOrderCode", "");
                    openActivity(WaybillListActivity.class, mBundle);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the loading dialog each time the fragment returns while visible, so
        // changes made in opened activities show up.
        if (!isHidden()) {
            showDialog();
            clickRefreshData();
        }
    }

    public void clickRefreshData() {
        page = 1;
        // The first load uses 200 so success creates the adapter; later loads use 201 so refresh
        // replaces the data in the existing adapter.
        refreshData(mSupplyAdapter == null ? 200 : 201);
    }

    private void refreshData(int code) {
        mParams.clear();
        mParams.put("pageNum", page);
        // The page size of 10 is the same number the result handlers compare against to detect the
        // last page.
        mParams.put("pageSize", 10);
        mParams.put("status", status);
        mParams.put("startGmtCreated", startGmtCreated);
        mParams.put("endGmtCreated", endGmtCreated);
        mParams.put("isOftenOrder", isOftenOrder);
        mParams.put("isCancel", isCancel);
        mPresenter.getData(UrlContent.SUPPLY_LIST_URL, mParams, mHeaders, code);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1.
        page = 1;
        refreshData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; failed lowers it again, so a retry asks for the
        // same page.
        page++;
        refreshData(202);
    }

    @Override
    public void onTabSelect(int position) {
        // Example: tab 3 gives status "2" with isCancel "0". Tab 0 clears every filter, tab 7 asks
        // only for cancelled records, and tab 8 for frequent orders that are not cancelled.
        switch (position) {
            case 0:
                status = "";
                isOftenOrder = "";
                isCancel = "";
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                status = position - 1 + "";
                isOftenOrder = "";
                isCancel = "0";
                break;
            case 7:
                status = "";
                isOftenOrder = "";
                isCancel = "1";
                break;
            case 8:
                status = "";
                isOftenOrder = "1";
                isCancel = "0";
                break;
        }
        // A new filter always restarts paging at 1 and replaces the list.
        page = 1;
        refreshData(201);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void success(String data) {
        hideDialog();
        SupplyBean supplyBean = JsonUtils.GsonToBean(data, SupplyBean.class);
        List<SupplyBean.RecordsBean> data1 = supplyBean.getData().getRecords();
        // A new adapter is built on each success, so every listener and the load-more hook are
        // attached again here.
        mSupplyAdapter = new SupplyAdapter(data1);
        mRecyclerView.setAdapter(mSupplyAdapter);
        mSupplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are handled only when clickToJudge returns false.
                if (!mMainActivity.clickToJudge()) {
                    List<SupplyBean.RecordsBean> mData = adapter.getData();
                    // Kept in the field so the popup callback can still reach this record after
                    // the user confirms.
                    mRecordsBean = mData.get(position);
                    switch (view.getId()) {
                        //详情
                        case R.id.ll_details:
                            mBundle.clear();
                            mBundle.putString("code", mRecordsBean.getCode());
                            openActivity(DetailsActivity.class, mBundle);
                            break;
                        //指定报价信息
                        case R.id.ll_quoteLayout:
                            mBundle.clear();
                            mBundle.putString("code", mRecordsBean.getCode());
                            openActivity(QuoteActivity.class, mBundle);
                            break;
                        //调整价格
                        case R.id.ll_adjustThePrice:
                            mBundle.clear();
                            mBundle.putString("code", mRecordsBean.getCode());
                            openActivity(AdjustPriceActivity.class, mBundle);
                            break;
                        //暂停
                        case R.id.ll_pause:
                            popupType = 0;
                            // popupType and mCode must be set before showAtLocation, because the
                            // confirm callback reads both. The popup is centred in the window and
                            // anchored to default_img.
                            mCode = mRecordsBean.getCode();
                            mWCPopupWindow.setShow("操作提示", "订单暂停后司机不可接单！确认要暂停订单吗？", "", "");
                            mWCPopupWindow.showAtLocation(default_img, Gravity.CENTER, 0, 0);
                            break;
                        //刷新
                        case R.id.ll_refresh:
                            popupType = 1;
                            mCode = mRecordsBean.getCode();
                            mWCPopupWindow.setShow("操作提示", "确定要向司机重新推送本单吗？", "", "");
                            mWCPopupWindow.showAtLocation(default_img, Gravity.CENTER, 0, 0);
                            break;
                        //删除
                        case R.id.ll_delete:
                            popupType = 2;
                            mCode = mRecordsBean.getCode();
                            mWCPopupWindow.setShow("操作提示", "删除订单后不可恢复！确认要删除订单吗？", "", "");
                            mWCPopupWindow.showAtLocation(default_img, Gravity.CENTER, 0, 0);
                            break;
                        //结束
                        case R.id.ll_finish:
                            popupType = 3;
                            mCode = mRecordsBean.getCode();
                            mWCPopupWindow.setShow("操作提示", "确定要结束货源吗？", "", "");
                            mWCPopupWindow.showAtLocation(default_img, Gravity.CENTER, 0, 0);
                            break;
                        //再来一单
                        case R.id.ll_oneMoreOrder:
                            popupType = 4;
                            mCode = mRecordsBean.getCode();
                            mWCPopupWindow.setShow("提示", "您确定要再来一单吗？", "", "");
                            mWCPopupWindow.showAtLocation(default_img, Gravity.CENTER, 0, 0);
                            break;
                        //修改
                        case R.id.ll_modify:
                            popupType = 5;
                            mCode = mRecordsBean.getCode();
                            mWCPopupWindow.setShow("提示", "您确定要修改订单吗？", "", "");
                            mWCPopupWindow.showAtLocation(default_img, Gravity.CENTER, 0, 0);
                            break;
                    }
                }
            }
        });
        mSupplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!mMainActivity.clickToJudge()) {
                    List<SupplyBean.RecordsBean> mData = adapter.getData();
                    // This local variable hides the field, so a row tap does not change the record
                    // used by pending popup actions.
                    SupplyBean.RecordsBean mRecordsBean = mData.get(position);
                    mBundle.clear();
                    mBundle.putString("mainOrderCode", mRecordsBean.getCode());
                    openActivity(WaybillListActivity.class, mBundle);
                }
            }
        });
        mSupplyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Fewer than 10 records means the server has no further page. For example, 7 rows call
        // loadMoreEnd and no more load-more requests are made.
        if (10 > data1.size()) {
            mSupplyAdapter.loadMoreEnd();
        }
        // Shows the empty placeholder only when the first page has no records.
        default_img.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String data) {
        hideDialog();
        // Stops the pull-to-refresh spinner, whether the reload came from a swipe or a tab.
        mSwipeRefreshLayout.setRefreshing(false);
        SupplyBean supplyBean = JsonUtils.GsonToBean(data, SupplyBean.class);
        List<SupplyBean.RecordsBean> data1 = supplyBean.getData().getRecords();
        // Replaces the whole list with page 1.
        mSupplyAdapter.setNewData(data1);
        default_img.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);
        if (10 > data1.size()) {
            mSupplyAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMore(String data) {
        SupplyBean supplyBean = JsonUtils.GsonToBean(data, SupplyBean.class);
        List<SupplyBean.RecordsBean> data1 = supplyBean.getData().getRecords();
        // Appends the new page. A full page of 10 calls loadMoreComplete so scrolling can ask for
        // the next one; a shorter page ends paging.
        mSupplyAdapter.addData(data1);
        if (10 > data1.size()) {
            mSupplyAdapter.loadMoreEnd();
        } else {
            mSupplyAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a load-more in progress rolls the page back. For example, a failed request for page
        // 3 returns page to 2, and the next attempt asks for 3 again.
        if (mSupplyAdapter != null && mSupplyAdapter.isLoading()) {
            page--;
            mSupplyAdapter.loadMoreFail();
        }
        // The placeholder is shown after any failure, even when rows from earlier pages are still
        // listed.
        default_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void others(String data, int code) {
        hideDialog();
        try {
            // Action replies are read as BaseBean for the message. onResume then reloads page 1;
            // if parsing throws, the error is only printed and the list is not reloaded.
            BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
            toastShow(baseBean.msg);
            onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the pages built in initView; title and page both come from the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
