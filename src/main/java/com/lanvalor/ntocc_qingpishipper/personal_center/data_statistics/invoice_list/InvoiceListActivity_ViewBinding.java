/*
 * Butter Knife binding that assigns the activity's five view fields from the inflated layout and
 * clears them again on unbind. findRequiredViewAsType throws an exception naming the field if an
 * id is missing or the view has another type, so a layout change shows up at bind time.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.invoice_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.flyco.tablayout.SlidingTabLayout;

public class InvoiceListActivity_ViewBinding<T extends InvoiceListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InvoiceListActivity_ViewBinding(T target, View source) {
        // The target is kept so that unbind can null the same fields later.
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPage, "field 'mViewPager'", ViewPager.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.default_img, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLinearLayout = null;

        // Nulling the target marks the bindings as cleared and drops the reference to the
        // activity.
        this.target = null;
    }
}
