/*
 * Drives applying for payment (J45) and prepaying freight (J46) from the waybill list, including
 * the bank SDK's result and the SMS-code variants. Both flows open a popup, run its checks, and,
 * for the bank channel, start `FundVerifyActivity` for a result. `bankAnswers` then plays the
 * SDK's answer back into the list. The fake backend records each request and holds the signs the
 * bank gave. So a test can read which parameters were sent, and whether a forged sign was refused,
 * from the waybill objects and the request log.
 */
package com.lanvalor.ntocc_qingpishipper.waybill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.pingan.bank.libs.fundverify.FundVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static com.lanvalor.ntocc_qingpishipper.waybill.WaybillSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J45 apply for payment, J46 prepay: the app's popups, checks and requests around Ping An's verification. */
@RunWith(RobolectricTestRunner.class)
public class WaybillPayJobsTest {

    /**
     * Reads a text view inside the popup shown last.
     */
    private static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    /** The last request the app sent to this path. */
    private static backend.Backend.Request sent(String path) {
        // Holds the request list's lock while scanning so requests arriving on the backend's
        // thread cannot change it mid-loop. Scanning from the end returns the newest matching
        // request.
        synchronized (backend().requests) {
            for (int i = backend().requests.size() - 1; i >= 0; i--) {
                if (backend().requests.get(i).path.equals(path)) {
                    return backend().requests.get(i);
                }
            }
        }
        throw new AssertionError("nothing sent to " + path);
    }

    /** Ping An's SDK was started for result 256; delivers its answer as the SDK would (4101 with the sign, 4097, other). */
    private static void bankAnswers(WaybillListActivity list, int resultCode, String sign, boolean bankSigned) {
        // Peeking leaves the started intent in place; the 256 request code ties it to the bank SDK
        // before `getNextStartedActivityForResult` consumes it.
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null
                && shadowOf(list).peekNextStartedActivityForResult().requestCode == 256);
        ShadowActivity.IntentForResult sdk = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FundVerifyActivity.class.getName(), sdk.intent.getComponent().getClassName());
        // The order id the fake bank issued for this payment, echoed back in the result like the
        // SDK does.
        String orderid = area().lastBankOrder();
        if (bankSigned) {
            // Only a sign recorded here passes the backend's verification; an unrecorded one such
            // as "FORGED" is refused.
            area().bankSigns(orderid, sign);
        }
        // Counts the requests so far, so the 4101 branch can wait for exactly the two that follow.
        int before = backend().requests.size();
        // The result's remark is what the app shows for a 4097 answer, as the "支付密码错误" toast
        // asserted later in this file shows.
        shadowOf(list).receiveResult(sdk.intent, resultCode, new Intent().putExtra("pay_result_data_back",
                "{orderid:'" + orderid + "',P2PCode:'QPWL',orig:'o',sign:'" + sign + "',remark:'支付密码错误'}"));
        if (resultCode == 4101) {
            waitUntil(() -> backend().requests.size() >= before + 2); // V, then the payment request
            settle(500);
        }
    }

    @Test
    public void applyForPaymentThroughPingAn() { // J45
        // Status 4 waybills, settled, offer applying for payment.
        JsonObject w = area().addWaybill("GS0001", "DR0001", 4);
        JsonObject forged = area().addWaybill("GS0001", "DR0002", 4);
        JsonObject left = area().addWaybill("GS0001", "DR0003", 4);
        WaybillListActivity list = openList();

        click(row(list, code(w)), R.id.ll_applyForPayment);
        waitUntil(() -> popup() != null && popup().isShowing());
        assertEquals("支付方式：平安银行见证宝", popupText(R.id.tv_freight));
        // 3097.50 is 29.5 × 105, the unloaded freight.
        assertEquals("3097.50 元", popupText(R.id.tv_paid));
        click(popup().getContentView(), R.id.btn_determine);
        bankAnswers(list, 4101, "SIGN-1", true);
        assertEquals(1, w.get("applyStatus").getAsInt());
        waitUntil(() -> "申请打款成功".equals(toast()));
        // The sign from the SDK is forwarded unchanged as the `webSign` parameter.
        assertEquals("SIGN-1", sent("/apply_for_payment").param("webSign"));
        waitUntil(() -> !shown(row(list, code(w)), R.id.ll_applyForPayment)); // the list refreshed itself

        click(row(list, code(forged)), R.id.ll_applyForPayment);
        waitUntil(() -> popup().isShowing());
        click(popup().getContentView(), R.id.btn_determine);
        bankAnswers(list, 4101, "FORGED", false);
        waitUntil(() -> "支付未通过验证".equals(toast()));
        // A refused sign leaves `applyStatus` at 0, so the payment was not recorded.
        assertEquals(0, forged.get("applyStatus").getAsInt());

        click(row(list, code(left)), R.id.ll_applyForPayment);
        waitUntil(() -> popup().isShowing());
        click(popup().getContentView(), R.id.btn_determine);
        bankAnswers(list, 4097, "", false);
        assertEquals("支付密码错误", toast());
        click(row(list, code(left)), R.id.ll_applyForPayment);
        waitUntil(() -> popup().isShowing());
        click(popup().getContentView(), R.id.btn_determine);
        // Any result code other than 4101 and 4097 is treated as a cancel.
        bankAnswers(list, 0, "", false);
        assertEquals("已取消", toast());
        assertEquals(0, left.get("applyStatus").getAsInt());
    }

    @Test
    public void applyForPaymentByBalanceOrRefused() { // J45 other channel, server refusal
        // Switches the fake platform's payment channel to account balance for the waybills added
        // after this.
        area().payType = "balance";
        JsonObject w = area().addWaybill("GS0001", "DR0001", 4);
        JsonObject applied = area().addWaybill("GS0001", "DR0002", 4);
        WaybillListActivity list = openList();
        // Set after the list has loaded, so the row still shows the button and the refusal comes
        // from the server.
        applied.addProperty("applyStatus", 1); // applied meanwhile on another device

        click(row(list, code(w)), R.id.ll_applyForPayment);
        waitUntil(() -> popup() != null && popup().isShowing());
        assertEquals("支付方式：账户余额", popupText(R.id.tv_freight));
        click(popup().getContentView(), R.id.btn_determine);
        waitUntil(() -> w.get("applyStatus").getAsInt() == 1);
        settle(300);
        assertEquals("balance", sent("/apply_for_payment").param("payType"));
        // The balance channel skips the bank step entirely: no password-info request is sent.
        assertFalse(backend().requests.stream().anyMatch(r -> r.path.equals("/get_password_info"))); // no bank step

        click(row(list, code(applied)), R.id.ll_applyForPayment);
        waitUntil(() -> ("运单" + applied.get("orderCode").getAsString() + "不能申请打款").equals(toast()));
        settle(300);
    }

    @Test
    public void applyForPaymentWithSmsCode() { // J45 when the platform asks for an SMS code
        area().payType = "balance";
        JsonObject w = area().addWaybill("GS0001", "DR0001", 4);
        // Replaces the backend's answer for this call with one that asks for an SMS code, which
        // makes the popup show the code field and its request button.
        backend().on("POST", "APPLY_PAYMENT_URL", r -> Backend.ok("支付方式：账户余额",
                Backend.obj("payType", "balance", "totalAmount", "3097.50", "needSmsCode", "yes")));
        WaybillListActivity list = openList();
        click(row(list, code(w)), R.id.ll_applyForPayment);
        waitUntil(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        assertTrue(shown(pop, R.id.et_verificationCode));
        assertTrue(shown(pop, R.id.tv_getVerificationCode));
        click(pop, R.id.tv_getVerificationCode);
        // The confirm button stays disabled until a code has been requested.
        waitUntil(() -> pop.findViewById(R.id.btn_determine).isEnabled());
        ((TextView) pop.findViewById(R.id.et_verificationCode)).setText(area().smsCodes.get(code(w)));
        click(pop, R.id.btn_determine);
        waitUntil(() -> w.get("applyStatus").getAsInt() == 1);
        waitUntil(() -> "申请打款成功".equals(toast()));
    }

    /**
     * Opens the prepay popup for a waybill, types the amount and taps confirm once, the first
     * stage of the two-step popup.
     */
    private static void openPrepay(WaybillListActivity list, JsonObject w, String amount) {
        click(row(list, code(w)), R.id.ll_payInAdvance);
        assertTrue(popup().isShowing());
        ((TextView) popup().getContentView().findViewById(R.id.et_payInAdvance)).setText(amount);
        click(popup().getContentView(), R.id.btn_determine);
    }

    @Test
    public void prepayFreightWithPingAnPassword() { // J46
        JsonObject w = area().addWaybill("GS0001", "DR0001", 2);
        // Prepayment is offered only for a status 2 waybill whose loading is confirmed.
        w.addProperty("isLoadingConfirm", 1);
        WaybillListActivity list = openList();

        openPrepay(list, w, "");
        assertEquals("3150 元", popupText(R.id.tv_freight)); // 30 × 105
        assertEquals("0.00 元", popupText(R.id.tv_paid));
        assertEquals("请输入预付金额", toast());
        ((TextView) popup().getContentView().findViewById(R.id.et_payInAdvance)).setText("4000");
        click(popup().getContentView(), R.id.btn_determine);
        // The limit is the full freight of 3150.00, so 4000 is refused.
        waitUntil(() -> "预付金额不能超过3150.00元".equals(toast()));
        ((TextView) popup().getContentView().findViewById(R.id.et_payInAdvance)).setText("1000");
        click(popup().getContentView(), R.id.btn_determine);
        // Once the amount is accepted, the same popup switches to its confirmation stage and
        // relabels the button.
        waitUntil(() -> "确认".equals(popupText(R.id.btn_determine)));
        assertEquals("平安银行密码验证支付 1000.00元", popupText(R.id.tv_paymentTypes));
        click(popup().getContentView(), R.id.btn_determine);
        bankAnswers(list, 4101, "SIGN-P", true);
        waitUntil(() -> "预付成功".equals(toast()));
        // The prepaid amount is stored in `allotTaxAmount`.
        assertEquals("1000.00", w.get("allotTaxAmount").getAsString());

        openPrepay(list, w, "500"); // a sign the bank never gave is refused
        waitUntil(() -> "确认".equals(popupText(R.id.btn_determine)));
        click(popup().getContentView(), R.id.btn_determine);
        bankAnswers(list, 4101, "FORGED", false);
        waitUntil(() -> "支付未通过验证".equals(toast()));
        // The refused prepayment leaves the earlier 1000.00 in place.
        assertEquals("1000.00", w.get("allotTaxAmount").getAsString());
    }

    @Test
    public void prepayFreightWithSmsCode() { // J46, method 6003
        // Sets the fake platform's prepay method code so the popup asks for an SMS code instead of
        // the bank password.
        area().prepayMethod = 6003;
        JsonObject w = area().addWaybill("GS0001", "DR0001", 2);
        w.addProperty("isLoadingConfirm", 1);
        WaybillListActivity list = openList();
        openPrepay(list, w, "800");
        waitUntil(() -> "确认".equals(popupText(R.id.btn_determine)));
        View pop = popup().getContentView();
        // As with applying for payment, confirm is disabled until a code is requested.
        assertFalse(pop.findViewById(R.id.btn_determine).isEnabled());
        click(pop, R.id.tv_getVerificationCode);
        waitUntil(() -> pop.findViewById(R.id.btn_determine).isEnabled());
        click(pop, R.id.btn_determine);
        // With the button enabled, an empty code is still refused with a toast.
        assertEquals("请输入验证码", toast());
        ((TextView) pop.findViewById(R.id.et_verificationCode)).setText(area().smsCodes.get(code(w)));
        click(pop, R.id.btn_determine);
        waitUntil(() -> "800.00".equals(w.get("allotTaxAmount").getAsString()));
        waitUntil(() -> "预付成功".equals(toast()));
    }
}
