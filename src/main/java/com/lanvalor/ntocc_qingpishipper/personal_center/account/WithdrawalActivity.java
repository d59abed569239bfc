/*
 * Runs a bank-card cash withdrawal as a chain of steps, each started by the previous one's reply.
 * The save button checks the amount against the available total and posts it for verification.
 * Success stores the returned DataBean and launches the PAFundVerify screen with it.
 * onActivityResult then posts the withdrawal with the verifier's sign, and others() handles that
 * reply (tag 40) by posting the verification result (tag 43), showing a message and finishing. The
 * base class's shared mHeaders and mParams carry headers and form fields through these calls.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.tool.AppTools;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.FundVerifyBack;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Implements BaseView<String>, so the presenter reports back through success, failed and others
 * with raw JSON strings.
 */
public class WithdrawalActivity extends WCBaseActivity implements BaseView<String> {
    private final String TAG = "WithdrawalActivity";
    private BasePresenterImpl mPresenter;
    @BindView(R.id.txt_price)
    EditText et_money;
    @BindView(R.id.txt_note)
    EditText et_remark;
    @BindView(R.id.txt_bankname)
    TextView mName;
    @BindView(R.id.txt_code)
    TextView mBankcode;
    @BindView(R.id.available)
    TextView mAvailable;
    @BindView(R.id.lay_available)
    LinearLayout layAvailable;
    private String APP_KEY = "YOUR_APP_KEY";
    private String bankcode, StringPrice;
    private String StringNote;
    /**
     * Merchant code from the "pcode" extra; it is only tested for emptiness, and that test decides
     * whether a presenter exists.
     */
    private String code;
    /**
     * Available balance as text from the "total" extra; it is both the upper bound for the entered
     * amount and the value the available row fills in.
     */
    private String total;
    /**
     * Set in success and read by getFormData, so start must run only after a verification reply
     * with data.
     */
    private VerificationBean.DataBean verificationBeanBean;
    @Override
    protected int getContentViewX() {
        return R.layout.activity_user_withdrawl;
    }

    @Override
    protected void initView() {
        appBar("提现申请");
        setEditText(et_money, 2);
        code = getIntent().getStringExtra("pcode");
        String mAcctNoSec = getIntent().getStringExtra("acctNoSec");
        String mBankName = getIntent().getStringExtra("bankName");
        total = getIntent().getStringExtra("total");
        mName.setText(mBankName);
        mBankcode.setText("卡号  " + mAcctNoSec);
        mAvailable.setText("全部提现金额(元)  " + total);
        layAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the whole total into the amount field; that amount passes the c > 0 check
                // because equal values compare as 0.
                StringPrice = total;
                et_money.setText(StringPrice);
            }
        });
        bankcode = getIntent().getStringExtra("bankcode");
        // Without a merchant code, mPresenter stays null; onClick checks for that and shows the
        // same message instead of posting.
        if (TextUtils.isEmpty(code)) {
            toastShow("商户编号不能为空");
        } else {
            mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        }
    }

    @Override
    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_save:
                if (mPresenter == null) {
                    toastShow("商户编号不能为空");
                    return;
                }
                String money = getETString(et_money);
                String remark = getETString(et_remark);
                if (TextUtils.isEmpty(money)) {
                    toastShow("请输入正确的金额");
                    return;
                } else {
                    // Example: "150.00" against a total of "100" gives compareTo 1 and is
                    // rejected, while "100.00" against "100" gives 0 because compareTo ignores
                    // scale. new BigDecimal throws NumberFormatException when either string is not
                    // a decimal number.
                    BigDecimal A = new BigDecimal(money);
                    BigDecimal B = new BigDecimal(total);
                    int c = A.compareTo(B);
                    if (c > 0) {
                        AppTools.hideKeyBord(this);
                        toastShow("请输入正确的金额");
                        return;
                    }
                }

                showDialog();
                NoVerificationBean bean = new NoVerificationBean();
                bean.setCashAmt("" + money);
                bean.setRemark("" + remark);
                bean.setCardNumber(bankcode);
                String jsonStr = JsonUtils.GsonString(bean);
                // Tag 200 is used here, while others() switches only on 40 and 43.
                mPresenter.postUpJson(UrlContent.WITH_DRAWAL_VERIFICATION, jsonStr, mHeaders, 200);
                break;
        }
    }

    @Override
    public void success(String json) {
        hideDialog();
        VerificationBean verificationBean = JsonUtils.GsonToBean(json, VerificationBean.class);
        VerificationBean.DataBean dataBean = verificationBean.getData();
        if (dataBean != null) {
            verificationBeanBean = dataBean;
            // 769 serves both as the argument to getFormData and as the request type passed to the
            // launcher.
            start(769);
        }

    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String msg) {
        hideDialog();
        toastShow(msg);
    }

    @Override
    public void others(String json, int status) {
        hideDialog();

        switch (status) {
            case 40:
                // Posts the verification result before the message is shown; that post's reply
                // comes back as tag 43.
                callBackSuccess(json);
                MemberWithDrawalBean memberWithDrawalBean = JsonUtils.GsonToBean(json, MemberWithDrawalBean.class);
                if (memberWithDrawalBean != null && memberWithDrawalBean.getData() != null) {
                    toastShow(memberWithDrawalBean.getData().getTxnReturnMsg());
                } else if (memberWithDrawalBean != null) {
                    toastShow(memberWithDrawalBean.getMsg());
                }
                // Finishes even when the reply did not parse, in which case no message is shown.
                finish();
                break;
            case 43:
                Log.i(TAG, "回传成功咯");
                break;
        }
    }

    private void start(int type) {
        PAFundVerify launcher = new PAFundVerify(this, APP_KEY, true, true);
        // The callbacks take no action; the outcome is read in onActivityResult under
        // Common.CODE_Verify.
        launcher.start(this, new FundVerifyBack() {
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
            public void failedCheck(String lis) {
            }
        }, getFormData(type), type);
    }

    /**
     * Requires verificationBeanBean, which success sets before it calls start.
     */
    private HashMap<String, String> getFormData(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderid", verificationBeanBean.getOrderid());
        map.put("P2PCode", verificationBeanBean.getP2PCode());
        map.put("thirdCustId", verificationBeanBean.getThirdCustId());
        map.put("custAccId", verificationBeanBean.getCustAccId());
        map.put("mobile", verificationBeanBean.getMobile());
        map.put("orig", verificationBeanBean.getOrig());
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Common.CODE_Verify) {
            // 4101: verification passed, 4097: verification failed
            if (resultCode == Common.Result_OK) {
                String back = data.getStringExtra(Common.PAY_RESULT_BACK);
                memberWithdrawal(back);
            } else if (resultCode == Common.Result_Failed) {
                String str = data.getStringExtra(Common.PAY_RESULT_BACK);
                callBackError(str);
            } else {
                // Any other result code, such as backing out of the verifier, only shows a
                // cancelled message.
                toastShow("已取消");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void memberWithdrawal(String json) {
        PACallBackBean paCallBackBean = JsonUtils.GsonToBean(json, PACallBackBean.class);
        if (paCallBackBean != null) {
            MemberBean memberBean = new MemberBean();
            // Amount and remark are read from the fields again here, so the request uses whatever
            // the fields hold when the verifier returns.
            memberBean.setCashAmt(et_money.getText().toString());
            memberBean.setWebsign(paCallBackBean.getSign());
            memberBean.setCardNumber(bankcode);
            memberBean.setRemark(et_remark.getText().toString());
            String jsonStr = JsonUtils.GsonString(memberBean);
            // Tag 40 sends the reply to the case 40 branch in others.
            mPresenter.postUpJson(UrlContent.MEMBER_WITH_DRAWAL, jsonStr, mHeaders, 40);
        }
    }

    private void callBackError(String json) {
        PACallBackBean paCallBackBean = JsonUtils.GsonToBean(json, PACallBackBean.class);
        if (paCallBackBean != null) {
            toastShow(paCallBackBean.getRemark());
        }
    }

    private void callBackSuccess(String json) {
        HashMap<String, String> map = new HashMap<>();
        // The tag-40 reply is parsed as a PACallBackBean; if parsing yields null, nothing is
        // posted.
        PACallBackBean bean = JsonUtils.GsonToBean(json, PACallBackBean.class);
        if (bean != null) {
            map.clear();
            map.put("orderid", bean.getOrderid());
            map.put("P2PCode", bean.getP2PCode());
            map.put("flag", "1");
            map.put("orig", bean.getOrig());
            map.put("sign", bean.getSign());
            // Changes the shared mHeaders, so later requests from this activity also carry this
            // content type.
            mHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            for (String key : map.keySet()) {
                // Adds to the base class's mParams, overwriting entries with the same keys and
                // keeping any others already there.
                mParams.put(key, map.get(key));
            }
            mPresenter.postData(UrlContent.VERIFY_RESULT_URL, mParams, mHeaders, 43);
        }
    }

}
