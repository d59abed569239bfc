/*
 * Popup that collects a reason for a cancellation request and passes the trimmed text to the click
 * listener held by BasePopupWindow, refusing an empty reason.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.tools.T;

public class PopupWindowCancel extends BasePopupWindow {
    /**
     * Field initializers run after super(activity) returns, so this lookup relies on the base
     * constructor having set view.
     */
    private EditText mReasonForApplication = view.findViewById(R.id.et_reasonForApplication);

    protected PopupWindowCancel(Activity activity) {
        super(activity);
        View btn_determine = view.findViewById(R.id.btn_determine);
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_determine.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_cancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_determine:
                // With no listener nothing is checked, and the switch falls into the cancel case,
                // which just dismisses.
                if (null != mClickListener) {
                    String reason = mReasonForApplication.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        T.showShort(mActivity, "请填写申请原因");
                        // keep the popup open so the reason can be entered
                        break;
                    } else {
                        // No break follows: after the listener gets the reason, control falls
                        // through to the cancel case and the popup is dismissed.
                        mClickListener.onClickListener(reason);
                    }
                }
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
