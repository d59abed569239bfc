/*
 * Shows the user's default invoice details and lets them request an invoice for a set of waybill
 * details. At start it fetches the first page of default records, fills eight text fields from the
 * first record, and keeps that record in mRecordsBean. The modify button sends that record to
 * AddInvoiceActivity for editing. The request button posts the intent's detailCodes. refresh
 * parses a status reply, shows its message and closes the screen when the status is 0. failed
 * hides the progress dialog and shows the error text.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.AddInvoiceActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.InvoiceInformationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.InvoiceInformationBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

public class InvoicingActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.tv_invoiceTitle)
    TextView tv_invoiceTitle;
    @BindView(R.id.tv_taxRegistrationNumber)
    TextView tv_taxRegistrationNumber;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_accountNumber)
    TextView tv_accountNumber;
    @BindView(R.id.tv_registeredAddress)
    TextView tv_registeredAddress;
    @BindView(R.id.tv_registeredFixedPhone)
    TextView tv_registeredFixedPhone;
    @BindView(R.id.tv_typeName)
    TextView tv_typeName;
    @BindView(R.id.tv_receiverUserName)
    TextView tv_receiverUserName;

    private BasePresenterImpl mPresenter;
    private String mCode;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_invoicing;
    }

    @Override
    protected void initView() {
        appBar("发票详情");

        mCode = getIntent().getStringExtra("code");

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        // The dialog opened here is closed by success or failed.
        showDialog();
        mParams.clear();
        // Asks for page 1 of type 0 records flagged as default (isInvoiceDefault 1) for this code.
        // success reads only the first record.
        mParams.put("pageNum", 1);
        mParams.put("type", 0);
        mParams.put("isInvoiceDefault", 1);
        mParams.put("code", mCode);
        mPresenter.getData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders, 200);

        // The popup's listener opens the invoice information list only when the popup reports "1".
        // Any other result is ignored.
        mWcPopupWindow = new WCPopupWindow(this);
        mWcPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object result) {
                if (result.equals("1")) {
                    openActivity(InvoiceInformationActivity.class);
                }
            }
        });
    }

    @OnClick({R.id.btn_modify, R.id.btn_requestInvoice})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_modify:
                // mRecordsBean stays null until a load returns a record, so a tap before then, or
                // after an empty reply, does nothing.
                if (mRecordsBean != null) {
                    mBundle.clear();
                    // type 1 together with the bean hands AddInvoiceActivity an existing record to
                    // edit.
                    mBundle.putInt("type", 1);
                    mBundle.putSerializable("bean", mRecordsBean);
                    openActivity(AddInvoiceActivity.class, mBundle);
                }
                break;
            case R.id.btn_requestInvoice:
                showDialog();
                mParams.clear();
                // detailCodes is read from the launching intent when the button is tapped, and
                // billingType is always 0.
                mParams.put("detailCodes", getIntent().getStringExtra("detailCodes"));
                mParams.put("billingType", 0);
                mPresenter.postData(UrlContent.INVOICE_URL, mParams, mHeaders, 201);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private WCPopupWindow mWcPopupWindow;

    /**
     * Set only by success and null until a default record arrives. The modify button checks it.
     */
    private InvoiceInformationBean.RecordsBean mRecordsBean;
    private int first = 0;

    @Override
    public void success(String result) {
        hideDialog();
        InvoiceInformationBean bean = JsonUtils.GsonToBean(result, InvoiceInformationBean.class);
        // No default invoice information yet: leave the fields empty
        if (bean.getData().getRecords() == null || bean.getData().getRecords().isEmpty()) {
            return;
        }
        // Only the first record is shown, because the query asked for the default one.
        mRecordsBean = bean.getData().getRecords().get(0);
        tv_invoiceTitle.setText(mRecordsBean.getInvoiceTitle());
        tv_taxRegistrationNumber.setText(mRecordsBean.getTaxRegistrationNumber());
        tv_bank.setText(mRecordsBean.getBankName());
        tv_accountNumber.setText(mRecordsBean.getAccountNumber());
        tv_registeredAddress.setText(mRecordsBean.getRegisteredAddress());
        tv_registeredFixedPhone.setText(mRecordsBean.getRegisteredFixedPhone());
        tv_typeName.setText(mRecordsBean.getTypeName());
        tv_receiverUserName.setText(mRecordsBean.getReceiverUserName());
    }

    @Override
    public void refresh(String result) {
        hideDialog();
        // Status 0 shows the message and closes the screen. Any other status shows the message but
        // keeps the screen open, so the user can try again.
        BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(baseBean.msg);
        if (baseBean.status == 0) {
            finish();
        }
    }

    @Override
    public void loadMore(String result) {

    }

    @Override
    public void failed(String error) {
        hideDialog();
        toastShow(error);
    }

    @Override
    public void others(String msg, int code) {

    }
}
