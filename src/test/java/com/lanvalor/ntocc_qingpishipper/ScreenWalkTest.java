/*
 * Drives one long Robolectric walk through the app, in which the system starts no activity. Each
 * tap's started Intent is taken from the shadow of the activity that started it. opened then
 * builds and sets up that activity by hand, and seen saves its picture and checks it. MainActivity
 * stays under one controller: it is paused and stopped while log-in covers it and restarted once
 * log-in finishes, so the tab loop at the end runs after log-in.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.lanvalor.ntocc_qingpishipper.Screens.*;
import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a 360 by 740 dp phone, walked by touch from its start: the agreement, the tabs, the log-in gate, log-in,
 * register and forgot-password, then, logged in, every screen that a tab's buttons and rows open. Each screen on the way
 * has every control with a size, on the screen and with a word or picture (pictures in target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Test
    public void everyControlOnTheWayIsShownAndTouchable() {
        SplashActivity splash = next(launch(BlankActivity.class, null), SplashActivity.class);
        waitUntil(() -> popup() != null && popup().isShowing());
        seen("agreement", popup().getContentView().getRootView());
        tap(popup().getContentView().findViewById(R.id.btn_determine));
        // Robolectric records the Intent the splash started instead of starting it; this call
        // hands it over and removes it, so the MainActivity below is built from it by hand.
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the agreement's 确定 opened nothing", toMain);
        // setup() takes the activity through create, start and resume and makes it visible; the
        // controller is kept so it can be paused, stopped and restarted around log-in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = controller.get();
        settle(2500);
        // The pending Intent is taken off here so that it cannot be mistaken for the one the
        // log-in gate's confirm starts, which opened(main, "login") reads later.
        shadowOf(main).getNextStartedActivity();  // the system's permission dialog, dismissed
        seen("home", main.getWindow().getDecorView());
        tapTab(main, 2);
        seen("center_logged_out", main.getWindow().getDecorView());

        tapTab(main, 0);
        tap(main.findViewById(R.id.tv_sendGoods));
        seen("login_gate", popup().getContentView().getRootView());
        tap(popup().getContentView().findViewById(R.id.btn_wc_confirm));
        // Paused and stopped as the system would do when log-in covers it; restart().resume()
        // further down brings it back once log-in has finished.
        controller.pause().stop();
        Activity login = opened(main, "login");
        waitUntil(() -> text(login, R.id.tv_branch).length() > 0);
        tap(login.findViewById(R.id.tv_register));
        // The register and forgot-password activities are built, checked and left open; the taps
        // that follow still go to the log-in activity's own views.
        opened(login, "register");
        tap(login.findViewById(R.id.tv_forget));
        opened(login, "forget");
        type(login, R.id.et_phone, DEMO_PHONE);
        type(login, R.id.et_password, DEMO_PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        // Log-in finishing itself is taken as the sign that the log-in went through; the walk
        // blocks here until then.
        waitUntil(login::isFinishing);

        controller.restart().resume();
        settle(1500);
        // Tabs 0 to 2 in turn. The ids below span all the tabs, so an id the current tab lacks
        // (null) or hides is skipped. Each screen a tap opens is finished, so MainActivity is the
        // one tapped next.
        for (int tab = 0; tab < 3; tab++) {
            tapTab(main, tab);
            settle(1000);
            seen("tab" + tab, main.getWindow().getDecorView());
            for (int id : new int[]{R.id.tv_sendGoods, R.id.tv_accountInformation, R.id.tv_cargoStatistics, R.id.tv_message,
                    R.id.tv_more_news, R.id.tv_waybill, R.id.ll_login, R.id.ll_layout1, R.id.ll_layout2, R.id.ll_layout3,
                    R.id.ll_layout4, R.id.ll_layout5, R.id.ll_layout6, R.id.ll_layout7, R.id.ll_layout8, R.id.ll_layout9,
                    R.id.ll_layout10, R.id.ll_layout11, R.id.ll_layout12, R.id.ll_layout13, R.id.ll_layout14,
                    R.id.ll_layout15, R.id.ll_layout16, R.id.ll_layout17, R.id.ll_layout18}) {
                View v = main.findViewById(id);
                if (v != null && v.isShown()) {
                    tap(v);
                    // The id's entry name only labels the failure message; the picture is named
                    // after the opened activity's class, so a screen reached twice overwrites its
                    // earlier picture.
                    opened(main, main.getResources().getResourceEntryName(id)).finish();
                }
            }
        }
    }

    private static void tapTab(MainActivity main, int index) {
        // The tabs are ctl_layout's children in order, so index 2 is the third tab.
        tap(((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(index));
    }

    /** Opens the screen that the last tap started, as the system would, and checks it. */
    private static Activity opened(Activity from, String by) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("the tap on " + by + " opened nothing", intent);
        // The activity is built from the very Intent the tap started, so it receives the extras
        // the tap put in.
        Activity a = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        settle(1000);
        seen(a.getClass().getSimpleName(), a.getWindow().getDecorView());
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // An explicit Intent names its target class, which is loaded by name; a name that
            // cannot be loaded fails the test with an AssertionError instead of a checked
            // exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void seen(String screen, View root) {
        // The picture is taken before the check, so a screen that fails still leaves its picture
        // and view dump behind.
        shot(screen, root);
        assertUsable(screen, root);
    }
}
