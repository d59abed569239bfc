/*
 * Confirmation popup for signing without a code: cancel reports "0" and confirm reports "1"
 * through mClickListener, and the window dismisses after either tap. The activity sends the sign
 * request only on "1".
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.electronic_contract;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;

/**
 * 签署确认弹框
 */
public class SignatureTwoPopupWindow extends BasePopupWindow {

    private TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
    private Button mCancel = (Button) view.findViewById(R.id.btn_cancel);
    private Button mDetermine = (Button) view.findViewById(R.id.btn_determine);

    public SignatureTwoPopupWindow(Activity mActivity) {
        super(mActivity);
        mCancel.setOnClickListener(this);
        mDetermine.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_signature_two;
    }

    @Override
    public void onClick(View view) {
        // Any click routed here dismisses the window, including one whose id matches neither case.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (mClickListener != null) {
                    mClickListener.onClickListener("0");
                }
                break;
            case R.id.btn_determine:
                if (mClickListener != null) {
                    mClickListener.onClickListener("1");
                }
                break;
        }
        dismiss();
    }
}
