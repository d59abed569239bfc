/*
 * Keeps a money EditText to at most two decimals and prefixes a leading dot with 0, rewriting the
 * text after each change.
 */
package com.lanvalor.ntocc_qingpishipper.tool;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：小数点后最多两位，以小数点开头时补 0
 */
public class MoneyWatcher implements TextWatcher {
    private final EditText mEditText;

    public MoneyWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        // Example: "12.345" has its dot at 2 and three digits after it, so substring(0, 5) gives
        // "12.34"; ".5" first becomes "0.5".
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > 2) {
            fixed = fixed.substring(0, dot + 3);
        }
        // Rewrites only on change, because setText fires this watcher again; the second pass finds
        // the text unchanged and stops, so there is no endless recursion.
        if (!fixed.equals(text)) {
            mEditText.setText(fixed);
            mEditText.setSelection(fixed.length());
        }
    }
}
