/*
 * Drives a password-reset screen for a shipper account, with an optional mode that also changes
 * the account's phone number. On start it requests the branch list, and loadMore fills the branch
 * picker with it. Getting an SMS code runs a chain of checks: phone registration checks, then a
 * graphic-code popup, then a 60-second countdown whose start sends the SMS request. The reset
 * request needs the same branch that was used for the code. In phone-change mode it also needs the
 * original phone and three ID photos, which are picked through ForgetUploadImageActivity and
 * returned in onActivityResult.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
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

public class ForgetActivity extends WCBaseActivity implements BaseView<String>, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.btn_getVerificationCode)
    Button btn_getVerificationCode;
    @BindView(R.id.cb_show_password)
    CheckBox cb_show_password;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.et_newPassword1)
    EditText et_newPassword1;
    @BindView(R.id.et_newPassword2)
    EditText et_newPassword2;
    @BindView(R.id.et_newPhone)
    EditText et_newPhone;
    @BindView(R.id.et_originalPhone)
    EditText et_originalPhone;
    @BindView(R.id.et_verificationCode)
    EditText et_verificationCode;
    @BindView(R.id.ll_branch)
    LinearLayout ll_branch;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_originalPhone)
    LinearLayout ll_originalPhone;
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.tv_text3)
    TextView tv_text3;
    @BindView(R.id.tv_text4)
    TextView tv_text4;

    private BasePresenterImpl mPresenter;
    private Subscription mSubscribe;
    /**
     * Countdown length in seconds for the code button; getVerificationCode takes i + 1 ticks and
     * shows i - tick.
     */
    private int i = 60;
    /**
     * 0 for a plain reset, 1 when the checkbox turns on phone-change mode; it picks the validation
     * path and request fields in onClick and others.
     */
    private int judge = 0;
    /**
     * Image URLs returned by the upload screen; an empty string means not uploaded yet, which is
     * what the reset checks test for the three ID photos.
     */
    private String idImg = "", idBackImg = "", idInhandImg = "", licenseImg = "";
    private OptionsPickerView<String> mPvOptions;
    /**
     * One Intent is reused for all four image slots, so each click overwrites the extras it sets
     * before launching.
     */
    private Intent mIntent;
    /**
     * mBranchCode is the branch currently chosen in the picker, and mPhone is the phone captured
     * when the code button was last pressed.
     */
    private String mBranchCode, mPhone;
    private PopupWindowGraphicVerification mPopupWindowGraphicVerification;
    /**
     * Branch entries in the same order as branchList, so a picker index selects both the name and
     * its code.
     */
    private List<BranchCodeBean.DataBean> mData;
    private ArrayList<String> branchList = new ArrayList<>();

    @Override
    protected int getContentViewX() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView() {

        appBar("忘记密码");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        checkbox.setOnCheckedChangeListener(this);
        mIntent = new Intent(this, ForgetUploadImageActivity.class);

        cb_show_password.setOnCheckedChangeListener(this);//设置显示或隐藏监听

        //设置机构
        showDialog();
        // mParams is shared by every request, so it is cleared before each one to drop fields left
        // by the previous call.
        mParams.clear();
        mPresenter.getData(UrlContent.BRANCH_CODE_URL, mParams, mHeaders, 202);
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into branchList, which loadMore built from mData in the
                // same order.
                BranchCodeBean.DataBean dataBean = mData.get(options1);
                tv_branch.setText(dataBean.getGroupName());
                mBranchCode = dataBean.getCode();
            }
        }).build();

        mPopupWindowGraphicVerification = new PopupWindowGraphicVerification(this);
        mPopupWindowGraphicVerification.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                // The popup passes "a-a" to ask for a fresh captcha image for the same phone; any
                // other value is the typed image code, which starts the SMS step.
                if(object.toString().equals("a-a")){
                    mPopupWindowGraphicVerification.setIv_image(UrlContent.VERIFICATION_CODE_IMAGE_URL + mPhone);
                }else{
                    getVerificationCode(object.toString());
                }
            }
        });
    }

    @Override
    @OnClick({R.id.btn_getVerificationCode, R.id.btn_resetPassword, R.id.ll_image1, R.id.ll_image2, R.id.ll_image3, R.id.ll_image4, R.id.ll_branch})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_getVerificationCode:
                // The phone is stored in a field because the captcha image URL and the SMS request
                // both read it later, after asynchronous replies.
                mPhone = et_newPhone.getText().toString().trim();
                if (!TextCheckUtil.isMobile(mPhone)) {
                    toastShow("请输入正确的手机号");
                    return;
                }
                if(TextUtils.isEmpty(mBranchCode)){
                    toastShow("请先选择机构");
                    return;
                }
                //校验手机号是否存在
                showDialog();
                mParams.clear();
                mParams.put("phone", mPhone);
                mParams.put("branchCode", mBranchCode);
                // Step one of the code flow; others handles the reply for request code 100 and
                // decides whether to continue.
                mPresenter.getData(UrlContent.DUPLUCATE_VERIFICATION_URL, mParams, mHeaders, 100);
                break;
            case R.id.btn_resetPassword:
                String originalPhone = getETString(et_originalPhone);
                String newPhone = getETString(et_newPhone);
                String verificationCode = getETString(et_verificationCode);
                String newPassword1 = getETString(et_newPassword1);
                String newPassword2 = getETString(et_newPassword2);
                if (!TextCheckUtil.isMobile(newPhone)) {
                    toastShow("手机号不正确");
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    toastShow("验证码不正确");
                    return;
                }
                if (!newPassword1.equals(newPassword2)) {
                    toastShow("密码2次输入不一致");
                    return;
                }
                if(!WCUtils.isPasswordVerification(newPassword1)){
                    toastShow("密码需包含字母数字且不能少于8位数");
                    return;
                }
                if(TextUtils.isEmpty(mBranchCode)){
                    toastShow("请选择机构");
                    return;
                }
                // mBranchCode1 holds the branch that was active when the SMS was sent. It starts
                // as "", so if no code was requested and, say, mBranchCode is "A01", the check
                // fails and the reset is blocked.
                if(!mBranchCode1.equals(mBranchCode)){
                    toastShow("当前机构与获取验证码机构不一致");
                    return;
                }
                // Base fields for a plain reset; in phone-change mode the block below overwrites
                // "phone" with the original number and sends the typed number as "newPhone".
                mParams.clear();
                mParams.put("phone", newPhone);
                mParams.put("judge", judge);
                mParams.put("newPwd", newPassword1);
                mParams.put("verifyCode", verificationCode);
                if (judge == 1) {
                    if (!TextCheckUtil.isMobile(originalPhone)) {
                        toastShow("原手机号不正确");
                        return;
                    }
                    // Only the three ID photos are checked; licenseImg is sent even when it is
                    // still empty.
                    if (TextUtils.isEmpty(idImg)) {
                        toastShow("请上传身份证正面照");
                        return;
                    }
                    if (TextUtils.isEmpty(idBackImg)) {
                        toastShow("请上传身份证反面照");
                        return;
                    }
                    if (TextUtils.isEmpty(idInhandImg)) {
                        toastShow("请上传手持身份证照");
                        return;
                    }
                    mParams.put("phone", originalPhone);
                    mParams.put("newPhone", newPhone);
                    mParams.put("idImg", idImg);
                    mParams.put("idBackImg", idBackImg);
                    mParams.put("idInhandImg", idInhandImg);
                    mParams.put("licenseImg", licenseImg);
                }
                mParams.put("userType", "SHIPMENT");
                mParams.put("branchCode", mBranchCode);
                showDialog();
                mPresenter.postData(UrlContent.FORGET_PASSWORD_URL, mParams, mHeaders, 201);
                break;
            case R.id.ll_image1:
                // The current URL is passed so the upload screen can show an existing image. The
                // request codes 10 to 13 tell onActivityResult which field to fill.
                mIntent.putExtra("url", idImg);
                mIntent.putExtra("type", 0);
                mIntent.putExtra("title", "身份证正面照片");
                startActivityForResult(mIntent, 10);
                break;
            case R.id.ll_image2:
                mIntent.putExtra("url", idBackImg);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("title", "身份证反面照片");
                startActivityForResult(mIntent, 11);
                break;
            case R.id.ll_image3:
                mIntent.putExtra("url", idInhandImg);
                mIntent.putExtra("type", 2);
                mIntent.putExtra("title", "手持身份证照片");
                startActivityForResult(mIntent, 12);
                break;
            case R.id.ll_image4:
                mIntent.putExtra("url", licenseImg);
                mIntent.putExtra("type", 3);
                startActivityForResult(mIntent, 13);
                break;
            case R.id.ll_branch:
                // The picker opens only after the branch list has loaded with at least one entry,
                // because the selection listener indexes into mData.
                if(mData != null && !mData.isEmpty()){
                    KeyBoardUtils.hideSoftInput(this);
                    mPvOptions.show();
                }
                break;
        }
    }

    @Override
    public void success(String response) {

    }

    /**
     * Parses the reset reply as a BaseBean, shows its message and closes the screen whatever the
     * status.
     */
    @Override
    public void refresh(String response) {
        hideDialog();
        //修改密码
        BaseBean verificationCodeBean = JsonUtils.GsonToBean(response, BaseBean.class);
        toastShow(verificationCodeBean.msg);
        finish();
    }

    /**
     * Handles the branch list: it appends each group name to branchList and hands the list to the
     * picker. If any entries exist, it preselects the first one so mBranchCode is set before the
     * user opens the picker.
     */
    @Override
    public void loadMore(String response) {
        hideDialog();
        BranchCodeBean branchCodeBean = JsonUtils.GsonToBean(response, BranchCodeBean.class);
        mData = branchCodeBean.getData();
        for (int i = 0; i < mData.size(); i++) {
            branchList.add(mData.get(i).getGroupName());
        }
        mPvOptions.setPicker(branchList);
        if(!branchList.isEmpty()){
            BranchCodeBean.DataBean dataBean = mData.get(0);
            tv_branch.setText(dataBean.getGroupName());
            mBranchCode = dataBean.getCode();
        }
    }

    @Override
    public void failed(String response) {
        hideDialog();
        toastShow(response);
    }

    /**
     * Replies for the code flow, told apart by request code. 100 is the typed phone check, 101 is
     * the original phone check in phone-change mode, and 11 is the SMS send result.
     */
    @Override
    public void others(String response, int requestCode) {
        if (requestCode == 100) {
            //校验手机号是否存在
            hideDialog();
            try {
                BaseBean baseBean = JsonUtils.GsonToBean(response, BaseBean.class);
                // In phone-change mode the new number must not be registered yet, so status 0 lets
                // the flow go on to check the original number. In plain mode status 0 means the
                // number has no account.
                if (judge == 1) {
                    if (baseBean.status == 0) {
                        //校验原手机号是否存在
                        mParams.clear();
                        mParams.put("phone", et_originalPhone.getText().toString().trim());
                        mParams.put("branchCode", mBranchCode);
                        mPresenter.getData(UrlContent.DUPLUCATE_VERIFICATION_URL, mParams, mHeaders, 101);
                    } else {
                        toastShow("该手机号已注册");
                    }
                } else {
                    if (baseBean.status == 0) {
                        // Only status 400 opens the captcha popup; any other non-zero status in
                        // plain mode does nothing.
                        toastShow("该手机号未注册");
                    } else if(baseBean.status == 400){
                        //获取图形验证码
                        mPopupWindowGraphicVerification.setIv_image(UrlContent.VERIFICATION_CODE_IMAGE_URL + mPhone);
                        mPopupWindowGraphicVerification.showAtLocation(et_newPassword1, Gravity.CENTER, 0, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 11) {
            try {
                BaseBean baseBean = JsonUtils.GsonToBean(response, BaseBean.class);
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

        } else if (requestCode == 101) {
            //校验原手机号是否存在
            hideDialog();
            try {
                BaseBean baseBean = JsonUtils.GsonToBean(response, BaseBean.class);
                // Status 0 stops the flow because the original phone has no account. Status 400
                // opens the captcha popup, whose image URL still uses mPhone, the new number.
                if (baseBean.status == 0) {
                    toastShow("原手机号未注册");
                }else if(baseBean.status == 400){
                    //获取图形验证码
                    mPopupWindowGraphicVerification.setIv_image(UrlContent.VERIFICATION_CODE_IMAGE_URL + mPhone);
                    mPopupWindowGraphicVerification.showAtLocation(et_newPassword1, Gravity.CENTER, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Branch code recorded when the SMS is sent; onClick compares it with mBranchCode before
     * allowing the reset.
     */
    private String mBranchCode1 = "";
    /**
     * 获取验证码
     */
    private void getVerificationCode(String imageCode) {
        // interval emits 0, 1, 2 and so on, one per second starting immediately. With i = 60,
        // take(61) keeps ticks 0 to 60, and the map turns them into 60, 59 and so on down to 0, so
        // the button reads "60s" through "0s" before onCompleted runs.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(i + 1) //设置循环次数
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return i - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ll_branch.setEnabled(false);
                        btn_getVerificationCode.setEnabled(false);
                        mBranchCode1 = mBranchCode;
                        //发送验证码
                        mParams.clear();
                        mParams.put("phone", mPhone);
                        // The branch goes under "partyGroupCode" here, while the check and reset
                        // requests use "branchCode".
                        mParams.put("partyGroupCode", mBranchCode);
                        mParams.put("imageCode", imageCode);
                        mPresenter.postData(UrlContent.GET_VERIFICATION_CODE_URL, mParams, mHeaders, 11);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        //恢复默认
                        ll_branch.setEnabled(true);
                        btn_getVerificationCode.setEnabled(true);
                        btn_getVerificationCode.setText("验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        //恢复默认
                        ll_branch.setEnabled(true);
                        btn_getVerificationCode.setEnabled(true);
                        btn_getVerificationCode.setText("验证码");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick shows the seconds left, so a tick value of 45 reads "45s".
                        btn_getVerificationCode.setText(aLong + "s");
                    }
                });
    }

    //复选框选中监听
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // One listener serves both checkboxes, told apart by view id.
        switch (compoundButton.getId()) {
            case R.id.cb_show_password:
                // Switching the transformation method moves the cursor, so each field sets its
                // selection to the end of its text afterwards.
                et_newPassword1.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                String s = et_newPassword1.getText().toString();
                et_newPassword1.setSelection(s.length());
                et_newPassword2.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                String s2 = et_newPassword2.getText().toString();
                et_newPassword2.setSelection(s2.length());
                break;
            case R.id.checkbox:
                // Turning on phone-change mode shows the original-phone row and the image upload
                // section, and relabels the phone field as the new number.
                judge = isChecked ? 1 : 0;
                ll_originalPhone.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                ll_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                et_newPhone.setHint(isChecked ? "新手机号" : "手机号");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result coming back with the upload screen's UPLOAD_IMAGE_CODE is used; a cancel
        // or any other result keeps the previous URLs.
        if (resultCode == ForgetUploadImageActivity.UPLOAD_IMAGE_CODE) {
            switch (requestCode) {
                case 10:
                    // The returned URL is what the reset request sends, and the label turns blue
                    // to mark the slot as filled.
                    idImg = data.getStringExtra("url");
                    tv_text1.setText("身份证正面照已上传（点击修改）");
                    tv_text1.setTextColor(getResources().getColor(R.color.x_blue));
                    break;
                case 11:
                    idBackImg = data.getStringExtra("url");
                    tv_text2.setText("身份证反面照已上传（点击修改）");
                    tv_text2.setTextColor(getResources().getColor(R.color.x_blue));
                    break;
                case 12:
                    idInhandImg = data.getStringExtra("url");
                    tv_text3.setText("手持身份证照已上传（点击修改）");
                    tv_text3.setTextColor(getResources().getColor(R.color.x_blue));
                    break;
                case 13:
                    licenseImg = data.getStringExtra("url");
                    tv_text4.setText("营业执照已上传（点击修改）");
                    tv_text4.setTextColor(getResources().getColor(R.color.x_blue));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so no tick or completion callback touches views after the
        // activity is gone.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
