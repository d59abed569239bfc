/* Stand-in for Holder (com.bigkoo.convenientbanner), which no registry serves: one banner page's view and its binding. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    protected final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
    }

    /** Called once by the banner after the holder is created. */
    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
