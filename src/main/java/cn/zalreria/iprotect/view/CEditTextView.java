/*
 * A masked password-style EditText that never holds the real input: a bound CKeyBoardService shows
 * its own keyboard, and the view shows only as many mask characters as it is told. Each
 * constructor gives the view a random UUID name, registers a screen-off receiver and blocks text
 * selection. initialize() copies the attribute set and binds the service, whose connection
 * callback supplies the cKbdJniLib object that the public getters and setters forward to. Gaining
 * focus or a tap schedules delayed messages on showHandler that open the keyboard and shift the
 * root view up. Losing focus, the back key, screen-off or an outside touch hide it and restore the
 * layout. onDestroy() should be called to unbind the service and unregister the receiver.
 */
package cn.zalreria.iprotect.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.service.CKeyBoardService;

import java.util.UUID;

/**
 * Focus, touch and key events drive when the custom keyboard opens and closes; the public API is a
 * thin layer over the native object.
 */
public class CEditTextView extends EditText {

    /**
     * Cast to Activity in several methods, so the view must be built with an Activity context.
     */
    private Context cETContext;

    /**
     * Stays null until onServiceConnected runs; hideCKeyBoardView and onKeyDown use it without a
     * null check.
     */
    private CKeyBoardService cKeyBoardService;

    /**
     * Private copy made in initialize; the setters below write to it directly, so they need
     * initialize to have run first.
     */
    private CEditTextAttrSet cTextAttrSet;

    /**
     * Random UUID set at construction; initialize writes it into the caller's attribute set as its
     * name.
     */
    private String cEditTextName;

    /**
     * Comes from onInitialize in the connection callback; each forwarding method treats null as
     * "not connected yet" and returns a default.
     */
    private CKbdJniLib cKbdJniLib;

    // bar and height
    private int statusBarHeight = 0;
    /**
     * Screen metrics from the window's visible display frame, filled once by initStatusBarHeight
     * while statusBarHeight is still 0.
     */
    private int screenHeight    = 0;
    private int screenWidth     = 0;
    private int cEditTextHeight = 0;
    /**
     * Taken as half the visible screen height; used only to work out cEditTextPush.
     */
    private int cKeyBoardHeight = 0;
    /**
     * Pixels the root view is moved up so the field stays above the keyboard; 0 means no shift.
     */
    private int cEditTextPush   = 0;

    // handler message type
    private final int HANDLE_PUSH_CEDITTEXT = 1000;
    private final int HANDLE_SHOW_CKEYBOARD = 1001;
    private final int HANDLE_CLEAR_FOCUS = 1002;

    // delay request
    private int delayCEditText;
    /**
     * Delays in milliseconds, set in onConstruction: the keyboard opens after 120 and the root
     * view shifts after 180.
     */
    private int delayCKeyBoard;

    /**
     * The window's soft input mode, saved when focus is gained and written back when focus is
     * lost.
     */
    private int softInputMode;

    /**
     * First child of the content frame; this is the view re-laid out when the field is pushed up.
     */
    private View rootView;

    /**
     * Set by the first initialize; it keeps later initialize calls from binding again, decides
     * whether onDestroy unbinds, and makes getValue/getPinValue throw while false.
     */
    private boolean hasInitialize = false;

    /**
     * Handed to the service every time the keyboard is shown.
     */
    private CKeyBoardFinishCallBack finishCallBack = null;

    private final String notInitialize = "uninitialized";

    /**
     * The user's clipboard clip, saved on focus gain and put back on focus loss.
     */
    private ClipData clipData = null;

    private final String TAG = "CEditTextView";

    public CEditTextView(Context context) {
        super(context);
        onConstruction(context);
    }

    public CEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onConstruction(context);
    }

    public CEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onConstruction(context);
    }

    /**
     * Shared by all three constructors, so each instance gets its own name and its own registered
     * receiver.
     */
    private void onConstruction(Context context) {
        this.cETContext = context;

        // 1.生成随机编号
        UUID uuid = UUID.randomUUID();
        this.cEditTextName = uuid.toString();

        registerScreenStateReceiver();
        delayCEditText = 180;
        delayCKeyBoard = 120;

        // 2.清除EditText 的CAB
        setCustomSelectionActionModeCallback(new ActionModeCallBackInterceptor());

        // 3.禁止长按事件
        setLongClickable(false);
    }

    /**
     * onCreateActionMode returns false, which cancels the selection action mode, so no copy/paste
     * bar appears.
     */
    private class ActionModeCallBackInterceptor implements ActionMode.Callback {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    public void initialize(final CEditTextAttrSet attrSet) {
        this.initialize(attrSet, null);
    }

    /**
     * The name is written into the caller's attrSet before the copy, so both the caller's object
     * and the copy carry this view's name.
     */
    public void initialize(final CEditTextAttrSet attrSet, CKeyBoardFinishCallBack finishCallBack) {
        attrSet.name = this.cEditTextName;

        this.cTextAttrSet = new CEditTextAttrSet(attrSet);
        setSingleLine();
        setTextColor(cTextAttrSet.textColor);

        // switchMode 1 with softkbdType 1 is changed to softkbdType 2; for example 1/1 becomes
        // 1/2, while any other pair is kept as given.
        if(this.cTextAttrSet.switchMode == 1
                && this.cTextAttrSet.softkbdType == 1) {
            this.cTextAttrSet.softkbdType = 2;
        }

        // Binding happens only on the first call; a later call replaces the attributes and
        // callback but keeps the same service connection.
        if(!hasInitialize) {
            Intent intent = new Intent();
            intent.setClass(cETContext, CKeyBoardService.class);
            cETContext.bindService(intent, cKeyBoardConn, Context.BIND_AUTO_CREATE);
        }

        this.finishCallBack = finishCallBack;
        hasInitialize = true;
    }

    /**
     * The service is told input is finished only if it connected; unbinding happens only if
     * initialize was called.
     */
    public void onDestroy() {
        if(this.cKeyBoardService != null)
            this.cKeyBoardService.onFinishInput(this);
        unregisterScreenStateReceiver();
        if(hasInitialize)
            this.cETContext.unbindService(cKeyBoardConn);
    }

    private ServiceConnection cKeyBoardConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            cKeyBoardService = ((CKeyBoardService.CKeyBoardBuild) service).getCKeyBoardService();
            // Passes the copied attributes; they are set before bindService is called, so they are
            // in place when this callback runs.
            cKbdJniLib = cKeyBoardService.onInitialize(cTextAttrSet);
        }
    };

    /**
     * Shows plaitextLen copies of maskChar, e.g. 3 with '*' gives "***" and 0 empties the field;
     * the cursor moves to the end.
     */
    public void updateContent(int plaitextLen) {
        String str = "";
        for(int i = 0; i < plaitextLen; i++)
            str += cTextAttrSet.maskChar;

        setText(str);
        setSelection(length());
    }

    public void onFinishInput() {
        hideCKeyBoardView();
        clearFocus();
    }

    /**
     * Runs once; later calls return at once because statusBarHeight is then non-zero.
     */
    private void initStatusBarHeight() {
        if (statusBarHeight == 0) {
            rootView = ((ViewGroup) ((Activity) cETContext)
                    .findViewById(android.R.id.content)).getChildAt(0);

            Rect frame = new Rect();
            ((Activity) cETContext).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            screenHeight    = frame.bottom;
            screenWidth     = frame.right;
            cKeyBoardHeight = (screenHeight / 2);

            this.getGlobalVisibleRect(frame);
            // Space between the field's bottom and the screen bottom. Example: screen bottom 1920
            // and field bottom 1500 give 420; the keyboard height is 960, so the push is 960 - 420
            // = 540. If the space is at least the keyboard height, the push stays 0.
            cEditTextHeight = screenHeight - frame.bottom;
            if(cEditTextHeight < cKeyBoardHeight)
                cEditTextPush = cKeyBoardHeight - cEditTextHeight;
        }
    }

    /**
     * Lays out the root view cEditTextPush pixels higher, e.g. 540 gives top -540 and bottom
     * screenHeight - 540.
     */
    private synchronized void pushCEditTextView() {
        initStatusBarHeight();
        if(cEditTextPush != 0)
            rootView.layout(0, -cEditTextPush, screenWidth, screenHeight - cEditTextPush);
    }

    /**
     * Returns without effect before initialize or before the service connects. With outsideClose
     * set, it first puts touchListener on every view in the window. The service is asked to show
     * only if it is not already showing for this view.
     */
    private synchronized void showCKeyBoardView() {
        if(cTextAttrSet == null || cKeyBoardService == null)
            return;
        initStatusBarHeight();
        if(cTextAttrSet.outsideClose)
            dispatchOnTouch((ViewGroup) ((Activity) cETContext).getWindow().getDecorView());
        if(!cKeyBoardService.isShowCKeyBoardView(this))
            cKeyBoardService.showCKeyBoardView(this, statusBarHeight, this.finishCallBack);
    }

    /**
     * Pending show and push messages are removed first, so a delayed message cannot reopen the
     * keyboard or shift the view after it was hidden.
     */
    public void hideCKeyBoardView() {
        showHandler.removeMessages(HANDLE_PUSH_CEDITTEXT);
        showHandler.removeMessages(HANDLE_SHOW_CKEYBOARD);

        cKeyBoardService.hideCKeyBoardView();
        // Undoes the shift made by pushCEditTextView, using the same saved screen size.
        if(cEditTextPush != 0)
            rootView.layout(0, 0, screenWidth, screenHeight);

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructed the view.
     */
    private Handler showHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_PUSH_CEDITTEXT: {
                    pushCEditTextView();
                    break;
                }
                case HANDLE_SHOW_CKEYBOARD: {
                    showCKeyBoardView();
                    break;
                }
                case HANDLE_CLEAR_FOCUS: {
                    clearFocus();
                    break;
                }
                default:
                    break;
            }
        }
    };

    boolean canPaste() {
        return false;
    }

    /**
     * Returning false turns off input suggestions for this field.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    boolean canCut() {
        // Returns true, if the text in this TextView can be cut and
        // put into the clipboard
        return false;
    }

    boolean canCopy() {
        // Returns true, if the text in this TextView can be copied and
        // put into the clipboard
        return false;
    }

    boolean canSelectAllText() {
        // Returns true, if this TextView supports turning its text
        // into a selection and making this selection active
        return false;
    }

    boolean canSelectText() {
        return false; // text cannot be selected
    }

    boolean textCanBeSelected() {
        // Returns true, if the displayed text in this TextView
        // supports selection
        return false;
    }

    /**
     * Every context-menu action id is refused, so cut, copy, paste and select-all do nothing.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        return false;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 当前获得焦点
        if (focused) {
            int inputType = getInputType();
            setInputType(InputType.TYPE_NULL);
            setInputType(inputType);

            setCursorVisible(true);
            // Saved so the blur branch can restore it.
            softInputMode = ((Activity) cETContext).getWindow().getAttributes().softInputMode;
            InputMethodManager imm = (InputMethodManager) cETContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the system keyboard so that only the custom keyboard is used.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);

            // Without the native object or the attributes nothing can be shown, so focus is
            // dropped again after 100 ms.
            if(cKbdJniLib != null && cTextAttrSet != null) {
                if(cTextAttrSet.clearWhenOpenKbd) {
                    // With clearWhenOpenKbd set, the native plaintext and the masked text are both
                    // emptied on each focus gain.
                    cKbdJniLib.clearPlaintext();
                    updateContent(0);
                }
                // Same two messages as on a tap; the keyboard is asked for before the layout
                // shift.
                showHandler.sendEmptyMessageDelayed(HANDLE_SHOW_CKEYBOARD, delayCKeyBoard);
                showHandler.sendEmptyMessageDelayed(HANDLE_PUSH_CEDITTEXT, delayCEditText);
            } else
                showHandler.sendEmptyMessageDelayed(HANDLE_CLEAR_FOCUS, 100);

            // The current clip is kept in the field and the clipboard is replaced with a new
            // plain-text clip while this field has focus; the local clipData below shadows the
            // field.
            ClipboardManager clipboardManager = (ClipboardManager)cETContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipData = clipboardManager.getPrimaryClip();
            ClipData clipData = ClipData.newPlainText("", "");
            clipboardManager.setPrimaryClip(clipData);
        }
        // 当前失去焦点
        else {
            InputMethodManager imm = (InputMethodManager) cETContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS closes the system keyboard unless the user opened it explicitly.
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            setCursorVisible(false);
            if (cKeyBoardService != null) {
                hideCKeyBoardView();
            }
            ((Activity) cETContext).getWindow().setSoftInputMode(softInputMode | WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);

            // The saved clip is restored once and then cleared, so a later blur cannot restore it
            // a second time.
            if(clipData != null) {
                ClipboardManager clipboardManager = (ClipboardManager)cETContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);
                clipData = null;
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Only INVISIBLE is handled; other visibility values pass straight to super.
        if(visibility == View.INVISIBLE) {
            if(this.hasFocus()) {
                ((Activity) cETContext).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                if(cKeyBoardService != null && cKeyBoardService.isShowCKeyBoardView(this))
                    hideCKeyBoardView();
                // clearFocus leads to onFocusChanged(false), which restores the input mode and
                // clipboard.
                clearFocus();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Every action still goes to super; ACTION_UP also schedules the show and push messages, so
     * tapping a field that already has focus reopens the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean present;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                present = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_UP:
                showHandler.sendEmptyMessageDelayed(HANDLE_SHOW_CKEYBOARD, delayCKeyBoard);
                showHandler.sendEmptyMessageDelayed(HANDLE_PUSH_CEDITTEXT, delayCEditText);
                present = super.onTouchEvent(event);
                break;

            default:
                present = super.onTouchEvent(event);
        }
        return present;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;

        // Back is consumed only while the keyboard is shown for this view; returning true stops
        // the Activity from handling it. clearFocus then runs the blur path, which calls
        // hideCKeyBoardView and restores the layout.
        if(keyCode == KeyEvent.KEYCODE_BACK && cKeyBoardService.isShowCKeyBoardView(CEditTextView.this)) {
            flag = true;
            cKeyBoardService.hideCKeyBoardView();
            clearFocus();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * Touches on containers or on views that are not EditText close the keyboard. Returning false
     * lets the touched view handle the event as usual.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // touches on containers or non-EditText views close the keyboard
            if(cKeyBoardService.isShowCKeyBoardView(CEditTextView.this)) {
                if (v instanceof ViewGroup) {
                    hideCKeyBoardView();
                    clearFocus();
                } else if (!(v instanceof EditText)) {
                    hideCKeyBoardView();
                    clearFocus();
                }
            }
            return false;
        }
    };

    // attach the touch listener to every descendant view
    private void dispatchOnTouch(ViewGroup viewGroup) {
        // Recurses through the whole tree; setOnTouchListener replaces any listener a descendant
        // already had.
        if(viewGroup != null){
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                view.setOnTouchListener(touchListener);
                if(view instanceof ViewGroup) {
                    dispatchOnTouch((ViewGroup)view);
                }
            }
        }
    }

    /**
     * When the screen turns off while this field has focus, the keyboard is hidden and focus is
     * dropped.
     */
    private BroadcastReceiver screenStateReceiver = new BroadcastReceiver(){
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if(CEditTextView.this.hasFocus()) {
                    hideCKeyBoardView();
                    clearFocus();
                }
            }
        }
    };

    /**
     * Registered in onConstruction and unregistered in onDestroy, so each instance needs one
     * onDestroy call.
     */
    private void registerScreenStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        cETContext.registerReceiver(screenStateReceiver, filter);
    }

    private void unregisterScreenStateReceiver() {
        cETContext.unregisterReceiver(screenStateReceiver);
    }

    public String getCEditTextName() { return this.cEditTextName; }

    /**
     * Throws before initialize, returns null while the service has not connected, and throws with
     * lastError() as the message when the native call gives null; a null error becomes the text
     * "null".
     */
    public String getValue(String randomKey) throws Exception {
        String value = null;

        if(!hasInitialize)
            throw new Exception(notInitialize);

        if(null == this.cKbdJniLib)
            return value;

        value = this.cKbdJniLib.getCiphertext(randomKey);
        if(null == value) {
            throw new Exception("" + lastError());
        }

        return value;
    }

    /**
     * Same order of checks and failures as getValue, for the PIN ciphertext.
     */
    public String getPinValue(String randomKey) throws Exception {
        String pinValue = null;

        if(!hasInitialize)
            throw new Exception(notInitialize);

        if(null == this.cKbdJniLib)
            return pinValue;

        pinValue = this.cKbdJniLib.getPinCiphertext(randomKey);
        if(null == pinValue) {
            throw new Exception("" + lastError());
        }

        return pinValue;
    }

    /**
     * This and the key setters below return false while the native object is absent; otherwise
     * they return its result.
     */
    public boolean publicKeyModulus(String publicKeyModulus) {
        return null != this.cKbdJniLib && this.cKbdJniLib.publicKeyModulus(publicKeyModulus);
    }

    public boolean publicKeyDER(String publicKeyDER) {
        return null != this.cKbdJniLib && this.cKbdJniLib.publicKeyDER(publicKeyDER);
    }

    public boolean publicKeyBlob(String publicKeyBlob) {
        return null != this.cKbdJniLib && this.cKbdJniLib.publicKeyBlob(publicKeyBlob);
    }

    public boolean publicKeyAppModulus(String publicAppKeyModulus) {
        return null != this.cKbdJniLib && this.cKbdJniLib.publicKeyAppModulus(publicAppKeyModulus);
    }

    public boolean publicKeyAppDER(String publicAppKeyDER) {
        return null != this.cKbdJniLib && this.cKbdJniLib.publicKeyAppDER(publicAppKeyDER);
    }

    public boolean publicKeyAppBlob(String publicAppKeyBlob) {
        return null != this.cKbdJniLib && this.cKbdJniLib.publicKeyAppBlob(publicAppKeyBlob);
    }

    public boolean publicKeyECC(String publicKeyX, String publicKeyY) {
        return null != this.cKbdJniLib && this.cKbdJniLib.publicKeyECC(publicKeyX, publicKeyY);
    }

    /**
     * Gives -1 when not connected; otherwise the native result.
     */
    public short verify() {
        return null != this.cKbdJniLib? this.cKbdJniLib.verify(): -1;
    }

    /**
     * Does nothing before the service connects; the displayed text is cleared only together with
     * the native plaintext.
     */
    public void clear() {
        if(null != this.cKbdJniLib) {
            this.cKbdJniLib.clearPlaintext();
            setText("");
            setSelection(0);
        }
    }

    /**
     * Length of the plaintext held natively, not of the masked text; 0 when not connected.
     */
    public short getLength() {
        return null != this.cKbdJniLib? this.cKbdJniLib.getPlaitextLen(): 0;
    }

    public long getVersion() {
        return null != this.cKbdJniLib? this.cKbdJniLib.getVersion(): 0;
    }

    public char getComplexDegree() {
        return null != this.cKbdJniLib? this.cKbdJniLib.getComplexDegree(): 'W';
    }

    public String lastError() {
        return null != this.cKbdJniLib? this.cKbdJniLib.lastError(): null;
    }

    public void setChallengeCode(byte[] challengeCode) {
        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setChallengeCode(challengeCode);
    }

    public byte[] getEncryptedPinCode() {
        return null != this.cKbdJniLib? this.cKbdJniLib.getEncryptedPinCode(): null;
    }

    public void setCalcFactor(String factor) {
        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setCalcFactor(factor);
    }

    /**
     * Stores the value in the attribute copy first, then forwards it once connected; the attribute
     * setters below follow the same order.
     */
    public void setContentType(short contentType) {
        this.cTextAttrSet.contentType = contentType;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setContentType(contentType);
    }

    public void setSoftkbdType(short softkbdType) {
        this.cTextAttrSet.softkbdType = softkbdType;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setKbdType(softkbdType);
    }

    public void setSoftkbdStype(short softkbdStype) {
        this.cTextAttrSet.softkbdStype = softkbdStype;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setKbdStyle(softkbdStype);
    }

    public void setSoftkbdMode(short softkbdMode) {
        this.cTextAttrSet.softkbdMode = softkbdMode;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setKbdMode(softkbdMode);
    }

    public void setAccepts(String accepts) {
        this.cTextAttrSet.accepts = accepts;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setAccepts(accepts);
    }

    public void setMaxLength(short maxlength) {
        this.cTextAttrSet.maxLength = maxlength;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setMaxLength(maxlength);
    }

    public void setMinLength(short minlength) {
        this.cTextAttrSet.minLength = minlength;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setMinLength(minlength);
    }

    /**
     * Forwarded only; the attribute copy is not changed and the value is lost when not connected.
     */
    public void setMode(short mode) {
        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setMode(mode);
    }

    public void setAlgorithmCode(String algorithmCode) {
        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setAlgorithmCode(algorithmCode);
    }

    public void setHashRandom(String hashRandom) {
        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setHashRandom(hashRandom);
    }

    public void setDictionaryFilter(String dictionaryFilter) {
        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setDictionaryFilter(dictionaryFilter);
    }

    /**
     * Gives null when not connected.
     */
    public String getMeasureValue() {
        return null != this.cKbdJniLib? this.cKbdJniLib.getMeasureValue(): null;
    }

    public void setFinishMode(short finishMode) {
        this.cTextAttrSet.finishMode = finishMode;

        if(null != this.cKbdJniLib)
            this.cKbdJniLib.setFinishMode(finishMode);
    }

    /**
     * Stored only in the attribute copy; nothing is sent to cKbdJniLib here.
     */
    public void setZoomOut(float zoomOutX, float zoomOutY) {
        this.cTextAttrSet.isZoomOut = true;
        this.cTextAttrSet.zoomOutScaleX = zoomOutX;
        this.cTextAttrSet.zoomOutScaleY = zoomOutY;
    }

}
