/*
 * Lets the user enter an amount to move into the deposit and sends it with a PUT request. The
 * amount passed in by the calling screen is only displayed. On confirm the entered text becomes
 * the single "fee" parameter. A successful reply shows the server's message and closes the screen.
 * A failure shows the message and leaves the input in place.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.guaranteed_amount;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

public class TransferIntoActivity extends WCBaseActivity implements BaseView<String> {

    private BasePresenterImpl mPresenter;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.et_intoMoney)
    EditText et_intoMoney;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_transfer_into;
    }

    @Override
    protected void initView() {
        appBar("转入到保证金");

        // Supplied by GuaranteedAmountActivity; it is shown as-is and never sent with the request.
        String money = getIntent().getStringExtra("money");
        tv_money.setText(money);
        setEditText(et_intoMoney, 2);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @OnClick(R.id.btn_confirm)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                String intoMoney = getETString(et_intoMoney);
                // Only emptiness is checked here; any other text is sent unchanged as "fee".
                if (TextUtils.isEmpty(intoMoney)) {
                    toastShow("请输入转入金额");
                } else {
                    showDialog();
                    // mParams is shared base state, cleared so that "fee" is the only key sent.
                    mParams.clear();
                    mParams.put("fee", intoMoney);
                    mPresenter.putData(UrlContent.INTO_MONEY_URL, mParams, mHeaders, 200);
                }
                break;
        }
    }

    @Override
    public void success(String data) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
        toastShow(baseBean.msg);
        // Closing returns to the calling screen, whose onResume reloads the amounts.
        finish();
    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String msg) {
        hideDialog();
        // The screen stays open with the entered amount kept, so the user can retry.
        toastShow(msg);
    }

    @Override
    public void others(String other, int type) {

    }
}
