/*
 * Lets the user change the freight unit price of one supply order, identified by the code intent
 * extra. initView loads that order with a GET to the supply list URL plus "/code", and success
 * shows its remaining weight, unreceived-car count and current price. Submitting sends code and
 * price by PUT to the adjust-price URL. refresh then shows the server message and closes the
 * screen. Both requests reuse the shared mParams map, which is cleared before each one.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply;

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

import java.math.BigDecimal;

public class AdjustPriceActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.tv_remainingAmount)
    TextView tv_remainingAmount;
    @BindView(R.id.tv_remainingCar)
    TextView tv_remainingCar;
    @BindView(R.id.tv_freightUnitPrice)
    TextView tv_freightUnitPrice;
    @BindView(R.id.et_adjustUnitPrice)
    EditText et_adjustUnitPrice;

    private BasePresenterImpl mPresenter;
    /**
     * Order code from the intent, used by both the details URL and the price PUT.
     */
    private String mCode;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_adjust_price;
    }

    @Override
    protected void initView() {
        appBar("调价");
        setEditText(et_adjustUnitPrice, 2);
        mCode = getIntent().getStringExtra("code");

        showDialog();
        // The presenter is created here, so onClick relies on initView having run first.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        mPresenter.getData(UrlContent.SUPPLY_LIST_URL + "/" + mCode, mParams, mHeaders, 200);
    }

    @Override
    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only an empty entry is rejected; the text is sent as typed, with no numeric
                // parsing.
                String adjustUnitPrice = getETString(et_adjustUnitPrice);
                if (TextUtils.isEmpty(adjustUnitPrice)) {
                    toastShow("请输入调整单价");
                    return;
                }

                showDialog();
                // Cleared so that no keys left from an earlier request go out with the PUT.
                mParams.clear();
                mParams.put("code", mCode);
                mParams.put("price", adjustUnitPrice);
                // The dialog shown above is hidden again in refresh or failed, whichever the
                // outcome is.
                mPresenter.putData(UrlContent.ADJUST_PRICE_URL, mParams, mHeaders, 201);
                break;
        }
    }

    @Override
    public void success(String s) {
        hideDialog();
        DetailsBean detailsBean = JsonUtils.GsonToBean(s, DetailsBean.class);
        DetailsBean.DataBean data = detailsBean.getData();

        //是否是 0
        boolean isZero = data.getLastWeight().compareTo(BigDecimal.ZERO) == 0;

        // Non-zero weights drop trailing zeros, e.g. 12.500 shows as 12.5. Zero is written as a
        // literal "0" because stripTrailingZeros returned a scaled zero such as 0.00 unchanged
        // before Java 8.
        tv_remainingAmount.setText(isZero ? "0" : data.getLastWeight().stripTrailingZeros().toPlainString());  //约定叫货量，
        tv_remainingCar.setText(data.getNotReceivedCount()); //未收车
        tv_freightUnitPrice.setText(data.getPrice()); //运费单价
    }

    @Override
    public void refresh(String s) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(s, BaseBean.class);
        // Shows the server's msg, then finishes and returns to the previous screen.
        toastShow(baseBean.msg);
        finish();
    }

    @Override
    public void loadMore(String s) {

    }

    @Override
    public void failed(String s) {
        // Shows the error text and keeps the screen open, so the user can submit again.
        toastShow(s);
        hideDialog();
    }

    @Override
    public void others(String result, int type) {

    }
}
