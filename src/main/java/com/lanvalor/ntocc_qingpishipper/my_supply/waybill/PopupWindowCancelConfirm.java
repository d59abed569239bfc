/*
 * Popup for answering a cancellation request: setShow puts the applicant's reason on screen, and
 * the agree or refuse button passes the trimmed process description to the CancelConfirmListener
 * before closing. setCancelConfirmListener must be called before a tap for the answer to be
 * delivered.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;

public class PopupWindowCancelConfirm extends BasePopupWindow {
    /**
     * Looked up in a field initializer, which runs after the base constructor, so view must
     * already be set by then.
     */
    private TextView mReasonForApplication = view.findViewById(R.id.tv_reasonForApplication);
    private EditText mProcessDescription = view.findViewById(R.id.et_processDescription);
    private CancelConfirmListener mCancelConfirmListener;


    protected PopupWindowCancelConfirm(Activity activity) {
        super(activity);
        View btn_agree = view.findViewById(R.id.btn_agree);
        View btn_refuse = view.findViewById(R.id.btn_refuse);
        btn_agree.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
    }

    @Override
    public int getViewId() {
        return R.layout.popup_cancel_confirm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                if (null != mCancelConfirmListener) {
                    // The description may be empty; nothing has to be typed before agreeing or
                    // refusing.
                    String processDescription = mProcessDescription.getText().toString().trim();
                    mCancelConfirmListener.agreeListener(processDescription);
                }
                // Dismisses whether or not a listener is set, so either button always closes the
                // popup.
                dismiss();
                break;
            case R.id.btn_refuse:
                if (null != mCancelConfirmListener) {
                    String processDescription = mProcessDescription.getText().toString().trim();
                    mCancelConfirmListener.refuseListener(processDescription);
                }
                dismiss();
                break;
        }
    }

    public void setShow(String reasonForApplication){
        mReasonForApplication.setText(reasonForApplication);
    }

    public void setCancelConfirmListener(CancelConfirmListener cancelConfirmListener) {
        mCancelConfirmListener = cancelConfirmListener;
    }

    /**
     * One callback per answer, each given the trimmed description text, which may be empty.
     */
    public interface CancelConfirmListener {
        void agreeListener(String processDescription);

        void refuseListener(String processDescription);
    }
}
