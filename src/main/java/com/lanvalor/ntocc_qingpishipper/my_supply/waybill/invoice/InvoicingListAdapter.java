/*
 * Binds each invoice record to a row showing its title, tax registration number, type name and
 * receiver name.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.InvoiceInformationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoicingListAdapter extends BaseQuickAdapter<InvoiceInformationBean.RecordsBean, BaseViewHolder> {

    public InvoicingListAdapter(@Nullable List<InvoiceInformationBean.RecordsBean> data) {
        super(R.layout.item_invoicing_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInformationBean.RecordsBean item) {
        helper.setText(R.id.tv_invoiceTitle, item.getInvoiceTitle());
        helper.setText(R.id.tv_taxRegistrationNumber, item.getTaxRegistrationNumber());
        helper.setText(R.id.tv_typeName, item.getTypeName());
        helper.setText(R.id.tv_receiverUserName, item.getReceiverUserName());
        // Only these two child views report taps to the activity's OnItemChildClickListener; taps
        // elsewhere on the row go to the item click listener.
        helper.addOnClickListener(R.id.tv_btn1)
                .addOnClickListener(R.id.tv_btn2);
    }

}
