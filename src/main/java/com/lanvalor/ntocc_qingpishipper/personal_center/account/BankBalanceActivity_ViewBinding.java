/*
 * Binds and releases the tvs list of BankBalanceActivity: the constructor finds the four text
 * views in the source view and stores them as one list in the order tv_bankCertName,
 * tv_branchName, tv_bankCardNo, tv_branchNo, matching the indices success writes to.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

public class BankBalanceActivity_ViewBinding<T extends BankBalanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankBalanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_bankCertName, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_branchName, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_bankCardNo, "field 'tvs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_branchNo, "field 'tvs'", TextView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvs = null;

    this.target = null;
  }
}
