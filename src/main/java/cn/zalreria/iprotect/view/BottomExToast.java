/*
 * Shows a view in its own overlay window, full width at the screen bottom, until hide() or an
 * optional timer removes it. The constructor fixes the window parameters. The setters change
 * gravity, height, view and duration and should be called before show(). The shown flag keeps
 * addView and removeView paired, so a repeated show() or hide() does nothing.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 类似Toast的悬浮窗口, 可一直显示到hide()为止.
 * 时长以秒计, 0(默认, 即Toast.LENGTH_SHORT)表示一直显示.
 */
public class BottomExToast {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private int duration = 0;
    private boolean shown = false;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public BottomExToast(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Uses the overlay window type from API 26 on and the toast type below it.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_TOAST;
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays. Not
        // focusable, so key input stays with the window behind.
        params.flags = WindowManager.LayoutParams.FLAG_SECURE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.BOTTOM;
    }

    public void setGravity(int gravity) {
        params.gravity = gravity;
    }

    public void setHeight(int height) {
        params.height = height;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * @param duration 显示秒数, 0表示一直显示
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        // With no view there is nothing to add. A second show() while visible is ignored rather
        // than adding the view twice.
        if (shown || view == null) {
            return;
        }
        try {
            windowManager.addView(view, params);
            shown = true;
        } catch (RuntimeException e) {
            // 没有悬浮窗权限时无法显示
            shown = false;
            return;
        }
        if (duration > 0) {
            // The long multiply turns 5 into 5000 ms. Zero or a negative duration posts nothing,
            // so only hide() removes the window.
            handler.postDelayed(hideRunnable, duration * 1000L);
        }
    }

    public void hide() {
        // Cancels any pending timer first, even when nothing is shown, so an old timer cannot
        // close a later showing early.
        handler.removeCallbacks(hideRunnable);
        if (!shown) {
            return;
        }
        // Cleared before removeView, so the flag reads false even if removal throws.
        shown = false;
        try {
            windowManager.removeView(view);
        } catch (RuntimeException e) {
            // 窗口已被移除
        }
    }

    public boolean isShown() {
        return shown;
    }
}
