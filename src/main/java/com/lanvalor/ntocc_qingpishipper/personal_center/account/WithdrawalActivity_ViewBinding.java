/*
 * Connects WithdrawalActivity's annotated fields and its save-button handler to views in the given
 * layout, and unbind undoes those connections.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  private View btnSave;

  @UiThread
  public WithdrawalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // hold all six views plus btn_save.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'et_money'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'et_remark'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.txt_bankname, "field 'mName'", TextView.class);
    target.mBankcode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'mBankcode'", TextView.class);
    target.mAvailable = Utils.findRequiredViewAsType(source, R.id.available, "field 'mAvailable'", TextView.class);
    target.layAvailable = Utils.findRequiredViewAsType(source, R.id.lay_available, "field 'layAvailable'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSave = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not run the save handler twice.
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
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_money = null;
    target.et_remark = null;
    target.mName = null;
    target.mBankcode = null;
    target.mAvailable = null;
    target.layAvailable = null;

    // Clearing the listener removes its reference to the activity, and the stored button is
    // released with it.
    btnSave.setOnClickListener(null);
    btnSave = null;

    this.target = null;
  }
}
