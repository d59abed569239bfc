/*
 * An EditText that never takes system keyboard input and instead shows one mask string per
 * character held by a CKbdJniLib object, which stores the real input. initialize must run first:
 * it creates that object under a random UUID name, pushes the keyboard settings to it and sets the
 * initial flag. Most public methods return null, false, 0 or -1, or do nothing, until then. A
 * later focus gain, tap or openCKbd starts CKbdActivity with a Bundle of display settings,
 * refreshes the mask and registers a local broadcast receiver. Both the receiver's action and
 * closeCKbd's outgoing action are suffixed with "_" plus ckbd.kbd_handle, so each field only
 * exchanges messages with its own keyboard. publicKeyECC, setAlgorithmCode, setHashRandom,
 * setDictionaryFilter, getReceiverAction, getMeasureValue, setFinishMode and onDestroy use ckbd
 * without checking the flag, so they need initialize to have run, since ckbd is null until then.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.UUID;

public class CEditText extends EditText {
	/**
	 * Prefix of the action used to send commands to the keyboard activity; closeCKbd appends "_"
	 * and the handle.
	 */
	private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
	/**
	 * Prefix of the action this field listens on; onStartActivity, the receiver and
	 * getReceiverAction all append the same handle suffix, so they must stay in step.
	 */
	private String CET_RECEIVED = "CET.ACTION_EDIT.HANDLE";
	private Context cETContext;
	/**
	 * Window soft-input mode saved on focus gain and put back, with the forward-navigation flag
	 * added, on focus loss.
	 */
	private int softInputMode;

	/**
	 * Non-null only while registered, which onStartActivity and onCloseActivity use to avoid
	 * registering or unregistering twice.
	 */
	private CEditTextReceiver infoReceiver = null;

	private CKbdJniLib ckbd = null;
	private String cEditTextName = null;
	private String maskStr = "*";
	private int textColor = Color.BLACK;
	private boolean vibrator = false;
	private boolean initial = false;
	private short softkbdView = 0;
	private short softkbdType = 0;
	private boolean clearWhenOpenKbd = true;
	private boolean clearWhenOnPause = true;
	private short finishMode = 0;
	/**
	 * Turned false when the no-pop mode is requested and sent to the activity as "popMode".
	 */
	private boolean popMode = true;

	private boolean isZoomOut = false;
	private float zoomOutScaleX = 2f / 3f;
	private float zoomOutScaleY = 2f / 3f;

	public CEditText(Context context) {
		super(context);

		cETContext = context;
	}

	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		cETContext = context;
	}

	public CEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		cETContext = context;
	}

	/**
	 * Runs the base touch handling with the input type briefly set to TYPE_NULL, then restores it.
	 * The listener returns true, so the touch counts as handled.
	 */
	private void hideSystemInput() {
		this.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int inputType = getInputType();
				setInputType(InputType.TYPE_NULL);
				onTouchEvent(event);
				setInputType(inputType);

				return true;
			}
		});
	}

	/**
	 * Returns false for null and true without change when already initialized, so a second call's
	 * attributes are ignored until onDestroy clears the flag.
	 */
	public boolean initialize(CEditTextAttrSet attr) {
		if (attr == null)
			return false;

		if (initial) {
			return true;
		}

		UUID uuid = UUID.randomUUID();
		cEditTextName = uuid.toString();
		ckbd = new CKbdJniLib(cEditTextName);

		// init
		this.setSingleLine();
		this.setTextColor(attr.textColor);

		// 切换方式为字母数字切换且软键盘为金额键盘时，改用数字键盘
		if (attr.switchMode == CEditTextAttrSet.SOFT_KBD_SWITCH_BETWEEN_ALPHA_NUMBER) {
			// This writes back into the caller's attribute object; passing a copy made with the
			// copy constructor keeps the original unchanged.
			if (attr.softkbdType == CEditTextAttrSet.SOFT_KBD_MONEY)
				attr.softkbdType = CEditTextAttrSet.SOFT_KBD_NUMBER;
		}

		// 设置软键盘类型、样式： 数字或全键盘
		ckbd.setKbdType(attr.softkbdType);
		ckbd.setKbdStyle(attr.softkbdStype);
		ckbd.setAccepts(attr.accepts);
		ckbd.setMaxLength(attr.maxLength);
		ckbd.setMinLength(attr.minLength);
		ckbd.setKbdRandom(attr.kbdRandom);

		// 识别软键盘与显示区域
		ckbd.setContentType(attr.contentType);

		// ckbd never receives the no-pop value. For example, mode 2 sets popMode false and sends
		// mode 0 (change) to ckbd.
		if (attr.softkbdMode == CEditTextAttrSet.SOFT_KBD_MODE_KDOWN_NOPOP) {
			popMode = false;
			ckbd.setKbdMode(CEditTextAttrSet.SOFT_KBD_MODE_KDOWN_CHANGE);
		} else {
			ckbd.setKbdMode(attr.softkbdMode);
		}


		ckbd.setSwitchMode(attr.switchMode);
		ckbd.setFinishMode(attr.finishMode);

		// save attr set
		this.textColor = attr.textColor;
		this.vibrator = attr.kbdVibrator;
		this.softkbdView = attr.softkbdView;
		this.softkbdType = attr.softkbdType;
		this.clearWhenOpenKbd = attr.clearWhenOpenKbd;
		this.clearWhenOnPause = attr.clearWhenOnPause;
		this.finishMode = attr.finishMode;
		// Turns the mask char into a one-character string, for example '*' becomes "*", which
		// onSetContentWithMask repeats.
		this.maskStr = String.format("%c", attr.maskChar);

		this.isZoomOut = attr.isZoomOut;
		this.zoomOutScaleX = attr.zoomOutScaleX;
		this.zoomOutScaleY = attr.zoomOutScaleY;

		// 生成显示需要使用的内容
		onSetContentWithMask();

		// 隐藏系统软键盘
		hideSystemInput();

		// Set last, so the public methods stay no-ops until setup is done.
		initial = true;

		return true;
	}

	/**
	 * Calls ckbd.destroy unconditionally, so it needs a prior initialize. Afterwards the gated
	 * methods are no-ops again.
	 */
	public void onDestroy() {
		if (infoReceiver != null) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(cETContext);
			lbm.unregisterReceiver(infoReceiver);
		}
		infoReceiver = null;

		ckbd.destroy();

		initial = false;
	}

	/**
	 * Registers only when no receiver exists, so repeated taps or focus changes don't add
	 * duplicate receivers.
	 */
	private void onStartActivity() {
		if (infoReceiver == null) {
			String receivedAction = CET_RECEIVED + "_" + ckbd.kbd_handle;
			infoReceiver = new CEditTextReceiver();
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(receivedAction);
	        
	        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(cETContext);
	        lbm.registerReceiver(infoReceiver, filter);
		}
	}

	private void onCloseActivity() {
		if (infoReceiver != null) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(cETContext);
			lbm.unregisterReceiver(infoReceiver);
			
			infoReceiver = null;
		}
	}
	
	@Override
	public void setHighlightColor(int color) {
		super.setHighlightColor(color);
	}
	
	/**
	 * Empty and without a super call, so the base class adds no items to this field's context
	 * menu.
	 */
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
	}

	/**
	 * Back, home, menu and search return false so they reach the activity. Every other key returns
	 * true without calling super, so hardware keys never edit the text.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return false;
		}

		return true;
	}

	/**
	 * super is never called. Gaining focus hides the system IME and, once initialized, opens the
	 * custom keyboard. Losing focus hides the IME and cursor. The cast means the context must be
	 * an Activity.
	 */
	@Override
	public void onFocusChanged(boolean focused, int dir, Rect prev) {
		if (focused) {
			softInputMode = ((Activity) cETContext).getWindow().getAttributes().softInputMode;

			InputMethodManager imm = (InputMethodManager) cETContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);

			// 强制显示光标
			setCursorVisible(true);
			requestFocus();

			// Before initialize, focus only hides the system IME and shows the cursor.
			if (!initial) {
				return;
			}

			//设置 Extras 信息
			Intent intent = new Intent(cETContext, CKbdActivity.class);
			intent.putExtras(createKbdAttrSet());
			cETContext.startActivity(intent);

			// Clearing happens before the mask refresh, so a cleared field shows as empty.
			if (clearWhenOpenKbd) {
				ckbd.clearPlaintext();
			}

			onSetContentWithMask();

			onStartActivity();
			this.setSelection(this.length());
		} else {
			// 关闭软键盘
			InputMethodManager imm = (InputMethodManager) cETContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			// 去掉光标
			setCursorVisible(false);
			
			((Activity)cETContext).getWindow().setSoftInputMode(softInputMode | WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Only INVISIBLE is handled, not GONE, and only while this field has focus.
		if (visibility == View.INVISIBLE) {
			if (hasFocus()) {
				Window window = ((Activity)cETContext).getWindow();
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			}
		}
		
		super.onVisibilityChanged(changedView, visibility);
	}

	/**
	 * Before initialize every event is swallowed without super, so nothing happens. After it,
	 * ACTION_UP without focus only requests focus, which opens the keyboard through
	 * onFocusChanged. With focus, the keyboard is opened here. Every event then reaches super and
	 * the cursor returns to the end.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (initial) {
			switch (evt.getAction()) {
			case MotionEvent.ACTION_UP: {
				if (!hasFocus()) {
					this.requestFocus();
					break;
				}

				//设置 Extras 信息
				Intent intent = new Intent(cETContext, CKbdActivity.class);
				intent.putExtras(createKbdAttrSet());
				cETContext.startActivity(intent);

				if (clearWhenOpenKbd) {
					ckbd.clearPlaintext();
				}

				onSetContentWithMask();

				onStartActivity();

				break;
			}
			}

			super.onTouchEvent(evt);
			this.setSelection(this.length());
		}

		return true;
	}

	/**
	 * Rebuilt on each launch from the current field values, so setFinishMode, setZoomOut or
	 * setSoftkbdMode take effect at the next opening.
	 */
	private Bundle createKbdAttrSet() {
		Bundle bundle = new Bundle();
		bundle.putString("cEditTextName", cEditTextName);
		bundle.putBoolean("kbdVibrator", this.vibrator);
		bundle.putString("maskStr", this.maskStr);
		bundle.putInt("textColor", this.textColor);
		bundle.putShort("softkbdView", this.softkbdView);
		bundle.putShort("softkbdType", this.softkbdType);
		bundle.putShort("finishMode", this.finishMode);
		bundle.putBoolean("popMode", this.popMode);

		bundle.putBoolean("isZoomOut", this.isZoomOut);
		bundle.putFloat("zoomOutScaleX", this.zoomOutScaleX);
		bundle.putFloat("zoomOutScaleY", this.zoomOutScaleY);
		bundle.putBoolean("clearWhenOnPause", this.clearWhenOnPause);
		return bundle;
	}

	// 设置带掩码的内容到EditText
	private void onSetContentWithMask() {
		String dispContent = "";
		for (int i = 0; i < ckbd.getPlaitextLen(); i++) {
			dispContent += maskStr;
		}

		setText(dispContent);
		setSelection(this.length()); // 将输入光标点调整到EditText内容末尾
	}

	// 打开系统的软键盘
	private void openSystemSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) cETContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		this.requestFocus();
		imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
	}

	// 获取密文
	public String getValue(String time) {
		if (!initial)
			return null;

		return ckbd.getCiphertext(time);
	}

	public String getPinValue(String mkIndex) {
		if (!initial)
			return null;

		return ckbd.getPinCiphertext(mkIndex);
	}

	// 设置公钥模
	public boolean publicKeyModulus(String modulus) {
		if (!initial)
			return false;

		return ckbd.publicKeyModulus(modulus);
	}

	// 设置公钥的DER编码
	public boolean publicKeyDER(String modulus) {
		if (!initial)
			return false;

		return ckbd.publicKeyDER(modulus);
	}

	// 设置公钥的Blob格式
	public boolean publicKeyBlob(String modulus) {
		if (!initial)
			return false;

		return ckbd.publicKeyBlob(modulus);
	}

	public boolean publicKeyAppModulus(String modulus) {
		if (!initial)
			return false;

		return ckbd.publicKeyAppModulus(modulus);
	}

	public boolean publicKeyAppDER(String modulus) {
		if (!initial)
			return false;

		return ckbd.publicKeyAppDER(modulus);
	}

	public boolean publicKeyAppBlob(String modulus) {
		if (!initial)
			return false;

		return ckbd.publicKeyAppBlob(modulus);
	}
	
	// 设置ECC公钥
	public boolean publicKeyECC(String mk, String modulus) {
		return ckbd.publicKeyECC(mk, modulus);
	}

	// 校验输入内容，返回校验结果
	public short verify() {
		if (!initial)
			return -1;

		return ckbd.verify();
	}

	// 清空输入内容
	public void clear() {
		if (initial) {
			ckbd.clearPlaintext();
			setText("");
		}
	}

	// 获取输入内容长度
	public short getLength() {
		if (!initial)
			return 0;

		return ckbd.getPlaitextLen();
	}

	public long getVersion() {
		if (!initial)
			return 0;

		return ckbd.getVersion();
	}

	public char getComplexDegree() {
		if (!initial)
			return (char) 0;

		return ckbd.getComplexDegree();
	}

	// 获取错误提示
	public String lastError() {
		if (!initial)
			return null;

		return ckbd.lastError();
	}

	// 强制打开虚拟软键盘
	public void openCKbd() {
		if (!initial) {
			Log.e("DEBUG_INFO", "not initialize!");
		} else {
			//设置 Extras 信息
			Intent intent = new Intent(cETContext, CKbdActivity.class);
			intent.putExtras(createKbdAttrSet());
			cETContext.startActivity(intent);

			onSetContentWithMask();

			onStartActivity();
		}
	}

	/**
	 * Sends "close" with the handle on the keyboard's action, then unregisters right away, so any
	 * later updates from the activity no longer reach this field.
	 */
	public void closeCKbd() {
		if (initial) {
			Intent intent = new Intent();
			String actionString = CKBD_RECEIVED + "_" + ckbd.kbd_handle;
			
			intent.setAction(actionString);
			intent.putExtra("CKbdHandle", ckbd.kbd_handle);
			intent.putExtra("CKbdCommand", "close");
			
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(cETContext);
			lbm.sendBroadcast(intent);
			
			onCloseActivity();
		}
	}
	
	// 设置挑战码
	public void setChallengeCode(byte[] challenge) {
		if (initial)
			ckbd.setChallengeCode(challenge);
	}

	// 获取密码控件输入内容的pin模式加密输出
	public byte[] getEncryptedPinCode() {
		if (!initial)
			return null;
		return ckbd.getEncryptedPinCode();
	}

	// 设置计算因子
	public void setCalcFactor(String factor) {
		if (initial)
			ckbd.setCalcFactor(factor);
	}

	public void setContentType(int contentType) {
		if (initial)
			ckbd.setContentType(contentType);
	}

	// 设置软键盘类型
	public void setSoftkbdType(short type) {
		if (initial)
			ckbd.setKbdType(type);
	}

	// 设置软键盘样式
	public void setSoftkbdStype(short style) {
		if (initial)
			ckbd.setKbdStyle(style);
	}

	// 设置软键盘模式为弹出/不弹出
	// {'SOFT_KBD_MODE_KDOWN_CHANGE', 'SOFT_KBD_MODE_KDOWN_NOCHANGE', 'SOFT_KBD_MODE_KDOWN_NOPOP',}
	public void setSoftkbdMode(short mode) {
		if (initial) {
			if (mode == CEditTextAttrSet.SOFT_KBD_MODE_KDOWN_NOPOP) {
				popMode = false;
				ckbd.setKbdMode(CEditTextAttrSet.SOFT_KBD_MODE_KDOWN_CHANGE);
			} else {
				popMode = true;
				ckbd.setKbdMode(mode);
			}
		}
	}

	// 设置可输入的字符集合
	public void setAccepts(String accepts) {
		if (initial)
			ckbd.setAccepts(accepts);
	}

	// 设置输入字符的最大长度
	public void setMaxLength(short maxlength) {
		if (initial)

			ckbd.setMaxLength(maxlength);
	}

	// 设置输入字符的最小长度
	public void setMinLength(short minlength) {
		if (initial)

			ckbd.setMinLength(minlength);
	}

	// **设置功能的工作模式
	public void setMode(short mode) {
		if (initial)
			ckbd.setMode(mode);
	}

	// 设置摘要算法标识码
	public void setAlgorithmCode(String value) {
		ckbd.setAlgorithmCode(value);
	}

	// 设置摘要随机数
	public void setHashRandom(String value) {
		ckbd.setHashRandom(value);
	}
	
	public void setDictionaryFilter(String strResPath) {
		ckbd.setDictionaryFilter(strResPath);
	}

	/**
	 * Same string the receiver's filter and receiverHandle are built from.
	 */
	public String getReceiverAction() {
		return CET_RECEIVED + "_" + ckbd.kbd_handle;
	}
	
	public String getMeasureValue() {
		return ckbd.getMeasureValue();
	}

	/**
	 * Updates both the field, which the receiver and the next Bundle read, and ckbd.
	 */
	public void setFinishMode(short mode) {
		this.finishMode = mode;
		ckbd.setFinishMode(mode);
	}

	/**
	 * Applied only through the next Bundle; nothing here sets isZoomOut back to false.
	 */
	public void setZoomOut(float xScale, float yScale) {
		this.isZoomOut = true;
		this.zoomOutScaleX = xScale;
		this.zoomOutScaleY = yScale;
	}
	
	/**
	 * Built in onStartActivity, so receiverHandle is computed from the handle then current.
	 */
	private class CEditTextReceiver extends BroadcastReceiver {
		int kbdHandle;	
		String cKbdInfo;
		String receiverHandle = CET_RECEIVED + "_" + ckbd.kbd_handle;
		String updateInfo = "UpdateInfo";
		String closeInfo = "CloseInfo";
		String openInfo = "OpenInfo";
	
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(receiverHandle)) {
				// A missing handle extra gives -1, which is dropped unless it equals the native
				// handle.
				kbdHandle = intent.getIntExtra("CKbdHandle", -1);
				if (kbdHandle != ckbd.getNativeHandle()) {
					return;
				}
				
				// Comparisons ignore case, so "updateinfo" and "UpdateInfo" both refresh the mask.
				cKbdInfo = intent.getStringExtra("CKbdInfo");
				if (cKbdInfo == null) {
					return;
	
				} else if (cKbdInfo.toLowerCase().compareTo(
						updateInfo.toLowerCase()) == 0) {
					onSetContentWithMask();
	
				}
				
				if (cKbdInfo.toLowerCase().compareTo(
						closeInfo.toLowerCase()) == 0) {
					onSetContentWithMask();
					
					// Only the close finish mode unregisters; with the not-close mode, later
					// updates keep refreshing the mask.
					if (finishMode == CEditTextAttrSet.SOFT_KBD_FINISH_MODE_CLOSE) {
						onCloseActivity();
					}
				}
				
				if (cKbdInfo.toLowerCase().compareTo(
						openInfo.toLowerCase()) == 0) {
				}
			}
		}	
	}

}
