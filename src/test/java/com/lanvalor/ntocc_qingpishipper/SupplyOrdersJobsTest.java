/*
 * Tests the shipper's own goods-source list on the second main tab against the in-process backend.
 * Each test first publishes sources through source(), which returns the backend's own JsonObject.
 * A test can then change a field such as status or isFinishOrder to act as the server side, and
 * read back what the app saved. open() must run before any list helper, because it sets main and
 * supply, which the row, rows and confirm helpers all read. The size of backend().requests serves
 * as a sync point: helpers wait for new requests before checking the list.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.ReleaseSourceActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.frequent_shipments.FrequentShipmentsActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.AdjustPriceActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.DetailsActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.QRActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.SupplyFragment;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;
import backend.SupplyArea;
import backend.SupplyOrdersArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J29–J34: my goods sources on the 货源 tab — browse, pause/re-push/delete/finish, modify/re-issue, details and QR
 * codes, price adjustment, bids and choosing a carrier. Sources are published through SupplyArea's publish. */
@RunWith(RobolectricTestRunner.class)
public class SupplyOrdersJobsTest {

    /**
     * Set by open(). supply stays null if no SupplyFragment is attached, and every list helper
     * then fails.
     */
    private MainActivity main;
    private SupplyFragment supply;

    // J29: empty state, pages of ten, each status tab
    @Test
    public void browseByStatusWithPagingAndEmptyState() {
        open();
        // Before any source is published, the list shows its empty image.
        assertEquals(View.VISIBLE, supply.getView().findViewById(R.id.default_img).getVisibility());
        // Twelve plain sources plus the three reshaped below make fifteen: one full page of ten
        // and a second page of five.
        for (int i = 0; i < 12; i++) {
            source("weight", String.valueOf(10 + i));
        }
        // Each of these three reshaped sources is the only row under one of the tabs checked
        // below.
        source("status", "2");
        source("isCancel", 1);
        source("isOftenOrder", "1");
        refresh();
        assertEquals(10, rows());
        assertEquals(View.GONE, supply.getView().findViewById(R.id.default_img).getVisibility());
        rowAt(list(), 9);  // the last row comes into view: the next page is asked for
        waitUntil(() -> rows() == 15);
        // The second page is asked for with pageNum 2.
        assertEquals("2", last("/supply_list").query.get("pageNum"));

        // Each pair holds a tab index and the status text its single row must show.
        String[][] tabs = {{"3", "已装货"}, {"7", "已撤销"}, {"8", "未接单"}};
        for (String[] t : tabs) {
            tab(Integer.parseInt(t[0]));
            waitUntil(() -> rows() == 1);
            assertEquals(t[1], status(row(0)));
        }
        // The last tab's query shows its filter: empty status, isOftenOrder 1 and isCancel 0, with
        // paging back at page 1.
        assertEquals("{pageNum=1, pageSize=10, status=, startGmtCreated=, endGmtCreated=, isOftenOrder=1, isCancel=0}",
                last("/supply_list").query.toString());
        // Tab 6 matches none of the sources, so the empty image returns.
        tab(6);
        waitUntil(() -> rows() == 0);
        assertEquals(View.VISIBLE, supply.getView().findViewById(R.id.default_img).getVisibility());
        // Tab 1 asks for status 0 with isCancel 0 and gets a full first page of ten.
        tab(1);
        waitUntil(() -> rows() == 10);
        assertEquals("status=0 isCancel=0", "status=" + last("/supply_list").query.get("status") + " isCancel="
                + last("/supply_list").query.get("isCancel"));
        backend().stop();  // no answer: the list shows its empty view
        supply.onRefresh();
        waitUntil(() -> supply.getView().findViewById(R.id.default_img).getVisibility() == View.VISIBLE);
    }

    // J30: pause, re-push, finish and delete, each through its confirmation; the list afterwards
    @Test
    public void pauseRepushFinishDelete() {
        // o goes through each action in turn; taken is later changed on the backend to get a
        // refusal.
        JsonObject o = source();
        JsonObject taken = source();
        open();
        waitUntil(() -> rows() == 2);
        // Pausing sets isCancel to "1" on the backend's object. The row then offers only re-push,
        // finish and delete.
        confirm(o, R.id.ll_pause, "订单暂停后司机不可接单！确认要暂停订单吗？", "暂停成功");
        assertEquals("已撤销", status(row(o)));
        assertEquals("1", o.get("isCancel").getAsString());
        assertVisible(row(o), R.id.ll_refresh, R.id.ll_finish, R.id.ll_delete);
        assertGone(row(o), R.id.ll_pause, R.id.ll_adjustThePrice, R.id.ll_modify);

        // Re-pushing returns the source to the open state, and pause, price adjustment and modify
        // come back.
        confirm(o, R.id.ll_refresh, "确定要向司机重新推送本单吗？", "已重新推送给司机");
        assertEquals("未接单", status(row(o)));
        assertVisible(row(o), R.id.ll_pause, R.id.ll_adjustThePrice, R.id.ll_modify);

        // Finishing sets isFinishOrder to 1 and hides every action except delete and details-like
        // ones not listed here.
        confirm(o, R.id.ll_finish, "确定要结束货源吗？", "货源已结束");
        assertEquals(1, o.get("isFinishOrder").getAsInt());
        assertGone(row(o), R.id.ll_pause, R.id.ll_refresh, R.id.ll_adjustThePrice, R.id.ll_finish);

        // After deletion the list is pulled again and holds only taken; o is also gone from
        // backend().supplies.
        confirm(o, R.id.ll_delete, "删除订单后不可恢复！确认要删除订单吗？", "删除成功");
        assertEquals(1, rows());
        assertFalse(backend().supplies.contains(o));

        taken.addProperty("status", "1"); // meanwhile a driver took it: the server refuses
        confirm(taken, R.id.ll_delete, "删除订单后不可恢复！确认要删除订单吗？", "货源已有司机接单，不能删除");
        assertEquals("已接单", status(row(taken)));
        // Once a driver has taken it, the row hides both delete and modify, and the source stays
        // on the backend.
        assertGone(row(taken), R.id.ll_delete, R.id.ll_modify);
        assertTrue(backend().supplies.contains(taken));
    }

    // J31: a source by the car, insured and open to bids, modified (form prefilled as kept); an accepted one re-issued
    @Test
    public void modifyAndReissuePrefillTheForm() {
        // Fields changed from the defaults: priced by the car, insured, open to bids with a
        // maximum price. The modify form must show these rather than the defaults.
        JsonObject o = source("coalUnit", "2", "coalUnitName", "车", "weight", "3", "isTrunk", "3", "isTrunkName", "元/车",
                "price", "3600", "isInsure", "1", "insuranceFee", "300000", "insuranceFeeName", "30万元", "isQuote", "1",
                "maxPrice", "4000", "coalName", "晋北动力煤", "pushVehicleUse", "13米");
        JsonObject taken = source("status", "1");
        open();
        waitUntil(() -> rows() == 2);
        ReleaseSourceActivity m = form(o, R.id.ll_modify, "您确定要修改订单吗？");
        assertEquals("修改", text(m, R.id.btn_placeOrder));
        // The distance 532.30 is the default source's, shown with its unit.
        assertEquals("车|3|元/车|3600|3|30万元|4000|晋北动力煤|13米|532.30公里", String.join("|", text(m, R.id.tv_cargoUnit),
                text(m, R.id.et_cargoNumber), text(m, R.id.tv_freightUnit), text(m, R.id.et_freightUnitPrice),
                text(m, R.id.et_carNumber), text(m, R.id.tv_insuredAmount), text(m, R.id.et_highestOffer),
                text(m, R.id.et_coalName), text(m, R.id.tv_carType), text(m, R.id.tv_distance)));
        assertTrue(((Checkable) m.findViewById(R.id.sc_switch1)).isChecked());
        assertTrue(((Checkable) m.findViewById(R.id.sc_switch3)).isChecked());
        assertFalse(m.findViewById(R.id.et_reasonableLoss).isEnabled());

        assertGone(row(taken), R.id.ll_modify);
        // Re-issuing a taken source opens the same form outside modify mode, prefilled from the
        // default fields.
        ReleaseSourceActivity again = form(taken, R.id.ll_oneMoreOrder, "您确定要再来一单吗？");
        assertNotEquals("修改", text(again, R.id.btn_placeOrder));
        assertEquals("原煤|90|吨|120|刘经理", String.join("|", text(again, R.id.tv_goodsName), text(again, R.id.et_cargoNumber),
                text(again, R.id.tv_cargoUnit), text(again, R.id.et_freightUnitPrice), text(again, R.id.tv_consigneeName)));
    }

    // J31: a source modified after filling it from a frequent shipment is the one saved; the frequent one stays as it was
    @Test
    public void modifyFilledFromFrequentShipmentSavesTheModifiedSource() {
        // often is a frequent shipment with weight 50, used to fill o's form.
        JsonObject often = source("isOftenOrder", "1", "weight", "50");
        JsonObject o = source();
        open();
        waitUntil(() -> rows() == 2);
        ReleaseSourceActivity m = form(o, R.id.ll_modify, "您确定要修改订单吗？");
        click(m, R.id.tv_frequentShipments);
        FrequentShipmentsActivity fs = next(m, FrequentShipmentsActivity.class);
        waitUntil(() -> rows(fs.findViewById(R.id.recyclerView)) == 1);
        click(row(fs.findViewById(R.id.recyclerView), s(often, "mainOrderNumber")), R.id.cl_layout);
        // The picker's result code and intent are passed to the form by hand through its shadow.
        shadowOf(m).receiveResult(fs.getIntent(), shadowOf(fs).getResultCode(), shadowOf(fs).getResultIntent());
        waitUntil(() -> text(m, R.id.et_cargoNumber).equals("50"));
        // The weight is changed to 60 after filling. The save must update o and leave often at 50.
        type(m, R.id.et_cargoNumber, "60");
        click(m, R.id.checkbox);
        click(m, R.id.btn_placeOrder);
        waitUntil(() -> "货源修改成功".equals(toast()));
        assertEquals("60|50", s(o, "weight") + "|" + s(often, "weight"));
    }

    // J32: details with what the server works out; the load QR code opened and saved, then a save that fails
    @Test
    public void detailsAndQrCodes() throws Exception {
        // The detail figures follow from these fields and the defaults. Goods are 90 × 800 =
        // 72000.00 and freight 90 × 120 = 10800.00. Each tax-included figure is 1.05 times its
        // base: 126.00, 136.50 and 11340.00. 540.00 is 11340 − 10800.
        JsonObject o = source("isQuote", "1", "maxPrice", "130", "isInsure", "1", "insuranceFee", "500000");
        open();
        waitUntil(() -> rows() == 1);
        click(row(o), R.id.ll_details);
        DetailsActivity d = next(main, DetailsActivity.class);
        waitUntil(() -> !text(d, R.id.tv_carNumber).isEmpty());
        assertEquals(o.get("mainOrderNumber").getAsString(), text(d, R.id.tv_carNumber));
        assertEquals("3|3|90吨|72000.00元|126.00元/吨|136.50元/吨|10800.00元|11340.00元|540.00元|采矿业|不计", String.join("|",
                text(d, R.id.tv_NumberOfCarsRequired), text(d, R.id.tv_numberOfMissCars), text(d, R.id.tv_lastWeight),
                text(d, R.id.tv_totalPriceOfGoods), text(d, R.id.tv_unitPriceIncludingTax), text(d, R.id.tv_maximumTaxIncludedPrice),
                text(d, R.id.tv_allFee), text(d, R.id.tv_taxFee), text(d, R.id.tv_taxPayFee), text(d, R.id.tv_industry),
                text(d, R.id.tv_limitWastageAmount)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_QR).getVisibility());
        // The load QR image is expected at the backend file named after the source's code, and the
        // wait confirms the details screen fetched it.
        String load = backend().fileUrl("qr-load-" + o.get("code").getAsString() + ".png");
        waitUntil(() -> backend().requests.stream().anyMatch(r -> load.endsWith(r.path)));  // the image is fetched

        click(d, R.id.cl_loadQR);
        click(d, R.id.iv_loadQR);
        QRActivity qr = next(d, QRActivity.class);
        assertEquals(load, qr.getIntent().getStringExtra("url"));
        click(qr, R.id.tv_save);
        waitUntil(() -> "图片已保存至本地".equals(toast()));
        // Saving writes the very bytes the backend serves to the public Downloads directory, under
        // the same file name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "qr-load-" + o.get("code").getAsString() + ".png");
        assertTrue(Arrays.equals(backend().fileBytes(load), Files.readAllBytes(saved.toPath())));
        // With the backend stopped, a second save can't fetch the image and reports failure;
        // clicking cl_layout then closes the screen.
        backend().stop();
        click(qr, R.id.tv_save);
        waitUntil(() -> "保存失败".equals(toast()));
        click(qr, R.id.cl_layout);
        assertTrue(qr.isFinishing());
    }

    // J33: the price screen shows what is left; its checks; the new price kept
    @Test
    public void adjustPrice() {
        JsonObject o = source();
        open();
        waitUntil(() -> rows() == 1);
        click(row(o), R.id.ll_adjustThePrice);
        AdjustPriceActivity a = next(main, AdjustPriceActivity.class);
        waitUntil(() -> !text(a, R.id.tv_freightUnitPrice).isEmpty());
        // Nothing has been taken yet, so the remaining amount and cars equal the whole source (90,
        // 3), shown with its price 120.
        assertEquals("90|3|120", text(a, R.id.tv_remainingAmount) + "|" + text(a, R.id.tv_remainingCar) + "|"
                + text(a, R.id.tv_freightUnitPrice));
        click(a, R.id.btn_submit);
        assertEquals("请输入调整单价", toast());
        type(a, R.id.et_adjustUnitPrice, "12.345");  // more than two decimals: the field refuses it
        assertEquals("", text(a, R.id.et_adjustUnitPrice));
        // Zero passes the field's input filter, but the submit check refuses it and the screen
        // stays open.
        type(a, R.id.et_adjustUnitPrice, "0");
        click(a, R.id.btn_submit);
        waitUntil(() -> "调整单价必须大于0".equals(toast()));
        assertFalse(a.isFinishing());
        type(a, R.id.et_adjustUnitPrice, "135.5");
        click(a, R.id.btn_submit);
        waitUntil(() -> "调价成功".equals(toast()) && a.isFinishing());
        // The new price is kept on the backend's object as typed, 135.5.
        assertEquals("135.5", o.get("price").getAsString());
    }

    // J34: drivers' bids listed; choosing a fleet's bid turns the source into its waybills
    @Test
    public void bidsAndCarrierSelection() {
        // There are two bids. DR0001 bids 118 for 30 with type 1; DR0002 bids 115 for 60 with type
        // 2 and is the fleet row chosen below.
        JsonObject o = source("isQuote", "1", "maxPrice", "130");
        SupplyOrdersArea area = backend().area(SupplyOrdersArea.class);
        area.placeBid(o.get("code").getAsString(), "DR0001", "118", "30", 1);
        area.placeBid(o.get("code").getAsString(), "DR0002", "115", "60", 2);
        open();
        waitUntil(() -> rows() == 1);
        // The row shows the number of bids, here 2.
        assertTrue(texts(row(o)).contains("竞价(2)"));
        click(row(o), R.id.ll_quoteLayout);
        QuoteActivity q = next(main, QuoteActivity.class);
        waitUntil(() -> rows(q.findViewById(R.id.recyclerView)) == 2);
        View fleet = row(q.findViewById(R.id.recyclerView), "赵师傅");
        assertTrue(texts(fleet).containsAll(Arrays.asList("晋A67890", "115", "60", "2", "车队")));
        assertTrue(texts(row(q.findViewById(R.id.recyclerView), "王师傅")).contains("个人"));

        o.addProperty("isFinishOrder", 1);  // finished meanwhile: the server refuses
        click(fleet, R.id.tv_select);
        assertTrue(texts(popup().getContentView()).contains("确定要选择司机赵师傅承运货物吗"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "货源已暂停或已结束，不能选择承运人".equals(toast()));
        // A refused choice creates no waybills.
        assertTrue(backend().waybills.isEmpty());

        o.addProperty("isFinishOrder", 0);
        click(row(q.findViewById(R.id.recyclerView), "赵师傅"), R.id.tv_select);
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "已选择赵师傅承运".equals(toast()));
        waitUntil(() -> row(q.findViewById(R.id.recyclerView), "赵师傅").findViewById(R.id.tv_select).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(q.findViewById(R.id.recyclerView), "王师傅").findViewById(R.id.tv_select).getVisibility());
        // The fleet's bid of 60 becomes two waybills of bidWeight 30, each at price 115 with the
        // source's code. The source turns taken with receivedCount 2 and lastWeight 90 − 60 = 30.
        assertEquals(2, backend().waybills.size());
        for (JsonObject w : backend().waybills) {
            assertEquals(o.get("code").getAsString() + "|1|赵师傅|晋A67890|115|原煤|SP0001|30", String.join("|",
                    s(w, "mainOrderCode"), s(w, "status"), s(w, "driverName"), s(w, "vehicleLicense"), s(w, "price"),
                    s(w, "coalTypeName"), s(w, "shipperCode"), s(w, "bidWeight")));
        }
        assertEquals("1|2|30", s(o, "status") + "|" + s(o, "receivedCount") + "|" + s(o, "lastWeight"));
        // The quote screen is closed and the list refreshed before the taken row is checked.
        q.finish();
        refresh();
        assertEquals("已接单", status(row(o)));
        assertGone(row(o), R.id.ll_modify, R.id.ll_delete);
        // Tapping a taken row opens its waybill list, which shows both waybills.
        row(o).performClick();
        WaybillListActivity waybills = next(main, WaybillListActivity.class);
        waitUntil(() -> rows(waybills.findViewById(R.id.recyclerView)) == 2);
        assertTrue(texts(row(waybills.findViewById(R.id.recyclerView), "赵师傅")).contains("晋A67890"));
    }

    // ---- steps ----

    /** A goods source of the demo user (90 t of 原煤 by three cars, 120 元/吨), published with these fields changed. */
    private static JsonObject source(Object... fields) {
        // Default fields of every source. code and mainOrderNumber, which the tests read, are not
        // among them, so they come from publish.
        JsonObject o = Backend.obj("shipperName", "张三", "shipperPhone", "13800138000", "shipperSubdivisionCode", "140105",
                "shipperAddress", "山西省太原市小店区", "shipperDetailAddress", "坞城路1号", "consigneeName", "刘经理",
                "consigneePhone", "13600000001", "consigneeSubdivisionCode", "130203", "consigneeAddress", "河北省唐山市路北区",
                "consigneeDetailAddress", "钢厂东门", "coalBigType", "MT", "coalType", "MT01", "coalTypeName", "原煤",
                "coalUnit", "1", "coalUnitName", "吨", "weight", "90", "coalPrice", "800", "price", "120", "isTrunk", "1",
                "isTrunkName", "元/吨", "coalNumber", "3", "limitWastageType", "0", "limitWastageTypeName", "不计",
                "lastLoadingTime", "2030-05-01 08:00:00", "lastUnloadingTime", "2030-05-02 18:00:00", "distance", "532.30",
                "isInsure", "0", "isQuote", "0", "billingType", "0", "billingTypeName", "现付", "transportType", "1",
                "transportTypeName", "公路运输", "industryCode", "B", "industryName", "采矿业");
        // Keeps the object publish returns. The tests rely on later changes to it being seen by
        // the backend.
        JsonObject published = backend().area(SupplyArea.class).publish(backend().userByPhone(DEMO_PHONE, "QP0001"), o);
        // Overrides are applied after publishing as key/value pairs. The i + 1 < length check
        // drops a trailing unpaired key. Values go through Gson, so an int such as isCancel 1
        // stays a number while "1" stays a string.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            published.add((String) fields[i], Backend.GSON.toJsonTree(fields[i + 1]));
        }
        return published;
    }

    /** The app from its start, on the 货源 tab. */
    private void open() {
        // Child 1 of ctl_layout is the goods-source tab. If several SupplyFragment instances are
        // attached, the last one found is kept.
        main = startApp(true);
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(1).performClick();
        settle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            supply = f instanceof SupplyFragment ? (SupplyFragment) f : supply;
        }
    }

    private void refresh() {
        // Waits for at least one request after the current count, then gives the list time to
        // redraw.
        int before = backend().requests.size();
        supply.onRefresh();
        waitUntil(() -> backend().requests.size() > before);
        settle(300);
    }

    private void tab(int i) {
        ((ViewGroup) supply.getView().findViewById(R.id.tab_layout)).getChildAt(i).performClick();
        settle(300);
    }

    /** Confirms the row's action in its popup; waits for the answer and the list pulled again. */
    private void confirm(JsonObject o, int button, String question, String answer) {
        click(row(o), button);
        assertTrue(texts(popup().getContentView()).contains(question));
        // The wait needs two new requests: the action itself and the list pulled again after it.
        int before = backend().requests.size();
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> answer.equals(toast()) && backend().requests.size() >= before + 2);
        settle(300);
    }

    private ReleaseSourceActivity form(JsonObject o, int button, String question) {
        click(row(o), button);
        assertTrue(texts(popup().getContentView()).contains(question));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        ReleaseSourceActivity f = next(main, ReleaseSourceActivity.class);
        // A filled freight unit marks the prefill as loaded; the settle lets the rest of the form
        // finish.
        waitUntil(() -> !text(f, R.id.tv_freightUnit).isEmpty());
        settle(500);
        return f;
    }

    private int rows() {
        return rows(supply.getView().findViewById(R.id.recyclerView));
    }

    private static int rows(RecyclerView list) {
        // Returns zero before the adapter is set, so waits can begin before the first answer
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private RecyclerView list() {
        return supply.getView().findViewById(R.id.recyclerView);
    }

    private View row(int i) {
        // rowAt brings position i into view, which can trigger loading the next page.
        return rowAt(list(), i);
    }

    /** The row of the supply list showing that source. */
    private View row(JsonObject o) {
        // Rows are matched by the source's mainOrderNumber shown in them.
        return row(list(), o.get("mainOrderNumber").getAsString());
    }

    private static View row(RecyclerView list, String text) {
        View row = rowShowing(list, text);
        // On failure, the message lists the texts on screen so the mismatch can be found.
        assertNotNull("no row with " + text + " in " + texts(list), row);
        return row;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    private static void assertVisible(View row, int... ids) {
        for (int id : ids) {
            // Uses the view's resource entry name as the failure message, so a failure names the
            // view.
            assertEquals(row.getResources().getResourceEntryName(id), View.VISIBLE, row.findViewById(id).getVisibility());
        }
    }

    private static void assertGone(View row, int... ids) {
        for (int id : ids) {
            // Uses the view's resource entry name as the failure message, so a failure names the
            // view.
            assertEquals(row.getResources().getResourceEntryName(id), View.GONE, row.findViewById(id).getVisibility());
        }
    }

    private static Backend.Request last(String path) {
        // Scans from the newest request backwards, so the latest request to that path is returned;
        // if none exists, it throws AssertionError.
        for (int i = backend().requests.size() - 1; i >= 0; i--) {
            if (backend().requests.get(i).path.equals(path)) {
                return backend().requests.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }

    private static String s(JsonObject o, String key) {
        // A missing key makes o.get return null, so this throws NullPointerException.
        return o.get(key).getAsString();
    }
}
