/*
 * Shows one carrier group's drivers in a paged, pull-to-refresh list, and lets the user rename the
 * group, add drivers and delete a driver. List pages come from ACCEPT_VEHICLE_URL with pageNum and
 * teamCode and are parsed in success, refresh and loadMore. success and refresh also store the
 * group's driver codes in mDriverCodes. Writes go through the presenter with request codes 10 (add
 * drivers), 11 (delete) and 12 (rename), and others acts on each code only when the reply status
 * is 0. Every request shares the mParams map, so each one clears it before filling it.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCEditPopupWindow;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

/**
 * 功    能：修改分组  添加司机
 */
public class ModifyGroupActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.tv_teamName)
    TextView tv_teamName;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Empty-state view, shown only when the loaded record list is empty.
     */
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    private BasePresenterImpl mPresenter;
    /**
     * Current page number. It starts at 1, onLoadMoreRequested raises it, and failed lowers it
     * again when a load-more fails.
     */
    private int page = 1;
    /**
     * mCode holds the code of the record picked for deletion. It is set when that row's delete
     * icon is tapped and sent as "codes" once the user confirms.
     */
    private String mTeamName,mCode;
    private String mTeamCode;
    /**
     * Driver codes returned with the latest first or refreshed page. They are re-sent with a
     * rename and passed to AddDriverActivity.
     */
    private String mDriverCodes;
    /**
     * Name typed in the edit popup. It is copied to mTeamName only after the rename reply reports
     * success.
     */
    private String mTeamName1;
    /**
     * Adapter position of the record pending deletion; others removes that row.
     */
    private int mPosition;
    private ModifyGroupAdapter mModifyGroupAdapter;
    private WCPopupWindow mWCPopupWindow;
    private WCEditPopupWindow mWCEditPopupWindow;
    /**
     * Request code for starting AddDriverActivity. The result is matched on resultCode against
     * AddDriverActivity.ADD_DRIVER_CODE, not on this value.
     */
    public static final int MODIFY_GROUP_CODE = 113;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_modify_group;
    }

    @Override
    protected void initView() {
        appBar("分组信息");
        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mTeamCode = getIntent().getStringExtra("teamCode");
        mTeamName = getIntent().getStringExtra("teamName");
        tv_teamName.setText(mTeamName);
        // Loads page 1 straight away with request code 200. onRefresh also uses 200 while no
        // adapter exists yet.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("teamCode", mTeamCode);
        mPresenter.getData(UrlContent.ACCEPT_VEHICLE_URL, mParams, mHeaders, 200);

        mWCPopupWindow = new WCPopupWindow(this);
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object bundle) {
                // Only the value "1" sends the delete; any other value sends nothing.
                if (bundle.equals("1")){
                    showDialog();
                    mParams.clear();
                    mParams.put("codes", mCode);
                    mPresenter.deleteData(UrlContent.ACCEPT_VEHICLE_URL, mParams, mHeaders, 11);
                }
            }
        });

        mWCEditPopupWindow = new WCEditPopupWindow(this);
        mWCEditPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object bundle) {
                // Renames the group with the entered name and re-sends the current driver codes.
                // The title changes only when others sees a successful reply.
                mTeamName1 = bundle.toString();
                showDialog();
                mParams.clear();
                mParams.put("name", mTeamName1);
                mParams.put("teamCode", mTeamCode);
                mParams.put("driverCodes", mDriverCodes);
                mPresenter.postData(UrlContent.ADD_VEHICLE_TEAM_URL, mParams, mHeaders, 12);
            }
        });
    }

    @OnClick({R.id.btn_addDriver, R.id.rl_layout})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the driver picker with the current driver codes; the chosen codes come back in
            // onActivityResult.
            case R.id.btn_addDriver:
                mBundle.clear();
                mBundle.putString("partyCode", mDriverCodes);
                Intent intent = new Intent(ModifyGroupActivity.this, AddDriverActivity.class);
                intent.putExtra("partyCode", mDriverCodes);
                intent.putExtra("driverName", mDriverCodes);
                startActivityForResult(intent, MODIFY_GROUP_CODE);
                break;
            case R.id.rl_layout:
                // Tapping the group-name row opens the rename popup.
                mWCEditPopupWindow.showAtLocation(mSwipeRefreshLayout, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(String result) {
        hideDialog();
        // The adapter is first created here. The delete-click and load-more listeners are attached
        // to that new instance.
        ModifyGroupBean mModifyGroupBean = JsonUtils.GsonToBean(result, ModifyGroupBean.class);
        mDriverCodes = mModifyGroupBean.getData().getDriverCodes();
        List<ModifyGroupBean.RecordsBean> mRecords = mModifyGroupBean.getData().getPage().getRecords();
        mModifyGroupAdapter = new ModifyGroupAdapter(mRecords);
        mRecyclerView.setAdapter(mModifyGroupAdapter);
        mModifyGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<ModifyGroupBean.RecordsBean> datas = adapter.getData();
                switch (view.getId()) {
                    case R.id.iv_delete:
                        mPosition = position;
                        // Stores both the position and the record code before asking for
                        // confirmation, because the confirm callback and others read them later.
                        mCode = datas.get(mPosition).getCode();
                        mWCPopupWindow.setShow("","确定要删除"+datas.get(position).getDriverName()+"吗？","","");
                        mWCPopupWindow.showAtLocation(mSwipeRefreshLayout, Gravity.CENTER, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        mModifyGroupAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // A page with fewer than 10 records counts as the last one. For example, 7 records stops
        // load-more, while exactly 10 keeps it enabled.
        if (10 > mRecords.size()) {
            mModifyGroupAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String result) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        ModifyGroupBean mModifyGroupBean = JsonUtils.GsonToBean(result, ModifyGroupBean.class);
        mDriverCodes = mModifyGroupBean.getData().getDriverCodes();
        List<ModifyGroupBean.RecordsBean> mRecords = mModifyGroupBean.getData().getPage().getRecords();
        // Replaces the rows in the existing adapter rather than building a new one, so the
        // listeners set in success stay attached.
        mModifyGroupAdapter.setNewData(mRecords);
        if (10 > mRecords.size()) {
            mModifyGroupAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(!mRecords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadMore(String result) {
        ModifyGroupBean mSignInBean = JsonUtils.GsonToBean(result, ModifyGroupBean.class);
        List<ModifyGroupBean.RecordsBean> mRecords = mSignInBean.getData().getPage().getRecords();
        // Appends the next page. loadMoreComplete keeps load-more armed only when a full 10
        // records arrived.
        mModifyGroupAdapter.addData(mRecords);
        if (10 > mRecords.size()) {
            mModifyGroupAdapter.loadMoreEnd();
        } else {
            mModifyGroupAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String msg) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more rolls the page back. If page 3 failed, page returns to 2, so the
        // next load-more asks for 3 again.
        if (mModifyGroupAdapter != null && mModifyGroupAdapter.isLoading()) {
            page--;
            mModifyGroupAdapter.loadMoreFail();
        }
        toastShow(msg);
    }

    @Override
    public void others(String result, int requestCode) {
        hideDialog();
        // A status other than 0 only shows the message. A parse error is printed instead of
        // thrown.
        try {
            BaseBean aBeanOfJson = JsonUtils.GsonToBean(result, BaseBean.class);
            toastShow(aBeanOfJson.msg);
            if (aBeanOfJson.status == 0) {
                switch (requestCode) {
                    case 10:
                        onRefresh();
                        break;
                    case 11:
                        // Removes the row at once, then reloads page 1 from the server.
                        mModifyGroupAdapter.remove(mPosition);
                        onRefresh();
                        break;
                    case 12:
                        // Rename succeeded, so the typed name becomes the current name.
                        mTeamName = mTeamName1;
                        tv_teamName.setText(mTeamName1);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("teamCode", mTeamCode);
        // Uses request code 200 until success has built the adapter and 201 afterwards, so a
        // pull-down before the first page arrives repeats the initial request code.
        mPresenter.getData(UrlContent.ACCEPT_VEHICLE_URL, mParams, mHeaders, mModifyGroupAdapter == null ? 200 : 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before the request; failed undoes the increment if the request fails.
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("teamCode", mTeamCode);
        mPresenter.getData(UrlContent.ACCEPT_VEHICLE_URL, mParams, mHeaders, 202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts the picked driver codes with the current name under request code 10. A successful
        // reply makes others refresh the list.
        if (resultCode==AddDriverActivity.ADD_DRIVER_CODE) {
            String driverCode = data.getStringExtra("partyCode");
            showDialog();
            mParams.clear();
            mParams.put("name", mTeamName);
            mParams.put("teamCode", mTeamCode);
            mParams.put("driverCodes", driverCode);
            mPresenter.postData(UrlContent.ADD_VEHICLE_TEAM_URL, mParams, mHeaders, 10);
        }
    }
}
