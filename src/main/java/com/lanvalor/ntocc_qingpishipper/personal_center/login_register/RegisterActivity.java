/*
 * Registers a shipper account in three network steps: load the branch list, request an SMS code
 * after an image-code check, then post the registration form. initView starts the branch request,
 * which is answered in others with request code 10 and selects the first branch by default. The
 * verification button checks the phone and branch, then sends a duplicate check; loadMore opens
 * the image-code popup, and the popup's value starts getVerificationCode, which runs the 60-second
 * countdown and posts the SMS request (code 11). All requests share the inherited mParams map, so
 * each one clears it before filling it.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.TextCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class RegisterActivity extends WCBaseActivity implements BaseView<String>,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btn_getVerificationCode)
    Button btn_getVerificationCode;
    @BindView(R.id.et_againPassword)
    EditText et_againPassword;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_referrer)
    EditText et_referrer;
    @BindView(R.id.et_verificationCode)
    EditText et_verificationCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.cb_show_password)
    CheckBox cb_show_password;
    @BindView(R.id.ll_branch)
    LinearLayout ll_branch;
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    /**
     * Countdown length in seconds, used both as the number of ticks (plus one) and as the starting
     * value shown on the button.
     */
    private int countdown = 60;
    private Subscription mSubscribe;
    private BasePresenterImpl mPresenter;
    private PopupWindowGraphicVerification mPopupWindowGraphicVerification;
    private String mVerifyCode;
    private RegisterBean mRegisterBean;
    private String mPhone;
    private OptionsPickerView<String> mPvOptions;
    private List<BranchCodeBean.DataBean> mData;
    /**
     * Party type sent on registration: 2 for the first radio option and 3 for the second, with 2
     * as the default before any change.
     */
    private int partyType = 2;
    private ArrayList<String> branchList = new ArrayList<>();
    /**
     * Code of the branch currently shown in tv_branch; it is set by the first branch in the list
     * or by the picker, and stays null until one of them runs.
     */
    private String mBranchCode;
    /**
     * Branch code captured when an SMS code is requested; registration is refused unless it still
     * equals mBranchCode, so the code and the submitted branch match.
     */
    private String mBranchCode1 = "";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        appBar("注册");
        // This activity is the presenter's view, so results come back through success, refresh,
        // loadMore, failed and others.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mRadioGroup.setOnCheckedChangeListener(this);
        mRegisterBean = new RegisterBean();
        cb_show_password.setOnCheckedChangeListener(this);

        //获取机构
        showDialog();
        mParams.clear();
        // Request code 10 routes the branch list response to the first case of others.
        mPresenter.getData(UrlContent.BRANCH_CODE_URL, mParams, mHeaders, 10);

        //选择机构
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                BranchCodeBean.DataBean dataBean = mData.get(options1);
                tv_branch.setText(dataBean.getGroupName());
                mBranchCode = dataBean.getCode();
            }
        }).build();

        //初始化图形验证码
        mPopupWindowGraphicVerification = new PopupWindowGraphicVerification(this);
        mPopupWindowGraphicVerification.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object value) {
                // The popup reports "a-a" to ask for a fresh image for the same phone; any other
                // value is the image code typed by the user.
                if (value.toString().equals("a-a")) {
                    mPopupWindowGraphicVerification.setIv_image(UrlContent.VERIFICATION_CODE_IMAGE_URL + mPhone);
                } else {
                    getVerificationCode(value.toString());
                }
            }
        });
    }

    @OnClick({R.id.ll_branch, R.id.tv_protocol, R.id.btn_getVerificationCode, R.id.btn_register})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_branch:
                // The picker is only shown once the branch list has loaded and is non-empty.
                if (mData == null || mData.isEmpty()) {
                    return;
                }
                KeyBoardUtils.hideSoftInput(RegisterActivity.this);
                mPvOptions.show();
                break;
            case R.id.tv_protocol://服务协议
                mBundle.clear();
                mBundle.putString("title", "服务协议");
                mBundle.putString("url", UrlContent.SHIPPER_AGREEMENT_URL);
                openActivity(WebActivity.class, mBundle);
                break;
            case R.id.btn_getVerificationCode://获取验证码

                // The phone is stored in a field because the image URL and the SMS request built
                // later read mPhone.
                mPhone = et_phone.getText().toString().trim();
                if (!TextCheckUtil.isMobile(mPhone)) {
                    toastShow("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(mBranchCode)) {
                    toastShow("请先选择机构");
                    return;
                }

                // Request code 202 sends the phone and branch for the duplicate check before any
                // image code is shown.
                showDialog();
                mParams.clear();
                mParams.put("phone", mPhone);
                mParams.put("branchCode", mBranchCode);
                mPresenter.getData(UrlContent.DUPLUCATE_VERIFICATION_URL, mParams, mHeaders, 202);
                break;
            case R.id.btn_register://注册
                String phone = getETString(et_phone);
                String verificationCode = getETString(et_verificationCode);
                String password = getETString(et_password);
                String againPassword = getETString(et_againPassword);
                String name = getETString(et_name);
                getETString(et_referrer);
                if (TextUtils.isEmpty(mBranchCode)) {
                    toastShow("请选择机构");
                    return;
                }
                if (!TextCheckUtil.isMobile(phone)) {
                    toastShow(getString(R.string.toast1));
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    toastShow(getString(R.string.toast2));
                    return;
                }
                // Checks run in a fixed order, so only the first failing rule is shown in a toast.
                if (!password.equals(againPassword)) {
                    toastShow("密码2次输入不一致");
                    return;
                }
                if (!WCUtils.isPasswordVerification(password)) {
                    toastShow("密码需包含字母数字且不能少于8位数");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    toastShow("请输入姓名");
                    return;
                }
                // Example: request a code under branch A, wait for the countdown to end, then pick
                // branch B; this check blocks the submission until a new code is requested for B.
                if (!mBranchCode1.equals(mBranchCode)) {
                    toastShow("当前机构与获取验证码机构不一致");
                    return;
                }
                //协议
                if (!checkbox.isChecked()) {
                    toastShow("请阅读并同意" + getString(R.string.register_agreement));
                    return;
                }
                // The form is posted with request code 201; mParams is cleared first so no fields
                // left over from the SMS request are sent.
                showDialog();
                mParams.clear();
                mParams.put("partyType", partyType);
                mParams.put("phone", phone);
                mParams.put("name", name);
                mParams.put("upass", password);
                mParams.put("verifyCode", verificationCode);
                mParams.put("branchCode", mBranchCode);
                mPresenter.postData(UrlContent.REGISTER_URL, mParams, mHeaders, 201);
                break;
        }
    }

    @Override
    public void success(String result) {

    }

    /**
     * Shows the server message and closes the screen, whatever the status in the response.
     */
    @Override
    public void refresh(String result) {
        hideDialog();
        BaseBean verificationCodeBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(verificationCodeBean.msg);
        finish();
    }

    /**
     * Loads the image for the current phone and shows the popup centred over the screen, anchored
     * on et_name.
     */
    @Override
    public void loadMore(String result) {
        hideDialog();
        mPopupWindowGraphicVerification.setIv_image(UrlContent.VERIFICATION_CODE_IMAGE_URL + mPhone);
        mPopupWindowGraphicVerification.showAtLocation(et_name, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(final String imageCode) {
        // interval with take(countdown + 1) emits 61 ticks, numbered 0 to 60, one second apart;
        // map turns them into 60, 59, ... 0 for the button text.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdown + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return countdown - aLong;
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ll_branch.setEnabled(false);
                        btn_getVerificationCode.setEnabled(false);
                        // The branch is recorded before the SMS request goes out, so a later
                        // register call can compare it with the current selection.
                        mBranchCode1 = mBranchCode;

                        // doOnSubscribe runs as soon as subscribe is called, so the SMS request is
                        // sent at the start of the countdown, and the branch row and button are
                        // locked before the first tick.
                        mParams.clear();
                        mParams.put("phone", mPhone);
                        mParams.put("partyGroupCode", mBranchCode);
                        mParams.put("imageCode", imageCode);
                        mPresenter.postData(UrlContent.GET_VERIFICATION_CODE_URL, mParams, mHeaders, 11);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // Unlocks the branch row and button and resets the label after the last
                        // tick, so a new code can be requested.
                        ll_branch.setEnabled(true);
                        btn_getVerificationCode.setEnabled(true);
                        btn_getVerificationCode.setText("验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ll_branch.setEnabled(true);
                        btn_getVerificationCode.setEnabled(true);
                        btn_getVerificationCode.setText("验证码");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // With countdown 60 the label shows "60s" first and "0s" last, just before
                        // onCompleted.
                        btn_getVerificationCode.setText(aLong + "s");
                    }
                });
    }

    @Override
    public void failed(String message) {
        hideDialog();
        toastShow(message);
    }

    @Override
    public void others(String result, int requestCode) {
        // Dispatches responses by the request code given to the presenter: 10 for the branch list
        // and 11 for the SMS request.
        switch (requestCode) {
            case 10:
                hideDialog();
                BranchCodeBean branchCodeBean;
                try {
                    branchCodeBean = JsonUtils.GsonToBean(result, BranchCodeBean.class);
                    // A non-zero status or a parse exception leaves mData unset, so the branch row
                    // stays inert.
                    if (branchCodeBean.getStatus() != 0) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                mData = branchCodeBean.getData();

                // The picker shows branch names; names are appended to branchList in the order of
                // mData.
                for (int i = 0; i < mData.size(); i++) {
                    branchList.add(mData.get(i).getGroupName());
                }
                mPvOptions.setPicker(branchList);

                // Preselects the first branch so a code can be requested without opening the
                // picker.
                if (!branchList.isEmpty()) {
                    BranchCodeBean.DataBean dataBean = mData.get(0);
                    tv_branch.setText(dataBean.getGroupName());
                    mBranchCode = dataBean.getCode();
                }
                break;
            // Only a failed SMS request is handled; a status of 0 lets the countdown continue.
            case 11://获取短信验证码回调

                try {
                    BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
                    // Unsubscribing does not call onCompleted, so the branch row, button and label
                    // are restored here by hand before the countdown is stopped.
                    if (baseBean.status != 0) {
                        toastShow(baseBean.msg);
                        ll_branch.setEnabled(true);
                        btn_getVerificationCode.setEnabled(true);
                        btn_getVerificationCode.setText("验证码");
                        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
                            mSubscribe.unsubscribe();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks do not touch views after the activity is
        // destroyed.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves partyType unchanged.
        switch (checkedId) {
            case R.id.rb_1:
                partyType = 2;
                break;
            case R.id.rb_2:
                partyType = 3;
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //是否密文
        et_password.setTransformationMethod(
                isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Switching the transformation method can move the cursor, so each field's selection is
        // set back to the end of its text; checked shows plain text and unchecked masks it.
        String str_password = et_password.getText().toString();
        et_password.setSelection(str_password.length());

        et_againPassword.setTransformationMethod(
                isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        String againPassword = et_againPassword.getText().toString();
        et_againPassword.setSelection(againPassword.length());
    }
}
