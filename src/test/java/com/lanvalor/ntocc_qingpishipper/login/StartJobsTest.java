/*
 * Robolectric tests that drive the app's start against the fake backend. Launching BlankActivity
 * must lead to SplashActivity and the agreement popup, whose two links open WebActivity pages.
 * Accepting stores "00" under agree_key in the wuche_shipper preferences and opens MainActivity
 * with three tabs, while refusing finishes the splash with nothing stored. The remaining tests
 * start the app through startApp and check three things: the static fields UrlContent fills from a
 * saved token, the clearing of a token the backend rejects, and the update dialog driven by the
 * latest-app record set on StartArea. Each backend override or preference is set before the start,
 * because the start reads them.
 */
package com.lanvalor.ntocc_qingpishipper.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.BlankActivity;
import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.SplashActivity;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.xu.xbase.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import backend.StartArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static com.lanvalor.ntocc_qingpishipper.login.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J01–J05: cold start, the agreement popup, the web page screen, the main tabs, the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Reads the preference file directly rather than through SPUtils. The "" default means an
     * agreement that was never accepted reads as empty, which the refusal test relies on.
     */
    private static String agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wuche_shipper", Context.MODE_PRIVATE)
                .getString("agree_key", "");
    }

    /**
     * Waits until the popup is showing, not only created, because every caller clicks into its
     * content view straight away.
     */
    private static SplashActivity firstStart() {
        SplashActivity splash = next(launch(BlankActivity.class, null), SplashActivity.class);
        waitUntil(() -> popup() != null && popup().isShowing());
        return splash;
    }

    /**
     * Clicks a link inside the popup, expects a WebActivity with the given title and last loaded
     * URL on its bridge_web view, then expects the back button to finish it so the popup is in
     * front again.
     */
    private static void showsPage(SplashActivity splash, int link, String title, String url) {
        click(popup().getContentView(), link);
        WebActivity web = next(splash, WebActivity.class);
        assertEquals(title, text(web, R.id.tv_title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.bridge_web)).getLastLoadedUrl());
        click(web, R.id.iv_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void firstStartGetsTheBranchShowsTheAgreementAndItsPagesAndAcceptOpensTheTabs() {
        SplashActivity splash = firstStart();
        // The start fills these fields from the branch-code answer. The refusal test shows SALT
        // stays "" when that call fails.
        assertEquals("qp7Hn2xK", UrlContent.SALT);
        assertEquals("400-800-1234", UrlContent.TEL_PHONE);
        showsPage(splash, R.id.tv_text1, "服务协议", backend().baseUrl() + "/shipper_agreement");
        showsPage(splash, R.id.tv_text2, "隐私政策", backend().baseUrl() + "/privacy_protocol");
        // Both pages are checked before accepting, because accepting finishes the splash and
        // closes the popup.
        assertTrue(popup().isShowing());

        click(popup().getContentView(), R.id.btn_determine);
        MainActivity main = next(splash, MainActivity.class);
        assertEquals("00", agreed());
        assertTrue(splash.isFinishing());
        assertFalse(popup().isShowing());
        // texts gives the tab labels in layout order, and List.toString renders them as "[a, b,
        // c]".
        assertEquals("[首页, 货源, 个人中心]", texts(main.findViewById(R.id.ctl_layout)).toString());
    }

    @Test
    public void refusingTheAgreementClosesTheAppAndAFailedBranchCallDoesNotStopTheStart() {
        // The override must come before firstStart so the failing answer is already in place when
        // the splash asks for the branch code.
        backend().on("GET", "GET_BRANCH_CODE_URL", r -> Backend.fail(500, "服务器繁忙"));
        SplashActivity splash = firstStart();
        assertEquals("", UrlContent.SALT);
        click(popup().getContentView(), R.id.btn_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(popup().isShowing());
        // No started activity proves that refusing never reaches MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", agreed());
    }

    @Test
    public void mainTabsLoadTheUserOfTheSavedToken() {
        startApp(true);
        assertEquals("SP0001", UrlContent.USER_CODE);
        assertEquals("SHIPMENT", UrlContent.PARTY_TYPE);
        assertEquals("3", UrlContent.AUTH_STATUS);
        assertEquals("QP0001", UrlContent.BRANCH_CODE);
        assertEquals("1", UrlContent.ACCOUNTING);
        // The token must be the one the backend issued for the demo phone, so the start copied the
        // saved token rather than leaving it empty.
        assertEquals(backend().userByPhone(DEMO_PHONE, null).token, UrlContent.TOKEN);
    }

    @Test
    public void aTokenTheBackendNoLongerKnowsIsDropped() {
        // The unknown token is stored before the start, which must clear both the static copy and
        // the stored one.
        SPUtils.put(RuntimeEnvironment.getApplication(), "wc_token", "expired");
        startApp(false);
        assertEquals("", UrlContent.TOKEN);
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "wc_token", ""));
        assertEquals("", UrlContent.USER_CODE);
    }

    /**
     * Any AlertDialog satisfies the wait, so the message check against the notes given to
     * setLatestApp is what pins it to the update dialog.
     */
    private static AlertDialog updateDialog() {
        waitUntil(() -> dialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) dialog();
        assertEquals("新版本修复了已知问题", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The bytes open with the ZIP local-header signature; the whole array is later compared
        // byte for byte with the saved file.
        byte[] apk = {'P', 'K', 3, 4, 1, 2, 3};
        // Differs from the forced-update test only in the fourth argument and in supplying the
        // package bytes.
        backend().area(StartArea.class).setLatestApp("1.1", "新版本修复了已知问题", "1", "0", apk);
        startApp(false);
        // Clears earlier toasts so that says waits for the toast raised by the download.
        org.robolectric.shadows.ShadowToast.reset();
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        says("下载成功");
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved name is "app-" plus the version plus ".apk", so version "1.1" gives
        // app-1.1.apk in the public Downloads folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app-1.1.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aForcedUpdateRefusedClosesTheApp() {
        backend().area(StartArea.class).setLatestApp("1.1", "新版本修复了已知问题", "1", "1", null);
        MainActivity main = startApp(false);
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives the click's handlers time to run before the finish state is read.
        settle(200);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSameVersionShowsNothing() {
        startApp(false);
        // Waits until the version-check request is recorded, then settles 500 ms so a dialog would
        // have had time to appear; only then does its absence count.
        waitUntil(() -> backend().requests.toString().contains("/download_app"));
        settle(500);
        assertFalse(dialog() instanceof AlertDialog);
    }

}
