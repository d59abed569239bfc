/*
 * Binds one invoice record per row of item_invoice_info: convert copies the title, taxpayer
 * number, bank, account number, registered address and phone, invoice type and receiver into their
 * text views. It also registers the modify and delete buttons as child click targets, which is
 * what lets InvoiceInformationActivity's OnItemChildClickListener receive those taps.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoiceInformationAdapter extends BaseQuickAdapter<InvoiceInformationBean.RecordsBean, BaseViewHolder> {
    /**
     * Accepts a null list, as the annotation allows; the row layout is fixed to item_invoice_info.
     */
    public InvoiceInformationAdapter(@Nullable List<InvoiceInformationBean.RecordsBean> data) {
        super(R.layout.item_invoice_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInformationBean.RecordsBean item) {
        // Without these registrations the adapter does not forward taps on tv_modify and tv_delete
        // to the child click listener.
        helper.addOnClickListener(R.id.tv_modify).addOnClickListener(R.id.tv_delete);
        /* =============================== 发票抬头 ================ */
        helper.setText(R.id.tv_invoiceTitle, item.getInvoiceTitle());
        /* =============================== 纳税人识别号 ================ */
        helper.setText(R.id.tv_taxRegistrationNumber, item.getTaxRegistrationNumber());
        /* =============================== 开户银行 ================ */
        helper.setText(R.id.tv_bank, item.getBankName());
        /* =============================== 银行账号 ================ */
        helper.setText(R.id.tv_accountNumber, item.getAccountNumber());
        /* =============================== 注册地址 ================ */
        helper.setText(R.id.tv_registeredAddress, item.getRegisteredAddress());
        /* =============================== 注册固定电话 ================ */
        helper.setText(R.id.tv_registeredFixedPhone, item.getRegisteredFixedPhone());
        /* =============================== 发票类型 ================ */
        helper.setText(R.id.tv_typeName, item.getTypeName());
        /* =============================== 发票接收人 ================ */
        helper.setText(R.id.tv_receiverUserName, item.getReceiverUserName());
    }
}
