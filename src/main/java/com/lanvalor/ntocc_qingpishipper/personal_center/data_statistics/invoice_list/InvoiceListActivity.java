/*
 * Shows a paged list of invoices, filtered by status tabs, and opens a detail screen when a row is
 * tapped. Every request sends the shared page and invoiceStatus fields through the base class's
 * mParams. It is tagged 200 for the first load, 201 for a reload from pull-to-refresh or a tab
 * change, and 202 for the next page. The presenter answers through success, refresh, loadMore or
 * failed. The list adapter is created in success and reused by refresh and loadMore, and the tab
 * bar drives the ViewPager.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.my_supply.SimpleCardFragment;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>, OnTabSelectListener {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_viewPage)
    ViewPager mViewPager;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab order matters: onTabSelect maps position 0 to an empty status and positions 1 to 3 to
     * the strings "0" to "2".
     */
    private final String[] mTitles = {
            "全部", "待审核", "已开票", "已取消"
    };

    private BasePresenterImpl mPresenter;
    private InvoiceListAdapter mInvoiceListAdapter;
    /**
     * One-based page number sent as pageNum. It is advanced before a next-page request and stepped
     * back in failed, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Empty for the all tab, otherwise the selected tab position minus one, sent as a string.
     */
    private String invoiceStatus = "";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected void initView() {
        appBar("发票列表");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);

        // One fragment per title keeps the pager's count equal to the tab count. The invoice list
        // itself is the activity's own RecyclerView, shared by all tabs.
        for (String mTitle : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(mTitle));
        }

        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnTabSelectListener(this);

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        // mParams is a map shared with the base class, so it is cleared first to drop keys left
        // over from an earlier request.
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("invoiceStatus", invoiceStatus);
        mPresenter.getData(UrlContent.INVOICE_URL, mParams, mHeaders, 200);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("invoiceStatus", invoiceStatus);
        mPresenter.getData(UrlContent.INVOICE_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with page at 2 this asks for page 3. If that fails, failed() sets page back
        // to 2.
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("invoiceStatus", invoiceStatus);
        mPresenter.getData(UrlContent.INVOICE_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String s) {
        hideDialog();
        // Expects a reply whose data holds a records list. Every later use of the adapter rests on
        // this first parse.
        InvoiceListBean invoiceListBean = JsonUtils.GsonToBean(s, InvoiceListBean.class);
        List<InvoiceListBean.RecordsBean> records = invoiceListBean.getData().getRecords();
        // A fresh adapter replaces any earlier one, and the load-more and click listeners are
        // attached to it again.
        mInvoiceListAdapter = new InvoiceListAdapter(records);
        mRecyclerView.setAdapter(mInvoiceListAdapter);
        mInvoiceListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mInvoiceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so positions stay valid after addData or
                // setNewData have changed the list.
                List<InvoiceListBean.RecordsBean> data = adapter.getData();
                // mBundle is static on BasesActivity and shared by screens, so it is cleared to
                // keep stale keys out of the detail screen's extras.
                BasesActivity.mBundle.clear();
                BasesActivity.mBundle.putString("code", data.get(position).getCode());
                openActivity(InvoicingInfoActivity.class, BasesActivity.mBundle);
            }
        });

        // A page of fewer than 10 records is treated as the last one. For example, 7 records stop
        // further paging, while 10 leave load-more active.
        if (10 > records.size()) {
            mInvoiceListAdapter.loadMoreEnd();
        }
        // The empty-state view is shown only when the reply has no records.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String s) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A reload can answer before any first load has built an adapter, so it falls back to
        // success to create one.
        if (mInvoiceListAdapter == null) {
            success(s);
            return;
        }
        InvoiceListBean invoiceListBean = JsonUtils.GsonToBean(s, InvoiceListBean.class);
        List<InvoiceListBean.RecordsBean> records = invoiceListBean.getData().getRecords();
        // Replaces the whole list, because a reload or a tab change starts again from page 1.
        mInvoiceListAdapter.setNewData(records);
        if (10 > records.size()) {
            mInvoiceListAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String s) {
        InvoiceListBean invoiceListBean = JsonUtils.GsonToBean(s, InvoiceListBean.class);
        List<InvoiceListBean.RecordsBean> records = invoiceListBean.getData().getRecords();
        // Appends the page. A full page of 10 calls loadMoreComplete, so scrolling can request the
        // next page.
        mInvoiceListAdapter.addData(records);
        if (10 > records.size()) {
            mInvoiceListAdapter.loadMoreEnd();
        } else {
            mInvoiceListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String s) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page request has page above 1. For example, a failed page 3 sets page
        // back to 2 and shows the adapter's retry state. A failed reload stays at page 1.
        if (page > 1 && mInvoiceListAdapter != null) {
            page--;
            mInvoiceListAdapter.loadMoreFail();
        }
        toastShow(s);
    }

    @Override
    public void others(String result, int type) {

    }

    @Override
    public void onTabSelect(int position) {
        // Positions 1, 2 and 3 give the status strings "0", "1" and "2". Any other position keeps
        // the previous status.
        switch (position) {
            case 0:
                invoiceStatus = "";
                break;
            case 1:
            case 2:
            case 3:
                invoiceStatus = (position - 1) + "";
                break;
            default:
                break;
        }
        // A new filter starts from the first page and is sent with the reload tag 201.
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("invoiceStatus", invoiceStatus);
        mPresenter.getData(UrlContent.INVOICE_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Both the count and the titles come from the activity's lists, which must stay the same
     * length and in the same order.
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
