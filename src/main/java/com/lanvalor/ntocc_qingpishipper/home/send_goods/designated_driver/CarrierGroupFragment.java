/*
 * Shows the shipper's carrier groups as a paged list and lets the user pick, rename, add or delete
 * one. The list is reloaded from page 1 in onResume and on pull-to-refresh, and more pages are
 * appended on load-more. Each response lands in one of three callbacks: success() builds the
 * adapter and wires its listeners, refresh() replaces its data, and loadMore() appends to it. A
 * delete first stores the row and group code, then asks for confirmation in a popup, and the row
 * is removed in others() only after the server reports status 0. Tapping a row returns its code
 * and name to the hosting activity and closes it.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.AddGroupActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.CarrierGroupAdapter;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.CarrierGroupBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.ModifyGroupActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseFragment;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesFragment;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

/**
 * 车队分组
 */

public class CarrierGroupFragment extends WCBaseFragment implements BaseViewLoadingAndRefresh<String>
{
    /**
     * Result code set on the hosting activity when a group is picked. It differs from
     * DriverFragment.DRIVER_CODE (106), so the caller can tell which tab produced the result.
     */
    public static final int CARRIER_GROUP_CODE = 125;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout   mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout         mLinearLayout;
    @BindView(R.id.recyclerView)
    RecyclerView         mRecyclerView;
    /**
     * Stays null until the first success() call. onResume and refresh() check it to decide whether
     * an adapter must still be built.
     */
    private CarrierGroupAdapter mCarrierGroupAdapter;
    private BasePresenterImpl   mPresenter;
    /**
     * One-based page number. It is reset to 1 on reload, incremented on load-more and rolled back
     * in failed() when a load-more fails.
     */
    private int page = 1;
    /**
     * Row index and group code of the group awaiting delete confirmation. They are set when the
     * delete button is tapped and read later by the popup listener and by others().
     */
    private int    mPosition;
    private String mCode;
    private WCPopupWindow mWCPopupWindow;

    public static CarrierGroupFragment getInstance()
    {
        CarrierGroupFragment carrierGroupFragment = new CarrierGroupFragment();

        return carrierGroupFragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_carrier_group;
    }

    @Override
    public void initView()
    {
        setRecycleViewLayoutManager(mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mPresenter = new BasePresenterImpl(mActivity, this, new BaseModelImpl());

        mWCPopupWindow = new WCPopupWindow(mActivity);

        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener()
        {
            @Override
            public void onClickListener(Object o)
            {
                // Only the popup value "1" sends the delete request; any other value leaves the
                // list unchanged.
                if (o.equals("1"))
                {
                    showDialog();
                    mParams.clear();
                    mParams.put("teamCodes", mCode);
                    // Request code 10 keeps the delete request apart from the 200/201/202 list
                    // requests.
                    mPresenter.deleteData(UrlContent.DELETE_VEHICLE_TEAM_URL, mParams, mHeaders, 10);
                }
            }
        });
    }

    @OnClick({R.id.btn_add})
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.btn_add:
                openActivity(AddGroupActivity.class);
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, so groups added in AddGroupActivity
        // or renamed in ModifyGroupActivity appear on return. Code 200 is used before any adapter
        // exists and 201 afterwards, so the existing adapter is reused.
        page = 1;
        showDialog();
        mParams.clear();
        mParams.put("acceptType", 1);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.VEHICLE_TEAM_URL, mParams, mHeaders, mCarrierGroupAdapter == null ? 200 : 201);
    }

    @Override
    public void onRefresh()
    {
        page = 1;
        mParams.clear();
        mParams.put("acceptType", 1);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.VEHICLE_TEAM_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested()
    {
        // The page is advanced before the request. If the request fails, failed() undoes the
        // increment so the same page is asked for again.
        page += 1;
        mParams.clear();
        mParams.put("acceptType", 1);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.VEHICLE_TEAM_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String data)
    {
        hideDialog();

        CarrierGroupBean carrierGroupBean = JsonUtils.GsonToBean(data, CarrierGroupBean.class);

        List<CarrierGroupBean.RecordsBean> records = carrierGroupBean.getData().getRecords();

        // A new adapter is built on every call, which is why every listener below is re-attached
        // here.
        mCarrierGroupAdapter = new CarrierGroupAdapter(records);

        mRecyclerView.setAdapter(mCarrierGroupAdapter);

        mCarrierGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                List<CarrierGroupBean.RecordsBean> data = adapter.getData();
                switch (view.getId())
                {
                    case R.id.tv_delete:
                        // The position and code are kept in fields because confirmation happens
                        // later, in the popup callback, and the removal happens later still, in
                        // others().
                        mPosition = position;
                        mCode = data.get(mPosition).getCode();
                        mWCPopupWindow.setShow("", "确定要删除" + data.get(position).getName() + "？", "", "");
                        mWCPopupWindow.showAtLocation(mSwipeRefreshLayout, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.tv_modify:

                        // 携带数据跳转
                        mBundle.clear();
                        mBundle.putString("teamCode", data.get(position).getCode());
                        mBundle.putString("teamName", data.get(position).getName());

                        // mBundle is cleared above first, so extras from an earlier tap never
                        // reach ModifyGroupActivity.
                        openActivity(ModifyGroupActivity.class, mBundle);
                        break;
                }
            }
        });

        mCarrierGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                List<CarrierGroupBean.RecordsBean> data = adapter.getData();

                Intent intent = new Intent();
                intent.putExtra("teamCode", data.get(position).getCode());
                intent.putExtra("teamName", data.get(position).getName());

                // Hands the chosen group's code and name back through the activity result and
                // closes the picker.
                mActivity.setResult(CARRIER_GROUP_CODE, intent);
                mActivity.finish();

            }
        });

        mCarrierGroupAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Fewer than 10 records is treated as the last page. For example, 7 records calls
        // loadMoreEnd(), so no further load-more requests fire.
        if (10 > records.size())
        {
            mCarrierGroupAdapter.loadMoreEnd();
        }

        // The empty-state view is shown only when the page holds no records.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void refresh(String data)
    {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);

        // When no adapter exists yet, for example after a pull-to-refresh before the first load
        // finished, this falls back to success() to build one.
        if (mCarrierGroupAdapter == null)
        {
            success(data);
            return;
        }

        CarrierGroupBean carrierGroupBean = JsonUtils.GsonToBean(data, CarrierGroupBean.class);

        List<CarrierGroupBean.RecordsBean> records = carrierGroupBean.getData().getRecords();

        // The rows are replaced rather than appended, matching page 1 of a fresh query.
        mCarrierGroupAdapter.setNewData(records);

        if (10 > records.size())
        {
            mCarrierGroupAdapter.loadMoreEnd();
        }

        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void loadMore(String data)
    {
        CarrierGroupBean carrierGroupBean = JsonUtils.GsonToBean(data, CarrierGroupBean.class);

        List<CarrierGroupBean.RecordsBean> records = carrierGroupBean.getData().getRecords();

        mCarrierGroupAdapter.addData(records);

        if (10 > records.size())
        {
            mCarrierGroupAdapter.loadMoreEnd();
        }
        else
        {
            // A full page of 10 re-arms load-more, so the next scroll to the bottom requests page
            // + 1.
            mCarrierGroupAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String msg)
    {
        toastShow(msg);
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        if (mCarrierGroupAdapter != null && mCarrierGroupAdapter.isLoading())
        {
            // A failed load-more restores the page number. For example, if page 3 fails, page
            // drops back to 2 and the retry asks for 3 again.
            page--;
            mCarrierGroupAdapter.loadMoreFail();
        }
    }

    @Override
    public void others(String data, int requestCode)
    {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
        toastShow(baseBean.msg);
        // Status 0 marks a successful delete, and the row captured at mPosition is then dropped
        // from the adapter. On any other status only the message is shown.
        if (baseBean.status == 0)
        {
            mCarrierGroupAdapter.remove(mPosition);
        }
    }
}
