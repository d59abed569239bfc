/*
 * Fills one row of the waybill list per record. For each row it registers the child click targets,
 * sets a status label, and shows the driver, vehicle, load and price details. It then decides
 * which action buttons are visible from the record's status code and flags, plus global switches
 * in UrlContent. Visibility is recomputed on each bind, so a recycled row shows only the current
 * record's buttons.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class WaybillListAdapter extends BaseQuickAdapter<WaybillListBean.RecordsBean, BaseViewHolder> {

    /**
     * Uses the item_waybill_list layout for every row.
     */
    public WaybillListAdapter(@Nullable List<WaybillListBean.RecordsBean> data) {
        super(R.layout.item_waybill_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillListBean.RecordsBean item) {
        // Registering these ids makes taps on them reach the adapter's item-child click listener,
        // which the owner sets and which must branch on the view id.
        helper.addOnClickListener(R.id.ll_loading)
                .addOnClickListener(R.id.ll_loadConfirm)
                .addOnClickListener(R.id.ll_cancel)
                .addOnClickListener(R.id.ll_cancelConfirm)
                .addOnClickListener(R.id.ll_unload)
                .addOnClickListener(R.id.ll_unloadConfirm)
                .addOnClickListener(R.id.ll_reload)
                .addOnClickListener(R.id.ll_reUnload)
                .addOnClickListener(R.id.ll_accounting)
                .addOnClickListener(R.id.ll_invoicing)
                .addOnClickListener(R.id.ll_applyForPayment)
                .addOnClickListener(R.id.ll_evaluation)
                .addOnClickListener(R.id.ll_viewReviews)
                .addOnClickListener(R.id.ll_complaint)
                .addOnClickListener(R.id.ll_complaintRecord)
                .addOnClickListener(R.id.ll_transferOrder)
                .addOnClickListener(R.id.iv_phone)
                .addOnClickListener(R.id.ll_payInAdvance);

        // Status codes 1 to 5 each choose a fixed label, and any other code sets no label.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "已接单");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_status, "已装货");
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_status, "已卸货");
        } else if (item.getStatus() == 4) {
            helper.setText(R.id.tv_status, "已结算");
        } else if (item.getStatus() == 5) {
            helper.setText(R.id.tv_status, "已打款");
        }

        Glide.with(mContext).load(item.getDriverHeadImg()).apply(MainActivity.mCircleRequestOptions).into((ImageView) helper.getView(R.id.iv_headImg));
        helper.setText(R.id.tv_orderNumber, item.getOrderCode());
        helper.setText(R.id.tv_driverName, item.getDriverName());
        // An empty average counts as 0; otherwise it is parsed, and a non-numeric value throws
        // NumberFormatException. The text is the float joined to an empty string, so "4.5" shows
        // 4.5 and an empty value shows 0.0.
        float driverAverage = TextUtils.isEmpty(item.getDriverAverage()) ? 0 : Float.parseFloat(item.getDriverAverage());
        helper.setRating(R.id.rating_bar, driverAverage);
        helper.setText(R.id.tv_driverScore, driverAverage + "");
        helper.setText(R.id.tv_driverHistoryCount, item.getDriverHistoryCount());
        helper.setText(R.id.tv_carNumber, item.getVehicleLicense());

        // compareTo ignores scale, so 0.00 counts as zero and is written as "0". Other amounts
        // drop trailing zeros in plain notation, so 12.500 becomes 12.5 and 10.0 becomes 10,
        // followed by the unit name. The quantity must be non-null.
        boolean isZero = item.getLoadQuantity().compareTo(BigDecimal.ZERO) == 0;
        helper.setText(R.id.tv_loadWeight, String.format("%s%s", isZero ? "0" : item.getLoadQuantity().stripTrailingZeros().toPlainString(), item.getCoalUnitName()));
        helper.setText(R.id.tv_price, item.getPrice() + item.getIsTrunkName());

        //1:已接单   2:已装货   3:已卸货   4:已结算   5:已打款
        //未签收且未取消(已接单可取消)
        helper.setGone(R.id.ll_cancel, item.getStatus() == 1 && item.getIsCancel() == 0);
        //已取消&&待确认
        helper.setGone(R.id.ll_cancelConfirm, item.getStatus() == 1 && item.getIsCancel() == 1 && item.getCancelType() == 0);
        //已装货&&未装货确认
        helper.setGone(R.id.ll_loadConfirm, item.getStatus() == 2 && item.getIsLoadingConfirm() == 0);
        //已卸货&&未卸货确认(已确认不显示)
        helper.setGone(R.id.ll_unloadConfirm, item.getStatus() == 3 && item.getIsUnloadingConfirm() == 0);
        // The re-upload buttons also need the SECOND_UPLOAD_DETAIL switch to equal "1", and these
        // switches must be non-null.
        helper.setGone(R.id.ll_reload, (item.getStatus() == 2 || item.getStatus() == 3) && UrlContent.SECOND_UPLOAD_DETAIL.equals("1"));
        helper.setGone(R.id.ll_reUnload, item.getStatus() == 3 && UrlContent.SECOND_UPLOAD_DETAIL.equals("1"));
        //开启独立核算&&平台独立核算&&已卸货确认
        helper.setGone(R.id.ll_accounting, item.getStatus() == 3 && item.getIsUnloadingConfirm() == 1 && UrlContent.INDEPENDENT_CHECKOUT.equals("1") && UrlContent.ACCOUNTING.equals("1"));
        //已打款&&发票状态[0:待开票]
        helper.setGone(R.id.ll_invoicing, item.getStatus() == 5 && item.getInvoiceStatus() == 0);
        //已结算&&打款状态[关闭/待申请]
        helper.setGone(R.id.ll_applyForPayment, item.getStatus() == 4 && (item.getApplyStatus() == 0 || item.getApplyStatus() == 2) && UrlContent.APPLY_FOR_MONEY.equals("1"));
        //(已卸货||已结算||已打款)&&未评论
        helper.setGone(R.id.ll_evaluation, (item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5) && item.getIsShipmentComment() == 0);
        // Shown only when the comment flag is exactly 1, so at most one of this and ll_evaluation
        // appears. Any other flag value hides both.
        helper.setGone(R.id.ll_viewReviews, (item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5) && item.getIsShipmentComment() == 1);
        // Complaints are offered for statuses 1 to 4, while the complaint record below stays
        // visible through status 5.
        helper.setGone(R.id.ll_complaint, item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4);

        helper.setGone(R.id.ll_complaintRecord, item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4 || item.getStatus() == 5);
        // Advance payment needs a confirmed load on a status 2 waybill that is not monthly. The
        // monthly flag is a string compared to "0" and must be non-null.
        helper.setGone(R.id.ll_payInAdvance, item.getStatus() == 2 && item.getIsLoadingConfirm() == 1 && item.getIsMonthlyOrder().equals("0"));
    }
}
