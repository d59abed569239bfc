/*
 * Shows a paged, searchable list of electronic contracts and drives signing them. Requests go
 * through mPresenter with a numeric type: 200 for a first load, 201 to reload into an existing
 * adapter, 202 for the next page, and 1 or 2 for signing calls, which others() handles by that
 * type. A signature button stores the row's code in mCode, then opens either the SMS-code popup or
 * the plain confirm popup depending on UrlContent.SIGN_TYPE. Both popup listeners read mCode when
 * they build their request, so it must be set before a popup is shown. A successful sign reply
 * reloads the list from page 1.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.electronic_contract;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

/**
 * 电子合同
 */
public class ElectronicContractActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    //刷新
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //显示
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    //搜索
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    //默认
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    private SignaturePopupWindow mSignaturePopupWindow;
    private SignatureTwoPopupWindow mSignatureTwoPopupWindow;
    private ElectronicContractAdapter mElectronicContractAdapter;
    private BasePresenterImpl mPresenter;
    /**
     * Code of the contract whose signature button was last tapped; the child-click listener sets
     * it and both popup listeners read it.
     */
    private String mCode;
    private String searchInfo = "";
    /**
     * Page to request next: search and pull-to-refresh reset it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int page = 1;//初始化请求页码为1

    @Override
    protected int getContentViewX() {
        return R.layout.activity_electronic_contract;
    }

    @Override
    protected void initView() {
        appBar("合同列表");

        //设置刷新方式
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        //网路业务处理
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        //签署
        mSignaturePopupWindow = new SignaturePopupWindow(this);
        // The popup calls back with an empty string when its countdown starts, which asks for an
        // SMS code (type 1). Any other value is the typed code, which is sent with mCode to sign
        // (type 2).
        mSignaturePopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object string) {
                // mParams is shared with getData and both sign paths, so it is cleared before each
                // request to drop keys such as searchInfo or an earlier smsCode.
                mParams.clear();
                mParams.put("code", mCode);
                if (TextUtils.isEmpty(string.toString())) {
                    mPresenter.putData(UrlContent.ELEC_SMS_URL, mParams, mHeaders, 1);
                } else {
                    showDialogCancelable();
                    mParams.put("smsCode", string.toString());
                    mPresenter.putData(UrlContent.ELEC_SIGN_URL, mParams, mHeaders, 2);
                }
            }
        });
        //签署确认
        mSignatureTwoPopupWindow = new SignatureTwoPopupWindow(this);
        mSignatureTwoPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object str) {
                // Only the confirm button's "1" signs, by a GET to SIGN_URL with mCode appended;
                // cancel sends "0", which is ignored here.
                if (str.toString().equals("1")) {
                    showDialogCancelable();
                    mParams.clear();
                    mParams.put("code", mCode);
                    mPresenter.getData(UrlContent.SIGN_URL + mCode, mParams, mHeaders, 2);
                }
            }
        });


        showDialog();
        // The first load uses type 200 because no adapter exists yet; success() creates it.
        getData(200);
    }

    @OnClick({R.id.iv_search})
    public void onClick(View view) {
        super.onClick(view);
        // A search restarts at page 1 with the typed text. It falls back to 200 while no adapter
        // exists, because refresh() dereferences the adapter.
        if (view.getId() == R.id.iv_search) {
            page = 1;
            searchInfo = getETString(et_searchContent);
            getData(mElectronicContractAdapter == null ? 200 : 201);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also clears the search text, so the list reloads from page 1 without the
        // last query.
        page = 1;
        searchInfo = "";
        getData(mElectronicContractAdapter == null ? 200 : 201);
    }

    /**
     * Builds the list query from the current searchInfo and page, with contractType fixed at 1;
     * type is passed through unchanged.
     */
    private void getData(int type) {
        mParams.clear();
        mParams.put("searchInfo", searchInfo);
        mParams.put("pageNum", page);
        mParams.put("contractType", 1);
        mPresenter.getData(UrlContent.ELECTRONIC_CONTRACT_URL, mParams, mHeaders, type);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getData(202);
    }

    /**
     * Handles the first load. It replaces any adapter with a new one holding the records, then
     * wires load-more, row clicks and signature-button clicks onto it.
     */
    @Override
    public void success(String result) {
        hideDialog();
        ElectronicContractBean electronicContractBean = JsonUtils.GsonToBean(result, ElectronicContractBean.class);
        List<ElectronicContractBean.RecordsBean> data = electronicContractBean.getData().getRecords();
        mElectronicContractAdapter = new ElectronicContractAdapter(data);
        mRecyclerView.setAdapter(mElectronicContractAdapter);
        mElectronicContractAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mElectronicContractAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ElectronicContractBean.RecordsBean> data = adapter.getData();
                String contractPath = data.get(position).getContractPath();
                // A row with no contractPath cannot be opened. Otherwise the path is parsed as a
                // URI and handed to whatever app handles ACTION_VIEW for it.
                if (TextUtils.isEmpty(contractPath)) {
                    toastShow("合同详情无法查看");
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(contractPath);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
        mElectronicContractAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<ElectronicContractBean.RecordsBean> data = adapter.getData();
                ElectronicContractBean.RecordsBean recordsBean = data.get(position);
                // mCode is recorded on any child click, before the view id is checked.
                mCode = recordsBean.getCode();
                if (view.getId() == R.id.btn_signature) {
                    // SIGN_TYPE "1" selects SMS verification and fills the popup with the row's
                    // order details; null or any other value uses the confirm-only popup.
                    if (UrlContent.SIGN_TYPE != null && UrlContent.SIGN_TYPE.equals("1")) {
                        mSignaturePopupWindow.setData(recordsBean.getMainOrderNumber(), recordsBean.getOrderCode(), recordsBean.getOrderCreatedPhone());
                        mSignaturePopupWindow.showAtLocation(et_searchContent, Gravity.CENTER, 0, 0);
                    } else {
                        mSignatureTwoPopupWindow.showAtLocation(et_searchContent, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });
        // A page shorter than 10 is taken as the last one. For example, 7 records switch load-more
        // off, while exactly 10 leave it on.
        if (10 > data.size()) {
            mElectronicContractAdapter.loadMoreEnd();
        }
        // The placeholder layout is shown only when the first page has no records.
        if (data.isEmpty()) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the existing adapter and replaces its data with page 1 of the new query, then applies
     * the same end-of-list and empty checks as success().
     */
    @Override
    public void refresh(String result) {
        mSwipeRefreshLayout.setRefreshing(false);
        ElectronicContractBean electronicContractBean = JsonUtils.GsonToBean(result, ElectronicContractBean.class);
        List<ElectronicContractBean.RecordsBean> data = electronicContractBean.getData().getRecords();
        mElectronicContractAdapter.setNewData(data);
        if (10 > data.size()) {
            mElectronicContractAdapter.loadMoreEnd();
        }
        if (data.isEmpty()) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore(String result) {
        // Appends the next page. With 10 or more records it reports completion so another page can
        // be requested; otherwise it marks the end. For example, page 3 returning 4 rows ends
        // paging.
        ElectronicContractBean electronicContractBean = JsonUtils.GsonToBean(result, ElectronicContractBean.class);
        List<ElectronicContractBean.RecordsBean> data = electronicContractBean.getData().getRecords();
        mElectronicContractAdapter.addData(data);
        if (10 > data.size()) {
            mElectronicContractAdapter.loadMoreEnd();
        } else {
            mElectronicContractAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String result) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        // When a load-more was in flight, page is stepped back so the retry asks for the same page
        // again. If page 3 fails, page returns to 2, and the next request raises it to 3 again.
        if (mElectronicContractAdapter != null && mElectronicContractAdapter.isLoading()) {
            page--;
            mElectronicContractAdapter.loadMoreFail();
        }
        toastShow(result);
    }

    /**
     * Handles replies to the signing calls; parse errors are only logged. For type 1 (SMS
     * request), a non-zero status shows the message and stops the countdown so a new code can be
     * requested. For type 2 (sign), the message is always shown and status 0 reloads the list.
     */
    @Override
    public void others(String result, int type) {
        hideDialogCancelable();
        switch (type) {
            case 1:
                try {
                    BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
                    if (baseBean.status != 0) {
                        toastShow(baseBean.msg);
                        mSignaturePopupWindow.clearData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
                    toastShow(baseBean.msg);
                    if (baseBean.status == 0) {
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
