/*
 * Agreement popup built from popup_agreement that reports which of its four controls was tapped.
 * The constructor wires both text views and both buttons to onClick, which maps each one to a code
 * for the click listener. Outside touches do not dismiss the popup, and it does not take focus.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xu.xbase.bases.BasePopupWindow;

public class PopupWindowAgreement extends BasePopupWindow {

    /**
     * The base constructor must leave view inflated, since the lookups below read it right after
     * super returns.
     */
    protected PopupWindowAgreement(Activity activity) {
        super(activity);

        setOutsideTouchable(false);
        setFocusable(false);

        TextView tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
        TextView tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
        Button btn_determine = (Button) view.findViewById(R.id.btn_determine);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        tv_text1.setOnClickListener(this);
        tv_text2.setOnClickListener(this);
        btn_determine.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_agreement;
    }

    @Override
    public void onClick(View view) {
        // Codes: 0 for the first text, 1 for the second text, 2 for confirm and 3 for cancel; with
        // no listener set, taps are ignored.
        switch (view.getId()) {
            case R.id.tv_text1:
                if (mClickListener != null) {
                    mClickListener.onClickListener(0);
                }
                break;
            case R.id.tv_text2:
                if (mClickListener != null) {
                    mClickListener.onClickListener(1);
                }
                break;
            case R.id.btn_determine:
                if (mClickListener != null) {
                    mClickListener.onClickListener(2);
                }
                break;
            case R.id.btn_cancel:
                if (mClickListener != null) {
                    mClickListener.onClickListener(3);
                }
                break;
        }
    }
}
