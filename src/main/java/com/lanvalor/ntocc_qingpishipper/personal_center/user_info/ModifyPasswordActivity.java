/*
 * Lets the user change their password. On a button tap the three fields are checked locally, and
 * if they pass, the old and new values are posted to UrlContent.CHANGE_PASSWORD_URL. The presenter
 * answers through success, which shows the reply message and closes the screen, or through failed,
 * which shows the error and leaves the form open for another try. Two check boxes switch the
 * fields between masked and plain text; the second box drives both new-password fields together.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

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

public class ModifyPasswordActivity extends WCBaseActivity implements BaseView<String>,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_oldPassword)
    EditText et_oldPassword;
    @BindView(R.id.et_newPassword)
    EditText et_newPassword;
    @BindView(R.id.et_againPassword)
    EditText et_againPassword;

    @BindView(R.id.cb_show_password1)
    CheckBox cb_show_password1;
    @BindView(R.id.cb_show_password2)
    CheckBox cb_show_password2;

    private BasePresenterImpl mPresenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        appBar("修改密码");
        // Built in initView, before any tap can reach onClick, which posts through it.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        cb_show_password1.setOnCheckedChangeListener(this);
        cb_show_password2.setOnCheckedChangeListener(this);
    }

    @Override
    @OnClick({R.id.btn_modify})
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_modify) {
            String oldPwd = getETString(et_oldPassword);
            String newPwd = getETString(et_newPassword);
            String againPwd = getETString(et_againPassword);
            // Checks run in order and stop at the first failure: the old password against
            // WCUtils.isPasswordVerification, then equality of the two new entries, then the same
            // rule on the new password. For example, a new "abc12345" with a confirmation of
            // "abc12346" shows the mismatch toast, and the new password's rule is never checked.
            if (!WCUtils.isPasswordVerification(oldPwd)) {
                toastShow("旧密码不正确");
            } else if (!newPwd.equals(againPwd)) {
                toastShow("二次密码输入不一致");
            } else {
                if (WCUtils.isPasswordVerification(newPwd)) {
                    // The dialog stays up until success or failed hides it, so the form can't be
                    // sent twice while waiting.
                    showDialog();
                    mParams.clear();
                    mParams.put("newPwd", newPwd);
                    mParams.put("oldPwd", oldPwd);
                    mPresenter.postData(UrlContent.CHANGE_PASSWORD_URL, mParams, mHeaders, 200);
                } else {
                    toastShow("新密码需包含字母数字且不能少于8位数");
                }

            }
        }
    }

    @Override
    public void success(String response) {
        hideDialog();
        // The reply's msg is shown as given, and the screen finishes straight after.
        BaseBean mBaseBean = JsonUtils.GsonToBean(response, BaseBean.class);
        toastShow(mBaseBean.msg);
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod shows the text plainly, and PasswordTransformationMethod
        // masks it again.
        switch (buttonView.getId()) {
            case R.id.cb_show_password1:
                et_oldPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = et_oldPassword.getText();
                // The cast holds because an EditText's text is an Editable, which is Spannable.
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
                break;
            case R.id.cb_show_password2:
                // This box changes both the new and the confirmation fields, so those two are
                // always masked or shown together.
                et_newPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // 切换后将EditText光标置于末尾
                CharSequence charSequence2 = et_newPassword.getText();
                Spannable spanText2 = (Spannable) charSequence2;
                Selection.setSelection(spanText2, charSequence2.length());

                et_againPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // 切换后将EditText光标置于末尾
                CharSequence charSequence3 = et_againPassword.getText();
                Spannable spanText3 = (Spannable) charSequence3;
                Selection.setSelection(spanText3, charSequence3.length());
                break;
        }

    }
}
