package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.AccountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.PayPwdSettingActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.UserWithdrawalRecordActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.WithdrawalActivity;
import com.pingan.bank.libs.fundverify.FundVerifyActivity;
import com.pingan.bank.libs.fundverify.model.SerializableData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import backend.Backend;
import backend.WalletArea;

import static backend.Backend.obj;
import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J58–J65 (issue 9): account, pay password, withdrawal, bank cards, real-name certification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WalletJobsTest {

    /** J58: the personal center's balance and the account screen's bank / platform / total balances. */
    @Test
    public void accountAndBalances() {
        MainActivity main = center();
        assertEquals("6200.50", text(main, R.id.tv_balance));
        assertEquals("1", text(main, R.id.tv_carNumber));
        AccountActivity a = account(main);
        assertEquals("5000.00", text(a, R.id.tv_bankBalance));
        assertEquals("1200.50", text(a, R.id.tv_platformBalance));
        assertEquals("6200.50", text(a, R.id.tv_money));
        // A user without a Ping An account (no card bound yet): no bank balance, no bank data for the password.
        w().bindStatus = 0;
        w().bankCard = null;
        w().custAccId = null;
        a = account(main);
        assertEquals("", text(a, R.id.tv_bankBalance));
        click(a, R.id.ll_tixianshenqing);
        assertEquals("没有余额", toast());
        click(a, R.id.ll_shezhimima);
        assertEquals("获取平安信息出错", toast());
    }

    /** J59: set the pay password through the bank's SDK, then modify it from the pay password screen. */
    @Test
    public void payPassword() {
        MainActivity main = center();
        AccountActivity a = account(main);
        click(a, R.id.ll_shezhimima);
        Intent sdk = sdk(a, 513);
        Map<String, String> d = data(sdk);
        assertEquals(WalletArea.P2P, d.get("P2PCode"));
        assertEquals("13800138000", d.get("mobile"));
        assertEquals("888800012345", d.get("custAccId"));
        bankAnswers(a, sdk, 4097, null, "短信验证码错误");
        assertEquals("短信验证码错误", toast());
        bankAnswers(a, sdk, 4096, null, null);
        assertEquals("已取消", toast());
        // The SDK says OK but the bank never confirmed the order: the server refuses it (the app toasts anyway).
        bankAnswers(a, sdk, 4101, "S1", "");
        waitUntil(() -> count("/s") == 1);
        settle(300);
        assertEquals("0", w().payPassword);
        wallet().bankVerifies(d.get("orderid"), "S1");
        bankAnswers(a, sdk, 4101, "S1", "");
        waitUntil(() -> "1".equals(w().payPassword));
        settle(300);
        assertEquals("密码设置成功", toast());

        a = account(main);
        click(a, R.id.ll_shezhimima);
        PayPwdSettingActivity p = next(a, PayPwdSettingActivity.class);
        served("/init_password", 3);
        click(p, R.id.ll_modify_pwd);
        sdk = sdk(p, 514);
        bankAnswers(p, sdk, 4101, "S2", "");
        assertEquals("密码修改成功", toast());
        click(p, R.id.ll_forget_pwd);
        bankAnswers(p, sdk(p, 515), 4096, null, null);
        assertEquals("已取消", toast());
    }

    /** J60: withdraw to the bound card: the amount checks, the server's checks, the bank's verification. */
    @Test
    public void withdraw() {
        MainActivity main = center();
        AccountActivity a = account(main);
        click(a, R.id.ll_tixianshenqing);
        WithdrawalActivity wd = next(a, WithdrawalActivity.class);
        assertEquals("中国工商银行北京分行营业部", text(wd, R.id.txt_bankname));
        assertEquals("卡号  **** 3445", text(wd, R.id.txt_code));
        click(wd, R.id.btn_save);
        assertEquals("请输入正确的金额", toast());
        click(wd, R.id.lay_available);
        assertEquals("5000.00", text(wd, R.id.txt_price));
        click(wd, R.id.btn_save);
        assertEquals("请输入正确的金额", toast());
        type(wd, R.id.txt_price, "1200.50");
        type(wd, R.id.txt_note, "六月提现");
        save(wd);
        assertEquals("请先设置支付密码", toast());
        w().payPassword = "1";
        save(wd);
        Intent sdk = sdk(wd, 512);
        assertTrue(data(sdk).get("orig").contains(data(sdk).get("orderid")));
        bankAnswers(wd, sdk, 4097, null, "支付密码错误");
        assertEquals("支付密码错误", toast());
        save(wd);
        bankAnswers(wd, sdk(wd, 512), 4101, "FORGED", "");
        waitUntil(wd::isFinishing);
        assertEquals("银行验证未通过，提现失败", toast());
        assertEquals("5000.00", w().bankBalance.toPlainString());

        click(a, R.id.ll_tixianshenqing);
        wd = next(a, WithdrawalActivity.class);
        type(wd, R.id.txt_price, "1200.50");
        type(wd, R.id.txt_note, "六月提现");
        save(wd);
        sdk = sdk(wd, 512);
        wallet().bankVerifies(data(sdk).get("orderid"), "SIGN-OK");
        bankAnswers(wd, sdk, 4101, "SIGN-OK", "");
        waitUntil(wd::isFinishing);
        assertEquals("提现申请已受理", toast());
        assertEquals("3799.50", w().bankBalance.toPlainString());
        JsonObject rec = w().withdrawals.get(0);
        assertEquals("1200.50 INPROCESS 六月提现", rec.get("totalAmount").getAsString() + " "
                + rec.get("status").getAsString() + " " + rec.get("memo").getAsString());
        assertEquals("5", w().transactions.get(0).get("paidItem").getAsString());
    }

    /** J61: withdrawal records by status tab, and the status refresh of one in process. */
    @Test
    public void withdrawalRecords() {
        AccountActivity a = account(center());
        click(a, R.id.ll_tixianjilu);
        UserWithdrawalRecordActivity rec = next(a, UserWithdrawalRecordActivity.class);
        RecyclerView list = rec.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        settle(300);
        assertTrue(texts(list).containsAll(asList("提现金额：800.00 元", "备注：五月运费结余", "2024-04-11 09:05:00")));
        tab(rec, R.id.tl_3, 1); // 处理中
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("提现金额：300.00 元"));
        row(list, 0).findViewById(R.id.txt_shuxin).performClick();
        waitUntil(() -> "银行处理中，请稍后再查".equals(toast()));
        wallet().bankSettles("CS902", "FAIL", "户名与账号不符");
        row(list, 0).findViewById(R.id.txt_shuxin).performClick();
        waitUntil(() -> "户名与账号不符".equals(toast()));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, rec.findViewById(R.id.default_img).getVisibility());
        assertEquals("5300.00", w().bankBalance.toPlainString());
        tab(rec, R.id.tl_3, 3); // 失败
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    // ---- steps ----

    private static WalletArea wallet() {
        return backend().area(WalletArea.class);
    }

    private static WalletArea.Wallet w() {
        return wallet().wallet("SP0001");
    }

    /** The app started as the logged-in demo user, on the personal center tab once it has loaded. */
    private static MainActivity center() {
        MainActivity main = startApp(true);
        tab(main, R.id.ctl_layout, 2);
        waitUntil(() -> text(main, R.id.tv_balance).contains("."));
        return main;
    }

    /** The account screen from the personal center, once the bank data for the pay password has come. */
    private static AccountActivity account(MainActivity main) {
        int n = count("/search_current_bank");
        click(main, R.id.ll_layout1);
        AccountActivity a = next(main, AccountActivity.class);
        waitUntil(() -> count("/search_current_bank") > n);
        settle(600);
        return a;
    }

    private static void tab(Activity a, int id, int position) {
        ((ViewGroup) a.findViewById(id)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(String path) {
        synchronized (backend().requests) {
            int n = 0;
            for (Backend.Request r : backend().requests) {
                n += r.path.equals(path) ? 1 : 0;
            }
            return n;
        }
    }

    private static void served(String path, int times) {
        waitUntil(() -> count(path) >= times);
        settle(300);
    }

    private static void save(WithdrawalActivity wd) {
        int n = count("/with_drawal_verification");
        click(wd, R.id.btn_save);
        served("/with_drawal_verification", n + 1);
    }

    /** The bank SDK's screen the activity started, of the given fundverify type. */
    private static Intent sdk(Activity a, int type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FundVerifyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getIntExtra("type", 0));
        return i;
    }

    private static Map<String, String> data(Intent sdk) {
        return ((SerializableData) sdk.getSerializableExtra("data")).getMapData();
    }

    /** The SDK's answer as it hands it back: result code and pay_result_data_back. */
    private static void bankAnswers(Activity a, Intent sdk, int code, String sign, String remark) {
        Map<String, String> d = data(sdk);
        JsonObject back = obj("orderid", d.get("orderid"), "P2PCode", d.get("P2PCode"), "orig", d.get("orig"),
                "sign", sign, "remark", remark);
        shadowOf(a).receiveResult(sdk, code, new Intent().putExtra("pay_result_data_back", back.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the gallery the activity opened with a picture of these bytes (read by the OCR stand-in as fields). */
    private static void pick(Activity a, String image, JsonObject fields) throws Exception {
        byte[] bytes = image.getBytes(StandardCharsets.UTF_8);
        if (fields != null) {
            wallet().recognises(bytes, fields);
        }
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), bytes);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(int position) {
        shadowOf((AlertDialog) dialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
