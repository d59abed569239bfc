package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.xu.xbase.tools.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: launch screens as the app starts them, type, click, wait for the backend's answers. */
public final class Ui {

    private Ui() {
    }

    public static Backend backend() {
        return TestApp.backend;
    }

    /** Runs the main looper (and its clock) until the condition holds: requests run on real threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The limit is 15 seconds of real time. fail throws an AssertionError, which the catch
        // below does not wrap because it only catches Exception.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                // Each pass moves the looper clock on by 100 ms, then sleeps 10 ms of real time so
                // the request threads can progress.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // This runs whatever the answer that met the condition posted, before the caller asserts
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending requests and timers run for a while of real and looper time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The looper gains 100 ms per pass but real time gains only a little over 10 ms. So
        // settle(300) may move the looper clock on by up to about 3 s.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The seeded demo user of the backend stand-in. */
    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "abc12345";

    /**
     * Starts the app from its launcher as a returning user who has accepted the agreement (and, if loggedIn, logged
     * in before as the demo user: the saved token the app restores), and returns the main tabs once they have loaded.
     */
    public static MainActivity startApp(boolean loggedIn) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the splash screen reads it.
        app.getSharedPreferences("wuche_shipper", Context.MODE_PRIVATE).edit().putString("agree_key", "00").commit();
        if (loggedIn) {
            // This is a token the backend really issued for the demo user of branch QP0001.
            // branch_code is stored to match it.
            SPUtils.put(app, "wc_token", backend().issueToken(backend().userByPhone(DEMO_PHONE, "QP0001")));
            SPUtils.put(app, "branch_code", "QP0001");
        }
        // The splash screen is reached through the launcher screen's own start intent.
        SplashActivity splash = next(launch(BlankActivity.class, null), SplashActivity.class);
        // The splash screen starts the main screen later, not during setup, so this waits for that
        // start.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        Intent asked = shadowOf(main).peekNextStartedActivity();
        // The main screen may ask for permissions first. That request is consumed here so later
        // next() calls see the screens the test opens.
        if (asked != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction())) {
            shadowOf(main).getNextStartedActivity();  // the system's permission dialog, dismissed
        }
        settle(2500);
        return main;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() carries the screen through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Launches the screen the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent. A second call returns the one after it, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return launch(expected, intent);
    }

    /** Answers the gallery the screen opened last with a small picture from the device, as the user picking it. */
    public static void answerGallery(Activity a) throws Exception {
        Intent gallery = shadowOf(a).getNextStartedActivity();
        // The nanoTime suffix gives each pick its own file, so repeated picks in one test do not
        // overwrite each other.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        // Idling lets the work the click handler posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View root, int id) {
        // There is no null check here. A missing id fails with a NullPointerException.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position as the screen lays it out, the list scrolled to it first as a user would. */
    public static View rowAt(RecyclerView list, int position) {
        // Scrolling first makes the row get laid out even if it starts off screen. Without it
        // findViewHolderForAdapterPosition returns null for rows out of view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", h);
        return h.itemView;
    }

    /** How many rows the screen laid out in the list as it stands, with no scroll: a row of no height counts as none. */
    public static int rowsLaidOut(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows with no height, which a screen uses for hidden items, are not counted.
            n += list.getChildAt(i).getHeight() > 0 ? 1 : 0;
        }
        return n;
    }

    /** The first row of the list that shows this text, or null. */
    public static View rowShowing(RecyclerView list, String text) {
        // A null adapter counts as no rows. Every row is scrolled to in turn, so the list is left
        // scrolled to the match or to the end.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // The match is a substring of the row's joined texts, so it may also hit a longer text
            // that contains it.
            if (texts(row).toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The texts of every row of a list, each row scrolled into view in turn. */
    public static List<String> allRows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // One row can add several texts. A row that cannot be laid out fails the assertion in
            // rowAt.
            out.addAll(texts(rowAt(list, i)));
        }
        return out;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The popup window shown last (the app's confirm and choice popups are PopupWindows). */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a screen shows, top to bottom. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Invisible and gone views are skipped together with all their children, just as a user
        // would not see them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString().trim();
            // Texts that are blank after trimming are left out.
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The walk is depth first in child order. That is top to bottom only as far as the
            // layout orders its children that way.
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
