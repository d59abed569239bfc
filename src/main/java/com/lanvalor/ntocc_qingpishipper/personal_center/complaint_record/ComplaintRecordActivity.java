/*
 * Lists complaint records for the order code from the intent, split by two tabs into complaints
 * made and complaints received. The selected tab sets abnormalFrom, and each fetch sends it with
 * pageNum and orderDetailCode to UrlContent.COMPLAINT_RECORD_URL. onResume and onRefresh request
 * page 1 with code 200 until an adapter exists and 201 afterwards, and onLoadMoreRequested asks
 * for the next page with 202. success, refresh and loadMore build, replace or extend the adapter.
 * Tapping a row opens ComplaintDetailsActivity with that record, and the list reloads on return
 * because onResume fetches again.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class ComplaintRecordActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>, OnTabSelectListener {


    @BindView(R.id.tl_1)
    SegmentTabLayout mSegmentTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    /**
     * Tab labels; index 0 maps to abnormalFrom 0 and index 1 to abnormalFrom 1.
     */
    private String[] mTitles = {"我投诉的", "投诉我的"};
    private ComplaintRecordAdapter mComplaintRecordAdapter;
    private BasePresenterImpl mPresenter;
    //0-我投诉的 1-投诉我的
    private int abnormalFrom = 0;
    /**
     * One-based page number: reset to 1 by onResume and onRefresh, raised by onLoadMoreRequested,
     * and stepped back by failed.
     */
    private int page = 1;
    /**
     * Order code from the intent, sent as orderDetailCode to filter the records.
     */
    private String mCode;


    @Override
    protected int getContentViewX() {
        return R.layout.activity_complaint_record;
    }

    @Override
    protected void initView() {
        setRecycleViewLayoutManager(mRecyclerView);
        mCode = getIntent().getStringExtra("code");
        mSegmentTabLayout.setTabData(mTitles);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSegmentTabLayout.setOnTabSelectListener(this);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @OnClick(R.id.btn_complaint)
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onTabSelect(int position) {
        page = 1;
        switch (position) {
            case 0:
                abnormalFrom = 0;
                break;
            case 1:
                abnormalFrom = 1;
                break;
        }
        // Switching tabs reuses onResume to show the loading dialog and reload page 1 for the
        // newly chosen abnormalFrom.
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        page = 1;
        mParams.clear();
        mParams.put("abnormalFrom", abnormalFrom);
        mParams.put("pageNum", page);
        mParams.put("orderDetailCode", mCode);
        // The request code depends on whether the list has been built: 200 before the adapter
        // exists, 201 once it does.
        mPresenter.getData(UrlContent.COMPLAINT_RECORD_URL, mParams, mHeaders, mComplaintRecordAdapter == null ? 200 : 201);

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("abnormalFrom", abnormalFrom);
        mParams.put("pageNum", page);
        mParams.put("orderDetailCode", mCode);
        mPresenter.getData(UrlContent.COMPLAINT_RECORD_URL, mParams, mHeaders, mComplaintRecordAdapter == null ? 200 : 201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mParams.clear();
        mParams.put("abnormalFrom", abnormalFrom);
        mParams.put("pageNum", page);
        mParams.put("orderDetailCode", mCode);
        mPresenter.getData(UrlContent.COMPLAINT_RECORD_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String string) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        ComplaintRecordBean complaintRecordBean = JsonUtils.GsonToBean(string, ComplaintRecordBean.class);
        List<ComplaintRecordBean.RecordsBean> records = complaintRecordBean.getData().getRecords();
        mComplaintRecordAdapter = new ComplaintRecordAdapter(records);
        mRecyclerView.setAdapter(mComplaintRecordAdapter);
        mComplaintRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ComplaintRecordBean.RecordsBean> data = adapter.getData();
                mBundle.clear();
                // The tapped record goes to the details screen as a Serializable under "bean", the
                // key that screen reads.
                mBundle.putSerializable("bean", data.get(position));
                openActivity(ComplaintDetailsActivity.class, mBundle);
            }
        });
        mComplaintRecordAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Fewer than 10 records ends load-more, e.g. 3 records; exactly 10 keeps it enabled for
        // the next page.
        if (10 > records.size()) {
            mComplaintRecordAdapter.loadMoreEnd();
        }
        // The default image is shown only when the returned page is empty.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String string) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        ComplaintRecordBean complaintRecordBean = JsonUtils.GsonToBean(string, ComplaintRecordBean.class);
        List<ComplaintRecordBean.RecordsBean> records = complaintRecordBean.getData().getRecords();
        mComplaintRecordAdapter.setNewData(records);
        if (10 > records.size()) {
            mComplaintRecordAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String string) {
        ComplaintRecordBean complaintRecordBean = JsonUtils.GsonToBean(string, ComplaintRecordBean.class);
        List<ComplaintRecordBean.RecordsBean> records = complaintRecordBean.getData().getRecords();
        mComplaintRecordAdapter.addData(records);
        if (10 > records.size()) {
            mComplaintRecordAdapter.loadMoreEnd();
        } else {
            mComplaintRecordAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String info) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page load, seen through isLoading, steps page back, e.g. from 4 to 3,
        // so the retry asks for page 4 again; other failures just clear the dialog and spinner.
        if (mComplaintRecordAdapter != null && mComplaintRecordAdapter.isLoading()) {
            page--;
            mComplaintRecordAdapter.loadMoreFail();
        }
        toastShow(info);
    }

    @Override
    public void others(String string, int code) {

    }
}
