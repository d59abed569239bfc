/* Stand-in for OnTabSelectListener (com.flyco.tablayout), which no registry serves: a tab was clicked. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
