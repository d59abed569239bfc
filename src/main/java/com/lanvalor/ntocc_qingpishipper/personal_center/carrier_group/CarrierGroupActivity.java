/*
 * Shows the shipper's carrier groups as a paged list with pull-to-refresh, load-more, edit and
 * delete. onResume reloads page one every time the screen returns, so groups added in
 * AddGroupActivity or changed in ModifyGroupActivity appear. Delete goes through a confirmation
 * popup and a delete request with flag 10, and its reply reaches others, which removes the row at
 * the stored mPosition on status 0. The load callbacks share page and mLoadingMore so that a
 * failed next page can be rolled back.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class CarrierGroupActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private BasePresenterImpl mPresenter;
    private int page = 1;
    /**
     * True while a next-page request is out; it tells failed whether to roll back page and mark
     * load-more as failed.
     */
    private boolean mLoadingMore;
    private CarrierGroupAdapter mCarrierGroupAdapter;
    /**
     * Row index and group code of the item awaiting delete confirmation; the delete button sets
     * them, and the popup listener and others read them.
     */
    private int mPosition;
    private String mCode;
    private WCPopupWindow mWCPopupWindow;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_carrier_group;
    }

    @Override
    protected void initView() {
        appBar("承运分组");
        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // One popup is reused for every delete; its listener gets "1" on confirm and then sends
        // the stored mCode.
        mWCPopupWindow = new WCPopupWindow(this);
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object value) {
                if (value.equals("1")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("teamCodes", mCode);
                    mPresenter.deleteData(UrlContent.DELETE_VEHICLE_TEAM_URL, mParams, mHeaders, 10);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts from page 1 with any load-more cleared, since the list is fetched anew on every
        // return to the screen.
        page = 1;
        mLoadingMore = false;
        showDialog();
        mParams.clear();
        mParams.put("acceptType", 1);
        mParams.put("pageNum", page);
        // Uses flag 200 while mCarrierGroupAdapter is still null and 201 once it exists, because
        // refresh calls setNewData on it.
        mPresenter.getData(UrlContent.VEHICLE_TEAM_URL, mParams, mHeaders, mCarrierGroupAdapter == null ? 200 : 201);
    }

    @Override
    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_add) {
            openActivity(AddGroupActivity.class);
        }
    }

    // 刷新
    @Override
    public void onRefresh() {
        page = 1;
        mLoadingMore = false;
        mParams.clear();
        mParams.put("acceptType", 1);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.VEHICLE_TEAM_URL, mParams, mHeaders, mCarrierGroupAdapter == null ? 200 : 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page; a failure undoes the increment so a retry asks for the same
        // page.
        page++;
        mLoadingMore = true;
        mParams.clear();
        mParams.put("acceptType", 1);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.VEHICLE_TEAM_URL, mParams, mHeaders, 202);
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public void success(String successResult) {
        hideDialog();
        CarrierGroupBean mCarrierGroupBean = JsonUtils.GsonToBean(successResult, CarrierGroupBean.class);
        List<CarrierGroupBean.RecordsBean> mRecords = mCarrierGroupBean.getData().getRecords();
        // Builds the adapter and its click handling on the first load; later reloads reuse it
        // through refresh.
        mCarrierGroupAdapter = new CarrierGroupAdapter(mRecords);
        mRecyclerView.setAdapter(mCarrierGroupAdapter);
        mCarrierGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarrierGroupBean.RecordsBean> datas = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_modify:
                        mBundle.clear();
                        // The edit screen gets the group's code and current name through mBundle.
                        mBundle.putString("teamCode", datas.get(position).getCode());
                        mBundle.putString("teamName", datas.get(position).getName());
                        openActivity(ModifyGroupActivity.class, mBundle);
                        break;
                    case R.id.tv_delete:
                        // Stores the row and code now because the popup's confirmation comes back
                        // later, after this click has returned.
                        mPosition = position;
                        mCode = datas.get(mPosition).getCode();
                        mWCPopupWindow.setShow("", "确定要删除" + datas.get(position).getName() + "？", "", "");
                        mWCPopupWindow.showAtLocation(mSwipeRefreshLayout, Gravity.CENTER, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        mCarrierGroupAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Fewer than 10 rows means no more pages, so load-more is switched off.
        if (10 > mRecords.size()) {
            mCarrierGroupAdapter.loadMoreEnd();
        }
    }

    @Override
    public void refresh(String refreshResult) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        CarrierGroupBean mCarrierGroupBean = JsonUtils.GsonToBean(refreshResult, CarrierGroupBean.class);
        List<CarrierGroupBean.RecordsBean> mRecords = mCarrierGroupBean.getData().getRecords();
        // Replaces the whole list with page one.
        mCarrierGroupAdapter.setNewData(mRecords);
        if (10 > mRecords.size()) {
            mCarrierGroupAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMore(String loadResult) {
        // Clears the flag first so a later failure isn't taken for a load-more failure.
        mLoadingMore = false;
        CarrierGroupBean mCarrierGroupBean = JsonUtils.GsonToBean(loadResult, CarrierGroupBean.class);
        List<CarrierGroupBean.RecordsBean> mRecords = mCarrierGroupBean.getData().getRecords();
        mCarrierGroupAdapter.addData(mRecords);
        if (10 > mRecords.size()) {
            mCarrierGroupAdapter.loadMoreEnd();
        } else {
            mCarrierGroupAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String failedResult) {
        toastShow(failedResult);
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed next page steps page back; a failed reload or delete just shows the
        // message.
        if (mLoadingMore) {
            mLoadingMore = false;
            page--;
            mCarrierGroupAdapter.loadMoreFail();
        }
    }

    @Override
    public void others(String otherResult, int flag) {
        hideDialog();
        try {
            // The delete reply is read as a BaseBean: status 0 removes the row at mPosition, any
            // other status only shows the message, and a parse error is logged.
            BaseBean baseBean = JsonUtils.GsonToBean(otherResult, BaseBean.class);
            toastShow(baseBean.msg);
            if (baseBean.status == 0) {
                mCarrierGroupAdapter.remove(mPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
