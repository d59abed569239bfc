/*
 * Shows the signed-in shipper's profile, bank card count, balance, margin and authorization
 * status, and routes each menu entry to its screen. On resume or pull-to-refresh, getUserInfo
 * either resets the page to its logged-out look when UrlContent.TOKEN is empty, or asks the
 * presenter for user info with flag 200. success fills the views, copies many user fields into
 * static UrlContent values that other screens read, then chains a balance request with flag 202,
 * whose reply loadMore parses. The authorization entry posts with flag 10, and others handles that
 * reply by opening the returned address.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.about_us.AboutUsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.AccountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.BalanceBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.CertificationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.NewMyCardActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.CarrierGroupActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.common_problem.CommonProblemActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record.ComplaintRecordActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.consignor_contract.ConsignorContractActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.DataStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.electronic_contract.ElectronicContractActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.GeneralInformationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.guaranteed_amount.GuaranteedAmountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy.InsurancePolicyActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.invoice_request.InvoiceRequestActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.login_register.LoginActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.my_comment.CommentListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.user_info.UserInfoActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.workes.WorkersActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.bases.BasesFragment;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.NumberUtils;
import com.xu.xbase.tools.SPUtils;

import java.util.List;

/**
 * 我的
 */

public class PersonalCenterFragment extends BasesFragment implements BaseViewLoadingAndRefresh<String> {

    /**
     * This fragment is the refresh listener, set in initView. The spinner is cleared in the
     * logged-out branch of getUserInfo, in loadMore and in failed, but not in success, so a
     * refresh keeps spinning until the chained balance reply arrives.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.iv_headImg)
    ImageView iv_headImg;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.tv_tel)
    TextView tv_tel;

    @BindView(R.id.ll_login)
    LinearLayout ll_login;

    @BindView(R.id.ll_notLogin)
    LinearLayout ll_notLogin;

    @BindView(R.id.ll_layout16)
    LinearLayout ll_layout16;//员工

    @BindView(R.id.ll_layout17)
    LinearLayout ll_layout17;//保证金

    @BindView(R.id.tv_margin)
    TextView tv_margin;

    @BindView(R.id.ll_layout19)
    LinearLayout ll_layout19;//授权

    @BindView(R.id.view)
    View view;

    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.tv_authorization)
    TextView tv_authorization;//授权状态

    /**
     * Reassigned on each successful authorization reply in others; the dial case in onClick
     * declares its own local intent instead.
     */
    private Intent intent;

    /**
     * The host activity cast in initView, so this fragment assumes it lives in MainActivity; used
     * for the loading dialog, the login gates and image loading.
     */
    private MainActivity mMainActivity;

    /**
     * Built in initView with this fragment as its view, so every reply comes back to success,
     * loadMore, failed or others here.
     */
    private BasePresenterImpl mPresenter;

    /**
     * Last user data from success; null until the first reply, which is why the authorization
     * click checks it before reading it.
     */
    private UserInfoBean.DataBean mData;

//定义静态函数

    public static PersonalCenterFragment getInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_personal_center;
    }

    @Override
    public void initView() {
        // mMainActivity and mPresenter are used by getUserInfo and onClick, so they must be set
        // here before either runs.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mMainActivity = (MainActivity) mActivity;

        mPresenter = new BasePresenterImpl(mActivity, this, new BaseModelImpl());

        // Shows whatever number is stored now; success replaces it with the branch phone from the
        // user info.
        tv_tel.setText(UrlContent.TEL_PHONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When hidden, neither the dialog nor the request happens, so the user info is refreshed
        // only while this page is shown.
        if (!isHidden()) {
            mMainActivity.showDialog();
            getUserInfo();//获取用户信息
        }
    }

    //--------------------------------查询用户信息--------------------------------
    public void getUserInfo() {
        if (TextUtils.isEmpty(UrlContent.TOKEN)) {
            ll_login.setVisibility(View.GONE);
            ll_notLogin.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
            mMainActivity.hideDialog();

            // The logged-out path empties mHeaders, as failed does, and zeroes the margin, card
            // count and balance so no figures from the previous session stay on screen.
            mHeaders.clear();
            tv_margin.setText("0");
            tv_carNumber.setText("0");
            tv_balance.setText("0");
        } else {
            // mParams is shared with the balance and authorization requests, so it is cleared
            // first; the user info request sends no parameters.
            mParams.clear();
            mPresenter.getData(UrlContent.USER_INFO_URL, mParams, mHeaders, 200);
        }
    }

    //------------------------------------按钮点击事件--------------------------------
    @OnClick({R.id.ll_login, R.id.ll_notLogin, R.id.ll_layout1, R.id.ll_layout2, R.id.ll_layout3,
            R.id.ll_layout4, R.id.ll_layout5, R.id.ll_layout6, R.id.ll_layout7, R.id.ll_layout8,
            R.id.ll_layout9, R.id.ll_layout10, R.id.ll_layout11, R.id.ll_layout12, R.id.ll_layout13,
            R.id.ll_layout14, R.id.ll_layout15, R.id.ll_layout16, R.id.tv_tel, R.id.ll_layout17,
            R.id.ll_layout18, R.id.ll_layout19})
    @Override
    public void onClick(View view) {
        // Entries differ in their gates: ll_login, ll_notLogin, ll_layout5, ll_layout12 and tv_tel
        // open with no check, ll_layout2, ll_layout3, ll_layout10 and ll_layout11 need only
        // notLoggedIn() false, and the rest also need clickToJudge() false. Because of the
        // short-circuit &&, clickToJudge() is called only once the user is logged in.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_login://个人信息
                openActivity(UserInfoActivity.class);
                break;

            case R.id.ll_notLogin:
                openActivity(LoginActivity.class);
                break;

            case R.id.ll_layout1:
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(AccountActivity.class);
                }
                break;

            case R.id.ll_layout2:
                if (!mMainActivity.notLoggedIn()) {
                    openActivity(NewMyCardActivity.class);//我的银行卡(新的)
                }
                break;

            case R.id.ll_layout3:
                if (!mMainActivity.notLoggedIn()) {
                    openActivity(CertificationActivity.class);//实名认证
                }
                break;

            case R.id.ll_layout4:
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(CarrierGroupActivity.class);//承运人群
                }
                break;

            case R.id.ll_layout5:
                // mBundle is shared, so it is cleared before the title and type are put in;
                // CommonProblemActivity is opened with type "5" here and "4" for ll_layout11.
                mBundle.clear();
                mBundle.putString("title", "法律咨询");
                mBundle.putString("type", "5");
                openActivity(CommonProblemActivity.class, mBundle);
                break;

            case R.id.ll_layout6://数据统计
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(DataStatisticsActivity.class);
                }
                break;

            case R.id.ll_layout7://通用资料
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(GeneralInformationActivity.class);
                }
                break;

            case R.id.ll_layout8://评论列表
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(CommentListActivity.class);
                }
                break;

            case R.id.ll_layout9://投诉记录
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(ComplaintRecordActivity.class);
                }
                break;

            case R.id.ll_layout10://意见反馈
                if (!mMainActivity.notLoggedIn()) {
                    openActivity(FeedbackActivity.class);
                }
                break;

            case R.id.ll_layout11://常见问题
                if (!mMainActivity.notLoggedIn()) {
                    mBundle.clear();
                    mBundle.putString("title", "常见问题");
                    mBundle.putString("type", "4");
                    openActivity(CommonProblemActivity.class, mBundle);
                }
                break;

            case R.id.ll_layout12://关于我们
                openActivity(AboutUsActivity.class);
                break;

            case R.id.ll_layout13://保险保单
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(InsurancePolicyActivity.class);
                }
                break;

            case R.id.ll_layout14://电子合同
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(ElectronicContractActivity.class);
                }
                break;

            case R.id.ll_layout15://开票申请
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(InvoiceRequestActivity.class);
                }
                break;

            case R.id.ll_layout16://员工
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(WorkersActivity.class);
                }
                break;

            case R.id.ll_layout17://保证金
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(GuaranteedAmountActivity.class);
                }
                break;

            case R.id.ll_layout18://发货人合同
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    openActivity(ConsignorContractActivity.class);
                }
                break;

            case R.id.ll_layout19://授权
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge()) {
                    // The request is sent only when user info has loaded, merchSign is "0" and
                    // merchSignType is "0" or "1". For example, merchSign "2" or a null
                    // merchSignType falls to the toast instead.
                    if (mData != null && "0".equals(mData.getMerchSign()) && ("0".equals(mData.getMerchSignType()) || "1".equals(mData.getMerchSignType()))) {
                        mMainActivity.showDialog();

                        mParams.clear();
                        mParams.put("sysType", "app");
                        mParams.put("appType", "shipper");
                        mParams.put("branchCode", UrlContent.BRANCH_CODE);
                        mParams.put("page", "main");
                        // Flag 10; others parses its reply as the authorization result.
                        mPresenter.postData(UrlContent.AUTHORIZATION_URL, mParams, mHeaders, 10);
                    } else {
                        toastShow("暂不支持免签授权");
                    }
                }
                break;

            case R.id.tv_tel:
                // With no number nothing happens; ACTION_DIAL only opens the dialer with the
                // number filled in, so no call is placed from here.
                if (!(TextUtils.isEmpty(UrlContent.TEL_PHONE))) {
                    //拨号界面  电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + UrlContent.TEL_PHONE);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }

    //-------------------------------------刷新或加载回调----------------------------------------

    @Override
    public void onRefresh() {//下拉刷新
        // Pull-to-refresh reruns the same path as onResume, including the chained balance request.
        getUserInfo();
    }

    @Override
    public void onLoadMoreRequested() {//加载更多

    }

    @Override
    public void success(String result) {//获取用户信息成功后调用
        mMainActivity.hideDialog();

        // The whole reply is parsed into UserInfoBean before any view changes; success is only
        // reached for the flag 200 reply.
        UserInfoBean userInfoBean = JsonUtils.GsonToBean(result, UserInfoBean.class);

        ll_login.setVisibility(View.VISIBLE);
        ll_notLogin.setVisibility(View.GONE);

        // Stored before use so the authorization click can later check merchSign and
        // merchSignType.
        mData = userInfoBean.getData();

        tv_name.setText(mData.getName());
        tv_phone.setText(mData.getPhone());
        mMainActivity.glide(mData.getHeadImg(), iv_headImg, BasesActivity.mCircleRequestOptions);

        // For example, partyType "SHIPMENT_COMPANY" shows ll_layout16 and its divider view1; any
        // other value hides both.
        UrlContent.PARTY_TYPE = mData.getPartyType();
        ll_layout16.setVisibility(mData.getPartyType().equals("SHIPMENT_COMPANY") ? View.VISIBLE : View.GONE);
        view1.setVisibility(mData.getPartyType().equals("SHIPMENT_COMPANY") ? View.VISIBLE : View.GONE);
        // Concatenating with an empty string makes the argument a String, so setText never takes
        // it as a resource id even if the getter returns an int.
        tv_carNumber.setText(mData.getBankCardNum() + "");

        // These static values are read by other screens, so they are refreshed on every successful
        // user info load.
        UrlContent.AUTH_STATUS = mData.getAuthStatus();//是否认证
        UrlContent.INDEPENDENT_CHECKOUT = mData.getIsIndependentCheckout();//是否独立收银
        SPUtils.put(mActivity, "user_phone", mData.getPhone());
        UrlContent.USER_PHONE = mData.getPhone();//登录手机号
        UrlContent.STAFF_TYPE = mData.getStaffType();//账号类型
        UrlContent.IS_TAX = WCBaseActivity.getStringText(mData.getIsTax());//是否同步税局
        UrlContent.SIGN_TYPE = mData.getElecSignType();//合同签章配置
        UrlContent.CHOOSE_MAP = WCBaseActivity.getNumber(mData.getFillAndSignLimitOnOff());//合同是否支持地图选点
        UrlContent.BRANCH_CODE = mData.getBranchCode();//分公司编码
        // Replaces the phone shown in tv_tel and used by the dial case with the branch phone.
        UrlContent.TEL_PHONE = mData.getBranchPhone();//分公司客服电话
        UrlContent.ID_EXPIRE = mData.getIdcardDueWarn();//是否显示身份证过期图标 0-否 1-是
        // Only the exact value "1" shows the expiry icon; null, empty or any other value hides it.
        iv_image.setVisibility((!TextUtils.isEmpty(UrlContent.ID_EXPIRE)) && UrlContent.ID_EXPIRE.equals("1") ? View.VISIBLE : View.GONE);

        tv_tel.setText(UrlContent.TEL_PHONE);

        // An isEnsure of 0 hides the margin entry; any other number shows it.
        ll_layout17.setVisibility(mData.getIsEnsure() == 0 ? View.GONE : View.VISIBLE);
        tv_margin.setText(mData.getEnsureFeeAmount());

        // staffType "0" or "1" shows the authorization entry and its divider view; other types
        // hide both.
        boolean isVisible = mData.getStaffType().equals("0") || mData.getStaffType().equals("1");
        ll_layout19.setVisibility(isVisible ? View.VISIBLE : View.GONE);//免签授权
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // "1", "2" and "3" map to in progress, authorized and failed; any other value, including
        // the "0" that the click needs, shows pending.
        switch (WCBaseActivity.getStringText(mData.getMerchSign())) {
            case "1":
                tv_authorization.setText("授权中");
                break;

            case "2":
                tv_authorization.setText("已授权");
                break;

            case "3":
                tv_authorization.setText("授权失败");
                break;

            default:
                tv_authorization.setText("待授权");
                break;
        }

        // Each known key overwrites its static value; keys not present keep the value from the
        // previous load. For example, a list holding only accounting "0" sets ACCOUNTING to "0"
        // and leaves the other two unchanged, while a null or empty list sets all three to "1".
        List<UserInfoBean.AppRoleConfig> appRoleConfig = mData.getAppRoleConfig();
        if (appRoleConfig != null && !appRoleConfig.isEmpty()) {
            for (int i = 0; i < appRoleConfig.size(); i++) {
                if (appRoleConfig.get(i).getConfigKey().equals("accounting")) {
                    UrlContent.ACCOUNTING = appRoleConfig.get(i).getConfigValue();//会计
                }

                if (appRoleConfig.get(i).getConfigKey().equals("apply_for_money")) {
                    UrlContent.APPLY_FOR_MONEY = appRoleConfig.get(i).getConfigValue();//资金申请
                }

                if (appRoleConfig.get(i).getConfigKey().equals("withdrawal_application")) {
                    UrlContent.WITHDRAWAL_APPLICATION = appRoleConfig.get(i).getConfigValue();//提现申请
                }
            }
        } else {
            UrlContent.ACCOUNTING = "1";//会计
            UrlContent.APPLY_FOR_MONEY = "1";//资金申请
            UrlContent.WITHDRAWAL_APPLICATION = "1";//提现申请
        }

        // The balance request is chained here with flag 202, so the balance is fetched only after
        // user info has loaded.
        mParams.clear();
        mPresenter.getData(UrlContent.BALANCE_URL, mParams, mHeaders, 202);//获取余额
    }

    @Override
    public void refresh(String result) {
        // Only hides the dialog; no view data is updated here.
        mMainActivity.hideDialog();
    }

    @Override
    public void loadMore(String result) {
        // Parses the chained balance reply; a status of 500 leaves the previous balance text
        // unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
        mMainActivity.hideDialog();

        BalanceBean balanceBean = JsonUtils.GsonToBean(result, BalanceBean.class);
        if (500 != balanceBean.getStatus()) {
            // Shows the sum of the two balances, each passed through getDouble; for example 10.5
            // and 2.25 give 12.75 before getDecimal formats it.
            tv_balance.setText(String.format("%s", NumberUtils.getDecimal(WCBaseActivity.getDouble(balanceBean.getData().getMybankBalance()) +
                    WCBaseActivity.getDouble(balanceBean.getData().getPlatformBalance()))));
        }
    }

    @Override
    public void failed(String result) {
        // Any failed request resets the page to its logged-out look with zeroed figures and empty
        // headers, then toasts the message.
        mSwipeRefreshLayout.setRefreshing(false);
        mMainActivity.hideDialog();

        ll_login.setVisibility(View.GONE);
        ll_notLogin.setVisibility(View.VISIBLE);
        tv_carNumber.setText("0");
        tv_balance.setText("0");
        tv_margin.setText("0");

        mHeaders.clear();

        toastShow(result);
    }

    @Override
    public void others(String result, int flag) {
        // The dialog is hidden first, so it closes even when parsing or starting the activity
        // throws.
        mMainActivity.hideDialog();

        //授权回调
        try {
            AuthorizationBean authorizationBean = JsonUtils.GsonToBean(result, AuthorizationBean.class);
            // A nonzero status shows the server message; status 0 means data holds an address,
            // which ACTION_VIEW hands to whatever app can open it.
            if (authorizationBean.getStatus() != 0) {
                toastShow(authorizationBean.getMsg());
            } else {
                Uri uri = Uri.parse(authorizationBean.getData());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Parse errors or a missing handler for the address are caught and only printed, so
            // the user sees no message.
            e.printStackTrace();
        }
    }
}
