/*
 * Works like the translucent, top-most head surface but forwards to the setPopTop* calls of
 * CKbdJniLib, so it draws its own separate layer. Swapping cKbdJniLib in the register, unregister
 * or finish methods clears hasInitialized. The GL thread then calls setPopTopSurfaceCreated on the
 * new object before its first setPopTopDrawFrame.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardTopLayer extends GLSurfaceView {
	private CKeyBoardRenderer cKeyBoardRenderer;
	public int defaultHandle = -1;
	public String defaultName = "ZalreRiaDefault";
	private CKbdJniLib cKbdJniLib = null;

	private boolean hasInitialized = false;

	public CKeyBoardTopLayer(Context context) {
		super(context);
		onConstruct(context);
	}

	public CKeyBoardTopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		onConstruct(context);
	}

	/**
	 * Always returns true; both constructors call it after the superclass is set up.
	 */
	public boolean onConstruct(Context context) {
		// 透明值的设置
		this.setZOrderOnTop(true);
		this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		cKbdJniLib = new CKbdJniLib(defaultName);// 创建Handle
		// 设置默认的handle
		defaultHandle = cKbdJniLib.kbd_handle;

		// 设置Renderer到GLSurfaceView
		cKeyBoardRenderer = new CKeyBoardRenderer();
		this.setRenderer(cKeyBoardRenderer);

		return true;
	}

	public void registerCKeyBoardName(String cKeyBoardName) {
		if (cKeyBoardName != null) {
			cKbdJniLib = new CKbdJniLib(cKeyBoardName);// 创建Handle
			hasInitialized = false;
		}
	}

	public void registerCEditTextView(CEditTextView cEditTextView) {
		if (cEditTextView != null) {
			String cKeyBoardName = cEditTextView.getCEditTextName();
			// A null or empty name leaves the current object and its initialized state untouched.
			if (cKeyBoardName != null && cKeyBoardName.length() != 0) {
				cKbdJniLib = new CKbdJniLib(cKeyBoardName);// 创建Handle
				hasInitialized = false;
			}
		}
	}

	public void unregisterCEditTextView() {
		cKbdJniLib = new CKbdJniLib(defaultName);// 默认初始化
		hasInitialized = false;
	}

	/**
	 * cKeyBoardName is ignored; this behaves exactly like unregisterCEditTextView.
	 */
	public void onFinishInput(String cKeyBoardName) {
		cKbdJniLib = new CKbdJniLib(defaultName);// 默认初始化
		hasInitialized = false;
	}

	// 自定义的Renderer
	class CKeyBoardRenderer implements GLSurfaceView.Renderer {
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {

			cKbdJniLib.setPopTopSurfaceCreated();
			hasInitialized = true;
		}

		public void onSurfaceChanged(GL10 gl, int w, int h) {
			cKbdJniLib.setPopTopSurfaceChanged(w, h);
		}

		public void onDrawFrame(GL10 gl) {
			// Covers an object swapped in after onSurfaceCreated has already run, which would
			// otherwise draw without its create call.
			if (hasInitialized != true) {
				cKbdJniLib.setPopTopSurfaceCreated();
				hasInitialized = true;
			}
			cKbdJniLib.setPopTopDrawFrame();
		}
	}
}
