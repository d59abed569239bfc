/* Stand-in for OnOptionsSelectListener (com.bigkoo.pickerview), which no registry serves: called with the picked index. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
