/*
 * Drives the waybill screens through the loading, unloading-confirmation, extra-fee and
 * freight-accounting steps against an in-memory backend. Each test seeds waybills with
 * `area().addWaybill`, whose third argument sets the starting status, then opens the waybill list
 * and taps a row's button to reach a screen. It fills that screen's fields in the order its checks
 * run, asserting each refusal toast along the way. The last save is then checked on the seeded
 * `JsonObject`, which the backend updates in place, so a test waits on a field change rather than
 * reading a reply. Waits on requests, toasts and fields let background network work finish before
 * the assertions read results.
 */
package com.lanvalor.ntocc_qingpishipper.waybill;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.accounting.AccountingActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading.LoadConfirmActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading.LoadingActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.AddOtherFeeActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.OtherFeeActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.unloading_comfirm.UnloadingConfirmActivity;
import com.xu.xbase.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;

import backend.Backend;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static com.lanvalor.ntocc_qingpishipper.waybill.WaybillSteps.*;
import static org.junit.Assert.*;

/** J39–J43: loading/unloading data with photos, confirming or rejecting them, extra fees, freight accounting. */
@RunWith(RobolectricTestRunner.class)
public class WaybillLoadJobsTest {

    /**
     * Reads a field of the backend's waybill object as text; a missing key throws instead of
     * returning null.
     */
    private static String str(JsonObject w, String key) {
        return w.get(key).getAsString();
    }

    @Test
    public void submitLoadingAndReUnloadingWithPhotos() throws Exception { // J39
        // Stores a preference under this key in the app's shared preferences before any screen is
        // opened, so the screens read it when they start.
        SPUtils.put(RuntimeEnvironment.getApplication(), "second_upload_detail_key", "1");
        JsonObject w = area().addWaybill("GS0001", "DR0001", 1);
        JsonObject unloaded = area().addWaybill("GS0001", "DR0002", 3);
        JsonObject cancelled = area().addWaybill("GS0001", "DR0003", 1);
        // Marks this waybill as cancelled on the backend only; the list still offers it for
        // loading, so the refusal must come from the server at submit time.
        cancelled.addProperty("isCancel", 2);
        WaybillListActivity list = openList();

        LoadingActivity load = open(list, w, R.id.ll_loading, LoadingActivity.class);
        waitFor("/load_unload_info");
        assertEquals("装货", text(load, R.id.btn_submit));
        click(load, R.id.btn_submit);
        // The submit checks run in a fixed order: weight first, then quantity, and only the first
        // missing field is reported.
        assertEquals("请填写装车吨位", toast());
        type(load, R.id.et_weight, "31.5");
        click(load, R.id.btn_submit);
        assertEquals("请填写装车数量", toast());
        type(load, R.id.et_quantity, "31.5");
        // Position 0 of the photo grid is the slot for the photo of driver, truck and cargo;
        // tapping it opens the gallery that `pickPhoto` answers.
        row(load, 0).performClick(); // 人车货合照
        pickPhoto(load);
        // Takes the first upload request and checks that the multipart part named "file" carries a
        // .jpg name.
        Backend.Request upload = backend().requests.stream().filter(r -> r.path.equals("/upload_image")).findFirst().get();
        assertTrue(upload.fileNames.get("file").endsWith(".jpg"));
        // The adapter keeps each photo as the URL the upload returned, so its first item is the
        // image address later sent with the loading data.
        String url = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recycler(load).getAdapter()).getData().get(0).toString();
        assertTrue(url.contains("/files/"));
        click(load, R.id.btn_submit);
        // The backend moves the waybill from status 1 to 2 when it accepts the loading data; the
        // toast and the screen finishing follow asynchronously, hence the separate waits.
        waitUntil(() -> w.get("status").getAsInt() == 2);
        waitUntil(() -> "装货信息已提交".equals(toast()));
        assertEquals("31.5", str(w, "loadWeight"));
        // The stored list must hold exactly the one uploaded URL, in order.
        assertEquals("[\"" + url + "\"]", w.get("loadImgUrlList").toString());
        // `fillTime` is sent with the seconds set to zero.
        assertTrue(str(w, "fillTime").endsWith(":00"));
        assertTrue(load.isFinishing());

        LoadingActivity again = open(list, unloaded, R.id.ll_reUnload, LoadingActivity.class);
        // The re-unload screen fills its fields from the driver's earlier unloading data, so the
        // test waits for the weight to arrive before reading anything.
        waitUntil(() -> !text(again, R.id.et_weight).isEmpty());
        assertEquals("重新卸货", text(again, R.id.btn_submit));
        assertEquals("29.5", text(again, R.id.et_weight));
        assertEquals(2, recycler(again).getAdapter().getItemCount()); // the driver's photo, then "add"
        // Row 1 is the "add" tile after the driver's existing photo.
        row(again, 1).performClick();
        pickPhoto(again);
        assertEquals(3, recycler(again).getAdapter().getItemCount()); // the new photo goes before "add"
        type(again, R.id.et_weight, "29");
        type(again, R.id.et_quantity, "29");
        click(again, R.id.btn_submit);
        waitUntil(() -> "29".equals(str(unloaded, "unloadWeight")));
        // The resubmitted ticket list keeps the driver's photo and adds the new one, so it has 2
        // entries.
        assertEquals(2, unloaded.getAsJsonArray("ticketImageUrlList").size());

        LoadingActivity refused = open(list, cancelled, R.id.ll_loading, LoadingActivity.class);
        waitFor("/load_unload_info");
        type(refused, R.id.et_weight, "30");
        type(refused, R.id.et_quantity, "30");
        click(refused, R.id.btn_submit);
        // The server refuses the cancelled waybill, and the status stays at 1.
        waitUntil(() -> "运单已取消".equals(toast()));
        assertEquals(1, cancelled.get("status").getAsInt());
    }

    @Test
    public void confirmOrRejectLoading() { // J40
        // Both waybills start at status 2, the state in which the list offers load confirmation.
        JsonObject confirmed = area().addWaybill("GS0001", "DR0002", 2);
        JsonObject rejected = area().addWaybill("GS0001", "DR0001", 2);
        WaybillListActivity list = openList();

        LoadConfirmActivity yes = open(list, confirmed, R.id.ll_loadConfirm, LoadConfirmActivity.class);
        waitUntil(() -> !text(yes, R.id.tv_driverName).isEmpty());
        // The confirmation screen shows the driver's name, phone, loading weight, plate and
        // quantity from the backend's record.
        assertEquals(Arrays.asList("赵师傅", "13700137002", "30", "晋A67890", "30"), Arrays.asList(text(yes, R.id.tv_driverName),
                text(yes, R.id.tv_driverPhone), text(yes, R.id.tv_loadWeight), text(yes, R.id.tv_carGrad), text(yes, R.id.tv_quantity)));
        assertEquals(1, recycler(yes).getAdapter().getItemCount());
        // `rowsLaidOut` checks that the single photo is actually laid out on screen, not just
        // present in the adapter.
        assertEquals(1, rowsLaidOut(recycler(yes)));
        click(yes, R.id.btn_determine);
        assertTrue(texts(popup().getContentView()).contains("请严格审核装车信息，确认无误后点击确定"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        // `isLoadingConfirm` becomes 1 on confirmation and 2 on rejection; the popup's confirm
        // button is what sends the request.
        waitUntil(() -> confirmed.get("isLoadingConfirm").getAsInt() == 1);
        waitUntil(() -> "装货确认成功".equals(toast()));
        assertTrue(yes.isFinishing());

        LoadConfirmActivity no = open(list, rejected, R.id.ll_loadConfirm, LoadConfirmActivity.class);
        waitUntil(() -> !text(no, R.id.tv_driverName).isEmpty());
        click(no, R.id.btn_turnDown);
        assertTrue(texts(popup().getContentView()).contains("确定驳回装车信息吗？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> rejected.get("isLoadingConfirm").getAsInt() == 2);
        // Gives the rejection's toast and finish time to run before the list is refreshed.
        settle(300);

        refreshList(list);
        // After confirmation, the row offers prepayment.
        assertTrue(shown(row(list, code(confirmed)), R.id.ll_payInAdvance));
        // A rejected loading hides the confirm button until the driver submits new loading data,
        // simulated here with `driverLoaded`.
        assertFalse(shown(row(list, code(rejected)), R.id.ll_loadConfirm));
        area().driverLoaded(code(rejected), "30.2", "30.2");
        refreshList(list);
        assertTrue(shown(row(list, code(rejected)), R.id.ll_loadConfirm));
    }

    @Test
    public void confirmUnloadingWithReceiptAndAbnormalityOrReject() throws Exception { // J41
        // Status 3 waybills offer unloading confirmation.
        JsonObject w = area().addWaybill("GS0001", "DR0001", 3);
        JsonObject rejected = area().addWaybill("GS0001", "DR0002", 3);
        WaybillListActivity list = openList();

        UnloadingConfirmActivity unload = open(list, w, R.id.ll_unloadConfirm, UnloadingConfirmActivity.class);
        waitUntil(() -> !text(unload, R.id.tv_driverName).isEmpty());
        assertEquals("29.5", text(unload, R.id.tv_unloadWeight));
        // The unit label follows the cargo's unit, tons here.
        assertEquals("卸货数量（吨）", text(unload, R.id.tv_cargoUnit));
        assertEquals(1, rowsLaidOut(unload.findViewById(R.id.recyclerView1)));
        assertEquals(1, rowsLaidOut(unload.findViewById(R.id.recyclerView2)));
        // Turning on the receipt switch makes the receipt number and a receipt photo required,
        // checked in that order.
        click(unload, R.id.sc_switch1);
        click(unload, R.id.btn_save);
        assertEquals("请输入回单号", toast());
        type(unload, R.id.et_receiptNumber, "HD20240001");
        click(unload, R.id.btn_save);
        assertEquals("请上传回单图片", toast());
        rowAt(unload.findViewById(R.id.recycler_receipt), 0).performClick();
        pickPhoto(unload);
        // Turning on the abnormality switch adds two more required inputs, the abnormal fee and
        // then an abnormal photo.
        click(unload, R.id.sc_switch2);
        click(unload, R.id.btn_save);
        assertEquals("请输入异常费", toast());
        type(unload, R.id.et_abnormalFee, "50");
        click(unload, R.id.btn_save);
        assertEquals("请上传异常图片", toast());
        rowAt(unload.findViewById(R.id.recycler_abnormal), 0).performClick();
        pickPhoto(unload);
        type(unload, R.id.et_exceptionNotes, "包装破损");
        click(unload, R.id.btn_save);
        waitUntil(() -> w.get("isUnloadingConfirm").getAsInt() == 1);
        waitUntil(() -> "卸货确认成功".equals(toast()));
        assertEquals("HD20240001", str(w, "receiptNum"));
        assertEquals(1, w.getAsJsonArray("receiptImgList").size());
        assertEquals(1, w.getAsJsonArray("abnormalImgList").size());
        // The fee typed as "50" is stored with two decimals.
        assertEquals("50.00", str(w, "abnormalFee"));
        assertEquals("包装破损", str(w, "abnormalRemark"));
        assertEquals("3047.50", str(w, "shipperDeliveryFee")); // 29.5 × 105 − 50
        assertTrue(unload.isFinishing());

        UnloadingConfirmActivity no = open(list, rejected, R.id.ll_unloadConfirm, UnloadingConfirmActivity.class);
        waitUntil(() -> !text(no, R.id.tv_driverName).isEmpty());
        click(no, R.id.btn_turnDown);
        assertTrue(texts(popup().getContentView()).contains("确定驳回卸货信息吗？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> rejected.get("isUnloadingConfirm").getAsInt() == 2);
        waitUntil(() -> "已驳回卸货信息".equals(toast()));
        refreshList(list);
        // After a refresh, the confirmed waybill's row swaps the unload-confirm button for the
        // accounting button.
        assertFalse(shown(row(list, code(w)), R.id.ll_unloadConfirm));
        assertTrue(shown(row(list, code(w)), R.id.ll_accounting));
    }

    /**
     * Adds one fee through the add screen, choosing the fee type and the income/expense type by
     * their positions in the picker dialogs. The dictionary request is awaited first because the
     * pickers list its entries.
     */
    private static void addFee(OtherFeeActivity fees, int type, int payType, String amount) {
        click(fees, R.id.tv_right_text);
        AddOtherFeeActivity add = next(fees, AddOtherFeeActivity.class);
        waitFor("/dict");
        type(add, R.id.et_fee, amount);
        click(add, R.id.tv_typesOfFee);
        pick(type);
        click(add, R.id.tv_expenditureType);
        pick(payType);
        click(add, R.id.btn_save);
        // Only an accepted save finishes the add screen; a refused one, such as a duplicate fee
        // type, leaves it open and hands nothing back to the fee list.
        if (add.isFinishing()) {
            finishInto(fees, add);
        }
    }

    @Test
    public void editExtraFeesWhenConfirmingUnloading() { // J42 edit
        JsonObject w = area().addWaybill("GS0001", "DR0001", 3);
        WaybillListActivity list = openList();
        UnloadingConfirmActivity unload = open(list, w, R.id.ll_unloadConfirm, UnloadingConfirmActivity.class);
        waitUntil(() -> !text(unload, R.id.tv_driverName).isEmpty());
        click(unload, R.id.ll_otherFee);
        OtherFeeActivity fees = next(unload, OtherFeeActivity.class);

        click(fees, R.id.tv_right_text);
        AddOtherFeeActivity add = next(fees, AddOtherFeeActivity.class);
        waitFor("/dict");
        assertEquals("添加其他费用", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        // The save checks run in a fixed order: amount, then fee type, then income/expense type.
        click(add, R.id.btn_save);
        assertEquals("请输入费用", toast());
        type(add, R.id.et_fee, "200");
        click(add, R.id.btn_save);
        assertEquals("请选择费用类型", toast());
        click(add, R.id.tv_typesOfFee);
        pick(0);
        click(add, R.id.btn_save);
        assertEquals("请选择收支类型", toast());
        assertFalse(add.isFinishing());
        // Closes the half-filled screen without a result, so the fee list stays empty for the
        // helper calls below.
        add.finish();

        addFee(fees, 0, 0, "200");  // 装卸费 收入
        addFee(fees, 1, 1, "30");   // 过路费 支出
        // An income of 200 minus an expense of 30 gives a total of 170.00.
        assertEquals("170.00", text(fees, R.id.tv_allFee));
        addFee(fees, 0, 0, "10");
        // A second fee of an existing type is refused with this toast; the list is unchanged, as
        // the total after the deletion shows.
        assertEquals("其他费用已添加装卸费", toast());
        click(row(fees, 1), R.id.tv_delete);
        assertTrue(texts(popup().getContentView()).contains("确定要删除该费用吗？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        // Deleting the 30 expense at row 1 leaves only the 200 income, so the total becomes
        // 200.00.
        assertEquals("200.00", text(fees, R.id.tv_allFee));
        assertTrue(texts(row(fees, 0)).containsAll(Arrays.asList("收入", "200", "装卸费")));
        click(fees, R.id.btn_determine);
        // The fee list's result carries the total back to the unloading screen, which shows it as
        // "200.0", while the saved `extraFee` below is "200.00".
        finishInto(unload, fees);
        assertEquals("200.0", text(unload, R.id.tv_otherFee));

        click(unload, R.id.btn_save);
        waitUntil(() -> w.get("isUnloadingConfirm").getAsInt() == 1);
        settle(300);
        assertEquals("200.00", str(w, "extraFee"));
        assertEquals("装卸费", w.getAsJsonArray("orderExtraFeeList").get(0).getAsJsonObject().get("extraFeeName").getAsString());
        assertEquals("3297.50", str(w, "shipperDeliveryFee")); // 29.5 × 105 + 200
    }

    @Test
    public void accountFreightRecalculateConfirmAndSubmit() { // J43
        JsonObject w = area().addWaybill("GS0001", "DR0001", 3);
        // Accounting is offered only after unloading is confirmed, so the flag is set on the
        // backend before the list loads.
        w.addProperty("isUnloadingConfirm", 1);
        WaybillListActivity list = openList();
        AccountingActivity acc = open(list, w, R.id.ll_accounting, AccountingActivity.class);
        waitUntil(() -> !text(acc, R.id.et_loadQuantity).isEmpty());
        // The screen fills load 30 and unload 29.5, and the freight 3097.50 is 29.5 × 105 with no
        // fees yet.
        assertEquals(Arrays.asList("30", "29.5", "3097.50", "未催款"), Arrays.asList(text(acc, R.id.et_loadQuantity),
                text(acc, R.id.et_unloadQuantity), text(acc, R.id.tv_shipperDeliveryFee), text(acc, R.id.tv_dunning)));

        // The recalculate button checks load weight, unload weight and abnormal fee in that order,
        // and each may not be empty.
        type(acc, R.id.et_loadQuantity, "");
        click(acc, R.id.btn_1);
        assertEquals("装车重量不能为空", toast());
        type(acc, R.id.et_loadQuantity, "30");
        type(acc, R.id.et_unloadQuantity, "");
        click(acc, R.id.btn_1);
        assertEquals("卸车重量不能为空", toast());
        type(acc, R.id.et_unloadQuantity, "28");
        type(acc, R.id.et_abnormalFee, "");
        click(acc, R.id.btn_1);
        assertEquals("异常费不能为空", toast());
        type(acc, R.id.et_abnormalFee, "20");
        click(acc, R.id.btn_1);
        // A valid recalculation opens a confirmation popup with the shipper's fee and a prefilled,
        // editable amount the driver receives.
        waitUntil(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        assertEquals("2920.00", ((TextView) pop.findViewById(R.id.tv_shipperDeliveryFee)).getText().toString()); // 28 × 105 − 20
        assertEquals("2780.00", ((TextView) pop.findViewById(R.id.et_deliveryCashFee)).getText().toString());   // 28 × 100 − 20
        ((TextView) pop.findViewById(R.id.et_deliveryCashFee)).setText("");
        click(pop, R.id.btn_determine);
        assertEquals("司机实收金额不能为空", toast());
        ((TextView) pop.findViewById(R.id.et_deliveryCashFee)).setText("2700");
        click(pop, R.id.btn_determine);
        // Confirming settles the waybill: status goes to 4 and `isSettle` to "1".
        waitUntil(() -> w.get("status").getAsInt() == 4);
        settle(300);
        // The unload quantity is compared as a number, so "28" and "28.00" both pass.
        assertEquals(0, new BigDecimal("28").compareTo(new BigDecimal(str(w, "unloadQuantity"))));
        assertEquals("2700.00", str(w, "deliveryCashFee"));
        assertEquals("2920.00", str(w, "shipperDeliveryFee"));
        assertEquals("1", str(w, "isSettle"));
        waitUntil(acc::isFinishing);
        waitUntil(() -> "核算成功".equals(toast()));
        refreshList(list);
        // A settled waybill's row offers applying for payment.
        assertTrue(shown(row(list, code(w)), R.id.ll_applyForPayment));
    }
}
