/*
 * Lists the user's invoice records page by page, with pull-to-refresh, load-more, editing and
 * deletion. onResume and onRefresh request page 1 and onLoadMoreRequested asks for the next page;
 * the presenter answers through success, which builds the adapter, refresh, which replaces its
 * data, or loadMore, which appends. Deleting takes three steps that share state: the row's delete
 * button stores mPosition and mCode and opens a confirmation popup, confirming sends the delete
 * request, and others removes that row once the response status is 0. Request parameters go
 * through the shared BasesActivity.mParams map, which each request clears before filling.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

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

public class InvoiceInformationActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    /**
     * Page number last requested: onResume and onRefresh reset it to 1, onLoadMoreRequested raises
     * it before asking, and failed lowers it again when a load-more fails.
     */
    private int page = 1;

    private BasePresenterImpl mPresenter;
    private InvoiceInformationAdapter mInvoiceInformationAdapter;

    private WCPopupWindow mWcPopupWindow;
    /**
     * Row index and record code of the item picked for deletion, kept from the delete tap until
     * the popup confirmation and the others callback use them.
     */
    private int mPosition;
    private String mCode;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_invoice_information;
    }

    @Override
    protected void initView() {
        appBar("开票信息");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        mWcPopupWindow = new WCPopupWindow(this);
        // The popup reports the choice as an object; only "1" sends the delete, with the stored
        // mCode as the "codes" parameter and request code 10.
        mWcPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object objects) {
                if (objects.equals("1")) {
                    BasesActivity.mParams.clear();
                    BasesActivity.mParams.put("codes", mCode);
                    mPresenter.deleteData(UrlContent.INVOICE_INFORMATION_URL, BasesActivity.mParams, BasesActivity.mHeaders, 10);
                }
            }
        });
    }

    /**
     * Runs on first show and on every return from AddInvoiceActivity, so the list reloads after an
     * add or edit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        showDialog();
        mParams.clear();
        mParams.put("pageNum", page);
        // The last argument is 200 until success has created an adapter and 201 afterwards;
        // refresh dereferences the adapter, so it must only be reached once one exists.
        mPresenter.getData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders, mInvoiceInformationAdapter == null ? 200 : 201);
    }

    @OnClick(R.id.btn_addInvoice)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_addInvoice:
                openActivity(AddInvoiceActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders, mInvoiceInformationAdapter == null ? 200 : 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; failed rolls it back if the load fails, e.g. page 3 failing
        // returns it to 2 so the next try asks for 3 again.
        page++;
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders, 202);
    }

    @Override
    public void success(String data) {
        hideDialog();
        InvoiceInformationBean invoiceInformationBean = JsonUtils.GsonToBean(data, InvoiceInformationBean.class);
        List<InvoiceInformationBean.RecordsBean> recordsBeanList = invoiceInformationBean.getData().getRecords();
        // A new adapter is built on each success, replacing any earlier one together with its
        // listeners.
        mInvoiceInformationAdapter = new InvoiceInformationAdapter(recordsBeanList);
        mRecyclerView.setAdapter(mInvoiceInformationAdapter);
        mInvoiceInformationAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mInvoiceInformationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current list rather than the recordsBeanList captured above,
                // so positions stay right after addData or setNewData.
                List<InvoiceInformationBean.RecordsBean> recordsBeanList = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_modify:
                        BasesActivity.mBundle.clear();
                        BasesActivity.mBundle.putSerializable("bean", recordsBeanList.get(position));
                        openActivity(AddInvoiceActivity.class, BasesActivity.mBundle);
                        break;
                    case R.id.tv_delete:
                        mPosition = position;
                        mCode = recordsBeanList.get(position).getCode();
                        mWcPopupWindow.setShow("删除提醒", "确定要删除此条开票信息吗？", "", "");
                        mWcPopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);

                        break;
                    default:
                        break;
                }
            }
        });
        // Pages hold at most 10 records, so a shorter page is the last one; e.g. 7 records stops
        // further load-more requests.
        if (10 > recordsBeanList.size()) mInvoiceInformationAdapter.loadMoreEnd();

        // The empty-state view shows only when the first page has no records.
        mLinearLayout.setVisibility(recordsBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(String data) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        InvoiceInformationBean invoiceInformationBean = JsonUtils.GsonToBean(data, InvoiceInformationBean.class);
        List<InvoiceInformationBean.RecordsBean> recordsBeanList = invoiceInformationBean.getData().getRecords();
        mInvoiceInformationAdapter.setNewData(recordsBeanList);
        if (10 > recordsBeanList.size()) mInvoiceInformationAdapter.loadMoreEnd();
        mLinearLayout.setVisibility(recordsBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String data) {
        InvoiceInformationBean invoiceInformationBean = JsonUtils.GsonToBean(data, InvoiceInformationBean.class);
        List<InvoiceInformationBean.RecordsBean> recordsBeanList = invoiceInformationBean.getData().getRecords();
        mInvoiceInformationAdapter.addData(recordsBeanList);
        if (10 > recordsBeanList.size()) {
            mInvoiceInformationAdapter.loadMoreEnd();
        } else {
            mInvoiceInformationAdapter.loadMoreComplete();
        }

        // Empty view follows the whole list, not just the page just loaded
        mLinearLayout.setVisibility(mInvoiceInformationAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void failed(String info) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failing load-more undoes the page increment; a failed first load or refresh
        // leaves page at 1.
        if (mInvoiceInformationAdapter != null && mInvoiceInformationAdapter.isLoading()) {
            page--;
            mInvoiceInformationAdapter.loadMoreFail();
        }
        toastShow(info);
    }

    @Override
    public void others(String data, int code) {
        try {
            BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
            toastShow(baseBean.msg);
            // Status 0 means the delete succeeded, and the row at mPosition is removed without
            // reloading the list; a malformed response is caught and only printed.
            if (baseBean.status == 0) mInvoiceInformationAdapter.remove(mPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
