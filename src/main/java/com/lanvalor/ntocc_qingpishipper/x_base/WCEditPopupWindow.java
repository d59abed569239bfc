/*
 * Input popup: cancel and confirm clicks reach onClick, and confirm passes the trimmed, non-empty
 * text to mClickListener. The constructor calls setShow with empty strings, so the defaults show
 * until a caller calls setShow again.
 */
package com.lanvalor.ntocc_qingpishipper.x_base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.T;

/**
 * 输入弹窗：确定时回调输入的文字
 */
public class WCEditPopupWindow extends BasePopupWindow {
    /**
     * Field initializers run only after super(activity) returns, so view must be set by then;
     * getViewId returns just a constant, so it works even if called before these fields exist.
     */
    private TextView mTv_title = view.findViewById(R.id.tv_wc_title);
    private EditText mEt_text = view.findViewById(R.id.et_wc_text);
    private Button mBtn_cancel = view.findViewById(R.id.btn_wc_cancel);
    private Button mBtn_confirm = view.findViewById(R.id.btn_wc_confirm);

    public WCEditPopupWindow(Activity activity) {
        super(activity);
        mBtn_cancel.setOnClickListener(this);
        mBtn_confirm.setOnClickListener(this);
        setShow("", "", "", "", "");
    }

    @Override
    public int getViewId() {
        return R.layout.popup_wc_edit;
    }

    /**
     * 标题、输入框文字、输入框提示、左按钮、右按钮；传 "" 用默认文字
     */
    public void setShow(String title, String text, String hint, String leftText, String rightText) {
        // TextUtils.isEmpty treats null like "", so either picks the default.
        mTv_title.setText(TextUtils.isEmpty(title) ? "请输入" : title);
        mEt_text.setText(text);
        mEt_text.setSelection(mEt_text.getText().length());
        mEt_text.setHint(TextUtils.isEmpty(hint) ? "请输入内容" : hint);
        mBtn_cancel.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        mBtn_confirm.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wc_confirm:
                String text = mEt_text.getText().toString().trim();
                // Empty or whitespace-only input shows a toast and keeps the popup open with no
                // callback.
                if (TextUtils.isEmpty(text)) {
                    T.showShort(mActivity, "请输入内容");
                    break;
                }
                // Keyboard hidden, popup dismissed, then the callback runs with the trimmed text.
                KeyBoardUtils.hideSoftInput(mEt_text, mActivity);
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onClickListener(text);
                }
                break;
            case R.id.btn_wc_cancel:
                // Cancel closes without calling the listener.
                KeyBoardUtils.hideSoftInput(mEt_text, mActivity);
                dismiss();
                break;
        }
    }
}
