/*
 * Shows the company's members in five staff-type tabs, loading them ten records at a time, and
 * lets the user call, edit or delete a member. Resuming the screen, picking a tab, pulling to
 * refresh and scrolling to the end each rebuild the shared request parameters and ask the
 * presenter for a page. Replies come back through the view callbacks success, refresh, loadMore,
 * failed and others. These callbacks share the page counter, the current staff type and the
 * adapter. The code of the member awaiting deletion is held until the confirmation popup answers.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.workes;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.my_supply.SimpleCardFragment;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.PayeeBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkersActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>, OnTabSelectListener {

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
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    private WorkersAdapter mWorkersAdapter;
    private BasePresenterImpl mPresenter;
    private WCPopupWindow mWCPopupWindow;
    /**
     * Code of the record whose delete was last tapped. The row click handler sets it and the popup
     * listener reads it when the user confirms, so it must be set before the popup is shown.
     */
    private String mCode;
    /**
     * Page number sent as pageNum, starting at 1. Every reload resets it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page = 1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Order matters: a tab's index plus 2 becomes staffTypes, so these five titles map to types 2
     * through 6.
     */
    private final String[] mTitles = {"发货人", "财务", "收货人", "上游客户", "代付机构"};
    // Tab position + 2
    private String staffTypes = "2";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_workers;
    }

    @Override
    protected void initView() {
        appBar("公司成员");

        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("添加成员");
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // One fragment per title, so the pager has as many pages as the tab layout has labels.
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnTabSelectListener(this);

        setRecycleViewLayoutManager(mRecyclerView);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        mWCPopupWindow = new WCPopupWindow(this);
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                // The delete request is sent only when the popup reports "1". It uses the mCode
                // captured when the row's delete button was tapped.
                if (object.equals("1")) {
                    showDialog();
                    // mParams is a static map shared through BasesActivity, so it is cleared
                    // before the single codes entry is added.
                    BasesActivity.mParams.clear();
                    BasesActivity.mParams.put("codes", mCode);

                    mPresenter.deleteData(UrlContent.PAYEE_URL, BasesActivity.mParams, BasesActivity.mHeaders, 10);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.tv_right_text})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_text:
                openActivity(AddWorkersActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        showDialog();
        // Reloads page 1 whenever the screen comes back, for example after returning from
        // AddWorkersActivity. The request code is 200 while no list exists and 201 afterwards.
        refreshData(mWorkersAdapter == null ? 200 : 201);
    }

    @Override
    public void onTabSelect(int position) {
        page = 1;
        // Example: tapping the third tab (position 2) sends staffTypes "4", and the list restarts
        // at page 1.
        staffTypes = position + 2 + "";
        refreshData(mWorkersAdapter == null ? 200 : 201);
    }

    @Override
    public void onTabReselect(int position) {

    }

    public void refreshData(int requestcode) {
        // Cleared first because the map is shared, so each request carries only the current staff
        // type and page.
        mParams.clear();
        mParams.put("staffTypes", staffTypes);
        mParams.put("pageNum", page);

        mPresenter.getData(UrlContent.PAYEE_URL, mParams, mHeaders, requestcode);
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before requesting. If this request fails, failed() steps back, so a retry asks
        // for the same page.
        ++page;
        refreshData(202);
    }

    @Override
    public void success(String result) {
        hideDialog();
        PayeeBean payeeBean = JsonUtils.GsonToBean(result, PayeeBean.class);
        List<PayeeBean.RecordsBean> mData = payeeBean.getData().getRecords();

        // Every call here builds a new adapter that replaces any earlier one, so the load-more and
        // row-click listeners are attached again.
        mWorkersAdapter = new WorkersAdapter(mData);
        mRecyclerView.setAdapter(mWorkersAdapter);
        mWorkersAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mWorkersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<PayeeBean.RecordsBean> data = adapter.getData();
                // position indexes the adapter's current data, which includes any pages appended
                // by loadMore.
                final PayeeBean.RecordsBean recordsBean = data.get(position);
                switch (view.getId()) {
                    case R.id.iv_phone://联系电话
                        String driverPhone = recordsBean.getPhone();
                        if (!TextUtils.isEmpty(driverPhone)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data2 = Uri.parse("tel:" + driverPhone);
                            intent.setData(data2);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_modify:
                        BasesActivity.mBundle.clear();
                        BasesActivity.mBundle.putSerializable("bean", recordsBean);
                        openActivity(AddWorkersActivity.class, BasesActivity.mBundle);
                        break;
                    case R.id.tv_delete:
                        // Remember the code now; the confirmation popup's listener reads it later
                        // to build the delete request.
                        mCode = recordsBean.getCode();
                        mWCPopupWindow.setShow("删除提示", "确定要删除" + recordsBean.getUserName() + "吗？", "", "");
                        mWCPopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                        break;
                }
            }
        });
        // A page with fewer than 10 records is treated as the last one. For example, 7 records
        // ends load-more, while 10 leaves it open.
        if (10 > mData.size()) {
            mWorkersAdapter.loadMoreEnd();
        }
        // The empty placeholder is shown only when this reply has no records.
        mLinearLayout.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String result) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Before any adapter exists there is nothing to refill, so success handles the first-page
        // reply and creates the adapter.
        if (mWorkersAdapter == null) {
            success(result);
            return;
        }
        PayeeBean mPFeedsBean = JsonUtils.GsonToBean(result, PayeeBean.class);
        List<PayeeBean.RecordsBean> mData = mPFeedsBean.getData().getRecords();
        // Replaces all rows with the fresh page rather than appending.
        mWorkersAdapter.setNewData(mData);
        if (10 > mData.size()) {
            mWorkersAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String result) {
        PayeeBean mPFeedsBean = JsonUtils.GsonToBean(result, PayeeBean.class);
        List<PayeeBean.RecordsBean> mData = mPFeedsBean.getData().getRecords();
        // Appends to the rows already shown. The same fewer-than-10 rule then either stops further
        // loading or re-arms the load-more footer.
        mWorkersAdapter.addData(mData);
        if (10 > mData.size()) {
            mWorkersAdapter.loadMoreEnd();
        } else {
            mWorkersAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String result) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more rolls the page back. For example, if page 3 fails, page returns
        // to 2 and the next attempt asks for page 3 again; a failed reload leaves page at 1.
        if (mWorkersAdapter != null && mWorkersAdapter.isLoading()) {
            --page;
            mWorkersAdapter.loadMoreFail();
        }
    }

    @Override
    public void others(String result, int requestCode) {
        try {
            BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
            toastShow(baseBean.msg);
            // Status 0 counts as success and reloads page 1 of the current tab, so a deleted
            // member drops out of the list. The message is shown either way, and a reply that
            // cannot be parsed is only printed.
            if (baseBean.status == 0) {
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves fragments and titles from the activity's two lists by the same index, so both must
     * stay the same length.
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
