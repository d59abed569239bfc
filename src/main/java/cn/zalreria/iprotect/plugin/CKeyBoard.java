/*
 * Controls one secure keyboard: it creates a CKbdJniLib session, copies the attributes from
 * CEditTextAttrSet into it, starts CKbdActivity with a Bundle of display settings, and talks to
 * that activity through local broadcasts. The broadcast action names end in the native handle, so
 * several keyboards do not pick up each other's messages. Most getters and setters that call
 * native code check the initial flag, which only a successful initCSoftKeyBoard sets, and return
 * null, false, 0 or -1 otherwise. Some, such as publicKeyECC, setAlgorithmCode, setHashRandom,
 * setDictionaryFilter, getMeasureValue, setPopMode and setSwitchMode, forward without that check.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class CKeyBoard {
	/**
	 * Prefix for commands sent to the keyboard activity; closeCKbd appends "_" and the handle,
	 * e.g. handle 3 gives "CKBD.ACTION_EDIT.HANDLE_3".
	 */
	private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
	/**
	 * Prefix for messages coming back from the keyboard activity, built with the same "_" plus
	 * handle suffix as above.
	 */
	private String CET_RECEIVED = "CET.ACTION_EDIT.HANDLE";

	private CKbdJniLib ckbd = null;
	private CEditTextAttrSet attrSet;
	/**
	 * Defaults to true; it is sent to the activity in the Bundle, and setPopMode updates both this
	 * field and the native session.
	 */
	private boolean popMode =true;
	private Context context;
	private CEditTextReceiver infoReceiver = null;
	/**
	 * Set only by a non-null initCSoftKeyBoard and never reset, so once true it stays true even
	 * after destroy().
	 */
	private boolean initial =false;
	private String cKbdName = null;
    private CKeyBoardStateInterface ckbdStateInterface = null;
    private String ckbdStateFuncName = null;
	
	public CKeyBoard(Context context, String name) {
		this.context = context;
		this.cKbdName = name;
		// The native session exists from construction onward, before any attributes are applied.
		ckbd = new CKbdJniLib(name);
	}
	
	/**
	 * A null attr returns false and leaves initial unchanged. Otherwise the name in attr is
	 * overwritten with this keyboard's name, so the Bundle always carries cKbdName. A second call
	 * applies the new attributes again.
	 */
	public boolean initCSoftKeyBoard(CEditTextAttrSet attr) {
		boolean isInit = true;
		if(attr == null) {
			isInit = false;
		} else {
			attrSet = attr;
			attrSet.name = cKbdName;
			ckbd.setKbdType(attr.softkbdType);
			ckbd.setKbdStyle(attr.softkbdStype);
			ckbd.setAccepts(attr.accepts);
			ckbd.setMaxLength(attr.maxLength);
			ckbd.setMinLength(attr.minLength);
			ckbd.setKbdRandom(attr.kbdRandom);
			ckbd.setContentType(attr.contentType);
			ckbd.setKbdMode(attr.softkbdMode);
			ckbd.setSwitchMode(attr.switchMode);
			initial = true;
		}
		return isInit;
	}
	
	/**
	 * The null check keeps the receiver from being registered twice when the keyboard is reopened
	 * or an OpenInfo message arrives.
	 */
	private void onStartActivity() {
		if (infoReceiver == null) {
			String receiverHandle = CET_RECEIVED+"_"+ckbd.getNativeHandle();
			infoReceiver = new CEditTextReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(receiverHandle);
			LocalBroadcastManager lBroadcastManager = 
					LocalBroadcastManager.getInstance(context);
			lBroadcastManager.registerReceiver(infoReceiver, intentFilter);
		}
	}
	
	private void onCloseActivity() {
		if (infoReceiver != null) {
			LocalBroadcastManager lBroadcastManager = 
					LocalBroadcastManager.getInstance(context);
			lBroadcastManager.unregisterReceiver(infoReceiver);
			// Clearing the field lets a later onStartActivity register a new receiver.
			infoReceiver = null;
		}
	}
	
	/**
	 * Reads attrSet, so it needs initCSoftKeyBoard to have succeeded first. The mask character is
	 * sent as a one-character String.
	 */
	public Bundle createKbdAttrSet() {
		Bundle bundle = new Bundle();
		bundle.putString("cEditTextName", attrSet.name);
		bundle.putBoolean("kbdVibrator", attrSet.kbdVibrator);
		bundle.putString("maskStr",String.valueOf(attrSet.maskChar));
		bundle.putInt("textColor", attrSet.textColor);
		bundle.putShort("softkbdView", attrSet.softkbdView);
		bundle.putShort("softkbdType", attrSet.softkbdType);
		bundle.putBoolean("popMode", popMode);
		bundle.putBoolean("isZoomOut", attrSet.isZoomOut);
		bundle.putFloat("zoomOutScaleX", attrSet.zoomOutScaleX);
		bundle.putFloat("zoomOutScaleY", attrSet.zoomOutScaleY);
		return bundle;
	}
	
	/**
	 * Does nothing before initialisation; the activity is started first, and the receiver for its
	 * messages is registered right after.
	 */
	public void openCKbd() {
		if(initial) {
			Intent intent = new Intent(context, CKbdActivity.class);
			intent.putExtras(createKbdAttrSet());
			context.startActivity(intent);
			onStartActivity();
		}
	}
	
	/**
	 * Unlike openCKbd, this neither checks initial nor registers the receiver; the result comes
	 * back to the caller's activity under requestCode.
	 */
	public void openCkbdForPay(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, CKbdForPayActivity.class);
		intent.putExtras(createKbdAttrSet());
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Sends the close command with the handle both in the action name and as an extra, then stops
	 * listening for messages from the activity.
	 */
	public void closeCKbd() {
		if(initial) {
			Intent intent = new Intent();
			String receiverHandle = CKBD_RECEIVED + "_" + ckbd.getNativeHandle();
			intent.setAction(receiverHandle);
			intent.putExtra("CKbdHandle", ckbd.getNativeHandle());
			intent.putExtra("CKbdCommand", "close");
			LocalBroadcastManager lBroadcastManager = 
					LocalBroadcastManager.getInstance(context);
			lBroadcastManager.sendBroadcast(intent);
			onCloseActivity();
		}
	}
	
	public void destroy() {
		ckbd.destroy();
	}
	
	/**
	 * Accepts a message only if its action is this keyboard's CET name and its CKbdHandle extra
	 * equals the handle; a missing extra reads as -1.
	 */
	private class CEditTextReceiver extends BroadcastReceiver {
		String receiverHandle = CET_RECEIVED+"_"+ckbd.getNativeHandle();
		String updateInfo = "UpdateInfo";
		String closeInfo = "CloseInfo";
		String openInfo = "OpenInfo";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(receiverHandle)) {
				int kbdHandle = intent.getIntExtra("CKbdHandle",-1);
				if (kbdHandle == ckbd.getNativeHandle()) {
					String cKbdInfo = intent.getStringExtra("CKbdInfo");
					if (cKbdInfo != null) {
						cKbdInfo.toLowerCase().compareTo(updateInfo.toLowerCase());
						
						// The check ignores case, so "closeinfo" and "CloseInfo" both unregister
						// the receiver.
						if (cKbdInfo.toLowerCase().compareTo(closeInfo.toLowerCase()) == 0) {
							//收起
							onCloseActivity();
						}
						
						if (cKbdInfo.toLowerCase().compareTo(openInfo.toLowerCase()) == 0) {
							onStartActivity();
						}
						
						// Every non-null info string, including UpdateInfo, reaches the listener
						// together with the current plaintext length.
						if (ckbdStateInterface != null) {
							ckbdStateInterface.receive(ckbdStateFuncName, cKbdName, cKbdInfo, ckbd.getPlaitextLen());
						}
					}
				}
			}
		}
	}

	public void setStateInterface(CKeyBoardStateInterface cKeyBoardStateInterface) {
		this.ckbdStateInterface = cKeyBoardStateInterface;
	}
	
	public void setWebViewStateFuncName(String functionName) {
		this.ckbdStateFuncName = functionName;
	}
	
	//getValue
	public String getValue(String randomHex) {
		// Returns null before initialisation rather than calling the native session.
		return  (this.initial == false)? null:ckbd.getCiphertext(randomHex);
	}
	
	//返回PIN密文
	public String getPinValue(String randomHex) {
		return (this.initial == false)? null:ckbd.getPinCiphertext(randomHex);
	}
	
	public boolean publicKeyModulus(String publicKeyModulus) {
		return (this.initial == false)? false:ckbd.publicKeyModulus(publicKeyModulus);
	}
	
	public boolean publicKeyDER(String publicKeyDER) {
		return (this.initial == false)? false:ckbd.publicKeyDER(publicKeyDER);
	}
	
	public boolean publicKeyBlob(String publicKeyBlob) {
		return (this.initial == false)? false:ckbd.publicKeyBlob(publicKeyBlob);
	}
	
	//非对称加密，在初始化密码键盘后调用
	public boolean publicKeyAppModulus(String publickeyModulus) {
		return (this.initial == false)? false:ckbd.publicKeyAppModulus(publickeyModulus);
	}
	
	public boolean publicKeyAppDER(String publickeyDER) {
		return (this.initial == false)? false:ckbd.publicKeyAppDER(publickeyDER);
	}
	
	public boolean publicKeyAppBlob(String publickeyBlob) {
		return (this.initial == false)? false:ckbd.publicKeyAppBlob(publickeyBlob);
	}
	
	public boolean publicKeyECC(String publickeyModulus, String randomHex) {
		// Forwards even before initCSoftKeyBoard, unlike the other key setters.
		return ckbd.publicKeyECC(publickeyModulus, randomHex);
	}
	
	public short verify()  {
		// -1 here only means the keyboard was not initialised; the native result is returned as is
		// otherwise.
		return (this.initial == false)? (short)-1:ckbd.verify();
	}
	
	public void clear() {
		if(this.initial)
			ckbd.clearPlaintext();
	}
	
	//返回明文长度
	public short getLength() {
		return (this.initial == false)? 0:ckbd.getPlaitextLen();
			
	}
	
	public long getVersion() {
		return (this.initial == false)? 0:ckbd.getVersion();
	}
	
	public char getComplexDegree() {
		return (this.initial == false)? 0:ckbd.getComplexDegree();
	}
	//返回最后一次错误信息
	public String lastError() {
		return (this.initial == false)? null:ckbd.lastError();
	}
	
	public void setChallengeCode(byte[] randomBytes) {
		if(this.initial)
			ckbd.setChallengeCode(randomBytes);
	}

    public byte[] getEncryptedPinCode() {
    	return (this.initial == false)? null:ckbd.getEncryptedPinCode();
	}

	public void setCalcFactor(String calcFactor) {
		if(this.initial) {
			ckbd.setCalcFactor(calcFactor);
		}
	}

	public void setContentType(int contentType) {
		if(this.initial)
			ckbd.setContentType(contentType);
	}
	
	public void setSoftkbdType(short softkbdType) {
		if(this.initial)
			ckbd.setKbdType(softkbdType);
	}
	
	public void setSoftkbdStyle(short softkbdStype) {
		if(this.initial)
			ckbd.setKbdStyle(softkbdStype);
	}

	public void setSoftkbdView(short softkbdView) {
		// Changes only the local attribute set, so it takes effect the next time createKbdAttrSet
		// builds the Bundle.
		if(this.initial)
			attrSet.softkbdView = softkbdView;
	}
	
	public void setSoftkbdMode(short softkbdMode) {
		if(this.initial)
			ckbd.setKbdMode(softkbdMode);
	}
	
	public void	setAccepts(String accepts) {
		if(this.initial)
			ckbd.setAccepts(accepts);
	}

	public void setMaxLength(short maxlength) {
		if(this.initial)
			ckbd.setMaxLength(maxlength);
	}
	
	public void setMinLength(short minlength) {
		if(this.initial)
			ckbd.setMinLength(minlength); 
	}

	public void setMode(short mode) {
		if(this.initial)
			ckbd.setMode(mode);
	}

	public void setAlgorithmCode(String algorithmCode) { ckbd.setAlgorithmCode(algorithmCode); }

	public void setHashRandom(String randomHash) {
		ckbd.setHashRandom(randomHash);
	}

	public void setDictionaryFilter(String dictionaryFilter) {
		ckbd.setDictionaryFilter(dictionaryFilter);
	}

	public String getReceiverAction() {
		// Produces the same action string that CEditTextReceiver listens for, so outside code can
		// subscribe to the same messages.
		return (CET_RECEIVED+"_"+ckbd.getNativeHandle());
	}

	public String getMeasureValue() {
		return ckbd.getMeasureValue();
	}

	public void setPopMode(boolean mode) {
		popMode = mode;
		ckbd.setPopMode(mode);
	}

	public void setSoftkbdRandom(boolean isRandom) { ckbd.setKbdRandom(isRandom); }

	public void setFinishMode(short mode) {ckbd.setFinishMode(mode); }

	/**
	 * Unlike most setters, this one ignores initial; it needs attrSet to be set already and only
	 * affects the next Bundle.
	 */
	public void setMaskChar(char maskChar) {
		attrSet.maskChar = maskChar;
	}

	public char getMaskChar() {
		return attrSet.maskChar;
	}

	public void setVibrator(boolean flag) {
		attrSet.kbdVibrator = flag;
	}

	public void setSwitchMode(short switchMode) {
		ckbd.setSwitchMode(switchMode);
	}

	public void setZoomOut(float zoomOutScaleX, float zoomOutScaleY) {
		// Turns zooming on for good, since no method here sets isZoomOut back to false.
		attrSet.isZoomOut = true;
		attrSet.zoomOutScaleX = zoomOutScaleX;
		attrSet.zoomOutScaleY = zoomOutScaleY;
	}

}
