/*
 * Binds each invoice record to an item_invoice_list row. BaseQuickAdapter calls convert for each
 * row it shows. The texts come straight from the record's getters, with fixed Chinese labels
 * before the date and the amount. The invoice image is loaded through Glide using the circle
 * request options shared from MainActivity.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceListBean.RecordsBean, BaseViewHolder> {
    public InvoiceListAdapter(@Nullable List<InvoiceListBean.RecordsBean> data) {
        super(R.layout.item_invoice_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceListBean.RecordsBean item) {
        helper
                .setText(R.id.tv_invoiceNumber, item.getInvoiceNumber())
                .setText(R.id.tv_invoiceStatus, item.getInvoiceStatusName());
        // Glide tracks the request per target view, so loading into a recycled row's ImageView
        // replaces that view's earlier load rather than showing a stale image.
        Glide
                .with(mContext)
                .load(item.getInvoiceImg())
                .apply(MainActivity.mCircleRequestOptions)
                .into((ImageView) helper.getView(R.id.iv_invoiceImg));
        // The date and the amount get their label prefixes here. The other fields show the
        // getter's value unchanged.
        helper
                .setText(R.id.tv_receiverName, item.getReceiverName())
                .setText(R.id.tv_receiverPhone, item.getReceiverPhone())
                .setText(R.id.tv_gmtCreated, "申请时间:" + item.getGmtCreated())
                .setText(R.id.tv_invoiceAmount, "开票金额:" + item.getInvoiceAmount())
                .setText(R.id.tv_invoiceTitle, item.getInvoiceTitle());
    }
}
