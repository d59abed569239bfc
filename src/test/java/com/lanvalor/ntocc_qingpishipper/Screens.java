/*
 * Gives the walk its checks and its finger. assertUsable starts a recursive check over the view
 * tree that gathers every fault and then fails once. showsSomething, scrolls and inPager decide
 * what counts as visible content, what a scroll can reach and what is exempt. tap scrolls a view
 * into place, lets the main looper run, then sends a down and an up at the view's centre to the
 * root, so the touch is hit-tested like a finger's. shot draws the root into a bitmap, and dump
 * writes each view's class, place, size, state and text beside it.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user of a 360 by 740 dp phone meets on a screen: each control the code uses has a size, lies on the screen
 * (or in a list or scroll view that can bring it there), and shows a word or a picture; a tap lands where it shows.
 * With native graphics, {@link #shot} keeps a picture and the views' places under target/screens.
 */
public final class Screens {

    private Screens() {
    }

    /** Fails with every control under root that is 0 px, off the screen or shows nothing. */
    public static void assertUsable(String screen, View root) {
        // All faults are gathered first, so one failure lists every bad control on the screen.
        List<String> faults = new ArrayList<>();
        check(root, root, faults);
        if (!faults.isEmpty()) {
            fail(screen + ": " + faults);
        }
    }

    private static void check(View root, View v, List<String> faults) {
        // Returning here skips the whole subtree, because the recursion into children comes after
        // this point.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with a click listener, text entry and check or toggle buttons are judged;
        // plain labels and images are walked through but never reported.
        boolean control = v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton;
        // Pages of a ViewPager other than the current one lie beside the screen, so controls
        // anywhere under a pager are exempt from all three checks.
        if (control && !inPager(v, root)) {
            int[] p = new int[2];
            v.getLocationInWindow(p);
            String name = name(v);
            // The order of the checks matters: a 0-px view is reported for its size only, and only
            // a view on the screen is tested for content. The place test wants the top-left corner
            // at or past 0,0 and the centre inside the root, unless a parent scrolls. For example,
            // on a root 1080 px wide, a 200 px view at x 1000 has its centre at 1100 and fails; at
            // x 900 its centre is at 1000 and it passes.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is " + v.getWidth() + "x" + v.getHeight());
            } else if (!scrolls(v, root) && (p[0] < 0 || p[1] < 0 || p[0] + v.getWidth() / 2 > root.getWidth()
                    || p[1] + v.getHeight() / 2 > root.getHeight())) {
                faults.add(name + " is off the screen at " + p[0] + "," + p[1]);
            } else if (!showsSomething(v)) {
                faults.add(name + " shows no word or picture");
            }
        }
        // Children are checked even under a control, but not inside an AbsListView, whose rows are
        // recycled; a RecyclerView is walked, and scrolls() excuses its rows from the place test.
        if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                check(root, g.getChildAt(i), faults);
            }
        }
    }

    /** Taps the view where it shows, as a finger: scrolled into view first, the touch sent to its window. */
    public static void tap(View v) {
        assertTrue(name(v) + " is not shown", v.isShown());
        // With immediate set to true, scrolling parents jump instead of animating; the idle then
        // runs whatever that posted before the view's place is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        int[] p = new int[2];
        v.getLocationInWindow(p);
        // The touch point is the centre in window pixels: a 200x80 view at 40,300 is touched at
        // 140,340.
        float x = p[0] + v.getWidth() / 2f;
        float y = p[1] + v.getHeight() / 2f;
        // The same centre must fall inside the root, otherwise the test fails instead of sending a
        // touch that no view would get.
        if (v.getWidth() == 0 || v.getHeight() == 0 || x > root.getWidth() || y > root.getHeight() || x < 0 || y < 0) {
            fail(name(v) + " can't be touched: " + v.getWidth() + "x" + v.getHeight() + " at " + p[0] + "," + p[1]);
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // Both events share the down time t; the up comes 50 ms later, which makes a short press,
        // and metaState 0 means no modifier keys.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        // The events go to the root, not to v, so hit testing picks whatever view lies under the
        // point; a view covered by a dialog or an overlay does not get the tap.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A View's click runs through a Runnable posted on ACTION_UP, so the looper must idle
        // before the listener, and anything it starts, can run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps a picture of the screen and its views' places in target/screens (drawn for real with native graphics). */
    public static void shot(String screen, View root) {
        try {
            File dir = new File("target/screens");
            dir.mkdirs();
            // Bitmap.createBitmap throws for a width or height of 0, so a root that has not been
            // laid out still gives a 1x1 picture.
            Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + ".png"))) {
                // PNG is lossless, so the quality argument has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            try (PrintWriter w = new PrintWriter(new File(dir, screen + ".txt"), "UTF-8")) {
                dump(root, "", w);
            }
        } catch (Exception e) {
            // Any I/O failure fails the test as an unchecked exception, so callers declare
            // nothing.
            throw new RuntimeException(e);
        }
    }

    private static void dump(View v, String indent, PrintWriter w) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        // One line per view, indented one space per level, for example Button btn_login [40,300
        // 200x80] CLICK "Log in" hint="null"; a view without an id (getId() is -1) gets no name.
        w.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? name(v) : "") + " [" + p[0] + "," + p[1]
                + " " + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE")
                + (v.hasOnClickListeners() ? " CLICK" : "")
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\" hint=\"" + ((TextView) v).getHint() + "\"" : ""));
        // A hidden group is listed but its children are not; unlike check, the rows of list views
        // are listed.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + " ", w);
            }
        }
    }

    private static boolean showsSomething(View v) {
        // A background is enough except on a TextView: an EditText draws a background of its own,
        // so text views are judged below by their words instead.
        if (v.getBackground() != null && !(v instanceof TextView)) {
            return true;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            boolean word = t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0);
            // Passes on a word, or, for anything but an EditText, on a background, a left compound
            // drawable or being a CompoundButton. An empty EditText passes with a hint and fails
            // with neither hint nor text, whatever it draws.
            return word || !(v instanceof EditText)
                    && (t.getBackground() != null || t.getCompoundDrawables()[0] != null || v instanceof CompoundButton);
        }
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null;
        }
        // A group that reaches here has no background. It shows something when any visible child
        // with a size does, searched depth first; an empty group fails.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && c.getWidth() > 0 && c.getHeight() > 0 && showsSomething(c)) {
                    return true;
                }
            }
            return false;
        }
        // Any other view, such as a plain View or one with custom drawing, is taken to show
        // something.
        return true;
    }

    private static boolean scrolls(View v, View root) {
        // Walks the parents up to root, not including it. A parent counts if it can scroll up or
        // down right now, or if it is a list of either kind. A ScrollView whose content fits does
        // not count, and horizontal scrolling is never considered.
        for (ViewParent p = v.getParent(); p instanceof View && p != root; p = p.getParent()) {
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)
                    || p instanceof RecyclerView || p instanceof AbsListView) {
                return true;
            }
        }
        return false;
    }

    private static boolean inPager(View v, View root) {
        for (ViewParent p = v.getParent(); p instanceof View && p != root; p = p.getParent()) {
            if (p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        try {
            // A view whose id has no resource entry, such as one from View.generateViewId, makes
            // getResourceEntryName throw; it then falls back to its class name, as views without
            // an id do.
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        } catch (Exception e) {
            return v.getClass().getSimpleName();
        }
    }
}
