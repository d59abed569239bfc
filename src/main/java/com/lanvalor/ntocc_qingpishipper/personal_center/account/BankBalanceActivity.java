/*
 * Shows the wallet account details: initView shows the loading dialog and requests
 * ACCOUNT_INFO_URL with the "/TRADE_DEPOSIT" suffix. success parses the reply and writes the
 * certificate name, branch name, card number and branch number into the four bound text views.
 * Failures and other replies hide the dialog and show the message text as a toast.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.widget.TextView;

import butterknife.BindViews;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class BankBalanceActivity extends WCBaseActivity implements BaseView<String> {
    /**
     * success writes by index, so this id order fixes which value lands in which view; reordering
     * it would swap the displayed fields.
     */
    @BindViews({R.id.tv_bankCertName, R.id.tv_branchName, R.id.tv_bankCardNo, R.id.tv_branchNo})
    List<TextView> tvs;

    private BasePresenterImpl presenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_bank_balance;
    }

    @Override
    protected void initView() {
        appBar("钱包信息");
        showDialog();

        presenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        presenter.getData(UrlContent.ACCOUNT_INFO_URL + "/TRADE_DEPOSIT", mParams, mHeaders, 200);
    }

    @Override
    public void success(String o) {
        hideDialog();
        BankBalanceBean bankBalanceBean = JsonUtils.GsonToBean(o, BankBalanceBean.class);
        BankBalanceBean.DataBean data = bankBalanceBean.getData();
        // A reply without data leaves the four views as they are.
        if (data != null) {
            tvs.get(0).setText(data.getBankCertName());
            tvs.get(1).setText(data.getBranchName());
            tvs.get(2).setText(data.getBankCardNo());
            tvs.get(3).setText(data.getBranchNo());
        }
    }

    @Override
    public void refresh(String o) {

    }

    @Override
    public void loadMore(String o) {

    }

    @Override
    public void failed(String s) {
        hideDialog();
        toastShow(s);
    }

    @Override
    public void others(String o, int what) {
        hideDialog();
        toastShow(o);
    }
}
