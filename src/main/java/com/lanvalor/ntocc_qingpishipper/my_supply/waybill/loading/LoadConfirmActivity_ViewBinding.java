/*
 * Connects LoadConfirmActivity's annotated fields and button clicks to views found under a source
 * view, and releases them again. The constructor looks up each required view by id and assigns it
 * to the target. It then attaches listeners to btn_determine and btn_turnDown that forward to
 * target.onClick. unbind clears all of this and may be called only once.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

public class LoadConfirmActivity_ViewBinding<T extends LoadConfirmActivity> implements Unbinder {
  /**
   * The target is kept until unbind so its fields can be cleared.
   */
  protected T target;

  /**
   * The two button views are kept so unbind can detach their listeners.
   */
  private View view2131296350;

  private View view2131296367;

  @UiThread
  public LoadConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description names the field in that message.
    target.tv_driverName = Utils.findRequiredViewAsType(source, R.id.tv_driverName, "field 'tv_driverName'", TextView.class);
    target.tv_driverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driverPhone, "field 'tv_driverPhone'", TextView.class);
    target.tv_coalTypeName = Utils.findRequiredViewAsType(source, R.id.tv_coalTypeName, "field 'tv_coalTypeName'", TextView.class);
    target.tv_loadWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadWeight, "field 'tv_loadWeight'", TextView.class);
    target.tv_carGrad = Utils.findRequiredViewAsType(source, R.id.tv_carGrad, "field 'tv_carGrad'", TextView.class);
    target.tv_loadTime = Utils.findRequiredViewAsType(source, R.id.tv_loadTime, "field 'tv_loadTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_determine, "method 'onClick'");
    view2131296350 = view;
    // The debouncing listener folds rapid repeated taps into a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_turnDown, "method 'onClick'");
    view2131296367 = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_driverName = null;
    target.tv_driverPhone = null;
    target.tv_coalTypeName = null;
    target.tv_loadWeight = null;
    target.tv_carGrad = null;
    target.tv_loadTime = null;
    target.mRecyclerView = null;
    target.tv_text = null;
    target.tv_quantity = null;
    target.rl_layout = null;

    // Removing the listeners drops the button views' hold on the anonymous listeners, which
    // reference target.
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;

    this.target = null;
  }
}
