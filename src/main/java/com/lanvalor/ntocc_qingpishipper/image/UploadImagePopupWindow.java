/*
 * Popup menu whose option clicks are reported to the registered listener as the integers 0
 * (modify), 1 (larger image) and 2 (template image). Cancel reports nothing. Every click, cancel
 * included, dismisses the popup afterwards. The constructor looks the option views up in the
 * inherited view field, so it relies on the layout from getViewId already being inflated when
 * super returns.
 */
package com.lanvalor.ntocc_qingpishipper.image;

import android.app.Activity;
import android.view.View;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;

public class UploadImagePopupWindow extends BasePopupWindow {

    public UploadImagePopupWindow(Activity act) {
        super(act);

        View tv_modify = view.findViewById(R.id.tv_modify);
        View tv_largerImage = view.findViewById(R.id.tv_largerImage);
        View tv_templateImage = view.findViewById(R.id.tv_templateImage);
        View tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_modify.setOnClickListener(this);
        tv_largerImage.setOnClickListener(this);
        tv_templateImage.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    @Override
    public int getViewId() {
        return R.layout.popup_upload_image;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify:
                if (null != mClickListener) {
                    // These values are boxed Integers, so a listener that switches on toString()
                    // sees "0", "1" and "2".
                    mClickListener.onClickListener(0);
                }
                break;
            case R.id.tv_largerImage:
                if (null != mClickListener) {
                    mClickListener.onClickListener(1);
                }
                break;
            case R.id.tv_templateImage:
                if (null != mClickListener) {
                    mClickListener.onClickListener(2);
                }
                break;
        }
        // Dismiss sits outside the switch, so cancel, which has no case, still closes the popup.
        dismiss();
    }
}
