package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.AccountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.WithdrawalActivity;
import com.pingan.bank.libs.fundverify.FundVerifyActivity;
import com.pingan.bank.libs.fundverify.FundVerifyBack;
import com.pingan.bank.libs.fundverify.PAFundVerify;
import com.pingan.bank.libs.fundverify.model.SerializableData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.WalletArea;
import backend.WaybillArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: J45, J46, J59 and J60 hand on to Ping An's fund-verify SDK, whose screens (J82) stay behind its signature
 *  check; the user backs out and the app shows the SDK's cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PingAnVerifyJobsTest {

    @Test
    public void applyForPaymentReachesTheBank() { // J45
        JsonObject w = waybills().addWaybill("GS0001", "DR0001", 4);
        WaybillListActivity list = waybillList();
        click(row(list, w), R.id.ll_applyForPayment);
        waitUntil(() -> popup() != null && popup().isShowing());
        click(popup().getContentView(), R.id.btn_determine);
        Map<String, String> sent = backOutOfSdk(list, 512);
        assertEquals(waybills().lastBankOrder(), sent.get("orderid"));
        assertEquals(w.get("code").getAsString() + "|3097.50 2", sent.get("orig") + " "
                + waybills().bankOrders.get(sent.get("orderid")).get("functionFlag").getAsString()); // 2 pay
        assertEquals("已取消", toast());
        assertEquals(0, w.get("applyStatus").getAsInt());
        assertNothingSent("/v", "/apply_for_payment");
    }

    @Test
    public void prepayReachesTheBank() { // J46
        JsonObject w = waybills().addWaybill("GS0001", "DR0001", 2);
        w.addProperty("isLoadingConfirm", 1);
        WaybillListActivity list = waybillList();
        click(row(list, w), R.id.ll_payInAdvance);
        ((TextView) popup().getContentView().findViewById(R.id.et_payInAdvance)).setText("1000");
        click(popup().getContentView(), R.id.btn_determine);
        waitUntil(() -> "确认".equals(((TextView) popup().getContentView().findViewById(R.id.btn_determine)).getText()));
        click(popup().getContentView(), R.id.btn_determine);
        Map<String, String> sent = backOutOfSdk(list, 512);
        assertEquals(w.get("code").getAsString() + "|1000 1", sent.get("orig") + " "
                + waybills().bankOrders.get(sent.get("orderid")).get("functionFlag").getAsString()); // 1 prepaid
        assertEquals("已取消", toast());
        assertEquals("0.00", w.get("allotTaxAmount").getAsString());
        assertNothingSent("/v", "/shipper_prepaid_confirm");
    }

    @Test
    public void setPayPasswordReachesTheBank() { // J59
        AccountActivity a = account();
        click(a, R.id.ll_shezhimima);
        Map<String, String> sent = backOutOfSdk(a, 513);
        assertEquals(WalletArea.P2P + " 888800012345 13800138000", sent.get("P2PCode") + " " + sent.get("custAccId")
                + " " + sent.get("mobile"));
        assertEquals("已取消", toast());
        assertEquals("0", wallet().payPassword);
        assertNothingSent("/s");
    }

    @Test
    public void withdrawalReachesTheBank() { // J60
        wallet().payPassword = "1";
        AccountActivity a = account();
        click(a, R.id.ll_tixianshenqing);
        WithdrawalActivity wd = next(a, WithdrawalActivity.class);
        type(wd, R.id.txt_price, "1200.50");
        click(wd, R.id.btn_save);
        Map<String, String> sent = backOutOfSdk(wd, 512);
        assertTrue(sent.get("orig").startsWith(WalletArea.P2P + "&888800012345&" + sent.get("orderid")));
        assertEquals("已取消", toast());
        assertEquals("5000.00", wallet().bankBalance.toPlainString());
        assertNothingSent("/member_with_drawal", "/v");
    }

    /** start() refuses data missing a field or with it blank (orig only for the verify type), as the app calls it. */
    @Test
    public void startChecksTheDataItIsGiven() {
        Activity app = launch(BlankActivity.class, null);
        shadowOf(app).clearNextStartedActivities(); // its splash
        String[][] checks = {
                {"orderid", "未包含本次交易流水号，不能处理该请求", "本次交易流水号为空，不能处理该请求"},
                {"P2PCode", "未包含第三方平台ID，不能处理该请求", "第三方平台ID为空，不能处理该请求"},
                {"thirdCustId", "未包含会员代码，不能处理该请求", "会员代码为空，不能处理该请求"},
                {"custAccId", "未包含会员子账号，不能处理该请求", "会员子账号为空，不能处理该请求"},
                {"mobile", "未包含会员手机号，不能处理该请求", "会员手机号为空，不能处理该请求"},
                {"orig", "未包含orig，不能处理该请求", "orig为空，不能处理该请求"}};
        for (String[] check : checks) {
            HashMap<String, String> data = fullData();
            data.remove(check[0]);
            assertEquals(asList("failedCheck " + check[1]), start(app, data, PAFundVerify.TYPE_DEFAULT));
            data.put(check[0], " ");
            assertEquals(asList("failedCheck " + check[2]), start(app, data, PAFundVerify.TYPE_DEFAULT));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        HashMap<String, String> noOrig = fullData();
        noOrig.remove("orig");
        assertEquals(asList("startCheck", "finishCheck"), start(app, noOrig, PAFundVerify.TYPE_SET_PASSWORD));
        assertEquals(513, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** J82: none of the SDK's screens (verify, set, modify, reset the password) opens without the app's signature. */
    @Test
    public void sdkScreensStayBehindTheSignatureCheck() {
        Activity app = launch(BlankActivity.class, null);
        shadowOf(app).clearNextStartedActivities(); // its splash
        int[] types = {PAFundVerify.TYPE_DEFAULT, PAFundVerify.TYPE_SET_PASSWORD, PAFundVerify.TYPE_MODIFY_PASSWORD,
                PAFundVerify.TYPE_FORGET_PASSWORD};
        for (int type : types) {
            start(app, fullData(), type);
            assertBlank(launch(FundVerifyActivity.class, shadowOf(app).getNextStartedActivity()));
        }
        start(app, fullData(), PAFundVerify.TYPE_DEFAULT);
        Intent forged = shadowOf(app).getNextStartedActivity().putExtra("source", "QPWL").putExtra("sign",
                "0123456789abcdef0123456789abcdef");
        assertBlank(launch(FundVerifyActivity.class, forged));
    }

    // ---- steps ----

    /** The SDK the app started for result 256 with this type: launched, blank; the user backs out and the app gets
     *  the SDK's answer. Returns the data the app sent. */
    private static Map<String, String> backOutOfSdk(Activity app, int type) {
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(app).peekNextStartedActivityForResult();
            if (next != null && next.requestCode != 256) {
                shadowOf(app).getNextStartedActivityForResult(); // a screen started earlier, not for a result
            }
            return next != null && next.requestCode == 256;
        });
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(type, started.intent.getIntExtra("type", 0));
        FundVerifyActivity sdk = launch(FundVerifyActivity.class, started.intent);
        Map<String, String> data = ((SerializableData) sdk.getIntent().getSerializableExtra("data")).getMapData();
        assertBlank(sdk);
        sdk.onBackPressed();
        assertTrue(sdk.isFinishing());
        shadowOf(app).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return data;
    }

    /** The SDK's screen took the data (a check failure would finish it) but shows no fragment: the signature check. */
    private static void assertBlank(FundVerifyActivity sdk) {
        assertFalse(sdk.isFinishing());
        assertEquals(0, ((ViewGroup) sdk.findViewById(4369)).getChildCount());
        assertTrue(sdk.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static HashMap<String, String> fullData() {
        HashMap<String, String> d = new HashMap<>();
        for (String k : new String[]{"orderid", "P2PCode", "thirdCustId", "custAccId", "mobile", "orig"}) {
            d.put(k, k + "-1");
        }
        return d;
    }

    /** Calls the SDK as the app does; returns the callbacks it made. */
    private static List<String> start(Activity app, HashMap<String, String> data, int type) {
        List<String> calls = new ArrayList<>();
        new PAFundVerify(app, "YOUR_APP_KEY", true, true).start(app, new FundVerifyBack() {
            public void startCheck() {
                calls.add("startCheck");
            }

            public void processCheck() {
                calls.add("processCheck");
            }

            public void finishCheck() {
                calls.add("finishCheck");
            }

            public void failedCheck(String msg) {
                calls.add("failedCheck " + msg);
            }
        }, data, type);
        return calls;
    }

    private static void assertNothingSent(String... paths) {
        for (String path : paths) {
            assertFalse(path, sent(path));
        }
    }

    private static boolean sent(String path) {
        synchronized (backend().requests) {
            return backend().requests.stream().anyMatch(r -> r.path.equals(path));
        }
    }

    private static WaybillArea waybills() {
        return backend().area(WaybillArea.class);
    }

    private static WalletArea.Wallet wallet() {
        return backend().area(WalletArea.class).wallet("SP0001");
    }

    /** 货源 tab → 运单: the loaded waybill list. */
    private static WaybillListActivity waybillList() {
        MainActivity main = startApp(true);
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(1).performClick();
        settle(300);
        click(main, R.id.tv_waybill);
        WaybillListActivity list = next(main, WaybillListActivity.class);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null);
        settle(300);
        return list;
    }

    /** The waybill's row, laid out. */
    @SuppressWarnings("unchecked")
    private static View row(WaybillListActivity list, JsonObject w) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<WaybillListBean.RecordsBean> rows = ((BaseQuickAdapter<WaybillListBean.RecordsBean, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getCode().equals(w.get("code").getAsString())) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row for " + w.get("code"));
    }

    /** Personal center tab → 账户信息, once the bank data for the pay password has come. */
    private static AccountActivity account() {
        MainActivity main = startApp(true);
        ((ViewGroup) main.findViewById(R.id.ctl_layout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> text(main, R.id.tv_balance).contains("."));
        click(main, R.id.ll_layout1);
        AccountActivity a = next(main, AccountActivity.class);
        waitUntil(() -> sent("/init_password"));
        settle(600);
        return a;
    }
}
