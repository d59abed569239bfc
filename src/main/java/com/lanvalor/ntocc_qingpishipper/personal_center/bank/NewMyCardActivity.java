/*
 * Shows the user's current bank card and offers one action, chosen by the server's bindStatus. The
 * card info is reloaded in every onResume (what 0XC8), so returning from NewAddCardActivity or
 * finishing an unbind refreshes the page. success stores the bean, bindStatus and userCode, and
 * sets the label and visibility of tvApply. A tap on tvApply then opens NewAddCardActivity with
 * the bean for status 0 or 2, or asks to confirm an unbind for status 3. The unbind posts {"code":
 * userCode} (what 0XC9), and refresh shows the server message and reloads.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息页：展示、新增、修改及解绑银行卡
 */
public class NewMyCardActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {
    /**
     * Stays -1 until the first successful load; statuses 0 to 3 decide what tvApply does.
     */
    private int bindStatus = -1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_headLayout)
    RelativeLayout rlHeadLayout;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.iv_right_image)
    ImageView ivRightImage;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    @BindView(R.id.ll_kaihu)
    LinearLayout llKaihu;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.iv_left_image)
    ImageView ivLeftImage;
    @BindView(R.id.tv_bank_code)
    TextView tvBankCode;
    @BindView(R.id.tv_bank_phone)
    TextView tvBankPhone;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    private UserBankInfoBean.DataBean bankCardBean;
    private String userCode;
    private MyDialog unBindDialog;
    private BasePresenterImpl mPresenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_new_my_card;
    }


    @Override
    protected void initView() {
        tvTitle.setText("银行卡信息");
        // Kept disabled until success has run, so a tap before any data arrives does nothing.
        tvApply.setEnabled(false);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not just once, so edits made in NewAddCardActivity
        // show up straight away.
        getBankInfo();
    }

    private void getBankInfo() {
        showDialog();
        mParams.clear();
        mPresenter.getData(UrlContent.SEARCH_CURRENT_BANK, mParams,
                mHeaders, 0XC8);
    }

    @OnClick({R.id.iv_back, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_apply:
                if (bankCardBean != null) {
                    // Status 1 gets no action here; success also hides the button for that status.
                    if (bindStatus == 0 || bindStatus == 2) {
                        Intent intent = new Intent(this, NewAddCardActivity.class);
                        intent.putExtra("bankCardBean", bankCardBean);
                        startActivity(intent);
                    } else if (bindStatus == 3) {
                        showUnbindDialog();
                    }
                } else {
                    toastShow("用户信息获取失败");
                }

                break;
        }
    }

    private void showUnbindDialog() {
        // userCode is filled only by success, so it is empty if no load has completed.
        if (TextUtils.isEmpty(userCode)) {
            toastShow("usercode为空");
        } else {
            unBindDialog = new MyDialog(NewMyCardActivity.this, R.style.CustomDialog, "操作提醒", "确定解绑该银行吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed after the request is sent; the result arrives later
                    // through refresh or failed.
                    unbind();
                    unBindDialog.dismiss();
                }
            });
            unBindDialog.show();
        }
    }

    private void unbind() {
        showDialog();
        mParams.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", userCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the user code as a raw JSON body rather than through mParams; mParams is still
        // cleared above so no stale values linger.
        mPresenter.postUpJson(UrlContent.UN_BIND_CARD, jsonObject.toString(), mHeaders, 0XC9);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void success(String json) {
        hideDialog();
        tvApply.setEnabled(true);
        // Parsing and all view updates share one try, and the empty catch drops any exception
        // silently, so updates after a failing step are skipped with no message.
        try {
            UserBankInfoBean userBankInfoBean = JsonUtils.GsonToBean(json, UserBankInfoBean.class);
            UserBankInfoBean.DataBean data = userBankInfoBean.getData();
            if (data != null) {
                bankCardBean = data;
                bindStatus = data.getBindStatus();
                if (bindStatus == 0) {
                    // INVISIBLE rather than GONE keeps the card block's space, so the layout does
                    // not shift when there is no card.
                    llBankInfo.setVisibility(View.INVISIBLE);
                } else {
                    llBankInfo.setVisibility(View.VISIBLE);
                }

                switch (bindStatus) {
                    case 0:
                        tvApply.setText("新增银行卡");
                        tvApply.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvApply.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvApply.setText("修改");
                        tvApply.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvApply.setText("解绑银行卡");
                        tvApply.setVisibility(View.VISIBLE);
                        break;
                }
                tvApply.setEnabled(true);

                String payeeType = data.getPayeeType();
                int accountType = -1;
                // Maps payee type "1"/"2"/"3" to 0/1/2, then to a label; any other value keeps
                // accountType at -1 and leaves the label unchanged.
                switch (payeeType) {
                    case "1":
                        accountType = 0;
                        break;
                    case "2":
                        accountType = 1;
                        break;
                    case "3":
                        accountType = 2;
                        break;
                }
                switch (accountType) {
                    case 0:
                        tvAccountType.setText("自然人");
                        break;
                    case 1:
                        tvAccountType.setText("个体工商户");
                        break;
                    case 2:
                        tvAccountType.setText("企业");
                        break;
                }
                if (data.getBankCard() != null) {
                    tvBankName.setText(data.getBankCard().getAcctOpenBranchName());
                    tvBankCode.setText(data.getBankCard().getMemberAcctNo());
                    tvBankPhone.setText(data.getBankCard().getMobile());
                }

                userCode = data.getCode();
                String code = data.getCode();
                // Saves the same code under the key "PCode" through SPUtils.
                SPUtils.put(this, "PCode", code);

            }
        } catch (Exception e) {

        }


    }

    @Override
    public void refresh(String json) {
        // Shows msg from a BaseBean response and then calls getBankInfo, so the page shows the
        // state after the unbind.
        hideDialog();
        try {
            BaseBean errorBean = JsonUtils.GsonToBean(json, BaseBean.class);
            toastShow(errorBean.msg);
            getBankInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMore(String json) {

    }

    @Override
    public void failed(String json) {
        // Hides the loading dialog and shows the raw failure text; tvApply stays disabled if the
        // first load fails.
        hideDialog();
        toastShow(json);
    }

    @Override
    public void others(String json, int what) {

    }
}
