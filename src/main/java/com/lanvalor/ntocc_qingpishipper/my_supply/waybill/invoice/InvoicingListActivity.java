/*
 * Shows a paged list of invoice records for the detail codes passed in. From it the user can
 * invoice against one record, open InvoicingActivity for it, or go to AddInvoiceActivity. Every
 * resume reloads page 1 through the presenter, and the responses are handled by success, refresh,
 * loadMore, failed and others. success builds the adapter and its click handlers, later reloads
 * replace its data, and paging appends to it. The page counter and the inherited mParams and
 * mBundle are reused by every request and navigation, so each path clears and rebuilds them first.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.AddInvoiceActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.InvoiceInformationBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class InvoicingListActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private BasePresenterImpl mPresenter;
    private InvoicingListAdapter mInvoicingListAdapter;
    /**
     * mCode is read from the "code" extra and sent as detailCodes. mType is read from the "type"
     * extra and sent as the list's type parameter. Each is null when its extra is missing.
     */
    private String mCode, mType;
    /**
     * One-based page number. It is reset to 1 on refresh, raised before each load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Result code set just before finishing after a successful invoice request, so the caller can
     * tell this outcome apart.
     */
    public static final int INVOICING_LIST_CODE = 126;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_invoicing_list;
    }

    @Override
    protected void initView() {
        appBar("发票索取");
        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mCode = getIntent().getStringExtra("code");
        mType = getIntent().getStringExtra("type");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @OnClick({R.id.btn_add})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_add) {
            // mBundle is shared by every navigation path, so it is cleared to keep extras from an
            // earlier tap from leaking into this launch.
            mBundle.clear();
            mBundle.putInt("type", 0);
            openActivity(AddInvoiceActivity.class, mBundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also brings the list up to date after returning from
        // AddInvoiceActivity.
        showDialog();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("type", mType);
        mParams.put("isInvoiceDefault", 1);
        // The flag is 200 while no adapter exists and 201 once one does. refresh() calls the
        // adapter without a null check, so only the first load may differ.
        mPresenter.getData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders,
                mInvoicingListAdapter == null ? 200 : 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so pageNum names the next page: after page 1, the first
        // load-more asks for page 2.
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("type", mType);
        mParams.put("isInvoiceDefault", 1);
        mPresenter.getData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String data) {
        hideDialog();
        InvoiceInformationBean bean = JsonUtils.GsonToBean(data, InvoiceInformationBean.class);
        List<InvoiceInformationBean.RecordsBean> records = bean.getData().getRecords();
        // A new adapter is built and its listeners attached on every call here. Later reloads
        // reuse it through setNewData.
        mInvoicingListAdapter = new InvoicingListAdapter(records);
        mRecyclerView.setAdapter(mInvoicingListAdapter);
        mInvoicingListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mInvoicingListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<InvoiceInformationBean.RecordsBean> data = adapter.getData();
                mBundle.clear();
                mBundle.putString("code", data.get(position).getCode());
                // The incoming detail codes are forwarded unchanged, alongside the tapped record's
                // code.
                mBundle.putString("detailCodes", mCode);
                openActivity(InvoicingActivity.class, mBundle);
            }
        });
        mInvoicingListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<InvoiceInformationBean.RecordsBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_btn1:
                        showDialog();
                        // mParams is shared with the paging requests, so it is cleared first. Flag
                        // 11 sets this POST apart from the list requests (200 to 202).
                        mParams.clear();
                        mParams.put("detailCodes", mCode);
                        mParams.put("invoiceMessageCode", data.get(position).getCode());
                        mPresenter.postData(UrlContent.INVOICE_URL, mParams, mHeaders, 11);
                        break;
                    case R.id.tv_btn2:
                        mBundle.clear();
                        mBundle.putInt("type", 1);
                        // Unlike the add button, which sends type 0 with no record, this sends
                        // type 1 and the tapped record itself.
                        mBundle.putSerializable("bean", data.get(position));
                        openActivity(AddInvoiceActivity.class, mBundle);
                        break;
                    default:
                        break;
                }
            }
        });
        // A reply with fewer than 10 records is treated as the last page. For example, 7 rows
        // calls loadMoreEnd, while exactly 10 rows leaves load-more enabled for another page.
        if (10 > records.size()) {
            mInvoicingListAdapter.loadMoreEnd();
        }
        // The placeholder is shown only when the first page came back empty.
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        InvoiceInformationBean bean = JsonUtils.GsonToBean(data, InvoiceInformationBean.class);
        List<InvoiceInformationBean.RecordsBean> records = bean.getData().getRecords();
        mInvoicingListAdapter.setNewData(records);
        if (10 > records.size()) {
            mInvoicingListAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String data) {
        InvoiceInformationBean bean = JsonUtils.GsonToBean(data, InvoiceInformationBean.class);
        List<InvoiceInformationBean.RecordsBean> records = bean.getData().getRecords();
        // New rows are appended. A short page ends paging; a full page re-arms load-more for the
        // next scroll.
        mInvoicingListAdapter.addData(records);
        if (10 > records.size()) {
            mInvoicingListAdapter.loadMoreEnd();
        } else {
            mInvoicingListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more rolls the page back: if page 3 fails, page returns to 2, so the
        // next attempt asks for page 3 again. The null check covers a failure before the first
        // success has built the adapter.
        if (mInvoicingListAdapter != null && mInvoicingListAdapter.isLoading()) {
            page--;
            mInvoicingListAdapter.loadMoreFail();
        }
        toastShow(data);
    }

    @Override
    public void others(String data, int flag) {
        hideDialog();
        try {
            BaseBean bean = JsonUtils.GsonToBean(data, BaseBean.class);
            toastShow(bean.msg);
            // Status 0 counts as success and closes the screen; any other status only shows the
            // message. A body that cannot be parsed is caught and printed, and the screen stays
            // open.
            if (bean.status == 0) {
                setResult(INVOICING_LIST_CODE);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
