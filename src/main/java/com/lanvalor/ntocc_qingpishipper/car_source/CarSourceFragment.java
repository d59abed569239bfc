/*
 * A car-source list fragment hosted by MainActivity, whose loading dialog it shows and hides.
 * Every onResume reloads page 1, sending type 200 while no adapter is set and 201 after that.
 * Pull-to-refresh and load-more send pageNum alone, without the branchCode that CarSourceActivity
 * adds.
 */
package com.lanvalor.ntocc_qingpishipper.car_source;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesFragment;
import com.xu.xbase.tools.JsonUtils;

/**
 * 车源
 */
public class CarSourceFragment extends BasesFragment implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CarSourceAdapter mCarSourceAdapter;
    private int page = 1;
    private BasePresenterImpl mPresenter;

    /**
     * Set by a cast in initView; a host other than MainActivity throws ClassCastException there.
     */
    MainActivity mMainActivity;

    /**
     * Plain factory that sets no arguments bundle.
     */
    public static CarSourceFragment getInstance() {
        return new CarSourceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_car_source;
    }

    @Override
    public void initView() {
        mMainActivity = (MainActivity) mActivity;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mPresenter = new BasePresenterImpl(mActivity, this, new BaseModelImpl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground fetches page 1 again behind the host's dialog.
        mMainActivity.showDialog();
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.CAR_SOURCE_URL, mParams, mHeaders, mCarSourceAdapter == null ? 200 : 201);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.CAR_SOURCE_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // page only grows here; onResume and onRefresh reset it to 1.
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.CAR_SOURCE_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String result) {
        mMainActivity.hideDialog();
        CarSourceBean carSourceBean = JsonUtils.GsonToBean(result, CarSourceBean.class);
    }

    @Override
    public void refresh(String result) {
        mMainActivity.hideDialog();

    }

    @Override
    public void loadMore(String result) {
        CarSourceBean carSourceBean = JsonUtils.GsonToBean(result, CarSourceBean.class);
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void others(String msg, int requestType) {

    }
}
