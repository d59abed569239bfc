/*
 * Runs the app's first launch under Robolectric and prints what each screen shows along the way. A
 * blank launcher activity hands off to the splash screen, which raises the agreement popup;
 * confirming it starts MainActivity. The only assertion is that the main screen's ctl_layout is
 * shown, so the printed texts and request log carry the rest.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a new user meets it (README: mvn -q test -Dtest=AppStart):
 * launcher → splash → agreement popup → main tabs, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + backend().baseUrl());
        BlankActivity blank = launch(BlankActivity.class, null);
        SplashActivity splash = next(blank, SplashActivity.class);
        show("splash", splash);
        // The popup appears some time after the splash starts, so the test polls for it instead of
        // reading popup() at once.
        waitUntil(() -> popup() != null && popup().isShowing());
        PopupWindow agreement = popup();
        System.out.println("agreement popup: " + texts(agreement.getContentView()));
        click(agreement.getContentView(), R.id.btn_determine);
        MainActivity main = next(splash, MainActivity.class);
        // Three answered requests are taken as the main screen having started its loads; the
        // settle that follows lets their answers reach the views before the texts are printed.
        waitUntil(() -> backend().requests.size() >= 3);
        settle(2500);
        show("main", main);
        System.out.println("requests answered: " + backend().requests);
        assertTrue(main.findViewById(R.id.ctl_layout).isShown());
    }

    private static void show(String name, Activity a) {
        System.out.println(name + " screen (" + a.getClass().getSimpleName() + "): " + texts(a.getWindow().getDecorView()));
    }
}
