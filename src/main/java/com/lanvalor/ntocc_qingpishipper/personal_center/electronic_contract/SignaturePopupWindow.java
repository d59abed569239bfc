/*
 * Popup for signing with an SMS code: it shows the source number, order number and phone set by
 * setData, runs a 60-second resend countdown, and returns the typed code through mClickListener.
 * Starting the countdown sends an empty string to the listener, which the activity treats as a
 * request for a code. Confirming with a non-empty code sends that code and closes the window.
 * Dismissing cancels the countdown and clears the input, and clearData lets the activity stop the
 * countdown when the code request fails.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.electronic_contract;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.T;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class SignaturePopupWindow extends BasePopupWindow {

    /**
     * Field initializers run after super(mActivity) returns, so these lookups rely on the
     * inherited view already holding the inflated popup_signature layout.
     */
    private TextView mTv_getVerificationCode = (TextView) view.findViewById(R.id.tv_getVerificationCode);
    private TextView mTv_sourceNumber = (TextView) view.findViewById(R.id.tv_sourceNumber);
    private TextView tv_orderNumber = (TextView) view.findViewById(R.id.tv_orderNumber);
    private TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
    private EditText et_verificationCode = (EditText) view.findViewById(R.id.et_verificationCode);

    /**
     * Length of the countdown in seconds; clearData restores it to 60.
     */
    private int countdown = 60;
    /**
     * Subscription of the running countdown, kept so that clearData can cancel it.
     */
    private Subscription mSubscribe;

    protected SignaturePopupWindow(Activity mActivity) {
        super(mActivity);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_determine = (Button) view.findViewById(R.id.btn_determine);
        btn_cancel.setOnClickListener(this);
        btn_determine.setOnClickListener(this);
        mTv_getVerificationCode.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_signature;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerificationCode:
                getVerificationCode();
                break;
            case R.id.btn_determine:
                String verificationCode = et_verificationCode.getText().toString().trim();
                // An empty or blank code shows a toast and leaves the window open.
                if (TextUtils.isEmpty(verificationCode)) {
                    T.showShort(mActivity, "请输入验证码");
                    break;
                } else {
                    // After the listener gets the code, control falls through into the cancel
                    // case, so the window dismisses.
                    if (mClickListener != null) {
                        mClickListener.onClickListener(verificationCode);
                    }
                }
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void getVerificationCode() {
        // interval emits 0, 1, 2 and so on, one per second, starting at once. take(61) stops after
        // 0 through 60, and map turns these into 60 down to 0, so the label reads 60s to 0s before
        // completion restores it.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)//开始数字，每次递增1，时间单位
                .take(countdown + 1)//总共发射的数字量
                .map(aLong -> countdown - aLong)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mTv_getVerificationCode.setEnabled(false);
                        if (mClickListener != null) {
                            mClickListener.onClickListener("");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        mTv_getVerificationCode.setEnabled(true);
                        mTv_getVerificationCode.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mTv_getVerificationCode.setEnabled(true);
                        mTv_getVerificationCode.setText("获取验证码");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mTv_getVerificationCode.setText(aLong + "s");
                    }
                });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes away, then resets the countdown and empties
        // the code field so the next opening starts fresh.
        KeyBoardUtils.hideSoftInput(et_verificationCode, mActivity);
        super.dismiss();
        clearData();
        et_verificationCode.setText("");
    }

    /**
     * The activity also calls this when the SMS request fails. After unsubscribing, onCompleted
     * will not run, so the button and label are reset here instead.
     */
    void clearData() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mTv_getVerificationCode.setEnabled(true);
        mTv_getVerificationCode.setText("获取验证码");
        countdown = 60;
    }

    void setData(String sourceNumber, String orderNumber, String phone) {
        mTv_sourceNumber.setText(sourceNumber);
        tv_orderNumber.setText(orderNumber);
        tv_phone.setText(phone);
    }
}
