/*
 * Runs a bound service that draws a custom keyboard plus a header panel as overlay windows, using
 * either the WindowManager directly or, on API 19 and up for two specific manufacturers,
 * BottomExToast toasts. onCreate picks the mode, measures the display, builds both views and hides
 * them. A client binds, reaches the instance through CKeyBoardBuild, calls onInitialize, then
 * shows the keyboard for an edit view or a key name, which registers it with the keyboard, head
 * and top-layer views. Hiding or finishing input clears that registration, so the next show
 * registers again. Every branch repeats the same `isLowVersion || !exToastFlag` test to choose
 * window mode over toast mode.
 */
package cn.zalreria.iprotect.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.view.BottomExToast;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardHead;
import cn.zalreria.iprotect.view.CKeyBoardTopLayer;
import cn.zalreria.iprotect.view.CKeyBoardView;

public class CKeyBoardService extends Service {
    private static final String TAG = "CKeyBoardService";
    public static final int delayTime = 120;

    /**
     * Zero means the gap view has not been sized yet; the first show sets it to half the status
     * bar height.
     */
    private int gapHeight = 0;
    private CKeyBoardView cKeyBoardView;
    private CKeyBoardHead cKeyBoardHead;
    private CKeyBoardTopLayer cKeyBoardTopLayer;
    private RelativeLayout cKeyBoardFun;
    private View gapView;
    private CEditTextView cEditTextView;
    private String cKeyBoardName = null;
    /**
     * True only for the two manufacturers checked in initFloatType; with isLowVersion false it
     * selects toast mode.
     */
    private boolean exToastFlag = false;
    /**
     * Window type for the keyboard body only; initFloatType replaces it with TYPE_PHONE below API
     * 19.
     */
    private int layoutParamsType = WindowManager.LayoutParams.TYPE_TOAST;
    private boolean isLowVersion = false;
    private int cKeyBoardHeight;
    private int cKeyBoardWidth;
    private int cFunHeight;
    private int statusBarHeight;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wmLayoutParams;
    private BottomExToast bottomExToast;
    private BottomExToast centerExToast;

    @Override
    public IBinder onBind(Intent intent) {
        // Callers cast the binder to CKeyBoardBuild to reach this service instance directly.
        return new CKeyBoardBuild();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the views are built, because the window type and the mode it sets are
        // read during building.
        initFloatType();
        createCKeyBoardView();
    }

    @Override
    public void onDestroy() {
        destroyCKeyBoardView();
        super.onDestroy();
    }

    private void initFloatType(){
        // Below API 19 window mode is forced whatever the manufacturer, since isLowVersion wins
        // the mode test.
        if (Build.VERSION.SDK_INT < 19) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
            isLowVersion = true;
        }

        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)){
            exToastFlag = true;
        } else if("MEIZU".equalsIgnoreCase(Build.MANUFACTURER)){
            exToastFlag = true;
        }else {
            exToastFlag = false;
        }
    }

    /**
     * 初始化 view
     */
    private void createCKeyBoardView() {
        initKeyBoardView();// 初始化 view
        initKeyBoardBody();
        initKeyBoardHead();
        hideCKeyBoardView();
    }

    /**
     * 删除 view
     */
    private void destroyCKeyBoardView() {
        // Window mode removes both windows added during creation; in toast mode the views were
        // never added to the WindowManager, so only the toast references are dropped.
        if (isLowVersion || (!exToastFlag)){
            if (cKeyBoardFun != null) {
                windowManager.removeView(cKeyBoardFun);
                cKeyBoardFun = null;
            }
            if (cKeyBoardView != null) {
                windowManager.removeView(cKeyBoardView);
                cKeyBoardView = null;
            }
        }else{
            bottomExToast = null;
            centerExToast = null;
        }
    }

    /**
     * 初始化键盘
     */
    public CKbdJniLib onInitialize(CEditTextAttrSet cEditAttrSet) {
        // Delegates to the keyboard view, which exists once onCreate has run.
        return cKeyBoardView.onInitialize(cEditAttrSet);
    }

    /**
     * 显示 view
     */
    private void showCKeyBoardView() {
        // Sizing happens only once: with statusBarHeight 50 the gap becomes 25 and later calls
        // keep it. A status bar height of 0 or 1 gives 0, so it is tried again on the next show.
        if (gapHeight == 0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gapView.getLayoutParams();
            layoutParams.height = gapHeight = statusBarHeight/2;
            gapView.setLayoutParams(layoutParams);
        }
        if (isLowVersion || (!exToastFlag)){
            cKeyBoardView.setVisibility(View.VISIBLE);
            cKeyBoardFun.setVisibility(View.VISIBLE);
        }else{
            // The toasts exist only after a register call has created them.
            bottomExToast.show();
            centerExToast.show();
        }
    }

    /**
     * Shows at once for the given edit view and always returns true.
     */
    public boolean showCKeyBoardView(CEditTextView cEditTextView, int statusBarHeight, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        registerCEditTextView(cEditTextView, cKeyBoardFinishCallBack);
        this.statusBarHeight = statusBarHeight;
        showCKeyBoardView();
        return true;
    }

    public boolean showCKeyBoardView(String cKeyBoardName, int statusBarHeight, CKeyBoardUpdateCallBack cKeyBoardUpdateCallBack, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        registerCKeyBoardName(cKeyBoardName, cKeyBoardUpdateCallBack, cKeyBoardFinishCallBack);
        this.statusBarHeight = statusBarHeight;
        // Shows 60 ms later through showHandler; handleMessage ignores the message code, so any
        // message triggers a show.
        showHandler.sendEmptyMessageDelayed(10000, 60);
        return true;
    }

    /**
     * 隐藏 view
     */
    public String hideCKeyBoardView() {
        // Window mode only makes the windows invisible and keeps them attached, so they can be
        // shown again without being re-added.
        if (isLowVersion || (!exToastFlag)){
            cKeyBoardView.setVisibility(View.INVISIBLE);
            cKeyBoardFun.setVisibility(View.INVISIBLE);
            unregisterCEditTextView();
        }else{
            if (bottomExToast != null) bottomExToast.hide();
            if (centerExToast != null) centerExToast.hide();
            unregisterCKeyBoardName();
        }
        return cKeyBoardName;
    }

    /**
     * A Handler built without a Looper uses the constructing thread's looper, which is the main
     * thread for a service field.
     */
    private Handler showHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showCKeyBoardView();
        }
    };

    /**
     * 标记 view 是否显示
     */
    public boolean isShowCKeyBoardView(CEditTextView cEditTextView) {
        // True only when the edit view's name equals the keyboard's registered name and the
        // visible part is shown; a null or empty name on either side gives false.
        boolean flag = false;
        if(cEditTextView != null && cKeyBoardView != null){
            String keyName = cKeyBoardView.getCKeyBoardName();
            if (keyName != null && keyName.length() != 0){
                String editName = cEditTextView.getCEditTextName();
                if(editName != null && editName.length() != 0) {
                    if(editName.equals(keyName)){
                        if (isLowVersion || (!exToastFlag)){
                            flag = cKeyBoardView.isShown();
                        }else{
                            flag = bottomExToast.isShown();
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 注册 view 关联的密钥名
     */
    private void registerCKeyBoardName(String cKeyBoardName, CKeyBoardUpdateCallBack cKeyBoardUpdateCallBack, CKeyBoardFinishCallBack onCKeyBoardFinishCallBack) {
        // A null name is ignored, and the same name again skips re-registering and rebuilding the
        // toasts.
        if (cKeyBoardName != null) {
            if (this.cKeyBoardName == null || !this.cKeyBoardName.equals(cKeyBoardName)) {
                this.cKeyBoardName = cKeyBoardName;
                cKeyBoardView.registerCKeyBoardName(this.cKeyBoardName, cKeyBoardUpdateCallBack, onCKeyBoardFinishCallBack);
                cKeyBoardHead.registerCKeyBoardName(this.cKeyBoardName);
                cKeyBoardTopLayer.registerCKeyBoardName(this.cKeyBoardName);
                registerExToast();
            }
        }
    }

    /**
     * 注册 view 关联的 EditText
     */
    private void registerCEditTextView(CEditTextView cEditTextView, CKeyBoardFinishCallBack onCKeyBoardFinishCallBack) {
        // Compares references, so passing the same edit view again does nothing.
        if (this.cEditTextView != cEditTextView) {
            this.cEditTextView = cEditTextView;
            cKeyBoardView.registerCEditTextView(this.cEditTextView, onCKeyBoardFinishCallBack);
            cKeyBoardHead.registerCEditTextView(this.cEditTextView);
            cKeyBoardTopLayer.registerCEditTextView(this.cEditTextView);
            registerExToast();
        }
    }

    private void registerExToast(){
        // Toast mode only: each registration builds fresh toasts, the bottom one holding the
        // keyboard at cKeyBoardHeight and the centered one holding the head panel at cFunHeight.
        if (!(isLowVersion || (!exToastFlag))){
            bottomExToast = new BottomExToast(getApplicationContext());
            bottomExToast.setGravity(Gravity.BOTTOM);
            bottomExToast.setHeight(cKeyBoardHeight);
            bottomExToast.setView(cKeyBoardView);

            centerExToast = new BottomExToast(getApplicationContext());
            centerExToast.setDuration(Toast.LENGTH_SHORT);
            centerExToast.setGravity(Gravity.CENTER);
            centerExToast.setHeight(cFunHeight);
            centerExToast.setView(cKeyBoardFun);
        }
    }

    /**
     * 注销 view 关联的 EditText
     */
    private void unregisterCEditTextView() {
        // Clearing both the edit view and the name lets the next show register again, even for the
        // same target.
        cKeyBoardView.unregisterCEditTextView();
        cEditTextView = null;
        cKeyBoardName = null;
        bottomExToast = null;
        centerExToast = null;
    }

    /**
     * 注销 view 关联的密钥名
     */
    private void unregisterCKeyBoardName() {
        // Same reset as unregisterCEditTextView, so either hide path leaves identical state.
        cKeyBoardView.unregisterCEditTextView();
        cEditTextView = null;
        cKeyBoardName = null;
        bottomExToast = null;
        centerExToast = null;
    }

    /**
     * CKeyBoardView 关联的结束操作
     */
    public void onFinishInput(CEditTextView cEditTextView) {
        // The name is read before hiding and is then passed to each child view.
        String name = cEditTextView.getCEditTextName();
        hideCKeyBoardView();
        cKeyBoardTopLayer.onFinishInput(name);
        cKeyBoardHead.onFinishInput(name);
        cKeyBoardView.onFinishInput(name);
    }

    public void onFinishInput(String name) {
        hideCKeyBoardView();
        cKeyBoardHead.onFinishInput(name);
        cKeyBoardTopLayer.onFinishInput(name);
        cKeyBoardView.onFinishInput(name);
    }

    /**
     * Uses the sizes from initKeyBoardView, so that method must run first.
     */
    private void initKeyBoardBody() {
        wmLayoutParams = new WindowManager.LayoutParams();
        wmLayoutParams.type = layoutParamsType;
        wmLayoutParams.format = PixelFormat.RGB_888;
        // FLAG_SECURE keeps the keyboard out of screenshots and non-secure displays;
        // FLAG_NOT_FOCUSABLE leaves input focus with the app's own window.
        wmLayoutParams.flags = WindowManager.LayoutParams.FLAG_SECURE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmLayoutParams.gravity = Gravity.BOTTOM;
        wmLayoutParams.x = 0;
        wmLayoutParams.y = 0;

        // 设置悬浮窗口长宽数据
        wmLayoutParams.width = cKeyBoardWidth;
        wmLayoutParams.height = cKeyBoardHeight;

        // Created in both modes but added as a window only in window mode; in toast mode it
        // becomes the bottom toast's view.
        cKeyBoardView = new CKeyBoardView(getApplication());
        if (isLowVersion || (!exToastFlag)){
            windowManager.addView(cKeyBoardView, wmLayoutParams);
        }
    }

    private void initKeyBoardHead() {
        WindowManager.LayoutParams wmFunHead = new WindowManager.LayoutParams();
        // Always TYPE_TOAST regardless of API level; FLAG_NOT_TOUCHABLE lets touches pass through
        // the panel to windows behind it.
        wmFunHead.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmFunHead.format = PixelFormat.RGB_888;
        wmFunHead.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmFunHead.gravity = Gravity.CENTER;
        wmFunHead.x = 0;
        wmFunHead.y = 0;

        // 设置悬浮窗口长宽数据
        wmFunHead.width = cKeyBoardWidth;
        wmFunHead.height = cFunHeight;

        cKeyBoardFun = new RelativeLayout(getApplication());
        gapView = new View(getApplication());
        cKeyBoardFun.setBackgroundColor(Color.argb(0x00, 0, 0, 0));

        // A 1 px bottom strip whose id lets the head frame sit above it; showCKeyBoardView later
        // sets its real height.
        RelativeLayout.LayoutParams gapViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        gapViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        gapView.setId(0x01);
        cKeyBoardFun.addView(gapView, gapViewParams);

        cKeyBoardHead = new CKeyBoardHead(getApplication());
        cKeyBoardTopLayer = new CKeyBoardTopLayer(getApplication());
        // One quarter of the keyboard height, e.g. 240 px for a 960 px keyboard.
        int headViewHeight = cKeyBoardHeight/4;

        RelativeLayout.LayoutParams headViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headViewHeight);
        headViewParams.addRule(RelativeLayout.ABOVE, 0x01);
        FrameLayout frameLayout = new FrameLayout(getApplication());
        cKeyBoardFun.addView(frameLayout, headViewParams);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(cKeyBoardHead, frameLayoutParams);
        cKeyBoardTopLayer.bringToFront();
        // Added after the head view, so the FrameLayout draws the top layer over it.
        frameLayout.addView(cKeyBoardTopLayer, frameLayoutParams);
        cKeyBoardTopLayer.bringToFront();
        if (isLowVersion || (!exToastFlag)){
            windowManager.addView(cKeyBoardFun, wmFunHead);
        }
    }

    /**
     * 初始化 view
     */
    private void initKeyBoardView() {
        windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        cKeyBoardWidth = metrics.widthPixels;
        // Keyboard height is 40% of the screen and the head window takes what is left after two
        // keyboard heights. For a 2400 px screen that is 960 and 480, so the centered 480 px head
        // spans 960 to 1440 and its bottom edge meets the keyboard's top at 1440.
        cKeyBoardHeight = Float.valueOf(metrics.heightPixels*4f/10f).intValue();
        cFunHeight = metrics.heightPixels - cKeyBoardHeight*2;
    }

    /**
     * Binder that hands bound clients this service instance.
     */
    public class CKeyBoardBuild extends Binder {
        public CKeyBoardService getCKeyBoardService(){
            return CKeyBoardService.this;
        }
    }
}
