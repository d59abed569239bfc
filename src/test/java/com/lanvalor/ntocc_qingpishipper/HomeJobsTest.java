package com.lanvalor.ntocc_qingpishipper;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.car_source.CarSourceActivity;
import com.lanvalor.ntocc_qingpishipper.car_source.CarSourceInfoActivity;
import com.lanvalor.ntocc_qingpishipper.home.freight_index.FreightIndexActivity;
import com.lanvalor.ntocc_qingpishipper.home.message.MessageActivity;
import com.lanvalor.ntocc_qingpishipper.home.message.MessageTwoActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.ReleaseSourceActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.AccountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.DataStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.login_register.LoginActivity;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xu.xbase.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.HomeArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J10–J14: the home tab, freight index, messages, local push history and car sources. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** J10: a logged-in user sees banners, the freight index and the car-source marquee, and each shortcut opens its screen. */
    @Test
    public void homeDashboardOpensItsShortcuts() {
        // Logged in, so the home tab loads the freight index and car-source marquee as well as the
        // banners.
        MainActivity main = startApp(true);
        RecyclerView index = main.findViewById(R.id.recyclerView);
        MarqueeView marquee = main.findViewById(R.id.marqueeView);
        // The index and the marquee fill from separate requests, so wait for both before counting
        // either.
        waitUntil(() -> index.getAdapter() != null && marquee.getChildCount() > 0);
        // The ConvenientBanner's first child is taken to be its ViewPager; the cast fails if it is
        // not.
        ViewPager banner = (ViewPager) ((ConvenientBanner<?>) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Ten rows, the first page of the freight index.
        assertEquals(10, index.getAdapter().getItemCount());
        assertTrue(row(index, 0).containsAll(asList("天津市滨海新区", "186.50 元/吨", "太原市小店区", "焦炭")));
        assertEquals(5, marquee.getChildCount());
        assertEquals("太原—>天津", texts(marquee.getChildAt(0)).get(0));
        assertTrue(sent("GET /rotation_chart").contains("type=shippment, branchCode=QP0001"));
        assertTrue(sent("GET /car_source").contains("pageSize=5"));
        waitUntil(() -> !sent("GET /files/banner-1.png").isEmpty()); // the banner pictures come from the backend

        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick(); // only the banner with a link opens it
        }
        Intent web = started(main, WebActivity.class);
        assertEquals("青皮物流平台上线公告", web.getStringExtra("title"));
        assertEquals("https://www.example.com/notice/1", web.getStringExtra("url"));
        // Clicking every banner started exactly one screen, so the banner without a link opened
        // nothing.
        assertNull(nextScreen(main));

        click(main, R.id.tv_more_news);
        started(main, FreightIndexActivity.class);
        click(main, R.id.tv_message);
        started(main, MessageActivity.class);
        click(main, R.id.tv_sendGoods);
        started(main, ReleaseSourceActivity.class);
        click(main, R.id.tv_cargoStatistics);
        started(main, DataStatisticsActivity.class);
        click(main, R.id.tv_accountInformation);
        started(main, AccountActivity.class);
        marquee.getChildAt(0).performClick();
        started(main, CarSourceActivity.class);
        // Grant CALL_PHONE before the click so the dial intent is what gets started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.tv_tel);
        Intent dial = nextScreen(main);
        // A dial intent only fills the number in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    /** J10: logged out, the home tab shows the banners only, and a gated shortcut asks to log in first. */
    @Test
    public void loggedOutHomeAsksToLogIn() {
        MainActivity main = startApp(false);
        ViewPager banner = (ViewPager) ((ConvenientBanner<?>) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter().getCount() == 2);
        // Logged out, the freight index is never requested, so its list gets no adapter.
        assertNull(((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals(View.GONE, main.findViewById(R.id.tv_unreadTotal).getVisibility());
        assertTrue(sent("GET /freight_index").isEmpty());

        click(main, R.id.tv_message);
        PopupWindow gate = popup();
        assertTrue(gate.isShowing());
        assertEquals(asList("友情提示", "您还没有登录！", "取消", "去登录"), texts(gate.getContentView()));
        // The gate itself starts nothing; only its confirm button leads to login.
        assertNull(nextScreen(main));
        click(gate.getContentView(), R.id.btn_wc_confirm);
        started(main, LoginActivity.class);
    }

    /** J11: the freight index lists ten a page, loads the next page at the end, and shows a failed refresh. */
    @Test
    public void freightIndexPages() {
        MainActivity main = startApp(true);
        click(main, R.id.tv_more_news);
        FreightIndexActivity screen = next(main, FreightIndexActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("运价指数", text(screen, R.id.tv_title));
        assertTrue(row(list, 1).containsAll(asList("大同市平城区", "142.00 元/吨", "秦皇岛市海港区", "动力煤")));
        // Twelve rows: ten from page 1 and two from page 2.
        scrollToEnd(list, 12);
        assertTrue(sent("GET /freight_index").contains("pageNum=2"));
        assertTrue(row(list, 11).contains("鄂尔多斯市东胜区"));

        // Without a token on the server, the next refresh fails and the screen shows the expiry
        // toast.
        backend().dropToken(backend().userByPhone(DEMO_PHONE, "QP0001"));
        screen.onRefresh();
        waitUntil(() -> "登录已过期".equals(toast()));
    }

    /** J12: messages list with paging; opening one marks it read on the server and opens the screen it points to. */
    @Test
    public void messagesMarkReadAndOpenTheirScreen() {
        MainActivity main = startApp(true);
        click(main, R.id.tv_message);
        MessageActivity screen = next(main, MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(asList("业务消息", "您的运单YD202405200001已装车", "2024-05-20 09:00:00", "未读"), row(list, 0));
        assertEquals(asList("系统消息", "未读", "平台将于今晚22:00进行系统维护", "2024-05-17 09:00:00"), row(list, 3));
        // The backend's own list, so its entries show what the server stored, and removing one
        // removes it from the server.
        List<JsonObject> kept = backend().area(HomeArea.class).messages;

        openRow(list, 0);
        // The row turns read only after the server has answered the PUT.
        waitUntil(() -> row(list, 0).contains("已读"));
        assertEquals("1", kept.get(0).get("havaRead").getAsString());
        assertEquals("YD202405200001", started(screen, WaybillInfoActivity.class).getStringExtra("code"));
        openRow(list, 1);
        waitUntil(() -> row(list, 1).contains("已读"));
        assertEquals("HY202405200001", started(screen, WaybillListActivity.class).getStringExtra("mainOrderCode"));
        openRow(list, 2);
        waitUntil(() -> row(list, 2).contains("已读"));
        assertEquals("HY202405200002", started(screen, QuoteActivity.class).getStringExtra("code"));
        openRow(list, 3); // a system message is only marked read
        waitUntil(() -> row(list, 3).contains("已读"));
        assertNull(nextScreen(screen));
        // One line per PUT, counted now so that opening row 6 can be shown to add none.
        int puts = sent("PUT /message").split("\n").length;
        openRow(list, 6); // already read: opens without asking the server
        assertEquals("YD202405200001", started(screen, WaybillInfoActivity.class).getStringExtra("code"));
        assertEquals(puts, sent("PUT /message").split("\n").length);

        // Page 2 brings the list to twelve rows, as in the freight index.
        scrollToEnd(list, 12);
        assertTrue(sent("GET /message").contains("pageNum=2"));

        // List rows follow the backend's order (row 0 is kept.get(0)), so index 4 here is list row
        // 4.
        kept.remove(4); // gone from the server meanwhile
        openRow(list, 4);
        waitUntil(() -> "消息不存在".equals(toast()));
        // A failed mark-read leaves the row unread.
        assertTrue(row(list, 4).contains("未读"));
    }

    /** J13: nothing in the app starts MessageTwoActivity nor writes "message_key"; started, it lists what that key holds. */
    @Test
    public void localPushHistory() {
        // With nothing stored under "message_key", no adapter is set.
        MessageTwoActivity empty = launch(MessageTwoActivity.class, null);
        assertNull(((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter());

        // isSystem "0" shows as a business message, "1" as a system one; type 2002 with
        // mainOrderCode in params opens the waybill list.
        SPUtils.put(RuntimeEnvironment.getApplication(), "message_key", "{\"pushJson\":["
                + "{\"isSystem\":\"0\",\"type\":\"2002\",\"params\":\"mainOrderCode=HY1\",\"pushTime\":\"2024-05-20 09:00\",\"content\":\"有新运单\"},"
                + "{\"isSystem\":\"1\",\"type\":\"1001\",\"params\":\"\",\"pushTime\":\"2024-05-19 09:00\",\"content\":\"系统维护\"}]}");
        MessageTwoActivity screen = launch(MessageTwoActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        settle(200);
        assertEquals(asList("业务消息", "有新运单", "2024-05-20 09:00"), row(list, 0));
        assertEquals(asList("系统消息", "系统维护", "2024-05-19 09:00"), row(list, 1));
        // The click listener is on rl_layout inside the row, not on the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_layout).performClick();
        assertEquals("HY1", started(screen, WaybillListActivity.class).getStringExtra("mainOrderCode"));
    }

    /** J14: the car sources of the user's branch, ten a page, with the driver's number masked; a row opens its details. */
    @Test
    public void carSourcesAndDetails() {
        MainActivity main = startApp(true);
        MarqueeView marquee = main.findViewById(R.id.marqueeView);
        waitUntil(() -> marquee.getChildCount() > 0);
        marquee.getChildAt(0).performClick();
        CarSourceActivity screen = next(main, CarSourceActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("车源信息", text(screen, R.id.tv_title));
        assertTrue(row(list, 0).containsAll(asList("车牌号：晋A12345", "重型半挂牵引车", "空车", "太原", "石家庄", "天津",
                "实时位置：太原市", "张师傅", "139****0001")));
        scrollToEnd(list, 12); // the QP0002 truck is not listed

        // Scrolls row 0 back into view after scrollToEnd, so its view holder exists for the clicks
        // below.
        row(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_phone).performClick();
        // The phone icon dials the full number, not the masked one.
        assertEquals("tel:13912340001", nextScreen(screen).getDataString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CarSourceInfoActivity info = next(screen, CarSourceInfoActivity.class);
        assertEquals("车源详情", text(info, R.id.tv_title));
        assertEquals("张师傅", text(info, R.id.tv_vehicleOwner));
        assertEquals("13912340001", text(info, R.id.tv_phone));
        assertEquals("晋A12345 重型半挂牵引车 空车", text(info, R.id.tv_carInfo));
        assertEquals("4.5", text(info, R.id.tv_score));
        assertEquals("可长期合作，随叫随到", text(info, R.id.tv_remarks));
        assertEquals("2024-05-20 08:30:00", text(info, R.id.tv_time));
    }

    // ---- steps ----

    /** The requests the backend received on "METHOD /path", one a line. */
    static String sent(String what) {
        // Query and form of each match are joined on one line; the result is empty when nothing
        // matched.
        StringBuilder out = new StringBuilder();
        // Held while reading because requests may be added to this list while the test iterates
        // it.
        synchronized (backend().requests) {
            for (backend.Backend.Request r : backend().requests) {
                // Exact match on method and path; the query is not part of the path.
                if ((r.method + " " + r.path).equals(what)) {
                    out.append(r.query).append(r.form).append('\n');
                }
            }
        }
        return out.toString();
    }

    /** The screen started last from a, which must be the expected one. */
    static Intent started(android.app.Activity a, Class<?> expected) {
        // Consumes the intent, so the next call sees the screen started after it.
        Intent i = nextScreen(a);
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The intent started last from a, leaving out the platform's permission requests. */
    static Intent nextScreen(android.app.Activity a) {
        Intent i;
        // Skips any number of permission-request intents; returns null once none is left.
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** The texts row i of a list shows (scrolled into view). */
    static List<String> row(RecyclerView list, int i) {
        return texts(rowAt(list, i));
    }

    static void openRow(RecyclerView list, int i) {
        rowAt(list, i).performClick();
        // Gives the click's follow-up work time to run before the caller looks at the row.
        settle(20);
    }

    /** Scrolls to the last row, as a user does to load the next page, until the list holds count rows. */
    static void scrollToEnd(RecyclerView list, int count) {
        // Scrolls again on every poll because each new page arrives only after the last row is
        // shown.
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == count;
        });
    }
}
