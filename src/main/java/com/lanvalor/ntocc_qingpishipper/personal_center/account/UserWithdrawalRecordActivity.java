/*
 * Shows the user's withdrawal records as a paged, pull-to-refresh list, filtered by a status tab
 * and an optional start and end date. Every query is built from the shared page, pagesize, status
 * and date fields: getData sends tag 200, onRefresh tag 201 and onLoadMoreRequested tag 202.
 * success and refresh each replace the adapter with a new one holding the received page, while
 * loadMore appends to the current adapter. Tapping a record's txt_shuxin view sends a status query
 * with tag 90; others() toasts the reply and then reloads the list from page 1.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.my_supply.SimpleCardFragment;
import com.lanvalor.ntocc_qingpishipper.tool.AppTools;
import com.lanvalor.ntocc_qingpishipper.tool.ViewFindUtils;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提现记录
 */
public class UserWithdrawalRecordActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>, OnTabSelectListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    /**
     * Starts out wrapping dataList in inintviews and is replaced by a new instance in success and
     * refresh; loadMore and failed act on whichever instance is current.
     */
    UserWithdrawalRecordAdapter userWithdrawalRecordAdapter;

    private List<UserWithdrawalRecordBean.DataBean.RecordsBean> dataList = new ArrayList<>();
    private BasePresenterImpl mPresenter;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Tab titles; their indices 0 to 3 are the positions onTabSelect maps to status filters, and
     * the pager gets one page per title.
     */
    private final String[] mTitles = {
            "全部", "处理中", "成功", "失败"
    };
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter Adapter;
    SlidingTabLayout tabLayout_3;
    /**
     * Selects which date the shared time picker fills: 0 for the start date, 1 for the end date.
     * It is set just before the picker is shown.
     */
    private int xuanze = 0;

    @BindView(R.id.txt_strt_time)
    TextView txtStrtTime;
    @BindView(R.id.txt_end_time)
    TextView txtEndTime;
    private TimePickerView mPvTime;
    /**
     * Date filters as formatted by getTime; when one is empty or null, the matching
     * gmtCreatedStart or gmtCreatedEnd parameter is left out of the query.
     */
    String withdrawApplyDateStart, withdrawFinishDateEnd;
    /**
     * Status filter for the query; empty or null means no status parameter is sent.
     */
    private String status;

    /**
     * Both date fields share one picker, so xuanze must be set before show() to route the chosen
     * date. Clear resets both dates and their hint texts but keeps the status tab, then reloads
     * from page 1.
     */
    @OnClick({R.id.txt_strt_time, R.id.txt_end_time, R.id.txt_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_strt_time:
                AppTools.hideKeyBord(UserWithdrawalRecordActivity.this);
                xuanze = 0;
                mPvTime.show();
                break;
            case R.id.txt_end_time:
                AppTools.hideKeyBord(UserWithdrawalRecordActivity.this);
                xuanze = 1;
                mPvTime.show();
                break;
            case R.id.txt_clear:
                withdrawApplyDateStart = "";
                txtStrtTime.setText("开始时间");
                withdrawFinishDateEnd = "";
                txtEndTime.setText("结束时间");
                page = 1;
                getData();
                break;
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 with the current status and date filters. It builds the
     * same parameters as getData and differs only in tag 201.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("pageNum", "" + page, new boolean[0]);
        mParams.put("pageSize", "" + pagesize, new boolean[0]);
        if (!TextUtils.isEmpty(status)) {
            mParams.put("status", status, new boolean[0]);
        }
        if (!TextUtils.isEmpty(withdrawApplyDateStart))
            mParams.put("gmtCreatedStart", withdrawApplyDateStart, new boolean[0]);
        if (!TextUtils.isEmpty(withdrawFinishDateEnd))
            mParams.put("gmtCreatedEnd", withdrawFinishDateEnd, new boolean[0]);
        mPresenter.getData(UrlContent.MybankWithdraw, mParams, mHeaders, 201);
    }

    /**
     * Hides the empty view first. Tab 0 and any unknown position map to no status, 1 to INPROCESS,
     * 2 to SUCCESS and 3 to FAIL, and the list then reloads from page 1.
     */
    @Override
    public void onTabSelect(int position) {
        mLinearLayout.setVisibility(View.GONE);
        page = 1;
        if (position == 0) {
            status = "";
        } else if (position == 1) {
            status = "INPROCESS";
        } else if (position == 2) {
            status = "SUCCESS";
        } else if (position == 3) {
            status = "FAIL";
        } else {
            status = "";
        }
        getData();

    }

    @Override
    public void onTabReselect(int position) {

    }


    /**
     * Current page number: every fresh query resets it to 1, load-more increments it, and failed
     * steps it back when a load-more request fails.
     */
    protected int page = 1;
    /**
     * Rows requested per page; the callbacks' end-of-list test compares against a literal 10,
     * which equals this value.
     */
    protected int pagesize = 10;

    /**
     * Advances page before building the request. For example, after page 2 it asks for pageNum 3
     * with the same filters and tag 202.
     */
    @Override
    public void onLoadMoreRequested() {

        page++;
        mParams.clear();
        mParams.put("pageNum", "" + page, new boolean[0]);
        mParams.put("pageSize", "" + pagesize, new boolean[0]);
        if (!TextUtils.isEmpty(status)) {
            mParams.put("status", status, new boolean[0]);
        }
        if (!TextUtils.isEmpty(withdrawApplyDateStart))
            mParams.put("gmtCreatedStart", withdrawApplyDateStart, new boolean[0]);
        if (!TextUtils.isEmpty(withdrawFinishDateEnd))
            mParams.put("gmtCreatedEnd", withdrawFinishDateEnd, new boolean[0]);
        mPresenter.getData(UrlContent.MybankWithdraw, mParams, mHeaders, 202);
    }

    /**
     * Replaces the adapter with one holding only this page and rewires the child-click and
     * load-more listeners on the new instance. It shows the empty view for an empty page and ends
     * load-more when fewer than 10 rows came back; for example, 7 rows means no further page is
     * requested.
     */
    @Override
    public void success(String data) {
        hideDialog();
        UserWithdrawalRecordBean transactionRecordBean = JsonUtils.GsonToBean(data, UserWithdrawalRecordBean.class);
        List<UserWithdrawalRecordBean.DataBean.RecordsBean> list= transactionRecordBean.getData().getRecords();
        userWithdrawalRecordAdapter = new UserWithdrawalRecordAdapter(UserWithdrawalRecordActivity.this, list);
        mRecyclerView.setAdapter(userWithdrawalRecordAdapter);
        userWithdrawalRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_shuxin:
                        // The record is looked up by position in the current adapter's data, and
                        // its code and sequence number drive the status query.
                        String wscode = userWithdrawalRecordAdapter.getData().get(position).getCode();
                        String cnsmrSeqNo = userWithdrawalRecordAdapter.getData().get(position).getCnsmrSeqNo();
                        if (view.getId() == R.id.txt_shuxin) {
                            putwithdrawQuery(wscode, cnsmrSeqNo);
                        }
                        break;
                }
            }
        });
        userWithdrawalRecordAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLinearLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (10 > list.size()) {
            userWithdrawalRecordAdapter.loadMoreEnd();
        }

    }

    /**
     * Works like success, except it stops the refresh spinner instead of hiding the dialog.
     */
    @Override
    public void refresh(String data) {
        mSwipeRefreshLayout.setRefreshing(false);


        UserWithdrawalRecordBean transactionRecordBean = JsonUtils.GsonToBean(data, UserWithdrawalRecordBean.class);
        List<UserWithdrawalRecordBean.DataBean.RecordsBean> list= transactionRecordBean.getData().getRecords();
        userWithdrawalRecordAdapter = new UserWithdrawalRecordAdapter(this, list);
        mRecyclerView.setAdapter(userWithdrawalRecordAdapter);
        userWithdrawalRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_shuxin:
                        String wscode = userWithdrawalRecordAdapter.getData().get(position).getCode();
                        String cnsmrSeqNo = userWithdrawalRecordAdapter.getData().get(position).getCnsmrSeqNo();
                        if (view.getId() == R.id.txt_shuxin) {
                            putwithdrawQuery(wscode, cnsmrSeqNo);
                        }
                        break;
                }
            }
        });
        userWithdrawalRecordAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLinearLayout.setVisibility(!list.isEmpty() ? View.GONE : View.VISIBLE);
        if (10 > list.size()) {
            userWithdrawalRecordAdapter.loadMoreEnd();
        }
    }

    /**
     * Appends the page to the existing adapter, and the empty view is judged on all loaded rows. A
     * full page of 10 calls loadMoreComplete so the next scroll asks for another page; a shorter
     * page calls loadMoreEnd.
     */
    @Override
    public void loadMore(String data) {
        UserWithdrawalRecordBean transactionRecordBean = JsonUtils.GsonToBean(data, UserWithdrawalRecordBean.class);
        List<UserWithdrawalRecordBean.DataBean.RecordsBean> list= transactionRecordBean.getData().getRecords();
        userWithdrawalRecordAdapter.addData(list);
        userWithdrawalRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_shuxin:
                        String wscode = userWithdrawalRecordAdapter.getData().get(position).getCode();
                        String cnsmrSeqNo = userWithdrawalRecordAdapter.getData().get(position).getCnsmrSeqNo();
                        if (view.getId() == R.id.txt_shuxin) {
                            putwithdrawQuery(wscode, cnsmrSeqNo);
                        }
                        break;
                }
            }
        });
        userWithdrawalRecordAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLinearLayout.setVisibility(userWithdrawalRecordAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        if (10 > list.size()) {
            userWithdrawalRecordAdapter.loadMoreEnd();
        } else {
            userWithdrawalRecordAdapter.loadMoreComplete();
        }
    }

    /**
     * If the failure came during load-more, page is stepped back so the retry asks for the same
     * page. For example, a failed request for page 3 leaves page at 2, and the next load-more
     * increments it back to 3.
     */
    @Override
    public void failed(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        if (userWithdrawalRecordAdapter.isLoading()) {
            page--;
            userWithdrawalRecordAdapter.loadMoreFail();
        }
    }

    @Override
    public void others(String data, int position) {

        // Tag 90 is the one putwithdrawQuery sends. The reply's fail message is shown when its
        // data is present, otherwise the top-level message, and then the list reloads from page 1.
        switch (position) {
            case 90:
                ProcessStatusBean appInfoBean = JsonUtils.GsonToBean(data, ProcessStatusBean.class);
                if (appInfoBean.getData() != null) {
                    toastShow(appInfoBean.getData().getFailMsg());
                } else {
                    toastShow(appInfoBean.getMsg());
                }
                page = 1;
                getData();
                break;
        }

    }

    @Override
    protected int getContentViewX() {
        return R.layout.activity_withdrawal_only_listview;
    }

    /**
     * mPresenter must exist before inintviews sends the first request. The pager gets its adapter
     * before the tab layout reads titles from it, and pickers() builds the mPvTime that the date
     * clicks use.
     */
    @Override
    protected void initView() {
        appBar("提现记录");
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }
        mPresenter = new BasePresenterImpl(this, UserWithdrawalRecordActivity.this, new BaseModelImpl());

        View decorView = getWindow().getDecorView();
        ViewPager vp = (ViewPager) ViewFindUtils.find(decorView, R.id.vp);
        Adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(Adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        tabLayout_3 = ViewFindUtils.find(decorView, R.id.tl_3);
        tabLayout_3.setViewPager(vp);
        tabLayout_3.setOnTabSelectListener(this);

        inintviews();
        pickers();
    }

    /**
     * Builds the shared date picker with year, month and day columns only. A chosen date is
     * formatted by getTime into the field that xuanze selects, shown in its text view, and
     * triggers a reload from page 1.
     */
    private void pickers() {
        mPvTime = new TimePickerBuilder(UserWithdrawalRecordActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (xuanze == 0) {
                    withdrawApplyDateStart = getTime(date);
                    txtStrtTime.setText(withdrawApplyDateStart);
                } else if (xuanze == 1) {
                    withdrawFinishDateEnd = getTime(date);
                    txtEndTime.setText(withdrawFinishDateEnd);
                }
                page = 1;
                getData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    /**
     * Attaches an adapter over the initially empty dataList, so the RecyclerView has one before
     * the first response arrives, then requests page 1.
     */
    private void inintviews() {
        userWithdrawalRecordAdapter = new UserWithdrawalRecordAdapter(this, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(userWithdrawalRecordAdapter);
        page = 1;
        getData();
    }

    /**
     * Supplies one SimpleCardFragment per title, so the SlidingTabLayout gets one tab per mTitles
     * entry.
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

    /**
     * Asks for the processing status of one record, sending its cnsmrSeqNo and code with
     * functionFlag fixed at "3" and tag 90, the case others() handles. It clears mParams first
     * because it shares that map with the list queries.
     */
    private void putwithdrawQuery(String wscode, String cnsmrSeqNo) {
        mParams.clear();
        mParams.put("cnsmrSeqNo", cnsmrSeqNo, new boolean[0]);
        mParams.put("functionFlag", "3", new boolean[0]);
        mParams.put("code", wscode, new boolean[0]);
        mPresenter.getData(UrlContent.IN_PROCESS_STATUS, mParams, mHeaders, 90);
    }

    /**
     * Builds a query from the shared filters; callers set page before calling, in every shown case
     * to 1. Empty filters are left out of the request.
     */
    private void getData() {
        mParams.clear();
        mParams.put("pageNum", "" + page, new boolean[0]);
        mParams.put("pageSize", "" + pagesize, new boolean[0]);
        if (!TextUtils.isEmpty(status)) {
            mParams.put("status", status, new boolean[0]);
        }
        if (!TextUtils.isEmpty(withdrawApplyDateStart))
            mParams.put("gmtCreatedStart", withdrawApplyDateStart, new boolean[0]);
        if (!TextUtils.isEmpty(withdrawFinishDateEnd))
            mParams.put("gmtCreatedEnd", withdrawFinishDateEnd, new boolean[0]);
        mPresenter.getData(UrlContent.MybankWithdraw, mParams, mHeaders, 200);
    }
}
