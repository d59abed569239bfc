/*
 * Shows a popup with a waybill's accounting figures and lets the user confirm only the driver's
 * received cash amount. setData writes each figure and unit label from the bean into the views,
 * and switches both quantity fields between whole-number and decimal input based on the unit code.
 * On confirm, the trimmed cash text goes to the listener held by the base class, and the window
 * then dismisses. An empty value keeps the window open and shows a toast. Every dismiss hides the
 * soft keyboard first.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.accounting;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.T;

public class AccountingPopupWindow extends BasePopupWindow {

    private final AccountingActivity mAccountingActivity;
    private final TextView mUnitPrice;
    private final TextView mLoadQuantity;
    private final TextView mUnloadQuantity;
    private final TextView mOtherFee;
    private final TextView mAbnormalFee;
    private final TextView mPayAmount;
    private final TextView mPayOil;
    private final TextView mInsuranceFee;
    /**
     * This is the only view read back, on confirm. Every other view here is only written by
     * setData.
     */
    private final EditText mDeliveryCashFee;
    private final TextView mDeliveryFeePractical;
    private final TextView mShipperDeliveryFee;
    private String mCode;
    private final TextView mUnitPriceName;
    private final TextView mLoadWeightUnit;
    private final TextView mUnloadWeightUnit;

    /**
     * The activity passed in must be an AccountingActivity, because the cast below throws
     * ClassCastException for any other activity. All view lookups run against the inherited view.
     */
    protected AccountingPopupWindow(Activity activity) {
        super(activity);
        setAnimationStyle(R.style.AnimTop);
        mAccountingActivity = (AccountingActivity) activity;

        mUnitPrice = view.findViewById(R.id.tv_unitPrice);
        mLoadQuantity = view.findViewById(R.id.et_loadQuantity);
        mUnloadQuantity = view.findViewById(R.id.et_unloadQuantity);
        mOtherFee = view.findViewById(R.id.tv_otherFee);
        mAbnormalFee = view.findViewById(R.id.et_abnormalFee);
        mPayAmount = view.findViewById(R.id.tv_payAmount);
        mPayOil = view.findViewById(R.id.tv_payOil);
        mInsuranceFee = view.findViewById(R.id.tv_insuranceFee);
        mDeliveryCashFee = view.findViewById(R.id.et_deliveryCashFee);
        mDeliveryFeePractical = view.findViewById(R.id.tv_deliveryFeePractical);
        mShipperDeliveryFee = view.findViewById(R.id.tv_shipperDeliveryFee);

        mUnitPriceName = view.findViewById(R.id.tv_unitPriceName);
        mLoadWeightUnit = view.findViewById(R.id.tv_loadWeightUnit);
        mUnloadWeightUnit = view.findViewById(R.id.tv_unloadWeightUnit);

        // The cash field is handed to the owning activity's setEditText with the argument 2 before
        // any data is shown in it.
        mAccountingActivity.setEditText(mDeliveryCashFee, 2);

        Button btnDetermine = view.findViewById(R.id.btn_determine);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnDetermine.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_accounting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_determine:
                // The text is trimmed first, so a value of only spaces counts as empty; the return
                // then skips the dismiss and the popup stays open.
                String trim = mDeliveryCashFee.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    T.showShort(mActivity, "司机实收金额不能为空");
                    return;
                }
                // 确定
                mClickListener.onClickListener(trim);

            // There is no break above, so after the listener gets the cash text on confirm,
            // control falls into this case and the window dismisses; cancel dismisses without
            // calling the listener.
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;

        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the base dismiss so the keyboard opened for the cash field
        // does not stay up after the popup is gone.
        KeyBoardUtils.hideSoftInput(mDeliveryCashFee, mActivity);
        super.dismiss();
    }

    /**
     * Call this after construction, since it writes into the views found there; the three labels
     * are rebuilt on each call from the bean's unit names, so calling it again for another bean
     * replaces all text.
     */
    public void setData(AccountingBean.DataBean dataBean) {
        mCode = dataBean.getCode();
        mUnitPriceName.setText("成交单价(" + dataBean.getIsTrunkName() + ")：");
        mUnitPrice.setText(dataBean.getPrice());
        mLoadWeightUnit.setText("装车数量(" + dataBean.getCoalUnitName() + ")：");
        mUnloadWeightUnit.setText("卸车数量(" + dataBean.getCoalUnitName() + ")：");
        // 单位代码为 "2" 时数量只允许整数
        String coalUnitCode = WCBaseActivity.getStringText(dataBean.getCoalUnit());
        if (coalUnitCode.equals("2")) {
            mUnloadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
            mLoadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
            // In whole-number mode, quantities go through getInt, and a result of 0 leaves the
            // field blank: a load of "0" shows nothing, while "30" shows 30.
            int load = WCBaseActivity.getInt(dataBean.getLoadQuantity());
            mLoadQuantity.setText(load == 0 ? "" : load + "");
            int unload = WCBaseActivity.getInt(dataBean.getUnloadQuantity());
            mUnloadQuantity.setText(unload == 0 ? "" : unload + "");
        } else {
            // In decimal mode, the bean's quantity strings are shown unchanged, including any zero
            // value.
            mUnloadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mLoadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mLoadQuantity.setText(dataBean.getLoadQuantity());
            mUnloadQuantity.setText(dataBean.getUnloadQuantity());
        }
        mOtherFee.setText(dataBean.getExtraFee());
        mAbnormalFee.setText(dataBean.getAbnormalFee());
        mPayAmount.setText(dataBean.getPayAmount());
        mPayOil.setText(dataBean.getPayOil());
        // The cash field is prefilled, so confirming without editing passes the bean's existing
        // value to the listener.
        mDeliveryCashFee.setText(dataBean.getDeliveryCashFee());
        mDeliveryFeePractical.setText(dataBean.getDeliveryFeePractical());
        mShipperDeliveryFee.setText(dataBean.getShipperDeliveryFee());
        mInsuranceFee.setText(dataBean.getInsuranceFee());
    }

}
