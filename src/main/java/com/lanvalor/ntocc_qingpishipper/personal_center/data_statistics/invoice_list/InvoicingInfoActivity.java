/*
 * Detail screen for one invoice, opened from the list with the record's code as the "code" extra.
 * initView makes a single request for that code. success parses the reply into the invoice's
 * header fields and a list of order details shown through InvoicingInfoAdapter. refresh, loadMore
 * and others do nothing, so the screen loads once and has no paging or pull-to-refresh.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class InvoicingInfoActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.tv_taxRegistrationNumber)
    TextView tv_taxRegistrationNumber;
    @BindView(R.id.tv_invoiceAmount)
    TextView tv_invoiceAmount;
    @BindView(R.id.tv_invoiceTitle)
    TextView tv_invoiceTitle;
    @BindView(R.id.tv_freightAmount)
    TextView tv_freightAmount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_invoicing_info;
    }

    @Override
    protected void initView() {
        appBar("发票详情");
        setRecycleViewLayoutManager(recyclerView);

        // getStringExtra returns null when the extra is absent, and that value is what goes into
        // the request.
        String code = getIntent().getStringExtra("code");
        // The presenter stays a local variable because only this one request is ever made.
        BasePresenterImpl presenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        showDialog();
        mParams.clear();
        mParams.put("code", code);
        // The shared mParams is cleared first so that only the code is sent.
        presenter.getData(UrlContent.INVOICE_INFO_URL, mParams, mHeaders, 200);
    }

    @Override
    public void success(String o) {
        hideDialog();
        InvoicingInfoBean invoicingInfoBean = JsonUtils.GsonToBean(o, InvoicingInfoBean.class);
        // The reply must carry data with both a detail list and an invoice object, because both
        // are read without checks.
        List<InvoicingInfoBean.DetailListBean> detailList = invoicingInfoBean.getData().getDetailList();
        InvoicingInfoAdapter invoicingInfoAdapter = new InvoicingInfoAdapter(detailList);
        recyclerView.setAdapter(invoicingInfoAdapter);
        InvoicingInfoBean.InvoiceBean invoice = invoicingInfoBean.getData().getInvoice();
        tv_taxRegistrationNumber.setText(invoice.getInvoiceNumber());
        // Amounts are shown with a yuan sign and a space before them. For example, a value of
        // 120.5 shows as "¥ 120.5", using Java string conversion of the getter's value.
        tv_invoiceAmount.setText("¥ "+invoice.getInvoiceAmount());
        tv_invoiceTitle.setText(invoice.getInvoiceTitle());
        tv_freightAmount.setText("¥ "+invoice.getFreightAmount());
    }

    @Override
    public void refresh(String o) {

    }

    @Override
    public void loadMore(String o) {

    }

    @Override
    public void failed(String o) {
        // Hides the dialog opened in initView and shows the server or network message as a toast.
        hideDialog();
        toastShow(o);
    }

    @Override
    public void others(String result, int type) {

    }
}
