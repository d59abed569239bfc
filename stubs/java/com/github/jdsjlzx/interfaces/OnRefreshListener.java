/* Stand-in for OnRefreshListener (com.github.jdsjlzx, LRecyclerView), which no registry serves: the list was pulled down. */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
