/*
 * Fills one item_invoicing_info row for each order detail of an invoice. A row shows the order
 * numbers, driver name and phone, vehicle plate, and shipper and consignee contacts and addresses.
 * It also shows the delivery fee and tax price with a yuan sign, plus a status label worked out
 * from the numeric status.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list;

import android.support.annotation.Nullable;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoicingInfoAdapter extends BaseQuickAdapter<InvoicingInfoBean.DetailListBean, BaseViewHolder> {
    public InvoicingInfoAdapter(@Nullable List<InvoicingInfoBean.DetailListBean> data) {
        super(R.layout.item_invoicing_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoicingInfoBean.DetailListBean item) {
        // The status label is chosen by a nested conditional. 1 shows 已接单, 2 shows 已装货, 3 shows
        // 已卸货 and 4 shows 已结算. Every other value, for example 0 or 5, falls through to 已打款.
        helper.
                setText(R.id.tv_orderCode, item.getMainOrderNumber()).
                setText(R.id.tv_mainOrderNumber, item.getOrderCode()).
                setText(R.id.tv_driverName, item.getDriverName()). //司机姓名
                setText(R.id.tv_driverPhone, item.getDriverPhone()). //司机电话
                setText(R.id.tv_vehicleLicense, item.getVehicleLicense()). //车牌
                setText(R.id.tv_shipperName, item.getShipperName()). //发货方姓名
                setText(R.id.tv_shipperPhone, item.getShipperPhone()). //发货方手机号
                setText(R.id.tv_shipperAddress, item.getShipperAddress()). //发货方地址
                setText(R.id.tv_consigneeName, item.getConsigneeName()). //收货方姓名
                setText(R.id.tv_consigneePhone, item.getConsigneePhone()). //收货方手机号
                setText(R.id.tv_consigneeAddress, item.getConsigneeAddress()). //收货方收货地址
                setText(R.id.tv_shipperDeliveryFee, "¥ "+ item.getShipperDeliveryFee()). //运费
                setText(R.id.tv_taxPrice, "¥ "+item.getTaxPrice()).
            setText(R.id.tv_status,item.getStatus()==1?"已接单":(item.getStatus()==2?"已装货":(item.getStatus()==3?"已卸货":(item.getStatus()==4?"已结算":"已打款"))));
    }
}
