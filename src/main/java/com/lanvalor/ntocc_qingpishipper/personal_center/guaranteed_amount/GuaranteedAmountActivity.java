/*
 * Loads the current user's info each time the screen comes to the front and shows two deposit
 * amounts from it. The parsed data bean is kept in mData. The click handler reads mData to pass an
 * amount to the transfer-in or transfer-out screen. Those screens close themselves after a
 * successful request, so returning here runs onResume again and reloads the figures.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.guaranteed_amount;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.UserInfoBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

public class GuaranteedAmountActivity extends WCBaseActivity implements BaseView<String> {

    private BasePresenterImpl mPresenter;
    /**
     * Last parsed user data. It stays null until the first load succeeds, and while it is null
     * both transfer entries do nothing.
     */
    private UserInfoBean.DataBean mData;

    @BindView(R.id.tv_money1)
    TextView tv_money1;
    @BindView(R.id.tv_money2)
    TextView tv_money2;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_guaranteed_amount;
    }

    @Override
    protected void initView() {
        appBar("保证金");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        // mParams is shared base-activity state, so it is cleared to drop keys left from earlier
        // requests; this request sends no parameters.
        mParams.clear();
        mPresenter.getData(UrlContent.USER_INFO_URL, mParams, mHeaders, 200);
    }

    @OnClick({R.id.ll_transferInto, R.id.ll_transferOut})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_transferInto:
                if (mData != null) {
                    // The transfer-in screen gets getBalance and the transfer-out screen below
                    // gets getEnsureFeeAmount, both under the key "money".
                    mBundle.clear();
                    mBundle.putString("money", mData.getBalance());
                    openActivity(TransferIntoActivity.class, mBundle);
                }
                break;
            case R.id.ll_transferOut:
                if (mData != null) {
                    mBundle.clear();
                    mBundle.putString("money", mData.getEnsureFeeAmount());
                    openActivity(TransferOutActivity.class, mBundle);
                }
                break;
        }
    }

    @Override
    public void success(String data) {
        hideDialog();
        UserInfoBean userInfoBean = JsonUtils.GsonToBean(data, UserInfoBean.class);
        mData = userInfoBean.getData();
        tv_money1.setText(mData.getEnsureFee());
        // tv_money2 shows the same value that is later handed to the transfer-out screen.
        tv_money2.setText(mData.getEnsureFeeAmount());
    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String msg) {
        // Only the dialog is closed; mData keeps whatever an earlier success stored, so the
        // transfer entries still work with the old data.
        hideDialog();
    }

    @Override
    public void others(String other, int type) {

    }
}
