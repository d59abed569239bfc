/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: a full-screen PopupWindow whose content
 * is the subclass's layout (getViewId), inflated into `view` before the subclass's own fields are set up. */
package com.xu.xbase.bases;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    protected Activity mActivity;
    protected View view;
    protected ClickListener mClickListener;

    protected BasePopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        view = LayoutInflater.from(activity).inflate(getViewId(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /** The layout shown in the popup. */
    public abstract int getViewId();

    @Override
    public void onClick(View v) {
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /** What the popup reports back (a choice, a typed text, ...). */
    public interface ClickListener {
        void onClickListener(Object object);
    }
}
