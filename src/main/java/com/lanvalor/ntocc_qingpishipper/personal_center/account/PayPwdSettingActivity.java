/*
 * Manages an already-set payment password through PAFundVerify. On every resume, the screen asks
 * INIT_PASSWORD, tagged with request id 42, for the verification parameters and keeps the decoded
 * data in pwdBean. Tapping modify or forget then launches PAFundVerify with those parameters and
 * the chosen type. The outcome comes back through onActivityResult under Common.CODE_Verify and is
 * shown to the user as a toast.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.FundVerifyBack;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.HashMap;

/**
 * 已设置平安支付密码后的管理: 修改支付密码(771) / 忘记支付密码(772)
 */
public class PayPwdSettingActivity extends WCBaseActivity implements BaseView<String> {

    private BasePresenterImpl mPresenter;
    /**
     * Stays null until a reply to request 42 carries non-null data. start() refuses to launch
     * verification while it is null.
     */
    private PasswordBean.DataBean pwdBean;

    private String code;
    /**
     * Remembers which flow was started, so onActivityResult can choose between the "modified" and
     * "reset" success messages.
     */
    private int mFundVerifyType;

    private static final String APP_KEY = "121212121";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_pay_pwd_setting;
    }

    @Override
    protected void initView() {
        appBar("支付密码");
        code = getIntent().getStringExtra("pcode");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取平安信息
        showDialog();
        mParams.clear();
        // Because this runs in onResume and not in initView, coming back from the verification
        // screen fetches the parameters again. The id 42 is what others() matches to recognise
        // this reply.
        mPresenter.getData(UrlContent.INIT_PASSWORD + "?code=" + code, mParams, mHeaders, 42);
    }

    @Override
    @OnClick({R.id.ll_modify_pwd, R.id.ll_forget_pwd})
    public void onClick(View view) {
        // The base class closes the page when the back button is tapped. The switch handles only
        // the two password rows.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_modify_pwd:
                start(PAFundVerify.TYPE_MODIFY_PASSWORD);
                break;
            case R.id.ll_forget_pwd:
                start(PAFundVerify.TYPE_FORGET_PASSWORD);
                break;
            default:
                break;
        }
    }

    //修改或重置支付密码
    private void start(int fundVerifyType) {
        // If the parameter request failed or has not returned yet, this shows an error instead of
        // starting verification with empty form data.
        if (pwdBean == null) {
            toastShow("获取平安信息出错");
        } else {
            mFundVerifyType = fundVerifyType;
            PAFundVerify paFundVerify = new PAFundVerify(this, APP_KEY, true, true);
            paFundVerify.start(this, new FundVerifyBack() {
                @Override
                public void startCheck() {
                }

                @Override
                public void processCheck() {

                }

                @Override
                public void finishCheck() {

                }

                @Override
                public void failedCheck(String errorMsg) {
                    toastShow(errorMsg);
                }
            }, getFormData(), fundVerifyType);
        }
    }

    /**
     * Copies five fields from pwdBean into the form PAFundVerify expects. It is called only from
     * start()'s else branch, where pwdBean is known to be non-null.
     */
    private HashMap<String, String> getFormData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", pwdBean.getOrderid());//必要参数
        params.put("P2PCode", pwdBean.getP2PCode());//必要参数
        params.put("thirdCustId", pwdBean.getThirdCustId());//必要参数
        params.put("custAccId", pwdBean.getCustAccId());//必要参数
        params.put("mobile", pwdBean.getMobile());//必要参数
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result_OK shows a message for the remembered flow. Result_Failed decodes the
        // PAY_RESULT_BACK JSON and shows its remark. Any other result code is reported as
        // cancelled.
        if (requestCode == Common.CODE_Verify) {
            if (resultCode == Common.Result_OK) {
                toastShow(mFundVerifyType == PAFundVerify.TYPE_MODIFY_PASSWORD ? "密码修改成功" : "密码重置成功");
            } else if (resultCode == Common.Result_Failed) {
                PACallBackBean callBackBean = JsonUtils.GsonToBean(data.getStringExtra(Common.PAY_RESULT_BACK), PACallBackBean.class);
                if (callBackBean != null) {
                    toastShow(callBackBean.getRemark());
                }
            } else {
                toastShow("已取消");
            }
        }
        // Runs after the verify result is handled, so request codes this screen does not handle
        // still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This screen's only request is read in others(), so success, refresh and loadMore do nothing.
     */
    @Override
    public void success(String o) {

    }

    @Override
    public void refresh(String o) {

    }

    @Override
    public void loadMore(String o) {

    }

    @Override
    public void failed(String s) {
        // Closes the dialog that onResume opened before the request, so a failed request does not
        // leave it blocking the screen.
        hideDialog();
        toastShow(s);
    }

    @Override
    public void others(String o, int what) {
        hideDialog();
        // A reply whose data is null leaves pwdBean unchanged. It keeps the value from an earlier
        // resume, or stays null if none ever arrived.
        if (what == 42) {
            PasswordBean passwordBean = JsonUtils.GsonToBean(o, PasswordBean.class);
            if (passwordBean.getData() != null) {
                pwdBean = passwordBean.getData();
            }
        }
    }
}
