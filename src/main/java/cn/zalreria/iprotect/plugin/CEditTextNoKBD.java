/*
 * An EditText that is not editable by default and swallows every touch, hiding the system keyboard
 * when it gains focus and asking for it when it loses focus.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CEditTextNoKBD extends EditText {
	private Context cContext;


	public CEditTextNoKBD(Context context) {
		super(context);
		
		cContext = context;
	}
	
	@Override
	public void setHighlightColor(int color) {
		super.setHighlightColor(color);
	}
	
	@Override
	public boolean getDefaultEditable() {		
		return false;
	}

	/**
	 * Returns true without super, so touches never move the cursor or bring up input.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	/**
	 * Unlike CEditText, this calls super first, so normal focus handling still runs.
	 */
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect prev){
		super.onFocusChanged(focused, direction, prev);
		if (focused) {
			// 关闭软键盘
			InputMethodManager imm = (InputMethodManager) cContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		else {
			InputMethodManager imm = (InputMethodManager) cContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(this, 0);
		}
	}

}
