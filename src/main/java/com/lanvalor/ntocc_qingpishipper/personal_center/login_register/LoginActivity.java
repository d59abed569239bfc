/*
 * Signs the user in: it loads the list of branches into a picker, validates phone, password and
 * branch, and posts a password-grant login with a time-stamped encoded password. A successful
 * login stores the token and branch settings in UrlContent and shared preferences, replaces the
 * request headers with the bearer token, and then requests user info. loadMore copies that info
 * and the role permissions into UrlContent and closes the screen, so the progress dialog stays up
 * from the login tap until then. failed hides the dialog and shows the message.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.UserInfoBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.Md5Utils;
import com.xu.xbase.tools.SPUtils;
import com.xu.xbase.tools.TextCheckUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginActivity extends WCBaseActivity implements BaseView<String>, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.cb_show_password)
    CheckBox cb_show_password;
    @BindView(R.id.tv_branch)
    TextView tv_branch;

    /**
     * Empty until a branch list arrives or the user picks one; login is refused while it is empty.
     */
    private String mBranchCode;//机构代码
    /**
     * Same order as branchList, so a picker index selects the matching code here.
     */
    private List<BranchCodeBean.DataBean> mData;//机构代码返回结果
    private ArrayList<String> branchList = new ArrayList<>();
    private BasePresenterImpl mPresenter;
    private SimpleDateFormat mFormatter;
    private OptionsPickerView<String> mPvOptions;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        appBar("登录");
        // Fourteen-digit timestamp; the same formatted value is sent as time and mixed into the
        // encoded password.
        mFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        cb_show_password.setOnCheckedChangeListener(this);
        /**
         * 获取机构code
         */
        showDialog();
        mParams.clear();
        // The branch list is requested as soon as the screen opens; refresh parses a branch list
        // and hides the dialog.
        mPresenter.getData(UrlContent.BRANCH_CODE_URL, mParams, mHeaders, 201);
        // 初始化机构选择
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes mData directly because branchList was filled from mData in the
                // same order.
                BranchCodeBean.DataBean dataBean = mData.get(options1);
                tv_branch.setText(dataBean.getGroupName());
                mBranchCode = dataBean.getCode();
            }
        }).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the phone field with UrlContent.USER_PHONE whenever the screen comes back, if it
        // is set; loadMore is one place that sets it.
        if(!TextUtils.isEmpty(UrlContent.USER_PHONE))
        et_phone.setText(UrlContent.USER_PHONE);
    }

    @OnClick({R.id.btn_login, R.id.tv_forget, R.id.tv_register, R.id.ll_branch, R.id.tv_text})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                String mPhone = et_phone.getText().toString().trim();
                // Checks run in order: phone, then a password of at least six characters, then
                // branch, and the first failure shows a toast and stops.
                if (!TextCheckUtil.isMobile(mPhone)) {
                    toastShow(getString(R.string.toast1));
                    return;
                }
                String password = et_password.getText().toString().trim();
                if (password.length() < 6) {
                    toastShow("密码错误");
                    return;
                }
                if (TextUtils.isEmpty(mBranchCode)) {
                    toastShow("请选择机构");
                    return;
                }

                Date curDate = new Date(System.currentTimeMillis());
                String times = mFormatter.format(curDate);
                showDialog();
                mParams.clear();
                mParams.put("client_id", UrlContent.CLIENT_ID);
                mParams.put("client_secret", UrlContent.CLIENT_SECRET);
                mParams.put("grant_type", "password");
                mParams.put("response_type", "token");
                mParams.put("device_id", UrlContent.DEVICE_ID);
                mParams.put("username", mPhone);
                // The password is never sent as typed: password + "_arpa_" + times goes through
                // Md5Utils.getBase64, and times is sent alongside so both carry the same second.
                mParams.put("password", Md5Utils.getBase64(password + "_arpa_" + times));
                mParams.put("login_type", "SHIPMENT");
                mParams.put("time", times);
                mParams.put("branchCode", mBranchCode);
                mPresenter.postData(UrlContent.LOGIN_URL, mParams, mHeaders, 200);

                break;
            case R.id.tv_forget:// 忘记密码
                openActivity(ForgetActivity.class);
                break;
            case R.id.tv_register:// 注册
                openActivity(RegisterActivity.class);
                break;
            case R.id.ll_branch:// 机构选择
                // The picker opens only after a non-empty branch list has arrived, and the soft
                // keyboard is hidden before it is shown.
                if (mData != null && !mData.isEmpty()) {
                    KeyBoardUtils.hideSoftInput(this);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_text:// 隐私协议
                mBundle.clear();
                mBundle.putString("title", "隐私政策");
                mBundle.putString("url", UrlContent.PRIVACY_PROTOCOL_URL);
                openActivity(WebActivity.class, mBundle);
                break;
        }
    }

    @Override
    public void success(String data) {
        LoginBean loginBean = JsonUtils.GsonToBean(data, LoginBean.class);
        String access_token = loginBean.getData().getAccess_token();
        // Headers are cleared and rebuilt so every later request from this screen, starting with
        // the user-info one below, carries the bearer token and device id.
        mHeaders.clear();
        mHeaders.put("Authorization", "Bearer " + access_token);
        mHeaders.put("deviceId", UrlContent.DEVICE_ID);
        SPUtils.put(this, "wc_token", access_token);// 保存token
        UrlContent.TOKEN = access_token;
        UrlContent.USER_CODE = loginBean.getData().getParty().getCode();
        // Branch settings sit deep in the response and a missing level would throw; catching here
        // keeps the token saved and the user-info request going.
        try {
            // 保存机构代码
            UrlContent.BRANCH_CODE = loginBean.getData().getBranch().getCode();
            SPUtils.put(this, "branch_code", UrlContent.BRANCH_CODE);
            // 二次上传明细
            UrlContent.SECOND_UPLOAD_DETAIL = loginBean.getData().getBranch().getPartyGroupConfigCacheMap().getOrderDetailOperate_secondUploadDetail().getConfigValue();
            SPUtils.put(this, "second_upload_detail_key", UrlContent.SECOND_UPLOAD_DETAIL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setALiasAndTags();
        mParams.clear();
        // The dialog from the login tap is not hidden yet; loadMore hides it after the user info
        // arrives.
        mPresenter.getData(UrlContent.USER_INFO_URL, mParams, mHeaders, 202);
    }

    @Override
    public void refresh(String data) {
        hideDialog();
        /**
         * 机构代码
         */
        BranchCodeBean branchCodeBean = JsonUtils.GsonToBean(data, BranchCodeBean.class);
        // Names are appended to branchList, and the first branch is preselected so login can
        // proceed without opening the picker.
        mData = branchCodeBean.getData();
        for (int i = 0; i < mData.size(); i++) {
            branchList.add(mData.get(i).getGroupName());
        }
        mPvOptions.setPicker(branchList);
        if (!branchList.isEmpty()) {
            BranchCodeBean.DataBean dataBean = mData.get(0);
            tv_branch.setText(dataBean.getGroupName());
            mBranchCode = dataBean.getCode();
        }
    }

    @Override
    public void loadMore(String data) {// 获取用户信息
        UserInfoBean userInfoBean = JsonUtils.GsonToBean(data, UserInfoBean.class);
        UserInfoBean.DataBean dataBean = userInfoBean.getData();
        UrlContent.AUTH_STATUS = dataBean.getAuthStatus();
        UrlContent.INDEPENDENT_CHECKOUT = dataBean.getIsIndependentCheckout();
        UrlContent.USER_PHONE = dataBean.getPhone();
        UrlContent.STAFF_TYPE = dataBean.getStaffType();
        UrlContent.IS_TAX = getStringText(dataBean.getIsTax());
        UrlContent.SIGN_TYPE = dataBean.getElecSignType();
        UrlContent.CHOOSE_MAP = getNumber(dataBean.getFillAndSignLimitOnOff());
        // Overwrites the branch code saved in success with the one from the user info.
        UrlContent.BRANCH_CODE = dataBean.getBranchCode();
        UrlContent.TEL_PHONE = dataBean.getBranchPhone();
        UrlContent.ID_EXPIRE = dataBean.getIdcardDueWarn();

        // 权限
        List<UserInfoBean.AppRoleConfig> appRoleConfig = dataBean.getAppRoleConfig();
        // Only keys present in the list are set; values not in it keep whatever UrlContent held
        // before. With no role config at all, each of the three permissions defaults to "1".
        if (appRoleConfig != null && !appRoleConfig.isEmpty()) {
            for (int i = 0; i < appRoleConfig.size(); i++) {
                //记账权限
                if (appRoleConfig.get(i).getConfigKey().equals("accounting")) {
                    UrlContent.ACCOUNTING = appRoleConfig.get(i).getConfigValue();
                }
                //申请付款权限
                if (appRoleConfig.get(i).getConfigKey().equals("apply_for_money")) {
                    UrlContent.APPLY_FOR_MONEY = appRoleConfig.get(i).getConfigValue();
                }
                //提现申请权限
                if (appRoleConfig.get(i).getConfigKey().equals("withdrawal_application")) {
                    UrlContent.WITHDRAWAL_APPLICATION = appRoleConfig.get(i).getConfigValue();
                }
            }
        } else {
            UrlContent.ACCOUNTING = "1";
            UrlContent.APPLY_FOR_MONEY = "1";
            UrlContent.WITHDRAWAL_APPLICATION = "1";
        }
        hideDialog();
        // Closing here ends a successful login and returns to the screen that opened this one.
        LoginActivity.this.finish();
    }

    @Override
    public void failed(String msg) {
        hideDialog();
        toastShow(msg);
    }

    @Override
    public void others(String data, int flag) {

    }

    /**
     * 复选框状态切换回调
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password in plain text and unchecked masks it; resetting the selection
        // keeps the cursor at the end after the transformation changes.
        et_password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        String s = et_password.getText().toString();
        et_password.setSelection(s.length());
    }
}
