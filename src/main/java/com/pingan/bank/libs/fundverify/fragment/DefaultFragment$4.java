/*
 * Click listener that DefaultFragment attaches to pa_btn_submit; constructor and onClick both pass
 * their arguments and a distinct integer to JniLib1617695415.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.bangcle.andJni.JniLib1617695415;

class DefaultFragment$4 implements View.OnClickListener {
    DefaultFragment this$0;

    DefaultFragment$4(DefaultFragment this$0) {
        JniLib1617695415.cV(this, this$0, Integer.valueOf(84));
    }

    public void onClick(View view) {
        JniLib1617695415.cV(this, view, Integer.valueOf(83));
    }
}
