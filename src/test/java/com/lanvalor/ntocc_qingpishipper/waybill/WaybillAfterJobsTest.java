/*
 * Robolectric tests of what a shipper does with a waybill after it is taken: rating the driver,
 * reading evaluations both ways, filing a complaint, following complaint records and answering
 * them, and asking for invoices. Each test seeds waybills in the fake backend area through
 * addWaybill with goods and driver codes and a status number. It then opens the waybill list,
 * reaches a screen through a button on that waybill's row and checks both the screen and the
 * backend's JsonObject. The backend updates those objects in place, so assertions read fields such
 * as isShipmentComment or invoiceStatus straight from the seeded object. Several tests reopen a
 * row from a list that has not been refreshed and expect the backend to refuse a repeated action.
 */
package com.lanvalor.ntocc_qingpishipper.waybill;

import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.complaint.ComplaintActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation.EvaluationLNActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation.ViewEvaluationActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice.InvoicingActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice.InvoicingListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record.ComplaintDetailsActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record.ComplaintRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.CenterArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static com.lanvalor.ntocc_qingpishipper.waybill.WaybillSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J47–J51: rating the driver, evaluations, complaints and their records, invoice requests. */
@RunWith(RobolectricTestRunner.class)
public class WaybillAfterJobsTest {

    @Test
    public void rateTheDriver() throws Exception { // J47
        // Status 3 is used because the list test shows the evaluation button on status-3 rows.
        JsonObject w = area().addWaybill("GS0001", "DR0001", 3);
        WaybillListActivity list = openList();
        EvaluationLNActivity rate = open(list, w, R.id.ll_evaluation, EvaluationLNActivity.class);
        int[] bars = {R.id.rating_bar1, R.id.rating_bar2, R.id.rating_bar3, R.id.rating_bar4, R.id.rating_bar5};
        String[] asks = {"请给配送速度打分", "请给服务态度打分", "请给运输安全打分", "请给货物损耗度打分", "请给综合满意度打分"};
        // Each release click before bar i is set must prompt for bar i, so the bars are checked in
        // order and the first unset one is reported. Bar 1 gets 4 and the rest get 5, which is why
        // speedGrade later reads "4.0".
        for (int i = 0; i < bars.length; i++) {
            click(rate, R.id.btn_release);
            assertEquals(asks[i], toast());
            ((RatingBar) rate.findViewById(bars[i])).setRating(i == 0 ? 4 : 5);
        }
        click(rate, R.id.btn_release);
        assertEquals("请输入评论内容", toast());
        type(rate, R.id.et_content, "装卸及时，服务周到");
        // After one picked photo the grid holds two items, while one image URL is sent, so the
        // grid keeps one entry beyond the photos.
        row(rate, 0).performClick();
        pickPhoto(rate);
        assertEquals(2, recycler(rate).getAdapter().getItemCount());
        click(rate, R.id.btn_release);
        // Submitting is asynchronous, so the test waits on the backend's waybill flag first and on
        // the toast second.
        waitUntil(() -> w.get("isShipmentComment").getAsInt() == 1);
        waitUntil(() -> "评价成功".equals(toast()));
        JsonObject c = w.getAsJsonObject("shipperComment");
        assertEquals("4.0", c.get("speedGrade").getAsString());
        assertEquals("装卸及时，服务周到", c.get("commentContent").getAsString());
        assertEquals(1, c.getAsJsonArray("imageUrlList").size());
        assertTrue(rate.isFinishing());
        // The row buttons come from list data loaded before the rating, so the list must be
        // refreshed before the evaluation button turns into view-reviews.
        refreshList(list);
        assertTrue(shown(row(list, code(w)), R.id.ll_viewReviews));
        assertFalse(shown(row(list, code(w)), R.id.ll_evaluation));
    }

    @Test
    public void viewEvaluationsBothWays() { // J48
        JsonObject w = area().addWaybill("GS0001", "DR0001", 5);
        // The shipper's comment is seeded directly so no rating flow is needed. Its image list is
        // rebuilt from the waybill's load and ticket images, so the pager extras can be compared
        // against it.
        w.addProperty("isShipmentComment", 1);
        w.add("shipperComment", JsonParser.parseString("{speedGrade:'5.0',serviceGrade:'4.0',safetyGrade:'5.0',"
                + "lossGrade:'5.0',satisfactionGrade:'5.0',commentContent:'准时送达',imageUrlList:[]}"));
        JsonArray pictures = w.getAsJsonArray("loadImgUrlList").deepCopy();
        pictures.addAll(w.getAsJsonArray("ticketImageUrlList"));
        w.getAsJsonObject("shipperComment").add("imageUrlList", pictures);
        area().driverRates(code(w), "4", "货主结款爽快");
        WaybillListActivity list = openList();
        ViewEvaluationActivity view = open(list, w, R.id.ll_viewReviews, ViewEvaluationActivity.class);
        waitUntil(() -> "准时送达".equals(text(view, R.id.tv_content)));
        RecyclerView grid = recycler(view);
        // Tapping laid-out child 1 must hand the pager the whole list and page 1, the index of the
        // tapped picture.
        assertEquals(2, rowsLaidOut(grid));
        grid.getChildAt(1).performClick();
        Intent pager = shadowOf(view).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList(pictures.get(0).getAsString(), pictures.get(1).getAsString()), pager.getSerializableExtra("imageList"));
        assertEquals(1, pager.getIntExtra("page", 0));
        // rating_bar2 shows serviceGrade, seeded as 4.0 while the other grades are 5.0.
        assertEquals(4f, ((AppCompatRatingBar) view.findViewById(R.id.rating_bar2)).getRating(), 0);
        assertEquals("配送速度", text(view, R.id.tv_text1));

        // The second tab loads the driver's rating of the shipper. The labels change, and bar 1
        // takes the driver's "4".
        tab(view.findViewById(R.id.tl_1), 1); // 评论我的
        waitUntil(() -> "货主结款爽快".equals(text(view, R.id.tv_content)));
        assertEquals("货物相符性", text(view, R.id.tv_text1));
        assertEquals(4f, ((AppCompatRatingBar) view.findViewById(R.id.rating_bar1)).getRating(), 0);
    }

    @Test
    public void fileAComplaint() throws Exception { // J49
        JsonObject w = area().addWaybill("GS0001", "DR0001", 2);
        WaybillListActivity list = openList();
        ComplaintActivity complain = open(list, w, R.id.ll_complaint, ComplaintActivity.class);
        // Waits for the request whose path contains /dict before the reason picker is opened.
        waitFor("/dict");
        click(complain, R.id.btn_report);
        assertEquals("请选择投诉原因", toast());
        click(complain, R.id.tv_exceptionDescription);
        // Entry 1 of the picker is sent as abnormalType "2", as the assertion below shows.
        pick(1);
        assertEquals("运输超时", text(complain, R.id.tv_exceptionDescription));
        click(complain, R.id.btn_report);
        assertEquals("请输入投诉说明", toast());
        type(complain, R.id.et_exceptionExplain, "比约定晚到两天");
        row(complain, 0).performClick();
        pickPhoto(complain);
        click(complain, R.id.btn_report);
        waitUntil(() -> area().complaints.size() == 1);
        settle(300);
        JsonObject c = area().complaints.get(0);
        // abnormalFrom "0" matches the 0 that J50 passes to addComplaint for the shipper's own
        // complaint.
        assertEquals(Arrays.asList("2", "运输超时", "比约定晚到两天", "王师傅", "0"), Arrays.asList(c.get("abnormalType").getAsString(),
                c.get("abnormalTypeName").getAsString(), c.get("abnormalRemark").getAsString(),
                c.get("driverName").getAsString(), c.get("abnormalFrom").getAsString()));
        assertEquals(1, c.getAsJsonArray("abnormalImageList").size());
        // The finish and the toast are awaited separately, since their order is not fixed.
        waitUntil(complain::isFinishing);
        waitUntil(() -> "投诉已提交".equals(toast()));
    }

    @Test
    public void complaintRecordsDetailsAndSatisfaction() { // J50
        JsonObject w = area().addWaybill("GS0001", "DR0001", 3);
        // The details screen prefixes the description with the type's name, here for type "1" and
        // for the driver's complaint of type "3".
        JsonObject mine = area().addComplaint(code(w), 0, "1", "货物受潮");
        area().driverComplains(code(w), "3", "装货等待太久");
        WaybillListActivity list = openList();
        ComplaintRecordActivity records = open(list, w, R.id.ll_complaintRecord, ComplaintRecordActivity.class);
        waitUntil(() -> recycler(records).getAdapter() != null);
        assertTrue(texts(row(records, 0)).containsAll(Arrays.asList("王师傅", "13700137001", "处理中")));

        // The platform handles the complaint after the records were loaded, so the first tab still
        // reads processing until it reloads.
        area().platformHandles(mine.get("code").getAsString(), "已协调司机赔偿200元");
        tab(records.findViewById(R.id.tl_1), 1); // 投诉我的
        waitUntil(() -> texts(row(records, 0)).contains("处理中") && recycler(records).getAdapter().getItemCount() == 1);
        row(records, 0).performClick();
        ComplaintDetailsActivity theirs = next(records, ComplaintDetailsActivity.class);
        assertEquals("服务态度差：装货等待太久", text(theirs, R.id.tv_complaintDescription));
        assertEquals("投诉人：", text(theirs, R.id.tv_text));
        // A complaint the driver filed offers no satisfaction buttons, feedback field or
        // satisfaction text.
        for (int id : new int[]{R.id.btn_satisfied, R.id.btn_unSatisfied, R.id.et_feedback, R.id.tv_satisfaction}) {
            assertFalse(theirs.findViewById(id).isShown()); // the driver's complaint: nothing to rate, nothing rated
        }

        // Switching back to tab 0 reloads the list, which now shows the handled state.
        tab(records.findViewById(R.id.tl_1), 0);
        waitUntil(() -> texts(row(records, 0)).contains("已处理"));
        row(records, 0).performClick();
        ComplaintDetailsActivity details = next(records, ComplaintDetailsActivity.class);
        assertEquals("货物损坏：货物受潮", text(details, R.id.tv_complaintDescription));
        assertEquals("已协调司机赔偿200元", text(details, R.id.tv_processResult));
        assertTrue(details.findViewById(R.id.btn_satisfied).isShown() && details.findViewById(R.id.et_feedback).isShown());
        assertFalse(details.findViewById(R.id.tv_satisfaction).isShown()); // not yet rated
        type(details, R.id.et_feedback, "处理及时");
        click(details, R.id.btn_satisfied);
        // A satisfied answer is stored as satisfy "1" together with the feedback text.
        waitUntil(() -> "1".equals(mine.get("satisfy").getAsString()));
        waitUntil(() -> "感谢您的反馈".equals(toast()));
        assertEquals("处理及时", mine.get("abnormalFeedback").getAsString());
        assertTrue(details.isFinishing());

        row(records, 0).performClick(); // the list not yet refreshed: the server refuses a second answer
        ComplaintDetailsActivity again = next(records, ComplaintDetailsActivity.class);
        // The stale details still offer the buttons; the unsatisfied answer is refused and satisfy
        // stays "1".
        click(again, R.id.btn_unSatisfied);
        waitUntil(() -> "已反馈过处理结果".equals(toast()));
        assertEquals("1", mine.get("satisfy").getAsString());
    }

    @Test
    public void requestAnInvoice() { // J51
        // Two status-5 waybills, because status 5 rows carry the invoicing button.
        JsonObject w = area().addWaybill("GS0001", "DR0001", 5);
        JsonObject other = area().addWaybill("GS0001", "DR0002", 5);
        WaybillListActivity list = openList();
        InvoicingListActivity infos = open(list, w, R.id.ll_invoicing, InvoicingListActivity.class);
        waitUntil(() -> recycler(infos).getAdapter() != null);
        assertEquals(2, recycler(infos).getAdapter().getItemCount());
        assertTrue(texts(row(infos, 0)).containsAll(Arrays.asList("太原张三商贸有限公司", "现付")));
        // Requests straight from row 1's button, without opening the invoice detail.
        click(row(infos, 1), R.id.tv_btn1);
        waitUntil(() -> invoices().size() == 1);
        waitUntil(() -> "发票申请已提交".equals(toast()));
        JsonObject invoice = invoices().get(0);
        assertEquals("张三", invoice.get("invoiceTitle").getAsString());
        // The invoice amount is the waybill's shipperDeliveryFee, and invoiceStatus 1 marks the
        // waybill as invoiced.
        assertEquals(w.get("shipperDeliveryFee").getAsString(), invoice.get("invoiceAmount").getAsString());
        assertEquals(1, w.get("invoiceStatus").getAsInt());
        // After a successful request the info list finishes with result code 126.
        assertEquals(126, shadowOf(infos).getResultCode());

        // The second path opens row 0's detail and requests from there, with the title shown on
        // that row.
        InvoicingListActivity infos2 = open(list, other, R.id.ll_invoicing, InvoicingListActivity.class);
        waitUntil(() -> recycler(infos2).getAdapter() != null);
        row(infos2, 0).performClick();
        InvoicingActivity detail = next(infos2, InvoicingActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_invoiceTitle).isEmpty());
        assertEquals(Arrays.asList("太原张三商贸有限公司", "91140100MA0K3X0001", "中国工商银行"), Arrays.asList(
                text(detail, R.id.tv_invoiceTitle), text(detail, R.id.tv_taxRegistrationNumber), text(detail, R.id.tv_bank)));
        click(detail, R.id.btn_requestInvoice);
        waitUntil(() -> invoices().size() == 2);
        settle(300);
        // Invoices are kept newest first, so index 0 is the request just made from the detail.
        assertEquals("太原张三商贸有限公司", invoices().get(0).get("invoiceTitle").getAsString());
        assertEquals(1, other.get("invoiceStatus").getAsInt());

        InvoicingListActivity late = open(list, w, R.id.ll_invoicing, InvoicingListActivity.class); // not refreshed yet
        waitUntil(() -> recycler(late).getAdapter() != null);
        click(row(late, 0), R.id.tv_btn1);
        // The refusal toast embeds the waybill's orderCode, and the invoice count stays at 2.
        waitUntil(() -> ("运单" + w.get("orderCode").getAsString() + "不能索取发票").equals(toast()));
        settle(300);
        assertEquals(2, invoices().size());
    }

    /** The invoices asked for, newest first (CenterArea keeps them for its invoice list). */
    private static List<JsonObject> invoices() {
        // Returns CenterArea's own list, so each call sees the requests recorded so far.
        return backend().area(CenterArea.class).invoices;
    }
}
