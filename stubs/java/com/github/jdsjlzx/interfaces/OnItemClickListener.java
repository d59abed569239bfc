/* Stand-in for OnItemClickListener (com.github.jdsjlzx, LRecyclerView), which no registry serves: a click on a list item. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
