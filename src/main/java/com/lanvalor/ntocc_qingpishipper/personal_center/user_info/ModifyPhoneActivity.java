/*
 * Changes the account's phone number. initView shows the current number from the shared
 * UrlContent.USER_PHONE. The submit tap validates the new number, its repeat and the password,
 * then posts the old and new numbers, the password and the branch code. On success the shared
 * USER_PHONE is replaced with the new number before the screen closes, so later screens read the
 * new value.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCUtils;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.TextCheckUtil;

public class ModifyPhoneActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.tv_oldPhone)
    TextView tv_oldPhone;
    @BindView(R.id.et_newPhone)
    EditText et_newPhone;
    @BindView(R.id.et_againPhone)
    EditText et_againPhone;
    @BindView(R.id.et_password)
    EditText et_password;

    private BasePresenterImpl mPresenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initView() {
        appBar("修改电话");
        tv_oldPhone.setText(UrlContent.USER_PHONE);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @Override
    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            String newPhone = getETString(et_newPhone);
            String againPhone = getETString(et_againPhone);
            String password = getETString(et_password);
            // Checks stop at the first failure: the number format, then that both entries match,
            // then the password rule. For example, two valid numbers that differ in one digit show
            // the mismatch toast.
            if (!TextCheckUtil.isMobile(newPhone)) {
                toastShow("请输入正确的手机号");
            } else if (!newPhone.equals(againPhone)) {
                toastShow("手机号2次输入不一致");
            } else if (!WCUtils.isPasswordVerification(password)) {
                toastShow("密码不正确");
            } else {
                showDialog();
                mParams.clear();
                // oldPhone is taken from the shared value, not from the text view.
                mParams.put("oldPhone", UrlContent.USER_PHONE);
                mParams.put("newPhone", newPhone);
                mParams.put("pwd", password);
                mParams.put("branchCode", UrlContent.BRANCH_CODE);
                mPresenter.postData(UrlContent.MODIFY_PHONE_URL, mParams, mHeaders, 200);
            }
        }
    }

    @Override
    public void success(String response) {
        hideDialog();
        BaseBean mBaseBean = JsonUtils.GsonToBean(response, BaseBean.class);
        toastShow(mBaseBean.msg);
        // The number is read back from the field when the reply arrives, and it becomes the value
        // later screens show and send as oldPhone.
        UrlContent.USER_PHONE = getETString(et_newPhone);
        finish();
    }

    @Override
    public void refresh(String response) {

    }

    @Override
    public void loadMore(String response) {

    }

    @Override
    public void failed(String content) {
        hideDialog();
        toastShow(content);
    }

    @Override
    public void others(String content, int whichRequest) {

    }
}
