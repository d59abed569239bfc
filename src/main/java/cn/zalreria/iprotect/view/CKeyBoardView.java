/*
 * Renders the main soft keyboard on an opaque GL surface and routes touches to the native keyboard
 * object held in cKbdJniLib. Callers bind the keyboard either by name with update and finish
 * callbacks, or to a CEditTextView. Both unregisterCEditTextView and onFinishInput restore the
 * default object. Each press, move and release goes to touchEvent; on release the returned code
 * may end input, and the new length and complexity are then pushed out. The renderer reads the
 * field every frame, so a swapped object is picked up on the next draw.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.service.CKeyBoardUpdateCallBack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardView extends GLSurfaceView {
    private CKbdJniLib cKbdJniLib;
    private CKeyBoardRenderer cKeyBoardRenderer;
    public int defaultHandle = -1;
    public String defaultName = "ZalreRiaDefault";
    private CKeyBoardUpdateCallBack updateCallBack;
    private CKeyBoardFinishCallBack finishCallBack;

    private String cKeyBoardName;
    private CEditTextView cEditTextView;

    private Context ckbdContext;
    private Vibrator vibrator = null;

    private final String TAG = "CKeyBoardView";

    public CKeyBoardView(Context context) {
        super(context);
        onConstruct(context);
    }

    public CKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onConstruct(context);
    }

    public boolean onConstruct(Context context) {
        ckbdContext = context;
        cKbdJniLib = new CKbdJniLib(defaultName);// 创建Handle
        // 设置默认的handle
        defaultHandle = cKbdJniLib.kbd_handle;

        // 设置Renderer到GLSurfaceView
        cKeyBoardRenderer = new CKeyBoardRenderer();
        this.setRenderer(cKeyBoardRenderer);

        return true;
    }

    /*
     * 创建CKeyBoard并设置基本属性
     */
    public CKbdJniLib onInitialize(CEditTextAttrSet editTextAttrSet) {

        // Builds a fresh object from the attribute set and returns it; this local shadows the
        // field, so the view's own keyboard is not changed.
        CKbdJniLib cKbdJniLib = new CKbdJniLib(editTextAttrSet.name);// 创建Handle
        cKbdJniLib.setKbdType(editTextAttrSet.softkbdType);
        cKbdJniLib.setKbdStyle(editTextAttrSet.softkbdStype);
        cKbdJniLib.setAccepts(editTextAttrSet.accepts);
        cKbdJniLib.setMaxLength(editTextAttrSet.maxLength);
        cKbdJniLib.setMinLength(editTextAttrSet.minLength);
        cKbdJniLib.setKbdRandom(editTextAttrSet.kbdRandom);
        cKbdJniLib.setContentType(editTextAttrSet.contentType);

        // 模式2时关闭弹出模式，并改用模式0
        if (editTextAttrSet.softkbdMode == 2) {
            // Mode 2 is mapped to mode 0 with popup turned off; every other mode value is passed
            // through unchanged.
            cKbdJniLib.setPopMode(false);
            cKbdJniLib.setKbdMode((short) 0);
        } else {
            cKbdJniLib.setKbdMode(editTextAttrSet.softkbdMode);
        }

        cKbdJniLib.setSwitchMode(editTextAttrSet.switchMode);
        cKbdJniLib.setKbdVibrator(editTextAttrSet.kbdVibrator);

        return cKbdJniLib;
    }

    public void registerCKeyBoardName(String name, CKeyBoardUpdateCallBack updateCallBack, CKeyBoardFinishCallBack finishCallBack) {
        Log.w(TAG, "registerCKeyBoardName");
        Log.w(TAG, "name:" + name);
        Log.w(TAG, "cKeyBoardName:" + cKeyBoardName);

        // Only a non-null name that differs from the current one takes effect; repeating the same
        // name keeps the old object and the old callbacks.
        if (name != null && (cKeyBoardName == null || cKeyBoardName.equals(name) != true)) {
            cKeyBoardName = name;
            cKbdJniLib = new CKbdJniLib(cKeyBoardName);// 创建Handle

            // 设置震动
            boolean needKbdVibrator = cKbdJniLib.getKbdVibrator();
            if (needKbdVibrator) {
                vibrator = (Vibrator) ckbdContext.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                vibrator = null;
            }
            this.updateCallBack = updateCallBack;
            this.finishCallBack = finishCallBack;
        }
    }

    public void registerCEditTextView(CEditTextView cEditTextView, CKeyBoardFinishCallBack finishCallBack) {
        if (this.cEditTextView != cEditTextView) {
            this.cEditTextView = cEditTextView;

            // Reached only when the argument differs by identity from the stored view, and the
            // argument is expected to be non-null since its name is read here.
            String codeName = cEditTextView.getCEditTextName();
            // A temporary object is opened for the view's name, and only its kbd_handle and
            // kbd_name are copied into the existing object; updateCallBack and cKeyBoardName stay
            // as they were.
            CKbdJniLib cKbdJniLibSrc = new CKbdJniLib(codeName);

            // 将新创建的handle和名称复制到原始的CKeyBoard对象中
            cKbdJniLib.kbd_handle = cKbdJniLibSrc.kbd_handle;
            cKbdJniLib.kbd_name = cKbdJniLibSrc.kbd_name;

            // 设置震动
            boolean needKbdVibrator = cKbdJniLib.getKbdVibrator();
            if (needKbdVibrator) {
                vibrator = (Vibrator) ckbdContext.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                vibrator = null;
            }

            this.finishCallBack = finishCallBack;
        }
    }

    public void unregisterCEditTextView() {
        cEditTextView = null;

        cKeyBoardName = null;
        finishCallBack = null;
        updateCallBack = null;
        cKbdJniLib = new CKbdJniLib(defaultName);// 默认初始化
    }

    /*
     * 结束输入，恢复默认键盘
     */
    public void onFinishInput(String cKeyBoardName) {
        cEditTextView = null;

        this.cKeyBoardName = null;
        finishCallBack = null;
        updateCallBack = null;
        cKbdJniLib = new CKbdJniLib(defaultName);// 默认初始化
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed;
        // getAction() is compared whole, so ACTION_CANCEL and pointer actions that carry an index
        // fall to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // The raw action and view-relative coordinates go to the native object; the
                // returned code is only inspected on ACTION_UP.
                int doneBtn = cKbdJniLib.touchEvent(event.getAction(), event.getX(), event.getY());

                // ACTION_DOWN的时候需要震动
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    // Vibrates for 40 ms on press only, and only when the bound keyboard asked for
                    // vibration at registration.
                    if (vibrator != null) {
                        vibrator.vibrate(40);
                    }
                }

                // ACTION_UP的时候需要更新对应的属性
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // 返回1或2表示结束输入
                    if ((1 == doneBtn) || (2 == doneBtn)) {
                        // With an edit view and a finish callback, the view finishes only if
                        // onFinish returns true; with no callback it always finishes; with no view
                        // only the callback runs.
                        if (cEditTextView != null) {
                            if (finishCallBack != null) {
                                if (finishCallBack.onFinish()) {
                                    cEditTextView.onFinishInput();
                                }
                            } else {
                                cEditTextView.onFinishInput();
                            }
                        } else {
                            if (finishCallBack != null) {
                                finishCallBack.onFinish();
                            }
                        }

                        // Both callbacks are cleared before the updateContent call below, so on
                        // this same release the edit view is still updated but onUpdate is no
                        // longer called.
                        finishCallBack = null;
                        updateCallBack = null;
                    }
                    updateContent();
                }

                // These three actions are always reported as consumed, whatever touchEvent
                // returned.
                processed = true;
                break;
            default:
                processed = super.onTouchEvent(event);
                break;
        }
        return processed;
    }

    private void updateContent() {
        if (cEditTextView != null) {
            cEditTextView.updateContent(getPlaitextLen());
        }

        if (updateCallBack != null) {
            // The length is read from the native object a second time here, separately from the
            // edit view's read above.
            updateCallBack.onUpdate(cKeyBoardName, getPlaitextLen(), getComplexDegree());
        }
    }

    /**
     * 获取密码长度
     */
    private int getPlaitextLen() {
        return cKbdJniLib.getPlaitextLen();
    }

    /**
     * 获取复杂度
     */
    public char getComplexDegree() {
        return cKbdJniLib.getComplexDegree();
    }

    /**
     * Returns the object's kbd_name; after registerCEditTextView this holds the edit view's name,
     * while the cKeyBoardName field may still be null or hold an older value.
     */
    public String getCKeyBoardName() {
        return cKbdJniLib.kbd_name;
    }

    // 自定义的Renderer
    class CKeyBoardRenderer implements GLSurfaceView.Renderer {
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            cKbdJniLib.setSurfaceCreated();
        }

        public void onSurfaceChanged(GL10 gl, int w, int h) {
            cKbdJniLib.setSurfaceChanged(w, h, 1);
        }

        public void onDrawFrame(GL10 gl) {
            // The flag lives on the current object, so an object swapped in after surface creation
            // gets setSurfaceCreated before its first setDrawFrame while its flag is not true.
            if (cKbdJniLib.isInitialized != true) {
                cKbdJniLib.setSurfaceCreated();
            }
            cKbdJniLib.setDrawFrame();
        }
    }
}
