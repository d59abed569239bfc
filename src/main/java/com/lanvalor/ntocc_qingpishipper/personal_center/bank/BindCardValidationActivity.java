/*
 * Verifies a bank card that is being bound, using one of two methods chosen by the caller's
 * "validationMethod" extra: the UnionPay-authentication label selects an SMS code, and any other
 * value selects a small remitted amount. initView reads the card details from the Intent and shows
 * only the rows for that method. The get-code and get-money buttons post the same card details to
 * different endpoints, and submit posts the entered code or amount. Responses for keys 1 and 2
 * arrive in others() and start two-minute countdowns that block repeat requests, while success()
 * returns RESULT_OK and closes the screen.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.tool.MoneyWatcher;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.SPUtils;

public class BindCardValidationActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>, View.OnClickListener {
    private BasePresenterImpl mPresenter;
    private TextView mValidationMethod, mOpenBank, mBankNumber, mBankPhone, mGetCode, mGetMoney, mSubmit;
    private EditText mEditCode, mEditMoney;
    private LinearLayoutCompat mLayoutPhone;
    private LinearLayout mLayoutCode, mLayoutMoney;
    private View mLinePhone, mLineCode, mLineMoney;
    /**
     * Card details copied from the Intent extras in initView; getCode and getMoney send them
     * unchanged.
     */
    private String openBank, bankNumber, bankPhone, bankCode;
    /**
     * True while the SMS-code countdown runs; it is set in others() for key 1 and cleared in
     * onFinish, so clicks on get_code are ignored in between.
     */
    private boolean isCodeRun = false;
    /**
     * Same lock for get_money, set in others() for key 2 and cleared by the money countdown's
     * onFinish.
     */
    private boolean isMoneyRun = false;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_bind_card_validation;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                if (!isCodeRun) {
                    // The progress dialog opened here is closed by failed() or others() when the
                    // response comes back.
                    showDialog();
                    getCode();
                }
                break;
            case R.id.get_money:
                if (!isMoneyRun) {
                    showDialog();
                    getMoney();
                }
                break;
            case R.id.submit:
                KeyBoardUtils.hideSoftInput(this);
                showDialog();
                // Branches on the displayed method label, which initView set from the same extra
                // that layoutIsVisible used, so the request matches the visible input row.
                if (TextUtils.equals("银联鉴权", mValidationMethod.getText().toString())) {
                    checkMsgCodeWithCorp();
                } else {
                    checkAmountWithCorp();
                }
                break;
        }
    }

    /**
     * Posts the entered amount with the stored PCode; an empty field closes the dialog that
     * onClick opened and shows a toast instead of sending anything.
     */
    private void checkAmountWithCorp() {
        String PCode = (String) SPUtils.get(this, "PCode", "");
        String money = mEditMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            hideDialog();
            toastShow("请输入打款金额");
        } else {
            CheckAmountCorpBean request = new CheckAmountCorpBean();
            request.setCode(PCode);
            request.setOrderNo("1234");
            request.setAuthAmt(money);
            String jsonStr = JsonUtils.GsonString(request);
            mPresenter.postUpJson(UrlContent.CHECK_AMOUNT_WITH_CORP, jsonStr, mHeaders, 200);
        }
    }

    /**
     * Sends the SMS code only when it has exactly six characters after trimming; an empty field or
     * "12345" (length 5) closes the pending dialog and shows a toast without a request.
     */
    private void checkMsgCodeWithCorp() {
        String PCode = (String) SPUtils.get(this, "PCode", "");
        String code = mEditCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            hideDialog();
            toastShow("请输入验证码");
        } else if (6 != code.length()) {
            hideDialog();
            toastShow("请输入正确的验证码");
        } else {
            BindPayCheckCorpBean request = new BindPayCheckCorpBean();
            request.setCode(PCode);
            request.setMessageCheckCode(code);
            String jsonStr = JsonUtils.GsonString(request);
            mPresenter.postUpJson(UrlContent.CHECK_MSG_CODE_WITH_CORP, jsonStr, mHeaders, 200);
        }
    }

    /**
     * Requests the SMS code for the card, and key 1 makes others() start the code countdown;
     * getMoney builds an identical body and differs only in endpoint and key 2.
     */
    private void getCode() {
        String PCode = (String) SPUtils.get(this, "PCode", "");
        BindBankBean request = new BindBankBean();
        request.setCode(PCode);
        request.setAcctOpenBranchName(openBank);
        request.setCnapsBranchId(bankCode);
        request.setBankCardNo(bankNumber);
        request.setMobile(bankPhone);
        String jsonStr = JsonUtils.GsonString(request);
        mPresenter.postUpJson(UrlContent.PAY_WITH_CHECK_CORP, jsonStr, mHeaders, 1);
    }


    private void getMoney() {
        String PCode = (String) SPUtils.get(this, "PCode", "");
        BindBankBean request = new BindBankBean();
        request.setCode(PCode);
        request.setAcctOpenBranchName(openBank);
        request.setCnapsBranchId(bankCode);
        request.setBankCardNo(bankNumber);
        request.setMobile(bankPhone);
        String jsonStr = JsonUtils.GsonString(request);
        mPresenter.postUpJson(UrlContent.BIND_SMALL_AMOUNT_WITH_CHECK_CORP, jsonStr, mHeaders, 2);
    }

    @Override
    protected void initView() {
        appBar("绑卡验证");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        mValidationMethod = findViewById(R.id.validation_method);
        mOpenBank = findViewById(R.id.open_bank);
        mBankNumber = findViewById(R.id.bank_number);
        mBankPhone = findViewById(R.id.bank_phone);
        mEditCode = findViewById(R.id.edit_code);
        mGetCode = findViewById(R.id.get_code);
        mEditMoney = findViewById(R.id.edit_money);
        mGetMoney = findViewById(R.id.get_money);
        mSubmit = findViewById(R.id.submit);
        mLinePhone = findViewById(R.id.line_phone);
        mLineCode = findViewById(R.id.line_code);
        mLineMoney = findViewById(R.id.line_money);
        mLayoutPhone = findViewById(R.id.layout_phone);
        mLayoutCode = findViewById(R.id.layout_code);
        mLayoutMoney = findViewById(R.id.layout_money);

        mEditMoney.addTextChangedListener(new MoneyWatcher(mEditMoney));

        Intent mIntent = getIntent();
        String validationMethod = mIntent.getStringExtra("validationMethod");
        openBank = mIntent.getStringExtra("openBank");
        bankNumber = mIntent.getStringExtra("bankNumber");
        bankPhone = mIntent.getStringExtra("bankPhone");
        bankCode = mIntent.getStringExtra("bankCode");

        // An absent extra is null, which TextUtils.equals treats as unequal to the label, so that
        // case gets the amount layout.
        layoutIsVisible(validationMethod);


        mValidationMethod.setText(validationMethod);
        mOpenBank.setText(openBank);
        mBankNumber.setText(bankNumber);
        mBankPhone.setText(bankPhone);

        mGetCode.setOnClickListener(this);
        mGetMoney.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    /**
     * Shows the phone and code rows with their dividers for the UnionPay label and hides the
     * amount row; every other value does the reverse.
     */
    private void layoutIsVisible(String validationMethod) {
        if (TextUtils.equals("银联鉴权", validationMethod)) {
            mLayoutPhone.setVisibility(View.VISIBLE);
            mLayoutCode.setVisibility(View.VISIBLE);
            mLineCode.setVisibility(View.VISIBLE);
            mLinePhone.setVisibility(View.VISIBLE);

            mLineMoney.setVisibility(View.GONE);
            mLayoutMoney.setVisibility(View.GONE);
        } else {
            mLayoutPhone.setVisibility(View.GONE);
            mLayoutCode.setVisibility(View.GONE);
            mLineCode.setVisibility(View.GONE);
            mLinePhone.setVisibility(View.GONE);

            mLineMoney.setVisibility(View.VISIBLE);
            mLayoutMoney.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Shows the server's msg, then returns RESULT_OK to the launching screen and finishes.
     */
    @Override
    public void success(String s) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(s, BaseBean.class);
        toastShow(baseBean.msg);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void refresh(String s) {

    }

    @Override
    public void loadMore(String s) {

    }

    /**
     * Closes the dialog and shows the error text as given, leaving the screen open for another
     * try.
     */
    @Override
    public void failed(String s) {
        hideDialog();
        toastShow(s);

    }

    /**
     * Shows the response msg, then for keys 1 and 2 starts the matching countdown of 1000*60*2 =
     * 120000 ms, ticking every 1000 ms; any other key only shows the message.
     */
    @Override
    public void others(String data, int keyId) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
        toastShow(baseBean.msg);
        switch (keyId) {
            case 1:
                CountdownCodeThread countdownThreadCode = new CountdownCodeThread(1000 * 60 * 2, 1000);
                countdownThreadCode.start();
                // The flag is set here rather than on click, so the button stays locked from this
                // response until onFinish.
                isCodeRun = true;
                break;
            case 2:
                CountdownMoneyThread countdownThreadMoney = new CountdownMoneyThread(1000 * 60 * 2, 1000);
                countdownThreadMoney.start();
                isMoneyRun = true;
                break;
        }
    }

    /**
     * Counts down on the get_code button: onTick shows whole seconds left, so 119500 ms / 1000 =
     * 119 shows "119S" through integer division, and onFinish restores the label and unlocks the
     * button.
     */
    class CountdownCodeThread extends CountDownTimer {

        public CountdownCodeThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            mGetCode.setText("验证码");
            isCodeRun = false;
        }
    }

    /**
     * Same countdown applied to the get_money button and the isMoneyRun flag.
     */
    class CountdownMoneyThread extends CountDownTimer {

        public CountdownMoneyThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetMoney.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            mGetMoney.setText("验证码");
            isMoneyRun = false;
        }
    }


}
