/*
 * Shows a two-button confirmation dialog from a fixed layout. The constructor stores a title, body
 * text and a confirm listener. onCreate, run when the dialog is first shown, puts them into the
 * views.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;

/**
 * 操作确认框: 标题 + 内容 + 取消/确定, 确定交给调用方处理(由调用方 dismiss)
 */
public class MyDialog extends Dialog {
    private String mTitle;
    private String mContent;
    private View.OnClickListener mConfirmListener;

    public MyDialog(Context context, int themeResId, String title, String content, View.OnClickListener confirmListener) {
        // themeResId goes straight to Dialog, so the caller picks the window style.
        super(context, themeResId);
        mTitle = title;
        mContent = content;
        mConfirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        TextView tv_title = findViewById(R.id.tv_dialog_title);
        TextView tv_content = findViewById(R.id.tv_dialog_content);
        tv_title.setText(mTitle);
        tv_content.setText(mContent);
        // The caller's listener is attached as is, so tapping confirm closes nothing unless that
        // listener calls dismiss.
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(mConfirmListener);
        // Cancel only dismisses and never invokes the confirm listener.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
