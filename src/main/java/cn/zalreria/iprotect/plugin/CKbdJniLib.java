/*
 * Wraps one native secure-keyboard session: the constructor asks the native library for an int
 * handle, and each public instance method passes that handle plus its own arguments to a matching
 * private native method, returning the native result unchanged. The calls fall into groups:
 * drawing callbacks for four surfaces (main, pop, pop-top and input), key and encryption setup,
 * input rules, and reading out the entered content. kbd_handle is the only state the calls share.
 * destroy() releases the session but leaves the field as it was. The static isRoot() check needs
 * no session.
 */
package cn.zalreria.iprotect.plugin;

import java.io.DataOutputStream;

public class CKbdJniLib {
	static {
		System.loadLibrary("iProtectPAB");
	}
	
    /**
     * Holds -1 until the constructor stores the value returned by createNativeSession. CKeyBoard
     * appends it to its broadcast action names, so it must stay fixed for the life of the session.
     */
    public int  kbd_handle = -1;  
    public String kbd_name = null;
    /**
     * Only setSurfaceCreated() sets this to true, and nothing in this class reads it or sets it
     * back to false.
     */
    public boolean isInitialized = false;
    
	public CKbdJniLib(String name) {
		// The returned handle is stored without being checked, so a failed native creation still
		// leaves whatever value the native side returned.
		kbd_handle = createNativeSession(name);
		kbd_name = name;
	}
	
	public void destroy() {
		// Releases the native side only; kbd_handle, kbd_name and isInitialized keep their values.
		destroyNativeSession(kbd_handle);
	}
	
	public void setSurfaceCreated() {
		// The flag is set before the native call, so it reads true even while the native surface
		// setup is still running.
		isInitialized = true;
		setNativeSurfaceCreated(kbd_handle);
	}

	public void setDrawFrame() {
		setNativeDrawFrame(kbd_handle);
	}

	/**
	 * Orientation is passed as an int rather than a boolean, exactly as the caller supplies it.
	 */
	public void setSurfaceChanged(int width, int height, int isLand) {
		setNativeSurfaceChanged(kbd_handle, width, height, isLand);
	}
	
	public void setSurfaceClose() {
		setNativeSurfaceClose(kbd_handle);
	}
	
	public void setPopSurfaceCreated() {
		setNativePopSurfaceCreated(kbd_handle);
	}

	/**
	 * The flag is forwarded per frame, so each draw call decides on its own whether the input is
	 * shown.
	 */
	public void setPopDrawFrame(boolean isShowInput) {
		setNativePopDrawFrame(kbd_handle,isShowInput);
	}

	public void setPopSurfaceChanged(int width, int height) {
		setNativePopSurfaceChanged(kbd_handle,width, height);
	}
	
	public void setPopTopSurfaceCreated() {
		setNativePopTopSurfaceCreated(kbd_handle);
	}

	public void setPopTopDrawFrame() {
		setNativePopTopDrawFrame(kbd_handle);
	}

	public void setPopTopSurfaceChanged(int width, int height) {
		setNativePopTopSurfaceChanged(kbd_handle,width, height);
	}
	
	public void setInputSurfaceCreated() {
		setNativeInputSurfaceCreated(kbd_handle);
	}

	public void setInputDrawFrame() {
		setNativeInputDrawFrame(kbd_handle);
	}

	public void setInputSurfaceChanged(int width, int height) {
		setNativeInputSurfaceChanged(kbd_handle, width, height);
	}
	
	/**
	 * act, x and y reach the native side unchanged, and its int result is returned as is; their
	 * meaning is defined there.
	 */
	public int touchEvent(int act, float x, float y) {
		return setNativeTouchPos(kbd_handle, act, x, y);
	}
	
	/**
	 * The "App" key setters call separate native functions from the plain ones below, so the two
	 * sets of keys are held separately per session.
	 */
	public boolean publicKeyAppModulus(String publickeyModulus) {
		return setNativePublicKeyAppModulus(kbd_handle, publickeyModulus);
	}

	public boolean publicKeyAppDER(String publickeyDER) {
		return setNativePublicKeyAppDER(kbd_handle, publickeyDER);
	}

	public boolean publicKeyAppBlob(String publickeyBlob) {
		return setNativePublicKeyAppBlob(kbd_handle, publickeyBlob);
	}
	
	public boolean publicKeyModulus(String publickeyModulus) {
		return setNativePublicKeyModulus(kbd_handle, publickeyModulus);
	}

	public boolean publicKeyDER(String publickeyDER) {
		return setNativePublicKeyDER(kbd_handle, publickeyDER);
	}

	public boolean publicKeyBlob(String publickeyBlob) {
		return setNativePublicKeyBlob(kbd_handle, publickeyBlob);
	}
	
	/**
	 * Unlike the other key setters, this one also carries a random hex string to the native side
	 * together with the key.
	 */
	public boolean publicKeyECC(String publickeyModulus,
			String randomHex) {
		return setNativePublicKeyECC(kbd_handle, publickeyModulus, randomHex);
	}
	
	public void setAccepts(String accepts) {
		setNativeAccepts(kbd_handle, accepts);
	}
	
	public void setMinLength(short minlength) {
		setNativeMinLength(kbd_handle, minlength); 
	}
	
	public void setMaxLength(short maxlength) {
		setNativeMaxLength(kbd_handle, maxlength); 
	}
	
	public void setKbdRandom(boolean isRandom) {
		setNativeKbdRandom(kbd_handle, isRandom);
	}
	
	public void setKbdVibrator(boolean isVibrator) {
		setNativeKbdVibrator(kbd_handle, isVibrator);
	}
	
	public boolean getKbdVibrator() { 
		return getNativeKbdVibrator(kbd_handle);
	}
	
	/**
	 * Returns the plaintext length as a short; CKeyBoard forwards this value to its state listener
	 * after each broadcast.
	 */
	public short getPlaitextLen() {
		return  getNativeContentLen(kbd_handle);
	}
    
	/**
	 * A fresh randomHex can be supplied on each request; the native side uses it to produce the
	 * returned string.
	 */
	public String getCiphertext(String randomHex) {
		return getNativeContent(kbd_handle, randomHex);
	}
	
	public String getPinCiphertext(String randomHex) {
		return getNativePinContent(kbd_handle, randomHex);
	}

	public int clearPlaintext() {
		return clearNativePlaintext(kbd_handle);
	}
	
    public char getComplexDegree() {
    	return getNativeDegree(kbd_handle);
    }
	
    public long getVersion() {
    	return getNativeVersion(kbd_handle);
    }
    
    /**
     * Pure Java: returns the stored field without calling into the library.
     */
    public int getNativeHandle() {
    	return kbd_handle;
    }
    
    public short verify() {
    	return getNativeVerify(kbd_handle);
    }
    
    public void setContentType(int type) {
    	setNativeContentType(kbd_handle,type);
    }
    
    public void setKbdType(short softkbdType) {
    	setNativeKbdType(kbd_handle,softkbdType);
    }
    
    public void setKbdStyle(short softkbdStype) {
    	setNativeKbdStyle(kbd_handle,softkbdStype);
    }
	
    public void setKbdMode(short softkbdMode) {
    	setNativeKbdMode(kbd_handle,softkbdMode);
    }
    
    public String lastError() {
    	return getNativeLastError(kbd_handle);
    }

    public void setChallengeCode(byte[] randomBytes) {
    	setNativeChallengeCode(kbd_handle,randomBytes);
    }

	public void setCalcFactor(String calcFactor) {
		setNativeKbdFactor(kbd_handle,calcFactor);
	}

	public byte[] getEncryptedPinCode() {
		return getNativeEncryptedPinCode(kbd_handle);
	}
	
	public String getMeasureValue() {
		return getNativeMeasureValue(kbd_handle);
	}
	
	/**
	 * The only wrapper that passes no handle, so its result does not depend on any one session.
	 */
	public String[] getStringMessages() {
		return getNativeMessages();
	}

	public void setMode(short mode) {
		setNativeMode(kbd_handle, mode);
	}
	public void setAlgorithmCode(String algorithmCode) { setNativeAlgorithmCode(kbd_handle,algorithmCode); }
	public void setHashRandom(String randomHash) {
		setNativeHashRandom(kbd_handle,randomHash);
	}

	public void setDictionaryFilter(String dictionaryFilter) {
		setNativeDictionaryFilter(kbd_handle,dictionaryFilter);
	}

	public void setPopMode(boolean popFlag) {
		setNativePopMode(kbd_handle, popFlag);
	}

	public void setSwitchMode(short switchMode) {
		setNativeSwitchMode(kbd_handle, switchMode);
	}

	public void setFinishMode(short mode) {
		setNativeFinishMode(kbd_handle, mode);
	}


	/**
	 * These declarations must match the functions the loaded library binds by name and signature;
	 * renaming one, changing a parameter type or moving the class to another package makes the
	 * call fail with UnsatisfiedLinkError.
	 */
	private native void setNativeKbdVibrator(int kbd,boolean isVibrator);
	private native boolean getNativeKbdVibrator(int kbd);
	private native void setNativeSurfaceCreated(int kbd);
	private native void setNativeDrawFrame(int kbd);
	private native void setNativeSurfaceChanged(
			int kbd,
			int width,
			int height,
			int isLand);
	private native void setNativePopDrawFrame(int kbd,boolean isShowInput);
	private native void setNativePopSurfaceChanged(int kbd,int width,int height);
	private native void setNativePopTopSurfaceCreated(int kbd);
	private native void setNativePopTopDrawFrame(int kbd);

	private native void setNativePopTopSurfaceChanged(int kbd,int width,int height);

	private native void setNativeInputSurfaceCreated(int kbd);
	private native void setNativeInputDrawFrame(int kbd);
	private native void setNativeInputSurfaceChanged(int kbd,int width,int height);

	private native void setNativeSurfaceClose(int kbd);
	private native void setNativePopSurfaceCreated(int kbd);
	private native int setNativeTouchPos(
			int kbd,
			int act,
			float x,
			float y);

	private native void setNativeAccepts(int kbd,String accepts);

	private native void setNativeKbdType(int kbd,short softkbdType);

	private native void setNativeKbdStyle(int kbd,short softkbdStype);

	private native void setNativeKbdMode(int kbd,short softkbdMode);

	private native boolean setNativePublicKeyAppModulus(int kbd,
			String publickeyModulus);
	
	private native boolean setNativePublicKeyAppDER(int kbd, String publickeyDER);
		
	private native boolean setNativePublicKeyAppBlob(int kbd, String publickeyBlob);
	
	private native boolean setNativePublicKeyModulus(int kbd, String publickeyModulus);
	
	private native boolean setNativePublicKeyDER(int kbd, String publickeyDER);
		
	private native boolean setNativePublicKeyBlob(int kbd, String publickeyBlob);
	
	private native boolean setNativePublicKeyECC(int kbd, String publickeyModulus,String randomHex);

	private native void setNativeMinLength(int kbd, short minlength); 
	
	private native void setNativeMaxLength(int kbd, short maxlength); 
	
	private native void setNativeContentType(int kbd, int contentType); 
	
	private native void setNativeKbdRandom(int kbd,boolean isRandom);
	
	private native String getNativeContent(int kbd, String randomHex); 
	
	private native String getNativePinContent(int kbd, String randomHex); 
	
	private native short getNativeContentLen(int kbd); 
	
	private native int clearNativePlaintext(int kbd); 

    /**
     * The only native call that takes a name instead of a handle; its result becomes kbd_handle.
     */
    private native int 	createNativeSession(String kbdName); 
	private native void destroyNativeSession(int kbd);

    private native char getNativeDegree(int kbd); 
    private native long getNativeVersion(int kbd); 
    private native short getNativeVerify(int kbd); 
    private native String getNativeLastError(int kbd); 
    private native void setNativeChallengeCode(int kbd, byte[] randomBytes); 
	private native void  setNativeKbdFactor(int kbd, String randomByte);
	private native byte[] getNativeEncryptedPinCode(int kbd);
	private native String getNativeMeasureValue(int kbd);
	private native String[] getNativeMessages();

	private native void setNativeMode(int kbd, short mode);
	private native void setNativeAlgorithmCode(int kbd, String algorithmCode);
	private native void setNativeHashRandom(int kbd, String randomHash);
	private native void setNativeDictionaryFilter(int kbd, String dictionaryFilter);
	private native void setNativePopMode(int kbd, boolean popFlag);
	private native void setNativeSwitchMode(int kbd, short switchMode);
	private native void setNativeFinishMode(int kbd, short mode);

	//判断root
	public static boolean isRoot() {
		return checkRoot();
	}

	/**
	 * Synchronized on the class, so concurrent calls run their su checks one after another.
	 */
	private synchronized static boolean checkRoot(){
		boolean bRet = false;
		Process process = null;
		DataOutputStream os = null;
		try {
			// exec throws when no su binary can be started; the catch below then makes the result
			// false.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			// Sending exit makes the started shell end, so waitFor() below can return instead of
			// waiting for more input.
			os.writeBytes("exit\n");
			os.flush();
			int exitValue = process.waitFor();
			// An exit code of 0 means su started and exited normally, which is what counts as
			// rooted here.
			if (exitValue == 0) {
				bRet = true;
			} else {
				bRet = false;
			}
		} catch (Exception e) {
			bRet = false;
		} finally {
			// Errors during cleanup are only printed and do not change the result already in bRet.
			try {
				if (os != null){
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}

}
