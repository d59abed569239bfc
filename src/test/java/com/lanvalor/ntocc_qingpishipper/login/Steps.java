package com.lanvalor.ntocc_qingpishipper.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.personal_center.PersonalCenterFragment;

import org.robolectric.shadows.ShadowToast;


import backend.LoginArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the start, log-in and profile tests share. */
final class Steps {

    /**
     * A number kept apart from DEMO_PHONE, so the backend has no user for it yet.
     */
    static final String NEW_PHONE = "13912345678";

    private Steps() {
    }

    static LoginArea codes() {
        return backend().area(LoginArea.class);
    }

    /** Clicks and waits for the toast (shown at once or when the backend answers). */
    static void says(Activity a, int id, String msg) {
        // Resets first so that an older toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        click(a, id);
        says(msg);
    }

    static void says(View root, int id, String msg) {
        ShadowToast.reset();
        click(root, id);
        says(msg);
    }

    /**
     * If the wait times out, assertEquals reports the expected and actual toast text instead of a
     * bare timeout.
     */
    static void says(String msg) {
        try {
            waitUntil(() -> msg.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(msg, toast());
        }
    }

    static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(index).performClick();
        settle(300);
    }

    /** The personal center tab (opened), as its views. */
    static View center(MainActivity main) {
        // Goes to tab 0 first, so tab 2 is always reached from tab 0 whatever tab was showing.
        tab(main, 0);
        tab(main, 2);
        // Finds the fragment by type and throws if it was never added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no personal center");
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }

    /** Picks an entry of the picker dialog shown last. */
    static void pick(int index) {
        // The picker must be the last dialog shown. The index serves as both position and id.
        AlertDialog d = (AlertDialog) dialog();
        d.getListView().performItemClick(null, index, index);
        // Runs the main looper so the pick's effects land before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gets an SMS code sent through the image-code popup the screen shows for the phone. */
    static String smsCode(Activity a, String phone) {
        // Waits for both the popup and the backend's record of this phone's image code. The code
        // typed is read from the backend, not from the screen.
        waitUntil(() -> popup() != null && popup().isShowing() && codes().imageCodes.containsKey(phone));
        PopupWindow p = popup();
        ((EditText) p.getContentView().findViewById(R.id.et_verificationCode)).setText(codes().imageCodes.get(phone));
        click(p.getContentView(), R.id.btn_determine);
        // Confirming sends the SMS, and its code is read back from the backend.
        waitUntil(() -> codes().smsCodes.containsKey(phone));
        return codes().smsCodes.get(phone);
    }

    /** Types the code into the image-code popup and confirms it. */
    static void imageCodeSays(String code, String msg) {
        ShadowToast.reset();
        ((EditText) popup().getContentView().findViewById(R.id.et_verificationCode)).setText(code);
        click(popup().getContentView(), R.id.btn_determine);
        says(msg);
    }
}
