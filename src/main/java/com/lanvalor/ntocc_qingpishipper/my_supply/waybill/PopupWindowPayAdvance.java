/*
 * Popup for paying a waybill's freight in advance, in two stages told apart by the confirm
 * button's label. setData resets it to the entry stage, where the user types an amount and confirm
 * sends ("A-A", amount) to the listener while the popup stays open. The caller then switches it to
 * a confirm stage with setData6001, setData6003 or setData6004, which lock the amount and set
 * type. Flow 6003 also needs a verification code: setDetermine enables confirm and starts a
 * 60-second countdown on the get-code text. dismiss cancels that countdown and clears the entered
 * code.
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

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class PopupWindowPayAdvance extends BasePopupWindow {
    private PopupClickListener mPopupClickListener;
    private TextView mTv_freight;
    private TextView mTv_paid;
    private EditText mEt_payInAdvance;
    private EditText mEt_verificationCode;
    private TextView mTv_getVerificationCode;
    private Subscription mSubscribe;
    /**
     * Length of the resend countdown in seconds; clearData sets it back to 60.
     */
    private int countdown = 60;
    private String mCode;
    /**
     * Active confirm flow, set by the setData600x methods; read only once the button label has
     * left the entry stage.
     */
    private int type = 6001;
    private TextView mTv_text3;
    private Button mBtn_determine;
    private TextView mTv_text5;
    private TextView mTv_paymentTypes;


    protected PopupWindowPayAdvance(Activity activity) {
        super(activity);
        // The cast requires the popup to be created from a WaybillListActivity; any other activity
        // throws ClassCastException here.
        WaybillListActivity waybillListActivity = (WaybillListActivity) activity;
        mTv_freight = view.findViewById(R.id.tv_freight);
        mTv_paid = view.findViewById(R.id.tv_paid);
        mEt_payInAdvance = view.findViewById(R.id.et_payInAdvance);
        mEt_verificationCode = view.findViewById(R.id.et_verificationCode);
        mTv_getVerificationCode = view.findViewById(R.id.tv_getVerificationCode);
        mTv_text3 = view.findViewById(R.id.tv_text3);
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        mBtn_determine = view.findViewById(R.id.btn_determine);
        mTv_text5 = view.findViewById(R.id.tv_text5);
        mTv_paymentTypes = view.findViewById(R.id.tv_paymentTypes);

        btn_cancel.setOnClickListener(this);
        mBtn_determine.setOnClickListener(this);
        mTv_getVerificationCode.setOnClickListener(this);

        waybillListActivity.setEditText(mEt_payInAdvance, 2);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_pay_advance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_determine:
                String text = mBtn_determine.getText().toString();
                String fee = mEt_payInAdvance.getText().toString().trim();
                // The label marks the stage: "预付" means the amount is still being entered, and any
                // other label means a setData600x method has switched to confirmation.
                if (text.equals("预付")) {
                    if (TextUtils.isEmpty(fee)) {
                        T.showShort(mActivity, "请输入预付金额");
                    } else {
                        if (null != mPopupClickListener) {
                            // The popup is not dismissed here, so the caller can switch it to a
                            // confirm stage.
                            mPopupClickListener.onClickListener("A-A", fee);
                            KeyBoardUtils.hideSoftInput(mEt_payInAdvance, mActivity);
                        }
                    }
                } else {
                    String verificationCode = mEt_verificationCode.getText().toString().trim();
                    // Only flow 6003 requires a code; 6001 and 6004 confirm even when it is empty.
                    if (type == 6003 && TextUtils.isEmpty(verificationCode)) {
                        T.showShort(mActivity, "请输入验证码");
                    } else {
                        // Flow 6004 sends the "C-C" marker with the amount, while 6001 and 6003
                        // send the amount first and the entered code second.
                        if (type == 6004) {
                            if (null != mPopupClickListener) {
                                mPopupClickListener.onClickListener("C-C", fee);
                            }
                        } else {
                            if (null != mPopupClickListener) {
                                mPopupClickListener.onClickListener(fee, verificationCode);
                            }
                        }
                        dismiss();
                    }
                }
                break;
            case R.id.tv_getVerificationCode:
                // Stays disabled until the countdown completes or clearData runs, so repeated taps
                // send no further requests.
                mTv_getVerificationCode.setEnabled(false);
                if (null != mPopupClickListener) {
                    String feeStr = mEt_payInAdvance.getText().toString().trim();
                    // Sends the "B-B" marker with the amount; the countdown itself starts only
                    // when setDetermine is called.
                    mPopupClickListener.onClickListener("B-B", feeStr);
                }
                break;
        }
    }

    public void setData(WaybillListBean.RecordsBean recordsBean) {
        mCode = recordsBean.getCode();
        try {
            // Freight is load quantity times tax price with trailing zeros removed, e.g. 12.50 × 2
            // gives 25.00, shown as "25 元"; if either value is null the exception is logged and
            // the old freight text stays.
            BigDecimal multiply = recordsBean.getLoadQuantity().multiply(recordsBean.getTaxPrice());
            mTv_freight.setText(multiply.stripTrailingZeros().toPlainString() + " 元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTv_paid.setText(recordsBean.getAllotTaxAmount() + " 元");

        // Returns every view to the entry stage, so a popup left in a confirm stage starts over.
        mTv_text3.setVisibility(View.GONE);
        mEt_verificationCode.setVisibility(View.GONE);
        mTv_getVerificationCode.setVisibility(View.GONE);
        mBtn_determine.setText("预付");

        mEt_payInAdvance.setText("");
        mEt_payInAdvance.setEnabled(true);
        mTv_text5.setVisibility(View.VISIBLE);
        mTv_paymentTypes.setVisibility(View.GONE);
        mTv_paymentTypes.setText("");

        mBtn_determine.setEnabled(true);
        mBtn_determine.setBackgroundResource(R.drawable.shape_hollow_blue_5);



    }

    public void setData6001(String payMoney){
        // Flow 6001 locks the amount and shows payMoney without the code row; confirm keeps the
        // enabled state setData gave it.
        type=6001;
        mEt_payInAdvance.setEnabled(false);
        mBtn_determine.setText("确认");
        mTv_text5.setVisibility(View.GONE);
        mTv_paymentTypes.setVisibility(View.VISIBLE);
        mTv_paymentTypes.setText(payMoney);
    }

    public void setData6004(String payMoney){
        type=6004;
        mEt_payInAdvance.setEnabled(false);
        mBtn_determine.setText("确认");
        mTv_text5.setVisibility(View.GONE);
        mTv_paymentTypes.setVisibility(View.VISIBLE);
        mTv_paymentTypes.setText(payMoney);
    }

    /**
     * Flow 6003 shows the code row and greys out confirm until setDetermine is called.
     */
    public void setData6003(String payMoney){
        type=6003;
        mEt_payInAdvance.setEnabled(false);
        mBtn_determine.setText("确认");
        mTv_text3.setVisibility(View.VISIBLE);
        mEt_verificationCode.setVisibility(View.VISIBLE);
        mTv_getVerificationCode.setVisibility(View.VISIBLE);
        mTv_text5.setVisibility(View.GONE);
        mTv_paymentTypes.setVisibility(View.VISIBLE);
        mTv_paymentTypes.setText(payMoney);

        mBtn_determine.setEnabled(false);
        mBtn_determine.setBackgroundResource(R.drawable.shape_fill_blue_gray_5);
    }

    /**
     * Enables confirm for flow 6003 and starts the countdown on the get-code text.
     */
    public void setDetermine(){
        if (null == mBtn_determine){
            return;
        }
        mBtn_determine.setEnabled(true);
        mBtn_determine.setBackgroundResource(R.drawable.shape_hollow_blue_5);
        getVerificationCode();
    }

    private void getVerificationCode() {

        // interval emits 0, 1, 2… once a second from the start; take(61) keeps 0 to 60, which the
        // map turns into 60 down to 0, so the text reads "60s" through "0s" before onCompleted
        // restores the label.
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
                        // Completion makes the get-code text tappable again so another code can be
                        // requested.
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
                    public void onNext(Long integer) {
                        // observeOn delivers these updates on the main thread, where Android views
                        // must be changed.
                        mTv_getVerificationCode.setText(integer + "s");
                    }
                });
    }


    @Override
    public void dismiss() {
        // clearData runs after dismissal so the countdown stops and no longer writes to the text
        // once the popup is closed.
        KeyBoardUtils.hideSoftInput(mTv_getVerificationCode, mActivity);
        super.dismiss();
        clearData();
        mEt_verificationCode.setText("");
    }

    void clearData() {
        // Unsubscribing stops the interval; the check skips it when no countdown was started or it
        // already ended.
        if (null != mSubscribe && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mTv_getVerificationCode.setEnabled(true);
        mTv_getVerificationCode.setText("获取验证码");
        countdown = 60;
    }


    public void setPopupClickListener(PopupClickListener clickListener) {
        mPopupClickListener = clickListener;
    }

    /**
     * One callback for all actions: ("A-A", amount) from the entry stage, ("B-B", amount) for a
     * code request, ("C-C", amount) for flow 6004, and (amount, code) for flows 6001 and 6003.
     */
    public interface PopupClickListener {
        void onClickListener(String fee, String verificationCode);
    }
}
