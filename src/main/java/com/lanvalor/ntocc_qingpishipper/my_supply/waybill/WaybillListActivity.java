/*
 * Shows the shipper's waybills as one paged list under six status tabs, and handles every per-row
 * action, from opening detail screens to cancelling orders and paying. List pulls go through
 * refreshData(). Their replies are handled by success() when the list is first built, by refresh()
 * on a reload and by loadMore() for further pages. Every other request is answered in others(),
 * keyed by the numeric code it was sent with. A click on a row's child view stores that row's code
 * in mCode, which the popups, cancelOrder() and the payment requests then read. Payment and
 * prepayment are chains of requests and popups in which fields saved from one reply steer the next
 * step; the password path leaves through the PAFundVerify screen and comes back in
 * onActivityResult().
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.my_supply.SimpleCardFragment;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.accounting.AccountingActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.complaint.ComplaintActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation.EvaluationLNActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation.ViewEvaluationActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice.InvoicingListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading.LoadConfirmActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading.LoadingActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.transfer_order.TransferOrderActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.unloading_comfirm.UnloadingConfirmActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.PACallBackBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.VerificationBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record.ComplaintRecordActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.FundVerifyBack;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the presenter callbacks and tab listener it implements, the activity is also registered
 * as the swipe-refresh listener in initView() and as the adapter's load-more listener in
 * success().
 */
public class WaybillListActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>, OnTabSelectListener {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_viewPage)
    ViewPager mViewPager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;

    /**
     * A new adapter is built on every success() call. refresh() and loadMore() call it directly,
     * so they depend on success() having run first. onResume() uses its null state to choose the
     * request code.
     */
    private WaybillListAdapter mWaybillListAdapter;
    /**
     * Created in initView() and shared by every request in this class. Each call carries a code
     * that selects where the reply is handled.
     */
    private BasePresenterImpl mPresenter;
    /**
     * Popup for the regular payment flow. It is opened by reply 11 and reports back through its
     * "A-A" or other click value.
     */
    private PopupWindowPayment mPopupWindowPayment;
    /**
     * Lets the shipper agree to or refuse a cancellation; its two buttons map to isCancel 2 and 3.
     */
    private PopupWindowCancelConfirm mCancelConfirmPopupWindow;
    /**
     * Collects the remark for a cancel request, which is sent with isCancel 1.
     */
    private PopupWindowCancel mPopupWindowCancel;
    private WCPopupWindow mWCPopupWindow;
    /**
     * Prepayment popup. The string its callback passes chooses one of four requests in
     * popupShow().
     */
    private PopupWindowPayAdvance mPopupWindowPayAdvance;
    /**
     * mCode is the code of the row last clicked through a child view, and it is what every popup
     * request sends. mMainOrderCode comes from the launching intent and filters the list.
     */
    private String mPayType, mCode, mMainOrderCode;
    /**
     * Set by reply 11. The payment popup's confirm click checks it: the "pingan" value takes the
     * password-verification path, and any other value applies the payment directly.
     */
    private String payType;
    /**
     * "2" marks the regular payment path and "1" the prepayment path. Case 33 in others() reads it
     * after verification to choose which final request to send.
     */
    private String functionFlag;
    /**
     * Filled by reply 13 and read by getFormData(), so start() must not run before that reply has
     * arrived.
     */
    private VerificationBean.DataBean verificationBeanBean;
    /**
     * Set from the verification callback in payMent(). Case 33 sends it as webSign on the payment
     * path and as verificationCode on the prepayment path.
     */
    private String sign;
    /**
     * Set in payMent() and forwarded as orderid in both branches of case 33.
     */
    private String orderid;
    /**
     * 1-based page number. It is reset to 1 on a tab switch or pull-to-refresh, raised by
     * load-more, and stepped back in failed() when a load-more fails.
     */
    private int page = 1;
    /**
     * Holds one fragment per title, in title order, so pager index i, mTitles[i] and tab badge i
     * all refer to the same tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * onTabSelect() maps tab 0 to status "" and tabs 1 to 5 to the strings "1" to "5".
     */
    private final String[] mTitles = {"全部", "已接单", "已装货", "已卸货", "已结算", "已完成"};
    /**
     * Status filter sent with each list request; it is "" while the first tab is selected.
     */
    private String status = "";
    private String outTradeNo = "";
    private String orderNo = "";
    /**
     * Amount sent with the payment requests. Reply 11 sets it, and replies 14 and 15 overwrite it
     * with their own amounts.
     */
    private String totalAmount = "";
    private String payerMerchantId = "";
    private String payeeId = "";
    private String payeeType = "";
    private String outTradeNo1 = "";
    private String body = "";
    private String source = "";
    private String orderNo1 = "";
    /**
     * Method string taken from reply 14. It is sent back with every prepayment confirm request,
     * whether that request goes out directly from the popup or through case 33.
     */
    private String operationalCode = "";
    /**
     * Amount captured when the "C-C" prepayment path starts, so that case 33 can still send it
     * after the verification screen returns.
     */
    private String prepaidAmount = "";
    /**
     * Key passed to the PAFundVerify constructor in start().
     */
    private String APP_KEY = "YOUR_PA_APP_KEY";


    @Override
    protected int getContentViewX() {
        return R.layout.activity_waybill_list;
    }

    /**
     * The order of steps matters here. The fragments must exist before the adapter is set, and the
     * pager must have its adapter before SlidingTabLayout.setViewPager() builds tabs from its
     * titles. The presenter is created before onResume() sends the first list request, and
     * popupShow() wires listeners that use it later.
     */
    @Override
    protected void initView() {
        appBar("运单列表");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        for (String title : mTitles) {
            SimpleCardFragment fragment = SimpleCardFragment.getInstance(title);
            mFragments.add(fragment);
        }
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnTabSelectListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        Intent intent = getIntent();
        mMainOrderCode = intent.getStringExtra("mainOrderCode");
        // The right-hand text link shows only when the intent carries no mainOrderCode. When one
        // is passed, the list is limited to that main order and the link is hidden.
        tv_right_text.setVisibility(TextUtils.isEmpty(mMainOrderCode) ? View.VISIBLE : View.GONE);
        tv_right_text.setText("货源");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        popupShow();

    }

    /**
     * Only the right-hand text link is bound here, and tapping it closes this screen.
     */
    @Override
    @OnClick({R.id.tv_right_text})
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_right_text) {
            finish();
        }
    }

    /**
     * Builds the four popups once. Their listeners read mCode at click time, so each one acts on
     * whichever row was last clicked.
     */
    private void popupShow() {
        mPopupWindowPayment = new PopupWindowPayment(this);
        mPopupWindowPayment.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                // "A-A" asks for an SMS code, answered by reply 12. Any other value submits the
                // payment.
                if (object.toString().equals("A-A")) {
                    showDialogCancelable();
                    mParams.clear();
                    mParams.put("codes", mCode);
                    mPresenter.postData(UrlContent.PAY_SEND_SMS_URL, mParams, mHeaders, 12);
                } else {
                    showDialog();
                    mParams.clear();
                    // With payType "pingan", functionFlag "2" is stored and the verification form
                    // data is fetched (reply 13); start() then opens the verification screen. Any
                    // other payType applies the payment at once, and reply 23 reloads the list.
                    if (TextUtils.equals("pingan", payType)) {
                        functionFlag = "2";
                        mParams.put("codes", mCode);
                        mParams.put("totalAmount", totalAmount);
                        mParams.put("functionFlag", functionFlag);
                        mPresenter.getData(UrlContent.GET_PASSWORD_INFO, mParams, mHeaders, 13);
                    } else {
                        mParams.put("codes", mCode);
                        mParams.put("payType", payType);
                        mParams.put("totalAmount", totalAmount);
                        mPresenter.postData(UrlContent.APPLY_FOR_PAYMENT_URL, mParams, mHeaders, 23);
                    }
                }
            }
        });

        mCancelConfirmPopupWindow = new PopupWindowCancelConfirm(this);
        mCancelConfirmPopupWindow.setCancelConfirmListener(new PopupWindowCancelConfirm.CancelConfirmListener() {
            @Override
            public void agreeListener(String remark) {
                cancelOrder(remark, 2);
            }

            @Override
            public void refuseListener(String remark) {
                cancelOrder(remark, 3);
            }
        });

        mPopupWindowCancel = new PopupWindowCancel(this);
        mPopupWindowCancel.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                cancelOrder(object.toString(), 1);
            }
        });

        mPopupWindowPayAdvance = new PopupWindowPayAdvance(this);
        mPopupWindowPayAdvance.setPopupClickListener(new PopupWindowPayAdvance.PopupClickListener() {
            // The first argument is either an action tag or, in the final branch, the prepaid
            // amount. The second is the amount in the tag branches and the SMS code in the final
            // one.
            @Override
            public void onClickListener(String object, String code) {
                Log.e("TAG", "type:" + object);
                // "A-A" requests prepayment details for the entered amount. Reply 14 stores the
                // payee fields and operationalCode, then updates the popup.
                if (object.equals("A-A")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("prepaidAmount", code);
                    mParams.put("code", mCode);
                    mPresenter.postData(UrlContent.SHIPPER_PREPAID_URL, mParams, mHeaders, 14);
                } else if (object.equals("B-B")) {
                    showDialogCancelable();
                    mParams.clear();
                    mParams.put("totalAmount", code);
                    mParams.put("orderDetailCode", mCode);
                    mPresenter.putData(UrlContent.GET_VERIFICATION_CODE_SHIPPER_PREPAID, mParams, mHeaders, 15);
                } else if (object.equals("C-C")) {
                    showDialog();
                    prepaidAmount = code;
                    functionFlag = "1";
                    mParams.clear();
                    mParams.put("codes", mCode);
                    mParams.put("totalAmount", code);
                    mParams.put("functionFlag", functionFlag);
                    mPresenter.getData(UrlContent.GET_PASSWORD_INFO, mParams, mHeaders, 13);
                } else {
                    showDialog();
                    mParams.clear();
                    mParams.put("code", mCode);
                    mParams.put("prepaidAmount", object);
                    mParams.put("verificationCode", code);
                    mParams.put("operationalCode", operationalCode);
                    mPresenter.postData(UrlContent.SHIPPER_PREPAID_CONFIRM_URL, mParams, mHeaders, 23);
                }
            }
        });
    }

    /**
     * Sends a cancel request for the row in mCode, with cancelType always 1. isCancel 1 comes from
     * the cancel popup and puts the remark under driverApplyRemark. Values 2 (agree) and 3
     * (refuse) come from the confirm popup and use shipperDealRemark; for example, refusing with
     * remark "x" sends isCancel 3 and shipperDealRemark "x".
     */
    private void cancelOrder(String s, int isCancel) {
        showDialog();
        mParams.clear();
        mParams.put("code", mCode);
        mParams.put("cancelType", 1);
        mParams.put("isCancel", isCancel);
        if (isCancel == 1) {
            mParams.put("driverApplyRemark", s);
        } else {
            mParams.put("shipperDealRemark", s);
        }
        mPresenter.putData(UrlContent.CANCEL_ORDER_URL, mParams, mHeaders, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        refreshData(mWaybillListAdapter == null ? 200 : 201);
    }

    @Override
    public void onTabSelect(int position) {
        switch (position) {
            case 0:
                status = "";
                break;
            case 1:
                status = "1";
                break;
            case 2:
                status = "2";
                break;
            case 3:
                status = "3";
                break;
            case 4:
                status = "4";
                break;
            case 5:
                status = "5";
                break;
        }
        showDialog();
        page = 1;
        refreshData(201);
    }

    /**
     * Builds the list request from the current mMainOrderCode, status and page. The code argument
     * only decides which handler gets the reply. mParams is shared by all requests, so it is
     * cleared first to drop keys left over from payment or cancel calls.
     */
    public void refreshData(int code) {
        mParams.clear();
        mParams.put("mainOrderCode", mMainOrderCode);
        mParams.put("status", status);
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.WAYBILL_LIST_URL, mParams, mHeaders, code);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        refreshData(202);
    }

    @Override
    public void success(String results) {
        hideDialog();
        WaybillListBean waybillListBean = JsonUtils.GsonToBean(results, WaybillListBean.class);
        List<WaybillListBean.RecordsBean> list = waybillListBean.getData().getRecords();
        mWaybillListAdapter = new WaybillListAdapter(list);
        mRecyclerView.setAdapter(mWaybillListAdapter);
        mWaybillListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Tapping the row body opens WaybillInfoActivity with that row's code.
        mWaybillListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<WaybillListBean.RecordsBean> list = adapter.getData();
                mBundle.clear();
                mBundle.putString("code", list.get(position).getCode());
                openActivity(WaybillInfoActivity.class, mBundle);
            }
        });
        mWaybillListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<WaybillListBean.RecordsBean> list = adapter.getData();
                WaybillListBean.RecordsBean itemBean = list.get(position);
                // mCode is stored before the switch. The popups opened below read it later when
                // their buttons are pressed.
                mCode = itemBean.getCode();
                switch (view.getId()) {
                    case R.id.ll_unloadConfirm:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(UnloadingConfirmActivity.class, mBundle);
                        break;
                    case R.id.ll_accounting:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(AccountingActivity.class, mBundle);
                        break;
                    case R.id.ll_transferOrder:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(TransferOrderActivity.class, mBundle);
                        break;
                    case R.id.ll_cancelConfirm:
                        // The confirm popup shows the driver's cancel remark, and its buttons then
                        // call cancelOrder() with 2 or 3.
                        mCancelConfirmPopupWindow.setShow(itemBean.getDriverApplyRemark());
                        mCancelConfirmPopupWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.ll_viewReviews:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(ViewEvaluationActivity.class, mBundle);
                        break;
                    case R.id.ll_complaint:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(ComplaintActivity.class, mBundle);
                        break;
                    case R.id.ll_complaintRecord:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(ComplaintRecordActivity.class, mBundle);
                        break;
                    case R.id.iv_phone:
                        String phone = itemBean.getDriverPhone();
                        // Dials only when the row has a phone number. ACTION_DIAL opens the dialer
                        // with the number filled in but does not place the call.
                        if (!TextUtils.isEmpty(phone)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                        break;
                    // LoadingActivity is shared by four buttons. ll_loading and ll_reload send
                    // type 0, while ll_unload and ll_reUnload send type 1. again is "1" only for
                    // ll_reload and ll_reUnload.
                    case R.id.ll_loading:
                        mBundle.clear();
                        mBundle.putInt("type", 0);
                        mBundle.putString("again", "0");
                        mBundle.putString("code", mCode);
                        mBundle.putString("coalUnitName", itemBean.getCoalUnitName());
                        mBundle.putString("coalUnit", itemBean.getCoalUnit());
                        openActivity(LoadingActivity.class, mBundle);
                        break;
                    case R.id.ll_loadConfirm:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(LoadConfirmActivity.class, mBundle);
                        break;
                    case R.id.ll_reload:
                        mBundle.clear();
                        mBundle.putString("again", "1");
                        mBundle.putInt("type", 0);
                        mBundle.putString("code", mCode);
                        mBundle.putString("coalUnitName", itemBean.getCoalUnitName());
                        mBundle.putString("coalUnit", itemBean.getCoalUnit());
                        openActivity(LoadingActivity.class, mBundle);
                        break;
                    case R.id.ll_unload:
                        mBundle.clear();
                        mBundle.putInt("type", 1);
                        mBundle.putString("again", "0");
                        mBundle.putString("code", mCode);
                        mBundle.putString("coalUnitName", itemBean.getCoalUnitName());
                        mBundle.putString("coalUnit", itemBean.getCoalUnit());
                        openActivity(LoadingActivity.class, mBundle);
                        break;
                    case R.id.ll_reUnload:
                        mBundle.clear();
                        mBundle.putString("again", "1");
                        mBundle.putInt("type", 1);
                        mBundle.putString("code", mCode);
                        mBundle.putString("coalUnitName", itemBean.getCoalUnitName());
                        mBundle.putString("coalUnit", itemBean.getCoalUnit());
                        openActivity(LoadingActivity.class, mBundle);
                        break;
                    case R.id.ll_cancel:
                        mPopupWindowCancel.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                        break;
                    // Payment starts with this request. Its reply, code 11, opens the payment
                    // popup with the returned data.
                    case R.id.ll_applyForPayment:
                        showDialog();
                        mParams.clear();
                        mParams.put("codes", mCode);
                        mPresenter.postData(UrlContent.APPLY_PAYMENT_URL, mParams, mHeaders, 11);
                        break;
                    case R.id.ll_invoicing:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        // billingType is passed on as a string by concatenating it with "".
                        mBundle.putString("type", "" + itemBean.getBillingType());
                        openActivity(InvoicingListActivity.class, mBundle);
                        break;
                    case R.id.ll_evaluation:
                        mBundle.clear();
                        mBundle.putString("code", mCode);
                        openActivity(EvaluationLNActivity.class, mBundle);
                        break;
                    case R.id.ll_payInAdvance:
                        // The row is passed to the popup right after the popup is shown.
                        mPopupWindowPayAdvance.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                        mPopupWindowPayAdvance.setData(itemBean);
                        break;
                }
            }
        });
        // A page with fewer than 10 records ends load-more. For example, 7 records shows the end
        // footer, while 10 keeps load-more active for a next request.
        if (10 > list.size()) {
            mWaybillListAdapter.loadMoreEnd();
        }
        // The empty-state view is shown only when the returned list is empty.
        mLinearLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // tabSum() reads the counts directly, so the reply must include sumObject.
        WaybillListBean.SumObjectBean sumObjectBean = waybillListBean.getData().getSumObject();
        tabSum(sumObjectBean);
    }

    @Override
    public void refresh(String results) {
        mSwipeRefreshLayout.setRefreshing(false);
        WaybillListBean waybillListBean = JsonUtils.GsonToBean(results, WaybillListBean.class);
        List<WaybillListBean.RecordsBean> list = waybillListBean.getData().getRecords();
        mWaybillListAdapter.setNewData(list);
        if (10 > list.size()) {
            mWaybillListAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        WaybillListBean.SumObjectBean sumObjectBean = waybillListBean.getData().getSumObject();
        tabSum(sumObjectBean);
        hideDialog();
        hideDialogCancelable();
    }

    @Override
    public void loadMore(String results) {
        WaybillListBean waybillListBean = JsonUtils.GsonToBean(results, WaybillListBean.class);
        List<WaybillListBean.RecordsBean> list = waybillListBean.getData().getRecords();
        mWaybillListAdapter.addData(list);
        if (10 > list.size()) {
            mWaybillListAdapter.loadMoreEnd();
        } else {
            mWaybillListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String results) {
        hideDialog();
        hideDialogCancelable();
        mSwipeRefreshLayout.setRefreshing(false);
        if (mWaybillListAdapter != null && mWaybillListAdapter.isLoading()) {
            page--;
            mWaybillListAdapter.loadMoreFail();
        }
        toastShow(results);
        Log.e("TAG", "隐藏弹窗啊~~~~~");
    }

    @Override
    public void others(String results, int checkCode) {
        hideDialog();
        ApplyPaymentBean applyPaymentBean;
        ApplyPaymentSmsBean applyPaymentSmsBean;
        PayAdvanceBean payAdvanceBean;
        switch (checkCode) {
            // Status 0 with data stores payType and totalAmount and opens the payment popup. Any
            // other status clears the popup and shows the server message.
            case 11:
                try {
                    applyPaymentBean = JsonUtils.GsonToBean(results, ApplyPaymentBean.class);
                    if (applyPaymentBean.getStatus() == 0) {
                        ApplyPaymentBean.DataBean dataBean = applyPaymentBean.getData();
                        if (dataBean != null) {
                            mPayType = dataBean.getPayType();
                            totalAmount = dataBean.getTotalAmount();
                            payType = dataBean.getPayType();
                            mPopupWindowPayment.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                            mPopupWindowPayment.setData(applyPaymentBean);
                        }
                    } else {
                        mPopupWindowPayment.clearData();
                        toastShow(applyPaymentBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the verification result posted by payMent(). functionFlag "2" completes the
            // regular payment and "1" completes the prepayment, both forwarding orderid and sign.
            // Any other value sends nothing.
            case 33:
                if (TextUtils.equals("2", functionFlag)) {
                    mParams.clear();
                    mParams.put("codes", mCode);
                    mParams.put("payType", payType);
                    mParams.put("totalAmount", totalAmount);
                    mParams.put("webSign", sign);
                    mParams.put("orderid", orderid);
                    Log.e("TAG", "mParams:" + mParams);
                    mPresenter.postData(UrlContent.APPLY_FOR_PAYMENT_URL, mParams, mHeaders, 23);
                } else if (TextUtils.equals("1", functionFlag)) {
                    mParams.clear();
                    mParams.put("code", mCode);
                    mParams.put("prepaidAmount", prepaidAmount);
                    mParams.put("orderid", orderid);
                    mParams.put("verificationCode", sign);
                    mParams.put("operationalCode", operationalCode);
                    mPresenter.postData(UrlContent.SHIPPER_PREPAID_CONFIRM_URL, mParams, mHeaders, 23);
                }
                break;
            // Last step of every payment path: it shows the server message and reloads page 1 of
            // the current tab.
            case 23:
                try {
                    BaseBean baseBean = JsonUtils.GsonToBean(results, BaseBean.class);
                    toastShow(baseBean.msg);
                    onRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // The SMS was sent. The order numbers are stored and the payment popup moves to its
            // confirm step.
            case 12:
                hideDialogCancelable();
                try {
                    applyPaymentSmsBean = JsonUtils.GsonToBean(results, ApplyPaymentSmsBean.class);
                    if (applyPaymentSmsBean.getStatus() == 0) {
                        ApplyPaymentSmsBean.DataBean dataBean = applyPaymentSmsBean.getData();
                        if (dataBean != null) {
                            orderNo = dataBean.getOrderNo();
                            outTradeNo = dataBean.getOutTradeNo();
                            mPopupWindowPayment.setDetermine();
                        }
                    } else {
                        mPopupWindowPayment.clearData();
                        toastShow(applyPaymentSmsBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Form data for the verification screen. It is stored before start(), because
            // getFormData() reads it. If data is null, the verification screen is not opened.
            case 13:
                VerificationBean verificationBean = JsonUtils.GsonToBean(results, VerificationBean.class);
                VerificationBean.DataBean data = verificationBean.getData();
                if (data != null) {
                    verificationBeanBean = data;
                    start(769);
                }
                break;
            case 14:
                hideDialogCancelable();
                try {
                    payAdvanceBean = JsonUtils.GsonToBean(results, PayAdvanceBean.class);
                    if (payAdvanceBean.getStatus() == 0) {
                        PayAdvanceBean.DataBean dataBean = payAdvanceBean.getData();
                        if (dataBean != null) {
                            payerMerchantId = dataBean.getPayerMerchantId();
                            payeeId = dataBean.getPayeeId();
                            payeeType = dataBean.getPayeeType();
                            outTradeNo1 = dataBean.getOutTradeNo();
                            totalAmount = dataBean.getTotalAmount();
                            body = dataBean.getBody();
                            source = dataBean.getSource();
                            orderNo1 = dataBean.getOrderNo();
                            operationalCode = dataBean.getMethod();
                            // The top-level method value decides which popup view is filled. 6001
                            // and 6002 share one view, and any other value leaves the popup as it
                            // is.
                            switch (payAdvanceBean.getMethod()) {
                                case 6001:
                                case 6002:
                                    mPopupWindowPayAdvance.setData6001(dataBean.getMessage());
                                    break;
                                case 6003:
                                    mPopupWindowPayAdvance.setData6003(dataBean.getMessage());
                                    break;
                                case 6004:
                                    mPopupWindowPayAdvance.setData6004(dataBean.getMessage());
                                    break;
                            }
                        }
                    } else {
                        toastShow(payAdvanceBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Stores the same payee fields as case 14 except operationalCode, then moves the
            // prepayment popup to its confirm step.
            case 15:
                hideDialogCancelable();
                try {
                    payAdvanceBean = JsonUtils.GsonToBean(results, PayAdvanceBean.class);
                    if (payAdvanceBean.getStatus() == 0) {
                        PayAdvanceBean.DataBean dataBean = payAdvanceBean.getData();
                        if (dataBean != null) {
                            payerMerchantId = dataBean.getPayerMerchantId();
                            payeeId = dataBean.getPayeeId();
                            payeeType = dataBean.getPayeeType();
                            outTradeNo1 = dataBean.getOutTradeNo();
                            totalAmount = dataBean.getTotalAmount();
                            body = dataBean.getBody();
                            source = dataBean.getSource();
                            orderNo1 = dataBean.getOrderNo();
                            mPopupWindowPayAdvance.setDetermine();
                        }
                    } else {
                        mPopupWindowPayment.clearData();
                        toastShow(payAdvanceBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens the PAFundVerify screen with the form data and code. onActivityResult() handles the
     * result when the request code equals Common.CODE_Verify. The four callbacks are empty, so
     * progress events do nothing here.
     */
    private void start(int code) {
        PAFundVerify paFundVerify = new PAFundVerify(this, APP_KEY, true, true);
        paFundVerify.start(this, new FundVerifyBack() {
            @Override
            public void startCheck() {
            }

            @Override
            public void processCheck() {
            }

            @Override
            public void finishCheck() {
            }

            @Override
            public void failedCheck(String s) {
            }
        }, getFormData(code), code);
    }

    /**
     * Copies six fields from verificationBeanBean, so case 13 must have filled it first. The code
     * argument is not used.
     */
    private HashMap<String, String> getFormData(int code) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("orderid", verificationBeanBean.getOrderid());
        formData.put("P2PCode", verificationBeanBean.getP2PCode());
        formData.put("thirdCustId", verificationBeanBean.getThirdCustId());
        formData.put("custAccId", verificationBeanBean.getCustAccId());
        formData.put("mobile", verificationBeanBean.getMobile());
        formData.put("orig", verificationBeanBean.getOrig());
        return formData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Common.CODE_Verify) {
            // 4101: verification succeeded, 4097: verification failed
            if (resultCode == Common.Result_OK) {
                String json = data.getStringExtra(Common.PAY_RESULT_BACK);
                Log.e("TAG", "json" + json);
                payMent(json);
            } else if (resultCode == Common.Result_Failed) {
                String json = data.getStringExtra(Common.PAY_RESULT_BACK);
                Log.e("TAG", "json" + json);
                callBackError(json);
            } else {
                toastShow("已取消");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses the success JSON and keeps sign and orderid for case 33. It then posts the
     * verification result with flag "1", whose reply arrives as code 33. If parsing returns null,
     * no request is sent.
     */
    private void payMent(String json) {
        PACallBackBean paCallBackBean = JsonUtils.GsonToBean(json, PACallBackBean.class);
        if (paCallBackBean != null) {
            showDialog();
            mParams.clear();
            sign = paCallBackBean.getSign();
            orderid = paCallBackBean.getOrderid();
            mParams.put("orderid", paCallBackBean.getOrderid());
            mParams.put("P2PCode", paCallBackBean.getP2PCode());
            mParams.put("flag", "1");
            mParams.put("orig", paCallBackBean.getOrig());
            mParams.put("sign", paCallBackBean.getSign());
            mPresenter.postData(UrlContent.VERIFY_RESULT_URL, mParams, mHeaders, 33);
        }
    }

    /**
     * Shows the remark carried in the failure JSON. Nothing is shown if parsing returns null.
     */
    private void callBackError(String json) {
        PACallBackBean paCallBackBean = JsonUtils.GsonToBean(json, PACallBackBean.class);
        if (paCallBackBean != null) {
            toastShow(paCallBackBean.getRemark());
        }
    }

    /**
     * Badge i belongs to tab i, in the same order as mTitles. A count above 0 shows the badge with
     * its margin, and 0 or less hides it. For example, waitTrans 3 shows 3 on tab 1, while onTrans
     * 0 hides tab 2's badge.
     */
    private void tabSum(WaybillListBean.SumObjectBean sumObjectBean) {
        if (sumObjectBean.getTotal() > 0) {
            mSlidingTabLayout.showMsg(0, sumObjectBean.getTotal());
            mSlidingTabLayout.setMsgMargin(0, 0, 10);
        } else {
            mSlidingTabLayout.hideMsg(0);
        }
        if (sumObjectBean.getWaitTrans() > 0) {
            mSlidingTabLayout.showMsg(1, sumObjectBean.getWaitTrans());
            mSlidingTabLayout.setMsgMargin(1, 0, 10);
        } else {
            mSlidingTabLayout.hideMsg(1);
        }
        if (sumObjectBean.getOnTrans() > 0) {
            mSlidingTabLayout.showMsg(2, sumObjectBean.getOnTrans());
            mSlidingTabLayout.setMsgMargin(2, 0, 10);
        } else {
            mSlidingTabLayout.hideMsg(2);
        }
        if (sumObjectBean.getWaitSettle() > 0) {
            mSlidingTabLayout.showMsg(3, sumObjectBean.getWaitSettle());
            mSlidingTabLayout.setMsgMargin(3, 0, 10);
        } else {
            mSlidingTabLayout.hideMsg(3);
        }
        if (sumObjectBean.getWaitPay() > 0) {
            mSlidingTabLayout.showMsg(4, sumObjectBean.getWaitPay());
            mSlidingTabLayout.setMsgMargin(4, 0, 10);
        } else {
            mSlidingTabLayout.hideMsg(4);
        }
        if (sumObjectBean.getFinishedTrans() > 0) {
            mSlidingTabLayout.showMsg(5, sumObjectBean.getFinishedTrans());
            mSlidingTabLayout.setMsgMargin(5, 0, 10);
        } else {
            mSlidingTabLayout.hideMsg(5);
        }
    }

    /**
     * Supplies SlidingTabLayout with its tab count and titles. The fragments are created with only
     * a title, and the waybill list itself is drawn in the activity's RecyclerView.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitles and mFragments have the same length, so every position the pager asks for is
            // a valid index into both.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
