/* Stand-in for CBViewHolderCreator (com.bigkoo.convenientbanner), which no registry serves: makes a banner page's holder. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
