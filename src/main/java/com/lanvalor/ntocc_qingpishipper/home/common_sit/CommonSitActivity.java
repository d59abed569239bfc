/*
 * Shows the user's saved routes from COMMON_ROUTE_URL as a paged, searchable list, and lets the
 * user pick, add, modify or delete one. onResume, the search button, pull-to-refresh and the
 * load-more scroll each rebuild mParams and ask mPresenter for a page. The replies are handled in
 * success, refresh, loadMore, others or failed. page and mSearchInfo are shared by all these
 * requests, so a search filter stays in force for load-more and for the reload on resume until a
 * pull-to-refresh clears it. Tapping a row hands that route back to the caller and closes the
 * screen.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class CommonSitActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    private CommonSitAdapter mCommonSitAdapter;
    private BasePresenterImpl mPresenter;
    private int page = 1;
    /**
     * Result code the calling screen receives together with the chosen route when a row is tapped.
     */
    public static final int COMMON_SIT_CODE = 105;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;//搜索输入框
    /**
     * Current search text, where empty means no filter; it is sent with every page request so
     * load-more pages stay within the same search.
     */
    private String mSearchInfo = "";

    private WCPopupWindow mWCPopopWindow;
    /**
     * Code and row index of the route waiting for delete confirmation; both are set when a delete
     * button is tapped and read by the popup callback and by others().
     */
    private String mCode;
    private int mPosition;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_common_sit;
    }

    @Override
    protected void initView() {
        appBar("常用路线");
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("新增路线");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mWCPopopWindow = new WCPopupWindow(this);
        mWCPopopWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object value) {
                // The popup reports "1" on confirmation, and only then is a delete sent, carrying
                // the code captured in onItemChildClick; the row itself is removed later in
                // others().
                if (value.equals("1")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("codes", mCode);
                    mPresenter.deleteData(UrlContent.COMMON_ROUTE_URL, mParams, mHeaders, 10);
                }
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.tv_right_text})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_search:
                mSearchInfo = getETString(et_searchContent);
                // An empty box is rejected rather than clearing the filter; a pull-to-refresh is
                // what drops a filter.
                if (TextUtils.isEmpty(mSearchInfo)) {
                    toastShow("请输入搜索内容");
                } else {
                    // A new search restarts at page 1 so the result replaces the list instead of
                    // being appended.
                    page = 1;
                    mParams.clear();
                    mParams.put("pageNum", page);
                    mParams.put("searchInfo", mSearchInfo);
                    mPresenter.getData(UrlContent.COMMON_ROUTE_URL, mParams, mHeaders, 201);
                }
                break;
            case R.id.tv_right_text:
                mBundle.clear();
                mBundle.putInt("type", 0);
                openActivity(AddAddressActivity.class, mBundle);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        // The presenter is rebuilt and page 1 reloaded on every resume, so the list refreshes each
        // time the screen returns, for example after AddAddressActivity.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("searchInfo", mSearchInfo);
        // 200 is passed only while no adapter exists yet and 201 once one does; refresh() also
        // falls back to success() while the adapter is null, so either reply path builds the list.
        mPresenter.getData(UrlContent.COMMON_ROUTE_URL, mParams, mHeaders, mCommonSitAdapter == null ? 200 : 201);
    }

    @Override
    public void success(String data) {
        hideDialog();
        CommonSitBean routeBean = JsonUtils.GsonToBean(data, CommonSitBean.class);
        List<CommonRouteBean> records = routeBean.getData().getRecords();
        // Each call builds a fresh adapter and fresh listeners, replacing any earlier ones.
        mCommonSitAdapter = new CommonSitAdapter(records);
        mRecyclerView.setAdapter(mCommonSitAdapter);
        mCommonSitAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mCommonSitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CommonRouteBean> data = adapter.getData();
                Intent intent = new Intent();
                // The route goes back as an extra and the screen closes, returning the choice to
                // the screen that started this one.
                intent.putExtra("bean", data.get(position));
                setResult(COMMON_SIT_CODE, intent);
                finish();
            }
        });
        mCommonSitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CommonRouteBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_modify:
                        //修改
                        mBundle.clear();
                        mBundle.putSerializable("bean", data.get(position));
                        mBundle.putInt("type", 1);
                        openActivity(AddAddressActivity.class, mBundle);
                        break;
                    case R.id.tv_delete:
                        // Only the confirmation popup is shown here; nothing is deleted until the
                        // user confirms.
                        mWCPopopWindow.setShow("", "您确定要删除该条路线么？", "", "");
                        mWCPopopWindow.showAtLocation(tv_right_text, Gravity.CENTER, 0, 0);
                        // These are overwritten on each tap, so they always describe the last row
                        // whose delete button was tapped.
                        mCode = data.get(position).getCode();
                        mPosition = position;
                        break;
                }
            }
        });
        // A reply with fewer than 10 records is taken as the last page, so 7 records ends
        // load-more while 10 leaves it enabled.
        if (10 > records.size()) {
            mCommonSitAdapter.loadMoreEnd();
        }
        // The placeholder view is shown only when the page came back empty.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        if (mCommonSitAdapter == null) {
            success(data);
            return;
        }
        CommonSitBean routeBean = JsonUtils.GsonToBean(data, CommonSitBean.class);
        List<CommonRouteBean> records = routeBean.getData().getRecords();
        mCommonSitAdapter.setNewData(records);
        if (10 > records.size()) {
            mCommonSitAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String data) {
        CommonSitBean routeBean = JsonUtils.GsonToBean(data, CommonSitBean.class);
        List<CommonRouteBean> records = routeBean.getData().getRecords();
        // Appends instead of replacing; loadMoreComplete re-enables loading the next page when a
        // full 10 records arrived.
        mCommonSitAdapter.addData(records);
        if (10 > records.size()) {
            mCommonSitAdapter.loadMoreEnd();
        } else {
            mCommonSitAdapter.loadMoreComplete();
        }
    }

    @Override
    public void others(String data, int num) {
        hideDialog();
        try {
            BaseBean bean = JsonUtils.GsonToBean(data, BaseBean.class);
            toastShow(bean.msg);
            // Removes the row remembered when delete was tapped; any parse or removal error is
            // caught and only printed.
            mCommonSitAdapter.remove(mPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // page is stepped back only when a load-more failed, so the next scroll asks for the same
        // page again: if page 3 fails, page returns to 2 and the retry requests 3.
        if (mCommonSitAdapter != null && mCommonSitAdapter.isLoading()) {
            page--;
            mCommonSitAdapter.loadMoreFail();
        }
        toastShow(data);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops any search filter and reloads page 1 of the full list.
        mSearchInfo = "";
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("searchInfo", mSearchInfo);
        mPresenter.getData(UrlContent.COMMON_ROUTE_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request and the current mSearchInfo is kept; failed() undoes
        // the increment if the request fails.
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("searchInfo", mSearchInfo);
        mPresenter.getData(UrlContent.COMMON_ROUTE_URL, mParams, mHeaders, 202);
    }
}
