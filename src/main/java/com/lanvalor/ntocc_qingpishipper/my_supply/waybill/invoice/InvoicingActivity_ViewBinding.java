/*
 * Binds an InvoicingActivity to its layout. Eight required TextViews are found by id and stored in
 * the activity's fields. The modify and request-invoice buttons both send taps to the activity's
 * single onClick, which tells them apart by view id. unbind nulls those fields, removes both
 * listeners, and throws IllegalStateException if the bindings were already cleared.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

public class InvoicingActivity_ViewBinding<T extends InvoicingActivity> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept so unbind can remove their listeners.
   */
  private View btnModifyView;

  private View btnRequestInvoiceView;

  @UiThread
  public InvoicingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, and the message names
    // the field.
    target.tv_invoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoiceTitle, "field 'tv_invoiceTitle'", TextView.class);
    target.tv_taxRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.tv_taxRegistrationNumber, "field 'tv_taxRegistrationNumber'", TextView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.tv_accountNumber = Utils.findRequiredViewAsType(source, R.id.tv_accountNumber, "field 'tv_accountNumber'", TextView.class);
    target.tv_registeredAddress = Utils.findRequiredViewAsType(source, R.id.tv_registeredAddress, "field 'tv_registeredAddress'", TextView.class);
    target.tv_registeredFixedPhone = Utils.findRequiredViewAsType(source, R.id.tv_registeredFixedPhone, "field 'tv_registeredFixedPhone'", TextView.class);
    target.tv_typeName = Utils.findRequiredViewAsType(source, R.id.tv_typeName, "field 'tv_typeName'", TextView.class);
    target.tv_receiverUserName = Utils.findRequiredViewAsType(source, R.id.tv_receiverUserName, "field 'tv_receiverUserName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onClick'");
    this.btnModifyView = view;
    // The debouncing listener lets a burst of taps reach onClick once, so a fast double tap on
    // request posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_requestInvoice, "method 'onClick'");
    this.btnRequestInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_invoiceTitle = null;
    target.tv_taxRegistrationNumber = null;
    target.tv_bank = null;
    target.tv_accountNumber = null;
    target.tv_registeredAddress = null;
    target.tv_registeredFixedPhone = null;
    target.tv_typeName = null;
    target.tv_receiverUserName = null;

    // Removing the listeners drops their hold on the activity once the screen is unbound.
    this.btnModifyView.setOnClickListener(null);
    this.btnModifyView = null;
    this.btnRequestInvoiceView.setOnClickListener(null);
    this.btnRequestInvoiceView = null;

    this.target = null;
  }
}
