/*
 * Lets the user pick drivers from a paged, searchable server list and hands the picks back to the
 * caller. initView reads any earlier selection from the intent and asks for page one. success
 * builds the adapter and wires the select icon, refresh swaps in a fresh first page, loadMore
 * appends the next one, and failed rolls the page number back. The selection lives in two
 * comma-joined strings, mPartyCode and mDriverName, whose tokens stay aligned by position. On
 * confirm, onClick drops blank tokens and returns both strings with ADD_DRIVER_CODE as the result
 * code.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.DriverBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class AddDriverActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    /**
     * Result code that AddGroupActivity.onActivityResult checks for; it is set only when the user
     * confirms a non-empty selection.
     */
    public static final int ADD_DRIVER_CODE = 111;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    private BasePresenterImpl mPresenter;
    /**
     * Sent as pageNum; reset to 1 on a new search or refresh and stepped back after a failed
     * next-page load.
     */
    private int page = 1;
    private AddDriverAdapter mAddDriverAdapter;
    /**
     * Comma-joined party codes of the chosen drivers, e.g. ",A,,B"; a deselected driver leaves an
     * empty token so positions still line up with mDriverName.
     */
    private String mPartyCode;
    /**
     * Names parallel to mPartyCode: token i names the driver whose code is token i of mPartyCode.
     */
    private String mDriverName;
    /**
     * Current search text, kept so later pages of a search still send searchInfo; pull-to-refresh
     * clears it.
     */
    private String mSearchInfo = "";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_driver;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void initView() {
        appBar("司机列表");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mPartyCode = getIntent().getStringExtra("partyCode");
        mDriverName = getIntent().getStringExtra("driverName");
        // A first visit passes no codes, and starting from an empty string lets picks be appended
        // as ",code" and split later without a null check.
        if (mPartyCode == null) {
            mPartyCode = "";
        }
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // Every list request sends the same fixed filters (isFreeze 0, authStatus 3, driverType
        // 3); flag 200 is used here, while no adapter exists yet.
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("driverType", 3);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 200);
    }

    @Override
    @OnClick({R.id.iv_search, R.id.btn_determine})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_determine:
                // Rebuilds both lists from non-empty tokens only, so codes blanked by a deselect
                // vanish. For example ",,B" with names ",,Bob" splits to ["", "", "B"], keeps
                // index 2 and yields ",B" and ",Bob" before the leading comma is cut.
                String mmPartyCode = "";
                String m1DriverName = "";
                String[] split1 = mPartyCode.split(",");
                String[] split2 = mDriverName.split(",");
                for (int i = 0; i < split1.length; i++) {
                    if (!TextUtils.isEmpty(split1[i])) {
                        mmPartyCode += "," + split1[i];
                        m1DriverName += "," + split2[i];
                    }
                }
                // Nothing left after removing blanks means no driver is chosen, so the screen
                // stays open.
                if (TextUtils.isEmpty(mmPartyCode)) {
                    toastShow("请选择指定司机");
                } else {
                    // Every kept token was prefixed with a comma, so dropping the first character
                    // gives e.g. "B" or "A,B".
                    mmPartyCode = mmPartyCode.substring(1, mmPartyCode.length());
                    m1DriverName = m1DriverName.substring(1, m1DriverName.length());
                    Intent intent = new Intent();
                    intent.putExtra("partyCode", mmPartyCode);
                    intent.putExtra("driverName", m1DriverName);
                    setResult(ADD_DRIVER_CODE, intent);
                    finish();
                }
                break;
            case R.id.iv_search:
                // A search restarts at page 1 and sends the same flag, 201, as pull-to-refresh.
                mSearchInfo = et_searchContent.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchInfo)) {
                    toastShow("请输入搜索内容");
                } else {
                    page = 1;
                    mParams.clear();
                    mParams.put("pageNum", page);
                    mParams.put("isFreeze", 0);
                    mParams.put("authStatus", 3);
                    mParams.put("driverType", 3);
                    mParams.put("searchInfo", mSearchInfo);
                    mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 201);
                }
                break;
            default:
                break;
        }
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Clearing mSearchInfo makes pull-to-refresh show the unfiltered list and stops later
        // pages from sending the old search text.
        page = 1;
        mSearchInfo = "";
        mParams.clear();
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("driverType", 3);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page with the same filters and any active search; failed undoes this
        // increment if the request fails.
        page++;
        mParams.clear();
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("driverType", 3);
        mParams.put("pageNum", page);
        if (!TextUtils.isEmpty(mSearchInfo)) {
            mParams.put("searchInfo", mSearchInfo);
        }
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 202);
    }

    @Override
    public void success(String successResult) {
        hideDialog();
        // Builds a new adapter and seeds it with the current mPartyCode so rows chosen earlier
        // render as selected.
        DriverBean mDriverBean = JsonUtils.GsonToBean(successResult, DriverBean.class);
        List<DriverBean.RecordsBean> records = mDriverBean.getData().getRecords();
        mAddDriverAdapter = new AddDriverAdapter(records);
        mAddDriverAdapter.setSelect(mPartyCode);
        mRecyclerView.setAdapter(mAddDriverAdapter);
        mAddDriverAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAddDriverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<DriverBean.RecordsBean> data = adapter.getData();
                // Toggling a row edits both selection strings at the same index and updates the
                // adapter's copy before redrawing.
                if (view.getId() == R.id.iv_select) {
                    DriverBean.RecordsBean recordsBean = data.get(position);
                    if (recordsBean.getSelect().equals("1")) {
                        // Deselect: finds the code's position in mPartyCode, e.g. 1 for "A" in
                        // ",A,B" split to ["", "A", "B"], and blanks that token in both strings,
                        // giving ",,B" and matching names, so the other positions don't shift.
                        int index = indexOfToken(mPartyCode, recordsBean.getPartyCode());
                        if (index >= 0) {
                            mPartyCode = clearToken(mPartyCode, index);
                            mDriverName = clearToken(mDriverName, index);
                        }
                        mAddDriverAdapter.setSelect(mPartyCode);
                        // The flag must be reset here because the adapter only ever sets it to "1"
                        // while binding.
                        recordsBean.setSelect("0");
                    } else {
                        // Select: appends code and name together so both strings grow by one token
                        // at the same position.
                        mPartyCode += "," + recordsBean.getPartyCode();
                        mDriverName += "," + recordsBean.getName();
                        mAddDriverAdapter.setSelect(mPartyCode);
                        recordsBean.setSelect("1");
                    }
                    mAddDriverAdapter.notifyDataSetChanged();
                }
            }
        });
        // A page shorter than 10 rows is treated as the last one, so the load-more footer stops
        // asking.
        if (10 > records.size()) {
            mAddDriverAdapter.loadMoreEnd();
        }
        // Shows the empty-state view only when the page has no rows.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String refreshResult) {
        // A search or refresh reply can arrive before a first load has built an adapter; in that
        // case it is handled as a first load.
        if (mAddDriverAdapter == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            success(refreshResult);
            return;
        }
        // Pushes the latest selection to the adapter before new rows are bound so their icons
        // match it.
        mAddDriverAdapter.setSelect(mPartyCode);
        mSwipeRefreshLayout.setRefreshing(false);
        DriverBean mDriverBean = JsonUtils.GsonToBean(refreshResult, DriverBean.class);
        List<DriverBean.RecordsBean> records = mDriverBean.getData().getRecords();
        mAddDriverAdapter.setNewData(records);
        if (10 > records.size()) {
            mAddDriverAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String loadResult) {
        mAddDriverAdapter.setSelect(mPartyCode);
        DriverBean mDriverBean = JsonUtils.GsonToBean(loadResult, DriverBean.class);
        List<DriverBean.RecordsBean> records = mDriverBean.getData().getRecords();
        mAddDriverAdapter.addData(records);
        // A full page of 10 keeps load-more active, and a shorter one ends it.
        if (10 > records.size()) {
            mAddDriverAdapter.loadMoreEnd();
        } else {
            mAddDriverAdapter.loadMoreComplete();
        }
    }

    @Override
    public void others(String otherResult, int flag) {
    }

    @Override
    public void failed(String failedResult) {
        toastShow(failedResult);
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page request steps page back, so pulling up again retries the same
        // page number.
        if (mAddDriverAdapter != null && mAddDriverAdapter.isLoading()) {
            page--;
            mAddDriverAdapter.loadMoreFail();
        }
    }

    /**
     * Returns the position of token in a comma-joined list, or -1; the -1 split limit keeps empty
     * tokens so indices match those clearToken and the parallel string use.
     */
    private int indexOfToken(String list, String token) {
        String[] parts = list.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(token)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Blanks the token at index and rejoins with commas, leaving the token count unchanged; an
     * index past the end returns the list unchanged.
     */
    private String clearToken(String list, int index) {
        String[] parts = list.split(",", -1);
        if (index < parts.length) {
            parts[index] = "";
        }
        return TextUtils.join(",", parts);
    }
}
