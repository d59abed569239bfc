/*
 * Shows the cancellation conditions for the current phone number and controls whether the user may
 * go on to ApplyLogoutActivity. initView fetches the conditions. success lists them through
 * LogoutAdapter and stores the response message in mMsg. The apply button then requires that mMsg
 * is not "NO" and that the notice checkbox is ticked.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info.logout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

/**
 * 注销账号
 */
public class LogoutActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_logoutPhone)
    TextView tv_logoutPhone;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Starts as "NO", so applying is refused until a response arrives with another message. failed
     * leaves it unchanged.
     */
    private String mMsg = "NO";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {
        appBar("注销账号");
        setRecycleViewLayoutManager(mRecyclerView);
        tv_logoutPhone.setText("注销" + UrlContent.USER_PHONE + "所绑定的账号");
        BasePresenterImpl presenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        // The conditions request is sent with an empty parameter map.
        presenter.getData(UrlContent.LOGOUT_CONDITIONS_URL, mParams, mHeaders, 200);
    }

    @OnClick({R.id.tv_protocol, R.id.btn_apply})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_protocol:          //注销须知
                // The shared bundle is cleared, so only a title and the agreement URL reach
                // WebActivity.
                mBundle.clear();
                mBundle.putString("title", "注销须知");
                mBundle.putString("url", UrlContent.LOGOUT_AGREEMENT_URL);
                openActivity(WebActivity.class, mBundle);
                break;
            case R.id.btn_apply:          //申请注销
                // The gate is an exact comparison with "NO"; any other message lets the user
                // continue.
                if (mMsg.equals("NO")) {
                    toastShow("您不满足注销条件");
                    return;
                }
                // Ticking the notice checkbox is the second requirement. It is checked only after
                // the conditions check passes.
                if (!checkbox.isChecked()) {
                    toastShow("请阅读并同意" + getString(R.string.logout_notice));
                    return;
                }
                openActivity(ApplyLogoutActivity.class);
                break;
        }
    }

    @Override
    public void success(String result) {
        LogoutBean logoutBean = JsonUtils.GsonToBean(result, LogoutBean.class);
        List<LogoutBean.DataBean> data = logoutBean.getData();
        mMsg = logoutBean.getMsg();
        LogoutAdapter logoutAdapter = new LogoutAdapter(data);
        mRecyclerView.setAdapter(logoutAdapter);
    }

    @Override
    public void refresh(String result) {

    }

    @Override
    public void loadMore(String result) {

    }

    @Override
    public void failed(String result) {

    }

    @Override
    public void others(String result, int type) {

    }

}
