/*
 * Binds AddInvoiceActivity's views by id and wires four of them to its onClick. The constructor
 * looks up each required view, casts it into the matching activity field, and gives tv_bankName,
 * tv_typeName, tv_receiverUserName and btn_save a debouncing listener. unbind later reverses all
 * of this. The four view fields are kept only so unbind can detach those listeners.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

public class AddInvoiceActivity_ViewBinding<T extends AddInvoiceActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * Holds one clickable view so that unbind can remove its listener and then drop the reference.
   */
  private View view2131297200;

  private View view2131297261;

  private View view2131297033;

  private View view2131296363;

  @UiThread
  public AddInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field, stored
    // in its own field, and then given its listener.
    View view;
    target.et_invoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoiceTitle, "field 'et_invoiceTitle'", EditText.class);
    target.et_taxRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.et_taxRegistrationNumber, "field 'et_taxRegistrationNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bankName, "field 'tv_bankName' and method 'onClick'");
    target.tv_bankName = Utils.castView(view, R.id.tv_bankName, "field 'tv_bankName'", TextView.class);
    view2131297033 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables it
    // after the current one. It then passes the view to the activity's onClick, which switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName' and method 'onClick'");
    target.tv_typeName = Utils.castView(view, R.id.tv_typeName, "field 'tv_typeName'", TextView.class);
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_accountNumber = Utils.findRequiredViewAsType(source, R.id.et_accountNumber, "field 'et_accountNumber'", EditText.class);
    target.et_registeredAddress = Utils.findRequiredViewAsType(source, R.id.et_registeredAddress, "field 'et_registeredAddress'", EditText.class);
    target.et_registeredFixedPhone = Utils.findRequiredViewAsType(source, R.id.et_registeredFixedPhone, "field 'et_registeredFixedPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_receiverUserName, "field 'tv_receiverUserName' and method 'onClick'");
    target.tv_receiverUserName = Utils.castView(view, R.id.tv_receiverUserName, "field 'tv_receiverUserName'", TextView.class);
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.iv_image1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image1'", ImageView.class);
    target.iv_image2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be collected even while the activity itself is
    // still alive.
    target.et_invoiceTitle = null;
    target.et_taxRegistrationNumber = null;
    target.tv_bankName = null;
    target.tv_typeName = null;
    target.et_accountNumber = null;
    target.et_registeredAddress = null;
    target.et_registeredFixedPhone = null;
    target.tv_receiverUserName = null;
    target.mCheckBox = null;
    target.btn_save = null;
    target.rl_layout = null;
    target.ll_layout = null;
    target.iv_image1 = null;
    target.iv_image2 = null;

    // Listeners are removed before the references are dropped. Each one is an inner class holding
    // target, so once removed the views no longer reach the activity.
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;

    this.target = null;
  }
}
