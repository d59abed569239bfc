/*
 * Shows the account balances and routes to pay-password setup, transaction records, withdrawal
 * records and withdrawal. Each onResume requests the balance (tag 201) and the current bank info
 * (tag 41); others handles tag 41 by storing the card details, pay-password flag and code, then
 * requests password-init data (tag 42), whose result is kept in pwdBean. The set-password entry
 * opens PayPwdSettingActivity when the flag is "1" and otherwise launches the PAFundVerify flow
 * built from pwdBean. The outcome of that flow returns through onActivityResult and is posted back
 * to the server with tag 43.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.UserInfoBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.UserBankInfoBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.FundVerifyBack;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.NumberUtils;

import java.util.HashMap;

public class AccountActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_platformBalance)
    TextView tv_platformBalance;
    @BindView(R.id.tv_bankBalance)
    TextView tv_bankBalance;

    private BasePresenterImpl mPresenter;
    /**
     * Stays null until a tag 42 reply with data arrives; start refuses to launch the verify flow
     * without it.
     */
    private PasswordBean.DataBean pwdBean;

    /**
     * Pay-password flag from the bank info reply; "1" opens PayPwdSettingActivity, and a null or
     * empty server value is stored as "0".
     */
    private String isPayPassword;
    /**
     * Code from the bank info reply, passed on as the "pcode" extra and appended to the
     * INIT_PASSWORD query.
     */
    private String code;

    /**
     * Member account number of the bound card, or null when no card is bound.
     */
    private String bankCode;
    /**
     * Key handed to the PAFundVerify constructor.
     */
    private static final String APP_KEY = "121212121";
    private String mAcctNoSec;
    private String mBankName;

    Intent mIntent = null;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        appBar("账户信息");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取余额
        showDialog();
        mParams.clear();
        mPresenter.getData(UrlContent.BALANCE_URL, mParams, mHeaders, 201);

        // 判断是否有支付密码
        mPresenter.getData(UrlContent.SEARCH_CURRENT_BANK, mParams, mHeaders, 41);
    }

    @Override
    @OnClick({R.id.ll_shezhimima, R.id.ll_transaction_record, R.id.ll_tixianjilu, R.id.ll_tixianshenqing})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_shezhimima:
                // TextUtils.equals tolerates null, so before the tag 41 reply arrives the flag is
                // null and the tap falls through to start(770).
                if (TextUtils.equals(isPayPassword, "1")) {
                    Intent mIntent = new Intent(this, PayPwdSettingActivity.class);
                    mIntent.putExtra("pcode", code);
                    startActivity(mIntent);
                } else {
                    // 770 is passed through as the verify type; getFormData adds "orig" only for
                    // 769, so this call sends the five required fields alone.
                    start(770);
                }
                break;
            case R.id.ll_transaction_record:
                openActivity(TransactionRecordActivity.class);
                break;
            case R.id.ll_tixianjilu:
                openActivity(UserWithdrawalRecordActivity.class);
                break;
            case R.id.ll_tixianshenqing:
                // The bank balance text is set by refresh, so it is empty until the balance reply
                // arrives, and withdrawal is refused then.
                String total = tv_bankBalance.getText().toString();
                if (TextUtils.isEmpty(total)) {
                    toastShow("没有余额");
                } else {
                    Intent mIntent = new Intent(this, WithdrawalActivity.class);
                    mIntent.putExtra("pcode", code);
                    mIntent.putExtra("bankcode", bankCode);
                    mIntent.putExtra("acctNoSec", mAcctNoSec);
                    mIntent.putExtra("bankName", mBankName);
                    mIntent.putExtra("total", total);

                    startActivity(mIntent);
                }
                break;

            default:
                break;
        }
    }


    //设置支付密码
    private void start(int fundVerifyType) {
        // pwdBean is null when the tag 42 reply has not arrived or carried no data.
        if (pwdBean == null) {
            toastShow("获取平安信息出错");
        } else {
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
                public void failedCheck(String errorMsg) {

                }
            }, getFormData(fundVerifyType), fundVerifyType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the verify request code is handled: Result_OK goes to callBackSuccess,
        // Result_Failed to callBackError, and any other result code, such as the user backing out,
        // shows a cancelled toast.
        if (requestCode == Common.CODE_Verify) {
            Log.d("Test", "" + resultCode);
            if (resultCode == Common.Result_OK) {
                String s = data.getStringExtra(Common.PAY_RESULT_BACK);
                callBackSuccess(s);
            } else if (resultCode == Common.Result_Failed) {
                String s = data.getStringExtra(Common.PAY_RESULT_BACK);
                callBackError(s);
            } else {
                toastShow("已取消");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //平安错误返回
    private void callBackError(String str) {
        PACallBackBean callBackBean = JsonUtils.GsonToBean(str, PACallBackBean.class);
        Log.e("Test", "json" + str);
        if (callBackBean != null) {
            String temp = callBackBean.getRemark();
            // A failure whose remark says the pay password is already set is treated as success,
            // so the result is still posted with tag 43, and the remark is shown as a toast either
            // way.
            if (!TextUtils.isEmpty(temp) && temp.contains("已设置支付密码")) {
                callBackSuccess(str);
            }
            toastShow(callBackBean.getRemark());
        }
    }

    //平安返回
    private void callBackSuccess(String str) {
        PACallBackBean callBackBean = JsonUtils.GsonToBean(str, PACallBackBean.class);

        if (callBackBean != null) {
            mParams.clear();
            mParams.put("orderid", callBackBean.getOrderid());
            mParams.put("P2PCode", callBackBean.getP2PCode());
            mParams.put("flag", "1");
            // The server call for tag 43 is sent as a form-encoded post with the order id, P2P
            // code and flag "1".
            mHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            mPresenter.postData(UrlContent.SET_PWD_RESULT_URL, mParams, mHeaders, 43);
        }
    }

    private HashMap<String, String> getFormData(int fundVerifyType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", pwdBean.getOrderid());//必要参数
        params.put("P2PCode", pwdBean.getP2PCode());//必要参数
        params.put("thirdCustId", pwdBean.getThirdCustId());//必要参数
        params.put("custAccId", pwdBean.getCustAccId());//必要参数
        params.put("mobile", pwdBean.getMobile());//必要参数
        if (fundVerifyType == 769) {
            // Builds "P2PCode&custAccId&" with a trailing ampersand; for example P2PCode "P1" and
            // custAccId "A9" give "P1&A9&".
            String orig = String.format("%s&%s&", pwdBean.getP2PCode(), pwdBean.getCustAccId());
            params.put("orig", orig);
        }
        return params;
    }

    @Override
    public void success(String o) {
        hideDialog();
        // Writes the balance from the reply into tv_money, then requests the balance again with
        // tag 201.
        UserInfoBean userInfoBean = JsonUtils.GsonToBean(o, UserInfoBean.class);
        tv_money.setText(userInfoBean.getData().getBalance());

        mParams.clear();
        mPresenter.getData(UrlContent.BALANCE_URL, mParams, mHeaders, 201);
    }

    @Override
    public void refresh(String o) {
        hideDialog();
        BalanceBean balanceBean = JsonUtils.GsonToBean(o, BalanceBean.class);
        // A status of 500 leaves all three balance views as they were.
        if (500 != balanceBean.getStatus()) {
            tv_bankBalance.setText(balanceBean.getData().getMybankBalance());
            tv_platformBalance.setText(balanceBean.getData().getPlatformBalance());

            // The total is the bank balance plus the platform balance, each converted by getDouble
            // and formatted by NumberUtils.getDecimal; for example "10.5" and "2.25" give 12.75
            // before formatting.
            tv_money.setText(String.format("%s", NumberUtils.getDecimal(getDouble(balanceBean.getData().getMybankBalance()) + getDouble(balanceBean.getData().getPlatformBalance()))));
        }
    }

    @Override
    public void loadMore(String o) {

    }

    @Override
    public void failed(String s) {
        hideDialog();
        toastShow(s);
    }

    @Override
    public void others(String o, int what) {
        hideDialog();
        switch (what) {
            case 41:
                // Any exception while reading the bank info reply, such as null data, is only
                // printed, and the password-init request is then not made.
                try {
                    UserBankInfoBean userBankInfoBean = JsonUtils.GsonToBean(o, UserBankInfoBean.class);
                    UserBankInfoBean.DataBean data = userBankInfoBean.getData();
                    if (data.getBankCard() != null) {
                        mAcctNoSec = data.getBankCard().getMemberAcctNoSec();
                        mBankName = data.getBankCard().getAcctOpenBranchName();
                    }
                    if (data.getPayPassword() != null && !TextUtils.isEmpty(data.getPayPassword())) {
                        isPayPassword = data.getPayPassword();
                    } else {
                        isPayPassword = "0";
                    }
                    code = data.getCode();
                    // 判断有没有绑卡
                    bankCode = data.getBankCard() != null ? data.getBankCard().getMemberAcctNo() : null;

                    // Chained here so the password-init request goes out only once code is known.
                    initPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 42:
                PasswordBean passwordBean = JsonUtils.GsonToBean(o, PasswordBean.class);
                PasswordBean.DataBean dataBean = passwordBean.getData();
                // A reply without data keeps the previous pwdBean.
                if (dataBean != null) {
                    pwdBean = dataBean;
                }
                break;
            case 43:
                toastShow("密码设置成功");
                break;
            default:
                break;
        }
    }

    public void initPassword() {
        mParams.clear();
        // The code travels in the query string while mParams stays empty.
        mPresenter.getData(UrlContent.INIT_PASSWORD + "?code=" + code, mParams, mHeaders, 42);
    }
}
