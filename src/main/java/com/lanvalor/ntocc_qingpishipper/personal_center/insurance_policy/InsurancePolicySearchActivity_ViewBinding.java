/*
 * Connects the insurance policy search screen's views to fields on the target activity, and sends
 * clicks on the two creation-date views and the search button to the target's onClick through
 * debouncing listeners. The constructor looks up every view in source and fails if one is missing
 * or has the wrong type. unbind must then run exactly once: it nulls the target's fields, detaches
 * the three listeners and clears target. The three clickable views are kept in private fields so
 * that unbind can reach them after the target's fields are gone.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.insurance_policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

public class InsurancePolicySearchActivity_ViewBinding<T extends InsurancePolicySearchActivity> implements Unbinder {
  protected T target;

  private View tvGmtCreatedStartView;

  private View tvGmtCreatedEndView;

  private View btnSearchView;

  @UiThread
  public InsurancePolicySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_mainOrderNumber = Utils.findRequiredViewAsType(source, R.id.et_mainOrderNumber, "field 'et_mainOrderNumber'", EditText.class);
    target.et_orderDetailNumber = Utils.findRequiredViewAsType(source, R.id.et_orderDetailNumber, "field 'et_orderDetailNumber'", EditText.class);
    target.et_policyNo = Utils.findRequiredViewAsType(source, R.id.et_policyNo, "field 'et_policyNo'", EditText.class);
    // The start-date view is both a field and a click source, so it is found untyped, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_gmtCreatedStart, "field 'tv_gmtCreatedStart' and method 'onClick'");
    target.tv_gmtCreatedStart = Utils.castView(view, R.id.tv_gmtCreatedStart, "field 'tv_gmtCreatedStart'", TextView.class);
    tvGmtCreatedStartView = view;
    // The debouncing listener merges rapid repeated taps into one call to the target's onClick,
    // which receives the view and can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gmtCreatedEnd, "field 'tv_gmtCreatedEnd' and method 'onClick'");
    target.tv_gmtCreatedEnd = Utils.castView(view, R.id.tv_gmtCreatedEnd, "field 'tv_gmtCreatedEnd'", TextView.class);
    tvGmtCreatedEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_shipmentInfo = Utils.findRequiredViewAsType(source, R.id.et_shipmentInfo, "field 'et_shipmentInfo'", EditText.class);
    target.et_driverInfo = Utils.findRequiredViewAsType(source, R.id.et_driverInfo, "field 'et_driverInfo'", EditText.class);
    // The search button is bound only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    btnSearchView = view;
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
    // A second call fails here, before touching listener views that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_mainOrderNumber = null;
    target.et_orderDetailNumber = null;
    target.et_policyNo = null;
    target.tv_gmtCreatedStart = null;
    target.tv_gmtCreatedEnd = null;
    target.et_shipmentInfo = null;
    target.et_driverInfo = null;

    tvGmtCreatedStartView.setOnClickListener(null);
    tvGmtCreatedStartView = null;
    tvGmtCreatedEndView.setOnClickListener(null);
    tvGmtCreatedEndView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
