/*
 * Shows waybills fetched from WAYBILL_LIST_URL with a fixed status filter of 5, narrowed by an
 * optional creation-date range and search text. Date picks, the search button, the reset button
 * and pull-to-refresh all go through refreshData, which restarts at page 1. Scrolling to the end
 * calls onLoadMoreRequested for the next page with the same filters. Each reply rebuilds, replaces
 * or extends the adapter's list and rewrites the summary in tv_text from sumObject. Every request
 * reads the filter fields, so they must be set before refreshData runs.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.freight_statistics;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.goods.GoodsNameBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics.ShippingStatisticsBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.Date;
import java.util.List;

public class FreightStatisticsActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_text)
    TextView tv_text;
    /**
     * Creation-date bounds sent with every request; they stay empty until a date is picked, and
     * reset returns them to empty.
     */
    private String gmtCreatedStart = "";
    private String gmtCreatedEnd = "";
    private BasePresenterImpl mPresenter;
    private FreightStatisticsAdapter mFreightStatisticsAdapter;
    /**
     * Page for the next request: 1 after refreshData, incremented by load-more, and stepped back
     * when a load-more fails.
     */
    private int page = 1;
    private TimePickerView mPvTime;
    // 0 picks the start date, 1 picks the end date
    private int time;
    private List<GoodsNameBean.RecordsBean> mRecords;
    /**
     * Search text is captured only when the search icon is tapped, so editing the box alone
     * changes nothing until the next search.
     */
    private String mSearchInfo = "";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_freight_statistics;
    }

    @Override
    protected void initView() {
        appBar("运费统计");
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("重置");
        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        // The first request carries the date bounds and status but no searchInfo key, and is sent
        // with type 200; later reloads go through refreshData.
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("gmtCreatedStart", gmtCreatedStart);
        mParams.put("gmtCreatedEnd", gmtCreatedEnd);
        mParams.put("status", 5);
        mPresenter.getData(UrlContent.WAYBILL_LIST_URL, mParams, mHeaders, 200);

        // One picker serves both date labels; the time field set in onClick decides which bound a
        // pick fills.
        mPvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (time == 0) {
                    tv_startTime.setText(getTime(date));
                    // The stored bound gets a midnight time suffix appended to getTime's text,
                    // while the label shows that text alone.
                    gmtCreatedStart = getTime(date) + " 00:00:00";
                } else {
                    tv_endTime.setText(getTime(date));
                    gmtCreatedEnd = getTime(date) + " 00:00:00";
                }
                // Any date pick reloads from page 1 at once with the updated range.
                refreshData();


            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
    }

    @OnClick({R.id.tv_right_text, R.id.tv_startTime, R.id.tv_endTime, R.id.iv_search})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                mSearchInfo = getETString(et_content);
                // The dialog is shown here so a search shows progress; refresh hides it when the
                // reply arrives.
                showDialog();
                refreshData();
                break;
            case R.id.tv_right_text:
                // Reset clears all three filters and restores the placeholder labels and search
                // box before reloading.
                gmtCreatedStart = "";
                gmtCreatedEnd = "";
                mSearchInfo = "";
                tv_startTime.setText("开始时间");
                tv_endTime.setText("结束时间");
                et_content.setText("");
                refreshData();
                break;
            case R.id.tv_startTime:
                time = 0;
                mPvTime.show();
                break;
            case R.id.tv_endTime:
                time = 1;
                mPvTime.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // Setting page back to 1 makes a reload show the first page of the current filters, not a
        // later page from before.
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("gmtCreatedStart", gmtCreatedStart);
        mParams.put("gmtCreatedEnd", gmtCreatedEnd);
        mParams.put("status", 5);
        mParams.put("searchInfo", mSearchInfo);
        mPresenter.getData(UrlContent.WAYBILL_LIST_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        // The parameters match refreshData's set, so the next page comes from the same filtered
        // list.
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("gmtCreatedStart", gmtCreatedStart);
        mParams.put("gmtCreatedEnd", gmtCreatedEnd);
        mParams.put("status", 5);
        mParams.put("searchInfo", mSearchInfo);
        mPresenter.getData(UrlContent.WAYBILL_LIST_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String response) {
        hideDialog();
        ShippingStatisticsBean shippingStatisticsBean = JsonUtils.GsonToBean(response, ShippingStatisticsBean.class);
        List<ShippingStatisticsBean.RecordsBean> records = shippingStatisticsBean.getData().getRecords();
        mFreightStatisticsAdapter = new FreightStatisticsAdapter(records);
        mRecyclerView.setAdapter(mFreightStatisticsAdapter);
        mFreightStatisticsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ShippingStatisticsBean.RecordsBean> data = adapter.getData();
                // BasesActivity.mBundle is a static bundle reached through the class, so it is
                // cleared before the waybill code is put in and passed to WaybillInfoActivity.
                BasesActivity.mBundle.clear();
                BasesActivity.mBundle.putString("code",data.get(position).getCode());
                openActivity(WaybillInfoActivity.class,BasesActivity.mBundle);
            }
        });
        mFreightStatisticsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Fewer than 10 records ends load-more; for example, 4 records on the first page stops any
        // request for page 2.
        if (10 > records.size())
            mFreightStatisticsAdapter.loadMoreEnd();

        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

        // The summary figure comes from the reply's sumObject, separate from the listed records.
        tv_text.setText(shippingStatisticsBean.getData().getSumObject().getShipperDeliveryFee());
    }

    @Override
    public void failed(String response) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // The page is stepped back only while the adapter is loading more, so a failed refresh or
        // first load leaves page at 1.
        if (mFreightStatisticsAdapter != null && mFreightStatisticsAdapter.isLoading()) {
            page--;
            mFreightStatisticsAdapter.loadMoreFail();
        }
    }

    @Override
    public void refresh(String response) {
        // hideDialog closes the dialog opened by a search, and the swipe spinner is stopped for
        // pull-to-refresh.
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // If no reply has built the adapter yet, the refresh reply is handled as a first load by
        // success.
        if (mFreightStatisticsAdapter == null) {
            success(response);
            return;
        }
        ShippingStatisticsBean shippingStatisticsBean = JsonUtils.GsonToBean(response, ShippingStatisticsBean.class);
        List<ShippingStatisticsBean.RecordsBean> records = shippingStatisticsBean.getData().getRecords();
        mFreightStatisticsAdapter.setNewData(records);
        if (10 > records.size())
            mFreightStatisticsAdapter.loadMoreEnd();
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

        tv_text.setText(shippingStatisticsBean.getData().getSumObject().getShipperDeliveryFee());
    }

    @Override
    public void loadMore(String response) {
        ShippingStatisticsBean shippingStatisticsBean = JsonUtils.GsonToBean(response, ShippingStatisticsBean.class);
        List<ShippingStatisticsBean.RecordsBean> records = shippingStatisticsBean.getData().getRecords();
        // Appends the new page; 10 or more records keeps load-more open through loadMoreComplete,
        // while fewer ends it.
        mFreightStatisticsAdapter.addData(records);
        if (10 > records.size()) {
            mFreightStatisticsAdapter.loadMoreEnd();
        } else {
            mFreightStatisticsAdapter.loadMoreComplete();
        }
        tv_text.setText(shippingStatisticsBean.getData().getSumObject().getShipperDeliveryFee());
    }

    @Override
    public void others(String response, int type) {

    }
}
