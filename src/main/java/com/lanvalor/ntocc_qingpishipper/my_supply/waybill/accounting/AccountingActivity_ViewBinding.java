/*
 * Binds AccountingActivity's layout views to its annotated fields and sends clicks on tv_otherFee
 * and btn_1 to btn_3 to its onClick. The constructor looks up each view in source and fails if a
 * required view is missing or has the wrong type. unbind clears those fields and listeners and may
 * run only once per binding.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.accounting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

/**
 * Holds the activity until unbind and writes each view into its package-visible field.
 */
public class AccountingActivity_ViewBinding<T extends AccountingActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View tvOtherFeeView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  @UiThread
  public AccountingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_waybillNumber = Utils.findRequiredViewAsType(source, R.id.tv_waybillNumber, "field 'tv_waybillNumber'", TextView.class);
    target.tv_carNumber = Utils.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'tv_carNumber'", TextView.class);
    target.tv_driverName = Utils.findRequiredViewAsType(source, R.id.tv_driverName, "field 'tv_driverName'", TextView.class);
    target.tv_loadTime = Utils.findRequiredViewAsType(source, R.id.tv_loadTime, "field 'tv_loadTime'", TextView.class);
    target.tv_unloadingTime = Utils.findRequiredViewAsType(source, R.id.tv_unloadingTime, "field 'tv_unloadingTime'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_dunning = Utils.findRequiredViewAsType(source, R.id.tv_dunning, "field 'tv_dunning'", TextView.class);
    target.tv_unitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tv_unitPrice'", TextView.class);
    target.tv_unitPriceName = Utils.findRequiredViewAsType(source, R.id.tv_unitPriceName, "field 'tv_unitPriceName'", TextView.class);
    target.tv_coalPriceName = Utils.findRequiredViewAsType(source, R.id.tv_coalPriceName, "field 'tv_coalPriceName'", TextView.class);
    target.tv_coalPrice = Utils.findRequiredViewAsType(source, R.id.tv_coalPrice, "field 'tv_coalPrice'", TextView.class);
    target.tv_loadWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_loadWeightUnit, "field 'tv_loadWeightUnit'", TextView.class);
    target.et_loadQuantity = Utils.findRequiredViewAsType(source, R.id.et_loadQuantity, "field 'et_loadQuantity'", EditText.class);
    target.et_unloadQuantity = Utils.findRequiredViewAsType(source, R.id.et_unloadQuantity, "field 'et_unloadQuantity'", EditText.class);
    target.tv_unloadWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_unloadWeightUnit, "field 'tv_unloadWeightUnit'", TextView.class);
    View view;
    // tv_otherFee is both a field and a click target, so it is looked up once, then cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_otherFee, "field 'tv_otherFee' and method 'onClick'");
    target.tv_otherFee = Utils.castView(view, R.id.tv_otherFee, "field 'tv_otherFee'", TextView.class);
    tvOtherFeeView = view;
    // Debounced listener; ignores further clicks until the main thread has handled the current
    // one, so one tap opens OtherFeeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_abnormalFee = Utils.findRequiredViewAsType(source, R.id.et_abnormalFee, "field 'et_abnormalFee'", EditText.class);
    target.tv_payAmount = Utils.findRequiredViewAsType(source, R.id.tv_payAmount, "field 'tv_payAmount'", TextView.class);
    target.tv_payOil = Utils.findRequiredViewAsType(source, R.id.tv_payOil, "field 'tv_payOil'", TextView.class);
    // Bound as a TextView to match the type of the activity's field.
    target.et_deliveryCashFee = Utils.findRequiredViewAsType(source, R.id.et_deliveryCashFee, "field 'et_deliveryCashFee'", TextView.class);
    target.tv_deliveryOilFee = Utils.findRequiredViewAsType(source, R.id.tv_deliveryOilFee, "field 'tv_deliveryOilFee'", TextView.class);
    target.tv_deliveryFeePractical = Utils.findRequiredViewAsType(source, R.id.tv_deliveryFeePractical, "field 'tv_deliveryFeePractical'", TextView.class);
    target.tv_shipperDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_shipperDeliveryFee, "field 'tv_shipperDeliveryFee'", TextView.class);
    target.tv_insuranceFee = Utils.findRequiredViewAsType(source, R.id.tv_insuranceFee, "field 'tv_insuranceFee'", TextView.class);
    // The buttons have click handlers but no fields, so only their View references are kept.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws if bindings were already cleared; otherwise nulls every field so the activity no longer
   * holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_waybillNumber = null;
    target.tv_carNumber = null;
    target.tv_driverName = null;
    target.tv_loadTime = null;
    target.tv_unloadingTime = null;
    target.tv_distance = null;
    target.tv_dunning = null;
    target.tv_unitPrice = null;
    target.tv_unitPriceName = null;
    target.tv_coalPriceName = null;
    target.tv_coalPrice = null;
    target.tv_loadWeightUnit = null;
    target.et_loadQuantity = null;
    target.et_unloadQuantity = null;
    target.tv_unloadWeightUnit = null;
    target.tv_otherFee = null;
    target.et_abnormalFee = null;
    target.tv_payAmount = null;
    target.tv_payOil = null;
    target.et_deliveryCashFee = null;
    target.tv_deliveryOilFee = null;
    target.tv_deliveryFeePractical = null;
    target.tv_shipperDeliveryFee = null;
    target.tv_insuranceFee = null;

    // Removing the listeners stops the views from calling back into the activity.
    tvOtherFeeView.setOnClickListener(null);
    tvOtherFeeView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;

    // Cleared last; a null target marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
