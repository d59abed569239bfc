/*
 * Drives the app under Robolectric through push notifications and through picking, uploading and
 * viewing images, with the in-process backend behind it. The pushed helper stores a message in
 * HomeArea and puts the same extras string into a NotificationMessage, which the tests hand to
 * JPushInterface. The server's kept message and the delivered notification therefore share one
 * payload. The image tests write real PNG files into the app's files directory, return them
 * through a simulated gallery result, and check the backend's upload list and the bytes it serves.
 * Most actions are followed by settle or waitUntil so that background work and the main looper
 * finish before assertions read the screen.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.home.message.MessageActivity;
import com.lanvalor.ntocc_qingpishipper.image.PictureViewActivity;
import com.lanvalor.ntocc_qingpishipper.image.UploadImageActivity;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.xu.xbase.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;
import backend.HomeArea;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import static com.lanvalor.ntocc_qingpishipper.HomeJobsTest.*;
import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J80 (push notifications) and J81 (upload and view images). */
@RunWith(RobolectricTestRunner.class)
public class PushImageJobsTest {

    /** J80, app running: an opened notification opens the screen its extras point to; arrived ones open nothing. */
    @Test
    public void openedNotificationOpensItsScreen() {
        // Starts with the main screen already running, so notifications are routed from inside the
        // app; the next test covers the cold start through the splash.
        MainActivity main = startApp(true);
        Context app = RuntimeEnvironment.getApplication();
        // An arrived notification and a custom message must start nothing; after settling,
        // nextScreen still returns null.
        JPushInterface.notifyArrived(app, pushed("0", "2001", "code=YD202405210001"));
        JPushInterface.customMessage(app, new CustomMessage());
        settle(20);
        assertNull(nextScreen(main));

        // Opening a notification routes by its type. Type 2001 passes its params key code to the
        // waybill info screen.
        JPushInterface.notifyOpened(app, pushed("0", "2001", "code=YD202405210001"));
        settle(20);
        Intent waybill = started(main, WaybillInfoActivity.class);
        assertEquals("YD202405210001", waybill.getStringExtra("code"));
        // Masking with the flag passes whatever other flags come with FLAG_ACTIVITY_NEW_TASK, as
        // long as that one is set.
        assertTrue((waybill.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Type 2002 passes mainOrderCode to the waybill list, and type 2003 passes code to the
        // quote screen.
        JPushInterface.notifyOpened(app, pushed("0", "2002", "mainOrderCode=HY202405210001"));
        settle(20);
        assertEquals("HY202405210001", started(main, WaybillListActivity.class).getStringExtra("mainOrderCode"));
        JPushInterface.notifyOpened(app, pushed("0", "2003", "code=HY202405210002"));
        settle(20);
        assertEquals("HY202405210002", started(main, QuoteActivity.class).getStringExtra("code"));

        // A system message (isSystem "1") with empty params opens the message list. Its first row
        // shows the title, unread state, content and push time kept by HomeArea.push.
        JPushInterface.notifyOpened(app, pushed("1", "1001", ""));
        settle(20);
        MessageActivity messages = launch(MessageActivity.class, started(main, MessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The adapter is only set once the list's request is answered, so reading rows earlier
        // would fail.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("系统消息", "未读", "推送1001", "2024-05-21 10:00:00"), row(list, 0));
    }

    /** J80, app not started: the notification starts it through the splash, which hands the extras to the main tabs. */
    @Test
    public void openedNotificationStartsTheAppThenOpensItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores what a prior session would have left before any activity exists: the consent key,
        // a token the backend issued for the demo user, and the branch code.
        app.getSharedPreferences("wuche_shipper", Context.MODE_PRIVATE).edit().putString("agree_key", "00").commit();
        SPUtils.put(app, "wc_token", backend().issueToken(backend().userByPhone(DEMO_PHONE, "QP0001")));
        SPUtils.put(app, "branch_code", "QP0001");
        NotificationMessage note = pushed("0", "2003", "code=HY202405210002");

        JPushInterface.notifyOpened(app, note);
        settle(20);
        // With no activity running, the open is expected to start SplashActivity on the
        // application and pass the raw extras string through unchanged.
        Intent toSplash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals(note.notificationExtras, toSplash.getStringExtra("notificationExtras"));
        SplashActivity splash = launch(SplashActivity.class, toSplash);
        // The splash moves on to the main screen asynchronously, so the test waits until it has
        // queued that start.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // A one-element array lets the lambda hand out the intent it found, because locals
        // captured by a lambda must be effectively final.
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = nextScreen(main)) != null);
        assertEquals(QuoteActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("HY202405210002", opened[0].getStringExtra("code"));
    }

    /**
     * J81: pick a picture in the gallery, upload it (the backend keeps the bytes and serves them at the link handed
     * back), then open it again to view it, and fail a re-pick of a file that can't be read. The screen is opened with
     * the intent CertificationActivity makes for its ID photo, so that no other area's endpoint is needed.
     */
    @Test
    public void uploadViewAndReplaceAnImage() throws Exception {
        startApp(true);
        // An empty url means there is no earlier photo, so the button offers a plain upload.
        UploadImageActivity upload = launch(UploadImageActivity.class, toUpload(""));
        assertEquals("身份证正面照片", text(upload, R.id.tv_title));
        assertEquals("上传图片", text(upload, R.id.btn_uploadImg));

        File picture = png("id_front.png");
        click(upload, R.id.btn_uploadImg);
        answerGallery(upload, Uri.fromFile(picture));
        // A successful upload finishes the activity. Its result code and url extra are what the
        // caller reads back.
        waitUntil(upload::isFinishing);
        assertEquals("上传成功", toast());
        assertEquals(UploadImageActivity.UPLOAD_IMAGE_CODE, shadowOf(upload).getResultCode());
        String url = shadowOf(upload).getResultIntent().getStringExtra("url");
        // The backend recorded exactly this one link, and fetching it returns byte for byte the
        // file that was picked.
        assertEquals(Arrays.asList(url), backend().area(HomeArea.class).uploads);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(readAll(picture), in.readAllBytes());
        }

        // Passing the uploaded url reopens the screen in view/modify mode.
        UploadImageActivity again = launch(UploadImageActivity.class, toUpload(url));
        assertEquals("查看/修改认证图片", text(again, R.id.btn_uploadImg));
        click(again, R.id.iv_image);
        assertEquals(new ArrayList<>(Arrays.asList(url)), started(again, ViewPagerActivity.class).getSerializableExtra("imageList"));
        click(again, R.id.btn_uploadImg);
        // In this mode the button first shows a popup: tv_text2 views the image in the pager, and
        // tv_text1 picks a new one.
        PopupWindow choice = popup();
        assertTrue(choice.isShowing());
        click(choice.getContentView(), R.id.tv_text2);
        assertFalse(choice.isShowing());
        assertEquals(new ArrayList<>(Arrays.asList(url)), started(again, ViewPagerActivity.class).getSerializableExtra("imageList"));
        click(again, R.id.btn_uploadImg);
        click(popup().getContentView(), R.id.tv_text1);
        // The picked file doesn't exist, so reading it fails. The toast reports an unsupported
        // format and the upload count stays at one.
        answerGallery(again, Uri.fromFile(new File(picture.getParentFile(), "missing.png")));
        assertEquals("上传图片失败，不支持的图片格式", toast());
        assertEquals(1, backend().area(HomeArea.class).uploads.size());
    }

    /** J81: a screen's photos in a grid (as waybill details open it); one opens the pager, swiped to the next. */
    @Test
    public void viewPicturesAndSwipe() {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : Arrays.asList("load-1.png", "load-2.png", "load-3.png")) {
            // putFile stores each PNG on the backend and returns the URL the grid loads it from.
            urls.add(backend().putFile(name, "image/png", readAll(png(name))));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewActivity.class)
                .putExtra("title", "装车单照片").putExtra("imageUrls", urls);
        PictureViewActivity grid = launch(PictureViewActivity.class, intent);
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        assertEquals("装车单照片", text(grid, R.id.tv_title));
        assertEquals(3, list.getAdapter().getItemCount());
        // Waiting for the last of the three files to be fetched ensures the grid has requested
        // every image.
        waitUntil(() -> !sent("GET /files/load-3.png").isEmpty()); // the photos come from the backend
        row(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the second photo opens the pager at index 1, titled position/total, so 2/3.
        ViewPagerActivity pager = next(grid, ViewPagerActivity.class);
        assertEquals("2/3", text(pager, R.id.tv_title));
        ViewPager view = pager.findViewById(R.id.view_pager);
        assertEquals(1, view.getCurrentItem());
        // A leftward fake drag of 80% of the page width moves to the next page. settle lets the
        // scroll finish before the current item and title are read.
        view.beginFakeDrag();
        view.fakeDragBy(-view.getWidth() * 0.8f);
        view.endFakeDrag();
        settle(500);
        assertEquals(2, view.getCurrentItem());
        assertEquals("3/3", text(pager, R.id.tv_title));
    }

    // ---- steps ----

    /** What the server pushes: it keeps the message for the user and JPush delivers its extras. */
    private static NotificationMessage pushed(String isSystem, String type, String params) {
        // HomeArea.push keeps the message for user SP0001 and returns it with an extras string.
        // The type also forms the title, so type 2001 gives 推送2001.
        JsonObject m = backend().area(HomeArea.class).push("SP0001", "推送" + type, Backend.obj("isSystem", isSystem,
                "type", type, "params", params, "pushTime", "2024-05-21 10:00:00", "content", "推送" + type));
        NotificationMessage note = new NotificationMessage();
        // Only notificationExtras is filled; every other field of the message keeps its default.
        note.notificationExtras = m.get("extras").getAsString();
        return note;
    }

    /** The intent CertificationActivity opens its ID-photo upload with (url: the photo uploaded before, or ""). */
    private static Intent toUpload(String url) {
        // Only url differs between a first upload ("") and a re-edit (the earlier link); type,
        // bool and title stay fixed.
        return new Intent(RuntimeEnvironment.getApplication(), UploadImageActivity.class).putExtra("url", url)
                .putExtra("type", 0).putExtra("bool", true).putExtra("title", "身份证正面照片");
    }

    /** The gallery the picker opened answers with the picture the user picked. */
    private static void answerGallery(Activity a, Uri picked) {
        // Takes the intent the activity started for a result and answers it with RESULT_OK and the
        // picked uri as its data, as a gallery would. This consumes that queued intent.
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        settle(20);
    }

    /**
     * Writes a 40x30 single-colour PNG into the app's files directory, replacing any file of that
     * name. Write errors are rethrown unchecked.
     */
    private static File png(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    /**
     * Rethrows read errors unchecked, so the helper can be called inside expressions and lambdas
     * without handling IOException.
     */
    private static byte[] readAll(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
