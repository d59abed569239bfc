/*
 * Shows a paged list of order records from the place-order endpoint, filtered by an optional start
 * date, end date and coal type. Tapping a record opens the waybill list for that order's code.
 * initView sends the first query, and pull-to-refresh, both pickers and reset all restart from
 * page 1 through refreshData. The first result builds the adapter in success, which then requests
 * the coal-type list that others turns into picker options. getData only fills mParams, so every
 * caller must clear it first, because the coal-type request reuses the same map.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.shipping_statistics;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.goods.GoodsNameBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShippingStatisticsActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_type)
    TextView tv_type;

    private BasePresenterImpl mPresenter;
    private ShippingStatisticsAdapter mShippingStatisticsAdapter;
    /**
     * 0 makes the shared time picker fill the start date and 1 the end date; onClick sets it
     * before showing the picker.
     */
    private int time;//1结束时间
    private TimePickerView mPvTime;
    private OptionsPickerView<String> mPvOptions;
    /**
     * An empty string sends no date filter; a picked day is stored with " 00:00:00" appended, and
     * reset empties it again.
     */
    private String startGmtCreated = "";//开始时间
    private String endGmtCreated = "";//结束时间
    private String coalType = "";//煤种
    private int page = 1;
    /**
     * The type picker's selected index points into this list, so its order must match coalTypes.
     */
    private List<GoodsNameBean.RecordsBean> mRecords;
    private ArrayList<String> coalTypes = new ArrayList<>();

    @Override
    protected int getContentViewX() {
        return R.layout.activity_shipping_statistics;
    }

    @Override
    protected void initView() {
        appBar("发货统计");
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("重置");

        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        showDialogCancelable();
        mParams.clear();
        // Code 200 is the first load; the codes used here are 201 for a reload from page 1, 202
        // for the next page and 10 for the coal-type list.
        getData(200);

        mPvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only year, month and day are selectable, so each bound is sent as midnight of
                // the chosen day.
                if (time == 0) {
                    tv_startTime.setText(getTime(date));
                    startGmtCreated = getTime(date) + " 00:00:00";
                } else {
                    tv_endTime.setText(getTime(date));
                    endGmtCreated = getTime(date) + " 00:00:00";
                }
                refreshData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();

        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index alignment with coalTypes lets options1 pick the record; its name is shown
                // and its code is sent.
                tv_type.setText(mRecords.get(options1).getName());
                coalType = mRecords.get(options1).getCode();
                refreshData();
            }
        }).build();
    }

    @OnClick({R.id.tv_startTime, R.id.tv_endTime, R.id.tv_right_text, R.id.tv_type})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_startTime:
                // Both date fields share one picker, and time routes the result.
                time = 0;
                mPvTime.show();
                break;
            case R.id.tv_endTime:
                time = 1;
                mPvTime.show();
                break;
            // Clears all three filters and their labels, then reloads page 1 unfiltered.
            case R.id.tv_right_text:
                startGmtCreated = "";
                endGmtCreated = "";
                coalType = "";
                tv_startTime.setText("开始时间");
                tv_endTime.setText("结束时间");
                tv_type.setText("选择类型");
                refreshData();
                break;
            case R.id.tv_type:
                // The type list is fetched only after the first result, so until it arrives, or if
                // it is empty, a toast replaces the picker.
                if (mRecords == null || mRecords.isEmpty()) {
                    toastShow("选择数据为空");
                } else {
                    mPvOptions.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        page = 1;
        // Clearing drops level and pageSize left by the coal-type request before the page and
        // filters are put back.
        mParams.clear();
        getData(201);
    }

    /**
     * Does not clear mParams itself; initView, refreshData and onLoadMoreRequested each clear it
     * before calling.
     */
    private void getData(int type) {
        mParams.put("pageNum", page);//页码
        mParams.put("startGmtCreated", startGmtCreated);//开始时间
        mParams.put("endGmtCreated", endGmtCreated);//结束时间
        mParams.put("coalType", coalType);//煤种
        mPresenter.getData(UrlContent.PLACE_ORDER_URL, mParams, mHeaders, type);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced first, and failed steps it back when a load-more is still pending.
        page++;
        mParams.clear();
        getData(202);
    }

    /**
     * Builds a new adapter from the first page, wires taps and load-more, and toggles the empty
     * placeholder. It then requests up to 100 coal types at level 4 with code 10.
     */
    @Override
    public void success(String result) {
        ShippingStatisticsBean shippingStatisticsBean = JsonUtils.GsonToBean(result, ShippingStatisticsBean.class);
        List<ShippingStatisticsBean.RecordsBean> records = shippingStatisticsBean.getData().getRecords();
        mShippingStatisticsAdapter = new ShippingStatisticsAdapter(records);
        mRecyclerView.setAdapter(mShippingStatisticsAdapter);
        mShippingStatisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ShippingStatisticsBean.RecordsBean> data = adapter.getData();
                ShippingStatisticsBean.RecordsBean recordsBean = data.get(position);
                // The shared bundle is cleared, then carries the record's code under mainOrderCode
                // to the waybill list screen.
                mBundle.clear();
                mBundle.putString("mainOrderCode", recordsBean.getCode());
                openActivity(WaybillListActivity.class, mBundle);
            }
        });

        mShippingStatisticsAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //加载完默认分页条数则不再加载更多
        if (10 > records.size()) {
            // A first page of 6 records ends load-more at once; exactly 10 keeps it enabled.
            mShippingStatisticsAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

        // Reusing mParams here is why every order request clears it first.
        mParams.clear();
        mParams.put("level", "4");
        mParams.put("pageSize", 100);
        mPresenter.getData(UrlContent.GOODS_LIST_URL, mParams, mHeaders, 10);
    }

    @Override
    public void refresh(String result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // With no adapter yet, the result goes to success so the adapter, listeners and coal-type
        // request are set up.
        if (mShippingStatisticsAdapter == null) {
            success(result);
            return;
        }
        ShippingStatisticsBean shippingStatisticsBean = JsonUtils.GsonToBean(result, ShippingStatisticsBean.class);
        List<ShippingStatisticsBean.RecordsBean> records = shippingStatisticsBean.getData().getRecords();
        // Replaces all earlier rows with the new page 1.
        mShippingStatisticsAdapter.setNewData(records);
        //加载完默认分页条数则不再加载更多
        if (10 > records.size()) {
            mShippingStatisticsAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the next page. For example, pages of 10, 10 and 3 records show 23 rows and then stop
     * loading more.
     */
    @Override
    public void loadMore(String result) {
        ShippingStatisticsBean shippingStatisticsBean = JsonUtils.GsonToBean(result, ShippingStatisticsBean.class);
        List<ShippingStatisticsBean.RecordsBean> records = shippingStatisticsBean.getData().getRecords();
        mShippingStatisticsAdapter.addData(records);
        //加载完默认分页条数则不再加载更多
        if (10 > records.size()) {
            mShippingStatisticsAdapter.loadMoreEnd();
        } else {
            mShippingStatisticsAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String failed) {
        hideDialogCancelable();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a pending load-more rolls page back, for example from 2 to 1, so a retry asks for
        // the same page; refresh failures leave page at 1.
        if (mShippingStatisticsAdapter != null && mShippingStatisticsAdapter.isLoading()) {
            page--;
            mShippingStatisticsAdapter.loadMoreFail();
        }
    }

    /**
     * Parses the coal-type list, stores its records and appends each name to coalTypes for the
     * picker. A parse error is only printed.
     */
    @Override
    public void others(String s, int type) {
        try {
            GoodsNameBean goodsNameBean = JsonUtils.GsonToBean(s, GoodsNameBean.class);
            mRecords = goodsNameBean.getData().getRecords();
            if (mRecords == null) return;
            for (int i = 0; i < mRecords.size(); i++) {
                coalTypes.add(mRecords.get(i).getName());
            }
            mPvOptions.setPicker(coalTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading dialog from initView stays up through success and is closed here after the
        // coal-type list is handled.
        hideDialogCancelable();
    }
}
