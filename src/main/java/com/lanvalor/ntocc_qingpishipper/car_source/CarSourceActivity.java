/*
 * Shows a paged, pull-to-refresh list of car sources for the branch in UrlContent.BRANCH_CODE.
 * Every request sends pageNum and branchCode together with a type code: 200 for the first load
 * behind a dialog, 201 for pull-to-refresh and 202 for the next page. success builds the adapter
 * and its click handlers, refresh replaces the rows, loadMore appends them, and failed undoes the
 * page step. A page with fewer than 10 rows is taken as the last one.
 */
package com.lanvalor.ntocc_qingpishipper.car_source;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class CarSourceActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CarSourceAdapter mCarSourceAdapter;
    /**
     * Holds the 1-based page sent as pageNum. A refresh resets it to 1, load-more adds 1, and a
     * failed next-page request subtracts 1 again.
     */
    private int page = 1;
    private BasePresenterImpl mPresenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_car_source;
    }

    @Override
    protected void initView() {
        appBar("车源信息");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        page = 1;
        getData(200);
    }

    private void getData(int defaultType) {
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("branchCode", UrlContent.BRANCH_CODE);
        mPresenter.getData(UrlContent.CAR_SOURCE_URL, mParams, mHeaders, defaultType);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getData(202);
    }

    @Override
    public void success(String result) {
        hideDialog();
        CarSourceBean carSourceBean = JsonUtils.GsonToBean(result, CarSourceBean.class);
        List<CarSourceBean.RecordsBean> records = carSourceBean.getData().getRecords();
        // A new adapter is built on every call; refresh falls back to this method when no adapter
        // exists yet.
        mCarSourceAdapter = new CarSourceAdapter(records);
        mRecyclerView.setAdapter(mCarSourceAdapter);
        mCarSourceAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //点击
        mCarSourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarSourceBean.RecordsBean> data = adapter.getData();
                mBundle.clear();
                // Passes the tapped record under the key bean, which CarSourceInfoActivity reads
                // back with getSerializableExtra.
                mBundle.putSerializable("bean",data.get(position));
                openActivity(CarSourceInfoActivity.class,mBundle);
            }
        });
        mCarSourceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarSourceBean.RecordsBean> data = adapter.getData();
                // Only the phone icon registered in the adapter's convert is handled. ACTION_DIAL
                // opens the dialer with the number filled in but does not place the call.
                if (view.getId() == R.id.iv_phone) {
                    // 跳转到拨号界面，同时传递电话号码
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri data1 = Uri.parse("tel:" + data.get(position).getDriverPhone());
                    dialIntent.setData(data1);
                    startActivity(dialIntent);
                }
            }
        });
        // Fewer than 10 rows means there is no further page: for example, 7 rows turns load-more
        // off, while 10 rows leaves it on.
        if (10 > records.size()) {
            mCarSourceAdapter.loadMoreEnd();
        }
        // The default_img placeholder is visible only while the list is empty.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A refresh that arrives before any adapter exists is handled as a first load.
        if (mCarSourceAdapter == null) {
            success(result);
            return;
        }
        CarSourceBean carSourceBean = JsonUtils.GsonToBean(result, CarSourceBean.class);
        List<CarSourceBean.RecordsBean> records = carSourceBean.getData().getRecords();
        mCarSourceAdapter.setNewData(records);
        if (10 > records.size()) {
            mCarSourceAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String result) {
        CarSourceBean carSourceBean = JsonUtils.GsonToBean(result, CarSourceBean.class);
        List<CarSourceBean.RecordsBean> records = carSourceBean.getData().getRecords();
        // Appends the page. loadMoreComplete lets the next load-more fire, and loadMoreEnd marks
        // the list as finished.
        mCarSourceAdapter.addData(records);
        if (10 > records.size()) {
            mCarSourceAdapter.loadMoreEnd();
        } else {
            mCarSourceAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String msg) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page request rolls page back. For example, if page 3 fails, page
        // returns to 2 and the next load-more asks for 3 again. A failed first load or refresh
        // stays at 1.
        if (page > 1) {
            page--;
            if (mCarSourceAdapter != null) {
                mCarSourceAdapter.loadMoreFail();
            }
        }
        toastShow(msg);
    }

    @Override
    public void others(String msg, int requestType) {

    }
}
