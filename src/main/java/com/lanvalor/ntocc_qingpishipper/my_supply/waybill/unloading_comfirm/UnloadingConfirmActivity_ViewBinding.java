/*
 * Binds the views of the unloading-confirmation screen into fields of an UnloadingConfirmActivity
 * and routes clicks from three views to its onClick. The constructor looks up every view in the
 * given source view and attaches debounced click listeners. unbind reverses this: it nulls the
 * activity's fields, detaches the listeners and drops the activity reference. The two must run in
 * that order, and unbind only once, since a second call throws.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.unloading_comfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Generic over T so that a subclass of UnloadingConfirmActivity can be bound by the same code.
 */
public class UnloadingConfirmActivity_ViewBinding<T extends UnloadingConfirmActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View llOtherFeeView;
  private View btnSaveView;
  private View btnTurnDownView;

  @UiThread
  public UnloadingConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.tv_driverName = Utils.findRequiredViewAsType(source, R.id.tv_driverName, "field 'tv_driverName'", TextView.class);
    target.tv_driverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driverPhone, "field 'tv_driverPhone'", TextView.class);
    target.tv_carGrad = Utils.findRequiredViewAsType(source, R.id.tv_carGrad, "field 'tv_carGrad'", TextView.class);
    target.tv_unloadWeight = Utils.findRequiredViewAsType(source, R.id.tv_unloadWeight, "field 'tv_unloadWeight'", TextView.class);
    target.tv_lastUnloadingTime = Utils.findRequiredViewAsType(source, R.id.tv_lastUnloadingTime, "field 'tv_lastUnloadingTime'", TextView.class);
    target.sc_switch1 = Utils.findRequiredViewAsType(source, R.id.sc_switch1, "field 'sc_switch1'", SwitchCompat.class);
    target.el_layout1 = Utils.findRequiredViewAsType(source, R.id.el_layout1, "field 'el_layout1'", ExpandableLayout.class);
    target.sc_switch2 = Utils.findRequiredViewAsType(source, R.id.sc_switch2, "field 'sc_switch2'", SwitchCompat.class);
    target.el_layout2 = Utils.findRequiredViewAsType(source, R.id.el_layout2, "field 'el_layout2'", ExpandableLayout.class);
    target.et_receiptNumber = Utils.findRequiredViewAsType(source, R.id.et_receiptNumber, "field 'et_receiptNumber'", EditText.class);
    target.recycler_receipt = Utils.findRequiredViewAsType(source, R.id.recycler_receipt, "field 'recycler_receipt'", RecyclerView.class);
    target.et_exceptionNotes = Utils.findRequiredViewAsType(source, R.id.et_exceptionNotes, "field 'et_exceptionNotes'", EditText.class);
    target.et_abnormalFee = Utils.findRequiredViewAsType(source, R.id.et_abnormalFee, "field 'et_abnormalFee'", EditText.class);
    target.recycler_abnormal = Utils.findRequiredViewAsType(source, R.id.recycler_abnormal, "field 'recycler_abnormal'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.tv_cargoUnit = Utils.findRequiredViewAsType(source, R.id.tv_cargoUnit, "field 'tv_cargoUnit'", TextView.class);
    target.tv_otherFee = Utils.findRequiredViewAsType(source, R.id.tv_otherFee, "field 'tv_otherFee'", TextView.class);
    View view;
    // These views are looked up as plain View because only their click listener is needed, not a
    // typed field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_otherFee, "method 'onClick'");
    llOtherFeeView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same target.onClick with the clicked view, so the activity
        // tells them apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_turnDown, "method 'onClick'");
    btnTurnDownView = view;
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
    // Copied to a local so that the null check and the clearing below work on one reference.
    T target = this.target;
    // Calling unbind a second time lands here, because the last step of the first call sets target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views of a layout that is no longer in
    // use.
    target.tv_driverName = null;
    target.tv_driverPhone = null;
    target.tv_carGrad = null;
    target.tv_unloadWeight = null;
    target.tv_lastUnloadingTime = null;
    target.sc_switch1 = null;
    target.el_layout1 = null;
    target.sc_switch2 = null;
    target.el_layout2 = null;
    target.et_receiptNumber = null;
    target.recycler_receipt = null;
    target.et_exceptionNotes = null;
    target.et_abnormalFee = null;
    target.recycler_abnormal = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.tv_text = null;
    target.tv_quantity = null;
    target.rl_layout = null;
    target.tv_cargoUnit = null;
    target.tv_otherFee = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    llOtherFeeView.setOnClickListener(null);
    llOtherFeeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnTurnDownView.setOnClickListener(null);
    btnTurnDownView = null;

    // Clearing this last is what makes a repeated unbind fail.
    this.target = null;
  }
}
