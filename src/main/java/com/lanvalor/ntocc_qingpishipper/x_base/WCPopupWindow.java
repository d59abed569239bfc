/*
 * Confirmation popup: setShow fills title, content and button texts; confirming dismisses and then
 * calls mClickListener with "1", while cancelling only dismisses. The constructor calls setShow
 * with empty strings so the defaults appear until reconfigured.
 */
package com.lanvalor.ntocc_qingpishipper.x_base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;

/**
 * 确认弹窗：确定时回调 "1"
 */
public class WCPopupWindow extends BasePopupWindow {
    /**
     * These initializers run after super(activity) returns and rely on view being set by then.
     */
    private TextView mTv_title = view.findViewById(R.id.tv_wc_title);
    private TextView mTv_content = view.findViewById(R.id.tv_wc_content);
    private Button mBtn_cancel = view.findViewById(R.id.btn_wc_cancel);
    private Button mBtn_confirm = view.findViewById(R.id.btn_wc_confirm);

    public WCPopupWindow(Activity activity) {
        super(activity);
        mBtn_cancel.setOnClickListener(this);
        mBtn_confirm.setOnClickListener(this);
        setShow("", "", "", "");
    }

    @Override
    public int getViewId() {
        return R.layout.popup_wc;
    }

    /**
     * 标题、内容、左按钮、右按钮；传 "" 用默认文字
     */
    public void setShow(String title, String content, String leftText, String rightText) {
        mTv_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        // Content has no default, so an empty string leaves the body blank.
        mTv_content.setText(content);
        mBtn_cancel.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        mBtn_confirm.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wc_confirm:
                dismiss();
                if (mClickListener != null) {
                    // The popup is dismissed before the callback, so the listener runs with this
                    // popup already closed.
                    mClickListener.onClickListener("1");
                }
                break;
            case R.id.btn_wc_cancel:
                dismiss();
                break;
        }
    }
}
