/*
 * Connects the invoice request screen's tab layout, pager, refresh layout, list, empty-state view
 * and two amount labels to the target activity, and sends confirm-button clicks to its onClick.
 * The constructor fails if any view is missing or has the wrong type. unbind must run once to null
 * those fields, detach the button listener and clear target.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.invoice_request;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.flyco.tablayout.SlidingTabLayout;

public class InvoiceRequestActivity_ViewBinding<T extends InvoiceRequestActivity> implements Unbinder {
  protected T target;

  private View btnDetermineView;

  @UiThread
  public InvoiceRequestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPage, "field 'mViewPager'", ViewPager.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.default_img, "field 'mLinearLayout'", LinearLayout.class);
    target.tv_freightAmount = Utils.findRequiredViewAsType(source, R.id.tv_freightAmount, "field 'tv_freightAmount'", TextView.class);
    target.tv_invoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoiceAmount, "field 'tv_invoiceAmount'", TextView.class);
    // The confirm button is bound only for its click, so no field on the target gets it. It is
    // kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_determine, "method 'onClick'");
    btnDetermineView = view;
    // The debouncing listener merges rapid repeated taps, which keeps a double tap from starting
    // the invoicing screen twice.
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
    // A second unbind fails here, before it could touch the already-nulled button view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLinearLayout = null;
    target.tv_freightAmount = null;
    target.tv_invoiceAmount = null;

    btnDetermineView.setOnClickListener(null);
    btnDetermineView = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
