/* Stand-in for OnLoadMoreListener (com.github.jdsjlzx, LRecyclerView), which no registry serves: the list reached its end. */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
