/*
 * Connects a ViewEvaluationActivity to its layout. The constructor finds each required view by id,
 * stores it in the matching activity field, wires the back button to the activity's onClick, and
 * collects eight labels into the texts list in a fixed order. unbind reverses all of this by
 * nulling the fields and removing the click listener. It may run only once, and a second call
 * throws IllegalStateException.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;
import com.flyco.tablayout.SegmentTabLayout;

public class ViewEvaluationActivity_ViewBinding<T extends ViewEvaluationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View ivBackView;

  @UiThread
  public ViewEvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has the wrong view type, and the
    // message names the field.
    target.rating_bar1 = Utils.findRequiredViewAsType(source, R.id.rating_bar1, "field 'rating_bar1'", AppCompatRatingBar.class);
    target.rating_bar2 = Utils.findRequiredViewAsType(source, R.id.rating_bar2, "field 'rating_bar2'", AppCompatRatingBar.class);
    target.rating_bar3 = Utils.findRequiredViewAsType(source, R.id.rating_bar3, "field 'rating_bar3'", AppCompatRatingBar.class);
    target.rating_bar4 = Utils.findRequiredViewAsType(source, R.id.rating_bar4, "field 'rating_bar4'", AppCompatRatingBar.class);
    target.rating_bar5 = Utils.findRequiredViewAsType(source, R.id.rating_bar5, "field 'rating_bar5'", AppCompatRatingBar.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSegmentTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mSegmentTabLayout'", SegmentTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order matches the indexes success uses: tv_text1 to tv_text5 are 0 to 4, and tv1 to
    // tv3 are 5 to 7.
    target.texts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_text4, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_text5, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv1, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2, "field 'texts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3, "field 'texts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rating_bar1 = null;
    target.rating_bar2 = null;
    target.rating_bar3 = null;
    target.rating_bar4 = null;
    target.rating_bar5 = null;
    target.tv_content = null;
    target.mRecyclerView = null;
    target.mSegmentTabLayout = null;
    target.texts = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
