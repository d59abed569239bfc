/*
 * Draws one row of the invoice request list from a record, mapping numeric billing type and status
 * codes to fixed labels and the check flag to a tick icon.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.invoice_request;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoiceRequestAdapter extends BaseQuickAdapter<InvoiceRequestBean.RecordsBean, BaseViewHolder> {

  public InvoiceRequestAdapter(@Nullable List<InvoiceRequestBean.RecordsBean> data) {
    super(R.layout.item_invoice_request, data);
  }

  @Override protected void convert(BaseViewHolder helper, InvoiceRequestBean.RecordsBean item) {
    // Only a non-null flag other than "0" shows the ticked icon, which matches the activity's
    // toggle rule.
    helper.setImageResource(R.id.iv_select, item.getCheck() != null && !item.getCheck().equals("0") ? R.mipmap.choice2 : R.mipmap.choice1);
    helper.setText(R.id.tv_orderCode, item.getOrderCode());
    // 0 shows as cash-paid, 1 as pay-on-delivery, and any other value as paid-on-behalf.
    helper.setText(R.id.tv_billingTypeName, item.getBillingType() == 0 ? "现付开票" : item.getBillingType() == 1 ? "到付开票" : "代付开票" );
    helper.setText(R.id.tv_shipperName, item.getShipperName());
    helper.setText(R.id.tv_shipperPhone, item.getShipperPhone());
    helper.setText(R.id.tv_consigneeName, item.getConsigneeName());
    helper.setText(R.id.tv_consigneePhone, item.getConsigneePhone());
    helper.setText(R.id.tv_coalTypeName, item.getCoalTypeName());
    helper.setText(R.id.tv_coalPrice, item.getPrice());
    // Codes 1 to 4 map to accepted, loaded, unloaded and settled; any other value, 0 included,
    // shows as paid out.
    helper.setText(R.id.tv_status, item.getStatus() == 1 ? "已接单" : item.getStatus() == 2 ? "已装货" : item.getStatus() == 3 ? "已卸货" : item.getStatus() == 4 ? "已结算" : "已打款");
    helper.setText(R.id.tv_shipperDeliveryFee, item.getShipperDeliveryFee());
  }

}
