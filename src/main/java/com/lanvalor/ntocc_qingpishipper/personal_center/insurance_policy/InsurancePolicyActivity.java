/*
 * Shows insurance policies page by page, with pull-to-refresh, load-more and a separate filter
 * screen. Seven filter strings and the page counter are activity state. searchData and
 * onLoadMoreRequested both copy all of them into mParams, using tags 201 and 202, while the first
 * load in initView sends only the page with tag 200. Replies arrive in success, refresh or
 * loadMore, which build the adapter, replace its list or append to it. Filters come back from
 * InsurancePolicySearchActivity through onActivityResult, and onRefresh clears them.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class InsurancePolicyActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    /**
     * Request code for starting the search screen; onActivityResult matches on the result code set
     * by that screen, not on this value.
     */
    public static final int INSURANCE_POLICY_CODE = 122;
    private BasePresenterImpl mPresenter;
    private InsurancePolicyAdapter mInsurancePolicyAdapter;
    /**
     * 1-based number of the last requested page. searchData resets it, onLoadMoreRequested raises
     * it, and failed lowers it again after a failed load-more.
     */
    private int page = 1;

    /**
     * Filter values resent with every search and load-more; an empty string means the field was
     * left blank.
     */
    private String mainOrderNumber = "";
    private String orderDetailNumber = "";
    private String policyNo = "";
    private String gmtCreatedStart = "";
    private String gmtCreatedEnd = "";
    private String shipmentInfo = "";
    private String driverInfo = "";

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.iv_right_image)
    ImageView iv_right_image;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_insurance_policy;
    }

    @Override
    protected void initView() {
        appBar("保单列表");
        iv_right_image.setVisibility(View.VISIBLE);
        iv_right_image.setImageResource(R.mipmap.search1);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        mParams.put("pageNum", page);
        // The first load sends only pageNum, without any filter keys.
        mPresenter.getData(UrlContent.INSURED_LIST_URL, mParams, mHeaders, 200);
    }

    @OnClick({R.id.iv_refresh, R.id.iv_right_image})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_refresh:
                // The swipe gesture shows the layout's own spinner, while the icon shows the
                // dialog before taking the same refresh path.
                showDialog();
                onRefresh();
                break;
            case R.id.iv_right_image:
                Intent intent = new Intent(this, InsurancePolicySearchActivity.class);
                startActivityForResult(intent, INSURANCE_POLICY_CODE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing drops every search filter, so after a search, pulling down shows the
        // unfiltered list again from page 1.
        mainOrderNumber = "";
        orderDetailNumber = "";
        policyNo = "";
        gmtCreatedStart = "";
        gmtCreatedEnd = "";
        shipmentInfo = "";
        driverInfo = "";
        searchData();
    }

    private void searchData() {
        // A new search always restarts at page 1, so its reply replaces the list instead of
        // extending it.
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("mainOrderNumber", mainOrderNumber);
        mParams.put("orderDetailNumber", orderDetailNumber);
        mParams.put("policyNo", policyNo);
        mParams.put("gmtCreatedStart", gmtCreatedStart);
        mParams.put("gmtCreatedEnd", gmtCreatedEnd);
        mParams.put("shipmentInfo", shipmentInfo);
        mParams.put("driverInfo", driverInfo);
        mPresenter.getData(UrlContent.INSURED_LIST_URL, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request and the current filters are resent so later pages
        // match the first. After page 1, load-more asks for page 2; if that fails, failed sets
        // page back to 1 and the retry asks for page 2 again.
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("mainOrderNumber", mainOrderNumber);
        mParams.put("orderDetailNumber", orderDetailNumber);
        mParams.put("policyNo", policyNo);
        mParams.put("gmtCreatedStart", gmtCreatedStart);
        mParams.put("gmtCreatedEnd", gmtCreatedEnd);
        mParams.put("shipmentInfo", shipmentInfo);
        mParams.put("driverInfo", driverInfo);
        mPresenter.getData(UrlContent.INSURED_LIST_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String data) {
        hideDialog();
        InsurancePolicyBean insurancePolicyBean = JsonUtils.GsonToBean(data, InsurancePolicyBean.class);
        List<InsurancePolicyBean.RecordsBean> records = insurancePolicyBean.getData().getRecords();
        // A new adapter is built and attached on every call, so the list shown is exactly this
        // reply and the listeners are bound again.
        mInsurancePolicyAdapter = new InsurancePolicyAdapter(records);
        mRecyclerView.setAdapter(mInsurancePolicyAdapter);
        mInsurancePolicyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the record from the adapter's current list, which after a refresh or
                // load-more is no longer the records captured above.
                List<InsurancePolicyBean.RecordsBean> data = adapter.getData();
                String openInsurePDF = data.get(position).getOpenInsurePDF();
                // A record without a document link gets a toast. Otherwise the link goes to the
                // system as an ACTION_VIEW intent, and whichever app handles that URI opens it.
                if (TextUtils.isEmpty(openInsurePDF)) {
                    toastShow("保单详情无法查看");
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(openInsurePDF);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
        // Binds load-more to this activity, so scrolling to the list end calls
        // onLoadMoreRequested.
        mInsurancePolicyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // A reply with fewer than 10 records counts as the last page. For example, 7 records calls
        // loadMoreEnd and no more pages are requested, while exactly 10 leaves load-more open.
        if (10 > records.size()) {
            mInsurancePolicyAdapter.loadMoreEnd();
        }
        // The empty placeholder shows only when this reply has no records.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // If no adapter exists yet, for example because the first load failed, a refresh reply is
        // handled as a first load.
        if (mInsurancePolicyAdapter == null) {
            success(data);
            return;
        }
        InsurancePolicyBean insurancePolicyBean = JsonUtils.GsonToBean(data, InsurancePolicyBean.class);
        List<InsurancePolicyBean.RecordsBean> records = insurancePolicyBean.getData().getRecords();
        // setNewData replaces the rows while keeping the existing adapter and its listeners.
        mInsurancePolicyAdapter.setNewData(records);
        if (10 > records.size()) {
            mInsurancePolicyAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String data) {
        InsurancePolicyBean insurancePolicyBean = JsonUtils.GsonToBean(data, InsurancePolicyBean.class);
        List<InsurancePolicyBean.RecordsBean> records = insurancePolicyBean.getData().getRecords();
        // Appends after the current rows. loadMoreComplete re-arms load-more for the next page,
        // and loadMoreEnd stops it.
        mInsurancePolicyAdapter.addData(records);
        if (10 > records.size()) {
            mInsurancePolicyAdapter.loadMoreEnd();
        } else {
            mInsurancePolicyAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String msg) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // isLoading separates a failed load-more from a failed first load or refresh. Only a
        // failed load-more rolls back page and shows the adapter's failure footer.
        if (mInsurancePolicyAdapter != null && mInsurancePolicyAdapter.isLoading()) {
            page--;
            mInsurancePolicyAdapter.loadMoreFail();
        }
    }

    @Override
    public void others(String other, int type) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen sets this result code only from its search button, always with all
        // seven extras, so data is non-null here. Leaving that screen with back gives a different
        // code and keeps the current filters.
        if (resultCode == InsurancePolicySearchActivity.INSURANCE_POLICY_SEARCH_CODE) {
            mainOrderNumber = data.getStringExtra("mainOrderNumber");
            orderDetailNumber = data.getStringExtra("orderDetailNumber");
            policyNo = data.getStringExtra("policyNo");
            gmtCreatedStart = data.getStringExtra("gmtCreatedStart");
            gmtCreatedEnd = data.getStringExtra("gmtCreatedEnd");
            shipmentInfo = data.getStringExtra("shipmentInfo");
            driverInfo = data.getStringExtra("driverInfo");
            // The new values replace all seven filters, including blank ones, and the list
            // restarts from page 1.
            searchData();
        }
    }
}
