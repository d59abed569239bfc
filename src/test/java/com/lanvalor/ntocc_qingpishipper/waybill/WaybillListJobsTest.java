/*
 * Robolectric tests of the waybill list screen and the actions on its rows. They cover which
 * buttons each status shows, how role flags hide accounting and payment and turn on re-upload, the
 * details screen with its track, photos and fees, the shipper's cancellation request, answering a
 * driver's cancellation, and transferring a waybill to another driver. Each test seeds waybills in
 * the fake backend area, opens the list and finds rows by waybill code. The backend changes the
 * seeded JsonObjects in place, and refreshList is needed before the rows reflect those changes.
 */
package com.lanvalor.ntocc_qingpishipper.waybill;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.image.PictureViewActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.ShowOtherFeeActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.trace_list.TraceListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.transfer_order.TransferOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static com.lanvalor.ntocc_qingpishipper.waybill.WaybillSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J35–J38, J44: the waybill list by status and role, a waybill's details, cancellation both ways, transfer. */
@RunWith(RobolectricTestRunner.class)
public class WaybillListJobsTest {

    @Test
    public void browseByStatusShowsEachStatesButtons() { // J35
        // Indexed by status with slot 0 unused, so codes[s] is the waybill of status s; statusText
        // and buttons below use the same indexing.
        String[] codes = new String[6];
        for (int s = 1; s <= 5; s++) {
            codes[s] = code(area().addWaybill("GS0001", "DR0001", s));
        }
        // These two flagged waybills plus the five above make the seven rows asserted next.
        JsonObject loadConfirmed = area().addWaybill("GS0002", "DR0002", 2);
        loadConfirmed.addProperty("isLoadingConfirm", 1);
        JsonObject unloadConfirmed = area().addWaybill("GS0002", "DR0003", 3);
        unloadConfirmed.addProperty("isUnloadingConfirm", 1);
        WaybillListActivity list = openList();

        assertEquals(7, rows(list).size());
        String[] statusText = {"", "已接单", "已装货", "已卸货", "已结算", "已打款"};
        int[][] buttons = {{}, {R.id.ll_cancel, R.id.ll_complaint}, {R.id.ll_loadConfirm, R.id.ll_complaint},
                {R.id.ll_unloadConfirm, R.id.ll_evaluation}, {R.id.ll_applyForPayment, R.id.ll_evaluation},
                {R.id.ll_invoicing, R.id.ll_evaluation}};
        for (int s = 1; s <= 5; s++) {
            View row = row(list, codes[s]);
            assertTrue(texts(row).contains(statusText[s]));
            for (int id : buttons[s]) {
                assertTrue(statusText[s], shown(row, id));
            }
            // Only status 5 hides the complaint button: for s = 5 both sides are true, and for s =
            // 1 to 4 both are false.
            assertEquals(s == 5, !shown(row, R.id.ll_complaint));
            assertFalse(shown(row, R.id.ll_payInAdvance) || shown(row, R.id.ll_accounting) || shown(row, R.id.ll_reload));
        }
        assertTrue(texts(row(list, codes[1])).containsAll(java.util.Arrays.asList("王师傅", "晋A12345", "0吨", "100.00元/吨")));
        // A status-2 waybill with isLoadingConfirm 1 shows prepayment in place of load
        // confirmation.
        assertTrue(shown(row(list, code(loadConfirmed)), R.id.ll_payInAdvance));
        assertFalse(shown(row(list, code(loadConfirmed)), R.id.ll_loadConfirm));
        assertTrue(shown(row(list, code(unloadConfirmed)), R.id.ll_accounting));

        // Tab 2 filters status 2, which matches codes[2] and loadConfirmed, so two rows remain.
        // The last request carries status=2, and the tab labels show the counts 7 and 2.
        tab(list.findViewById(R.id.tab_layout), 2); // 已装货
        waitUntil(() -> rows(list).size() == 2);
        assertEquals(2, rows(list).get(0).getStatus());
        assertEquals("2", backend().requests.get(backend().requests.size() - 1).query.get("status"));
        assertTrue(texts(list.findViewById(R.id.tab_layout)).containsAll(java.util.Arrays.asList("全部", "7", "已装货", "2")));
    }

    @Test
    public void roleFlagsGateAccountingPaymentAndReUpload() { // J35 roles
        // The role config sets accounting and apply_for_money to "0", and the preference turns on
        // re-upload. Both are set before the list opens, which reads them.
        backend().userByPhone(DEMO_PHONE, "QP0001").profile.add("appRoleConfig", JsonParser.parseString(
                "[{configKey:'accounting',configValue:'0'},{configKey:'apply_for_money',configValue:'0'}]"));
        com.xu.xbase.tools.SPUtils.put(RuntimeEnvironment.getApplication(), "second_upload_detail_key", "1");
        JsonObject unloaded = area().addWaybill("GS0001", "DR0001", 3);
        unloaded.addProperty("isUnloadingConfirm", 1);
        JsonObject settled = area().addWaybill("GS0001", "DR0002", 4);
        WaybillListActivity list = openList();

        View row3 = row(list, code(unloaded));
        assertFalse(shown(row3, R.id.ll_accounting));
        assertTrue(shown(row3, R.id.ll_reload) && shown(row3, R.id.ll_reUnload));
        assertFalse(shown(row(list, code(settled)), R.id.ll_applyForPayment));
    }

    @Test
    public void detailsShowTrackPhotosAndFees() { // J36, J42 view
        // Status 4 with one extra fee, which the fee screen later lists.
        JsonObject w = area().addWaybill("GS0001", "DR0001", 4);
        w.add("orderExtraFeeList", JsonParser.parseString(
                "[{extraFeeName:'装卸费',extraFeeType:'1',extraFeeAmount:'200.00',extraPayType:0,extraFeeRemark:'卸货人工'}]"));
        WaybillListActivity list = openList();
        row(list, code(w)).performClick();
        WaybillInfoActivity info = next(list, WaybillInfoActivity.class);
        waitUntil(() -> !text(info, R.id.tv_orderNumber).isEmpty());

        assertEquals("已结算", text(info, R.id.tv_text));
        assertEquals(w.get("orderCode").getAsString(), text(info, R.id.tv_orderNumber));
        assertEquals("王师傅", text(info, R.id.tv_driverName));
        assertEquals("30吨", text(info, R.id.tv_loadQuantity));
        assertEquals("29.5吨", text(info, R.id.tv_unloadQuantity));
        assertEquals("山西省太原市小店区坞城路1号", text(info, R.id.tv_shipperAddress));
        assertEquals("3097.50元", text(info, R.id.tv_deliveryFeeDeserved));

        click(info, R.id.rl_transportationTrack);
        TraceListActivity track = next(info, TraceListActivity.class);
        // Runs pending main-thread work so the track list is bound before it is read.
        settle(0);
        assertTrue(texts(row(track, 0)).contains("司机王师傅已接单"));
        assertEquals(4, recycler(track).getAdapter().getItemCount());

        click(info, R.id.rl_load);
        PictureViewActivity photos = next(info, PictureViewActivity.class);
        assertEquals(1, recycler(photos).getAdapter().getItemCount());

        click(info, R.id.tv_extraFee);
        ShowOtherFeeActivity fees = next(info, ShowOtherFeeActivity.class);
        waitUntil(() -> recycler(fees).getAdapter() != null);
        assertTrue(texts(row(fees, 0)).containsAll(java.util.Arrays.asList("收入", "200.00", "装卸费", "卸货人工")));
    }

    @Test
    public void requestCancellation() { // J37
        JsonObject w = area().addWaybill("GS0001", "DR0001", 1);
        WaybillListActivity list = openList();
        // Status 1 offers cancellation. An empty reason is rejected with a toast while the popup
        // stays open.
        click(row(list, code(w)), R.id.ll_cancel);
        View pop = popup().getContentView();
        click(pop, R.id.btn_determine);
        assertEquals("请填写申请原因", toast());
        assertTrue(popup().isShowing());

        ((android.widget.EditText) pop.findViewById(R.id.et_reasonForApplication)).setText("货物改期发运");
        click(pop, R.id.btn_determine);
        // The backend records isCancel 1 and the reason, and after a refresh the cancel button is
        // gone.
        waitUntil(() -> w.get("isCancel").getAsInt() == 1);
        settle(300);
        assertEquals("货物改期发运", w.get("driverApplyRemark").getAsString());
        assertFalse(popup().isShowing());
        refreshList(list);
        assertFalse(shown(row(list, code(w)), R.id.ll_cancel));
    }

    @Test
    public void agreeOrRefuseDriversCancellation() { // J38
        JsonObject agreed = area().addWaybill("GS0001", "DR0001", 1);
        JsonObject refused = area().addWaybill("GS0001", "DR0002", 1);
        // A pending driver request replaces the cancel button with the confirm button, whose popup
        // shows the driver's reason.
        area().driverAsksCancel(code(agreed), "车辆故障");
        area().driverAsksCancel(code(refused), "临时有事");
        WaybillListActivity list = openList();

        View row = row(list, code(agreed));
        assertFalse(shown(row, R.id.ll_cancel));
        click(row, R.id.ll_cancelConfirm);
        View pop = popup().getContentView();
        assertEquals("车辆故障", ((android.widget.TextView) pop.findViewById(R.id.tv_reasonForApplication)).getText().toString());
        ((android.widget.EditText) pop.findViewById(R.id.et_processDescription)).setText("同意取消");
        click(pop, R.id.btn_agree);
        // Agreeing sets isCancel to 2 and stores the remark; refusing sets it to 3. After a
        // refresh neither row offers confirmation.
        waitUntil(() -> agreed.get("isCancel").getAsInt() == 2);
        settle(300);
        assertEquals("同意取消", agreed.get("shipperDealRemark").getAsString());

        click(row(list, code(refused)), R.id.ll_cancelConfirm);
        click(popup().getContentView(), R.id.btn_refuse);
        waitUntil(() -> refused.get("isCancel").getAsInt() == 3);
        settle(300);
        refreshList(list);
        assertFalse(shown(row(list, code(agreed)), R.id.ll_cancelConfirm));
        assertFalse(shown(row(list, code(refused)), R.id.ll_cancelConfirm));
    }

    @Test
    public void transferToAnotherDriver() { // J44
        JsonObject w = area().addWaybill("GS0001", "DR0001", 2);
        JsonObject unloaded = area().addWaybill("GS0001", "DR0001", 3);
        WaybillListActivity list = openList();
        click(row(list, code(w)), R.id.ll_transferOrder);
        TransferOrderActivity transfer = next(list, TransferOrderActivity.class);
        waitUntil(() -> recycler(transfer).getAdapter() != null);
        // Three drivers are listed at first. An empty search is rejected with a toast, and
        // searching one character narrows the list to one driver.
        assertEquals(3, recycler(transfer).getAdapter().getItemCount());

        click(transfer, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        type(transfer, R.id.et_searchContent, "赵");
        click(transfer, R.id.tv_search);
        waitUntil(() -> recycler(transfer).getAdapter().getItemCount() == 1);
        assertTrue(texts(row(transfer, 0)).containsAll(java.util.Arrays.asList("赵师傅", "晋A67890", "车型：重型仓栅式货车")));
        row(transfer, 0).performClick();
        assertTrue(texts(popup().getContentView()).contains("确定调单给赵师傅吗？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        // The backend rewrites the waybill's driver name and vehicle licence, so the wait reads
        // the seeded object.
        waitUntil(() -> "赵师傅".equals(w.get("driverName").getAsString()));
        settle(300);
        assertEquals("晋A67890", w.get("vehicleLicense").getAsString());
        waitUntil(transfer::isFinishing);
        waitUntil(() -> "调单成功".equals(toast()));

        click(row(list, code(unloaded)), R.id.ll_transferOrder); // the server refuses once unloaded
        TransferOrderActivity late = next(list, TransferOrderActivity.class);
        waitUntil(() -> recycler(late).getAdapter() != null);
        row(late, 0).performClick();
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> "当前运单状态不能调单".equals(toast()));
        // After the refusal the transfer screen stays open.
        assertFalse(late.isFinishing());
    }
}
