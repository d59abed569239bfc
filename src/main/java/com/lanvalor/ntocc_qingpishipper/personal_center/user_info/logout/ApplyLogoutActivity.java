/*
 * Confirms an account cancellation by either an SMS code or the account password, then wipes the
 * local session. The type field picks the mode; the change link flips it and swaps which input
 * layout is visible. The code link starts a 60-second countdown and sends the code request tagged
 * 200. Submit checks only the field for the current mode and sends a delete request tagged 201.
 * refresh treats its result as a finished cancellation: it clears the token and stored preferences
 * and returns to the main screen.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info.logout;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.SPUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 注销
 */
public class ApplyLogoutActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.ll_layout1)
    LinearLayout ll_layout1;        //密码验证
    @BindView(R.id.ll_layout2)
    LinearLayout ll_layout2;        //手机号验证
    @BindView(R.id.tv_phone)
    TextView tv_phone;              //手机号
    @BindView(R.id.et_password)
    EditText et_password;           //密码
    @BindView(R.id.et_code)
    EditText et_code;               //验证码
    @BindView(R.id.tv_getVerificationCode)
    TextView tv_getVerificationCode;

    private BasePresenterImpl mPresenter;
    /**
     * Length of the resend lock in seconds. With take(countDown + 1) the timer emits 61 values,
     * which map to 60 down to 0.
     */
    private int countDown = 60;     //倒计时秒数
    private Subscription mSubscribe;
    /**
     * Holds either "phone" or "passwd". It is sent as the "type" parameter and decides which input
     * must be non-empty and which layout is shown.
     */
    private String type = "phone";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_apply_logout;
    }

    @Override
    protected void initView() {
        appBar("注销");
        // The number shown comes from the global UrlContent.USER_PHONE, which is also the number
        // the code request sends.
        tv_phone.setText(UrlContent.USER_PHONE);
        tv_getVerificationCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_getVerificationCode.getPaint().setAntiAlias(true);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @OnClick({R.id.tv_change, R.id.tv_getVerificationCode, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:       //提交
                String code = getETString(et_code);
                String password = getETString(et_password);
                // Only the input for the current mode is required. Both values are still sent
                // below, so the unused one may go out as an empty string.
                if (type.equals("phone") && TextUtils.isEmpty(code)) {
                    toastShow("验证码不能为空");
                    return;
                }
                if (type.equals("passwd") && TextUtils.isEmpty(password)) {
                    toastShow("密码不能为空");
                    return;
                }
                showDialog();
                // mParams is shared with the base activity, so it is cleared to keep keys from
                // earlier requests out of this one.
                mParams.clear();
                mParams.put("type", type);
                mParams.put("verifyCode", code);
                mParams.put("passwd", password);
                mPresenter.deleteData(UrlContent.CONFIRM_LOGOUT_URL, mParams, mHeaders, 201);
                break;
            case R.id.tv_change:        //验证方式
                //当前显示的页面
                type = type.equals("phone") ? "passwd" : "phone";
                ll_layout1.setVisibility(type.equals("passwd") ? View.VISIBLE : View.GONE);
                ll_layout2.setVisibility(type.equals("phone") ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_getVerificationCode:   //获取验证码
                // interval(0, 1, SECONDS) emits 0, 1, 2 and so on, the first value at once;
                // take(61) stops after 60. The map turns each value into 60 - n, so the label
                // reads "60s" down to "0s" before onCompleted restores it. A new click replaces
                // mSubscribe with the new subscription.
                mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS).take(countDown + 1)
                        .map(new Func1<Long, Long>() {
                            @Override
                            public Long call(Long aLong) {
                                return countDown - aLong;
                            }
                        }).doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                tv_getVerificationCode.setEnabled(false);
                                BasesActivity.mParams.clear();
                                BasesActivity.mParams.put("phone", UrlContent.USER_PHONE);
                                BasesActivity.mParams.put("partyGroupCode", UrlContent.BRANCH_CODE);
                                mPresenter.postData(UrlContent.GET_VERIFICATION_CODE_URL, BasesActivity.mParams, BasesActivity.mHeaders, 200);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                                tv_getVerificationCode.setEnabled(true);
                                tv_getVerificationCode.setText("获取验证码");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a timer error the link is re-enabled and reset, just as on
                                // completion, so the user can ask again.
                                e.printStackTrace();
                                tv_getVerificationCode.setEnabled(true);
                                tv_getVerificationCode.setText("获取验证码");
                            }

                            @Override
                            public void onNext(Long aLong) {
                                tv_getVerificationCode.setText(aLong + "s");
                            }
                        });
                break;
        }
    }

    @Override
    public void success(String result) {
        // Shows the server message from the code response. Unlike the other paths, it does not
        // hide the dialog.
        BaseBean verificationCodeBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(verificationCodeBean.msg);
    }

    @Override
    public void refresh(String result) {
        hideDialog();
        BaseBean verificationCodeBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(verificationCodeBean.msg);
        // Clearing the in-memory token and the saved preferences logs the user out. This screen
        // then finishes and the main activity is opened.
        UrlContent.TOKEN = "";
        SPUtils.clear(this);
        finish();
        openActivity(MainActivity.class);
    }

    @Override
    public void loadMore(String result) {

    }

    @Override
    public void failed(String result) {
        // A failed request only closes the progress dialog and shows the error text. The screen
        // stays open, so the user can retry.
        hideDialog();
        toastShow(result);
    }

    @Override
    public void others(String result, int type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so the timer does not update views after the activity is
        // destroyed.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
