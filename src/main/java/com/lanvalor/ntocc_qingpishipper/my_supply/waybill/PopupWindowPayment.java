/*
 * Shows a payment confirmation popup with the freight type and total amount. When the payment data
 * asks for an SMS code, it also shows a code input with a 60-second resend countdown. setData must
 * run before confirm is tapped, since that tap reads mData. Taps reach mClickListener: the
 * get-code link sends the literal "A-A" and confirm sends the typed code. setDetermine enables
 * confirm and starts the countdown, and dismiss stops the countdown and resets the input so the
 * popup can be shown again.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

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
import rx.functions.Func1;

public class PopupWindowPayment extends BasePopupWindow {

    /**
     * Start value of the resend countdown in seconds; clearData puts it back to 60.
     */
    private int countdown = 60;
    /**
     * Field initializers run after super(activity) returns, so they rely on the superclass having
     * already set view.
     */
    private TextView mTv_paymentType = view.findViewById(R.id.tv_freight);
    private TextView mTv_paymentFee = view.findViewById(R.id.tv_paid);
    private EditText mEt_verificationCode = view.findViewById(R.id.et_verificationCode);
    private TextView mTv_getVerificationCode =view.findViewById(R.id.tv_getVerificationCode);

    private TextView mTv_text3 = view.findViewById(R.id.tv_text3);

    private Button mBtn_determine;
    private Subscription mSubscribe;
    private ApplyPaymentBean.DataBean mData;

    protected PopupWindowPayment(Activity activity) {
        super(activity);
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        mBtn_determine = view.findViewById(R.id.btn_determine);

        btn_cancel.setOnClickListener(this);
        mBtn_determine.setOnClickListener(this);
        mTv_getVerificationCode.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_payment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_determine:
                String verificationCode = mEt_verificationCode.getText().toString().trim();
                // The code is required only when the payment data asks for SMS; otherwise an empty
                // string is passed on.
                if (mData.getNeedSmsCode().equals("yes") && TextUtils.isEmpty(verificationCode)) {
                    T.showShort(mActivity, "请输入验证码");
                    return;
                }
                if (mClickListener != null){
                    mClickListener.onClickListener(verificationCode);
                }
                dismiss();
                break;
            case R.id.tv_getVerificationCode:
                // The link stays disabled after this tap until the countdown started by
                // setDetermine completes or clearData re-enables it, which blocks repeated
                // requests.
                mTv_getVerificationCode.setEnabled(false);
                if (mClickListener != null){
                    mClickListener.onClickListener("A-A");
                }
                break;


        }

    }

    public void setData(ApplyPaymentBean bean) {
        mTv_paymentType.setText(bean.getMsg());
        mData = bean.getData();
        mTv_paymentFee.setText(mData.getTotalAmount() + " 元");

        // Any value other than exactly "yes", including null, hides the SMS row and leaves confirm
        // enabled.
        boolean visibilityFlag = "yes".equals(mData.getNeedSmsCode());

        mTv_text3.setVisibility(visibilityFlag ? View.VISIBLE : View.GONE);
        mEt_verificationCode.setVisibility(visibilityFlag ? View.VISIBLE : View.GONE);
        mTv_getVerificationCode.setVisibility(visibilityFlag ? View.VISIBLE : View.GONE);

        // With SMS required, confirm starts disabled and gray until setDetermine enables it.
        mBtn_determine.setEnabled(!visibilityFlag);
        mBtn_determine.setBackgroundResource(visibilityFlag?R.drawable.shape_fill_blue_gray_5:R.drawable.shape_hollow_blue_5);
    }

    /**
     * Does nothing if the confirm button was never bound; otherwise enables confirm and starts the
     * resend countdown.
     */
    public void setDetermine(){
        if (null != mBtn_determine){
            mBtn_determine.setEnabled(true);
            mBtn_determine.setBackgroundResource(R.drawable.shape_hollow_blue_5);
            getVerificationCode();
        }

    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // interval emits index 0 at once and then one per second, and take(61) with the map gives
        // 60, 59, ... 0. The label therefore reads "60s" down to "0s" before onCompleted restores
        // the link. The subscription is kept so clearData can stop it early.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdown + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return countdown - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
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
                        mTv_getVerificationCode.setText(aLong+"s");
                    }
                });
    }

    @Override
    public void dismiss() {
        KeyBoardUtils.hideSoftInput(mTv_getVerificationCode, mActivity);
        super.dismiss();
        // Stops any running countdown so its callbacks no longer update the link after the popup
        // closes.
        clearData();
        mEt_verificationCode.setText("");
    }

    void clearData(){
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mTv_getVerificationCode.setEnabled(true);
        mTv_getVerificationCode.setText("获取验证码");
        countdown = 60;
    }
}
