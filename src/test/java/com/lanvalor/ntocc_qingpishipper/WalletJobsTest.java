package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.image.UploadImageActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.AccountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.BankBalanceActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.CertificationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.PayPwdSettingActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.TransactionRecordActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.UserWithdrawalRecordActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.WithdrawalActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.AddBankCardActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.BankCardActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.BindCardValidationActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.MoreBankActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.NewAddCardActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.NewMyCardActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.NewSelectBankActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.bank.SelectCityActivity;
import com.pingan.bank.libs.fundverify.FundVerifyActivity;
import com.pingan.bank.libs.fundverify.model.SerializableData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/** Jobs J58–J65: account, pay password, withdrawal, bank cards, real-name certification. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** J58: the personal center's balance and the account screen's bank / platform / total balances. */
    @Test
    public void accountAndBalances() {
        // The centre's 6200.50 is the account screen's total below: 5000.00 bank plus 1200.50
        // platform.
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
        // A fresh AccountActivity is opened so its load reads the wallet as just changed.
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
        // sdk() consumes the started intent and fails unless it is FundVerifyActivity with this
        // type, so the same intent can then be answered several times.
        Intent sdk = sdk(a, 513);
        Map<String, String> d = data(sdk);
        // The request data carries the P2P code, the demo user's phone and the wallet's custAccId,
        // which are checked here before any answer.
        assertEquals(WalletArea.P2P, d.get("P2PCode"));
        assertEquals("13800138000", d.get("mobile"));
        assertEquals("888800012345", d.get("custAccId"));
        // With code 4097 the app shows the returned remark as its toast; with 4096 it shows 已取消.
        bankAnswers(a, sdk, 4097, null, "短信验证码错误");
        assertEquals("短信验证码错误", toast());
        bankAnswers(a, sdk, 4096, null, null);
        assertEquals("已取消", toast());
        // The SDK says OK but the bank never confirmed the order: the server refuses it (the app toasts anyway).
        bankAnswers(a, sdk, 4101, "S1", "");
        waitUntil(() -> count("/s") == 1);
        settle(300);
        assertEquals("0", w().payPassword);
        // bankVerifies records the bank's confirmation of this order and sign S1, so the identical
        // answer sent again is accepted and payPassword becomes "1".
        wallet().bankVerifies(d.get("orderid"), "S1");
        bankAnswers(a, sdk, 4101, "S1", "");
        waitUntil(() -> "1".equals(w().payPassword));
        settle(300);
        assertEquals("密码设置成功", toast());

        // Reopened, the set-password row now leads to PayPwdSettingActivity rather than straight
        // into the SDK, because payPassword is "1".
        a = account(main);
        click(a, R.id.ll_shezhimima);
        PayPwdSettingActivity p = next(a, PayPwdSettingActivity.class);
        // count is cumulative over this test's request log, so 3 includes /init_password calls
        // made before this screen opened.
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
        // Clicked directly, not through save(): save() would wait for a /with_drawal_verification
        // request, which this check is not expected to send.
        click(wd, R.id.btn_save);
        assertEquals("请输入正确的金额", toast());
        // The available-amount row fills in the whole bank balance, 5000.00.
        click(wd, R.id.lay_available);
        assertEquals("5000.00", text(wd, R.id.txt_price));
        // The refusal arrives after the verification request, because save() waits for that
        // request to be logged.
        save(wd);
        assertEquals("请先设置支付密码", toast());
        type(wd, R.id.txt_price, "1200.50");
        type(wd, R.id.txt_note, "六月提现");
        save(wd);
        assertEquals("请先设置支付密码", toast());
        // Setting the flag in the wallet skips the SDK password flow that payPassword() covers.
        w().payPassword = "1";
        save(wd);
        Intent sdk = sdk(wd, 512);
        // The signed original string embeds the order id, so the assertion ties the two together.
        assertTrue(data(sdk).get("orig").contains(data(sdk).get("orderid")));
        bankAnswers(wd, sdk, 4097, null, "支付密码错误");
        assertEquals("支付密码错误", toast());
        save(wd);
        // FORGED was never registered through bankVerifies, so the bank check fails: the screen
        // closes with the failure toast and the bank balance is unchanged.
        bankAnswers(wd, sdk(wd, 512), 4101, "FORGED", "");
        waitUntil(wd::isFinishing);
        assertEquals("银行验证未通过，提现失败", toast());
        assertEquals("5000.00", w().bankBalance.toPlainString());

        // The first WithdrawalActivity has finished, but the account screen a is still open and
        // starts a new one.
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
        served("/v", 2); // the verified order and its sign go on to V
        // Locked on the request list, as count() is, because backend threads append to it while
        // the stream reads it.
        synchronized (backend().requests) {
            // reduce((x, y) -> y) keeps the last /v request, the one made for this withdrawal.
            Backend.Request v = backend().requests.stream().filter(r -> r.path.equals("/v")).reduce((x, y) -> y).get();
            assertEquals(data(sdk).get("orderid") + " SIGN-OK", v.param("orderid") + " " + v.param("sign"));
        }
        // 5000.00 - 1200.50 = 3799.50, taken from the bank balance once the withdrawal is
        // accepted.
        assertEquals("3799.50", w().bankBalance.toPlainString());
        JsonObject rec = w().withdrawals.get(0);
        assertEquals("1200.50 INPROCESS 六月提现", rec.get("totalAmount").getAsString() + " "
                + rec.get("status").getAsString() + " " + rec.get("memo").getAsString());
        assertEquals("5", w().transactions.get(0).get("paidItem").getAsString());
    }

    /** J60: the merchant code did not come (its request failed): saving an amount says so and sends nothing. */
    @Test
    public void withdrawWithoutMerchantCode() {
        MainActivity main = center();
        // Registered before account() opens, so the account screen's bank lookup fails with a 500.
        backend().on("GET", "SEARCH_CURRENT_BANK", r -> Backend.fail(500, "服务器繁忙"));
        AccountActivity a = account(main);
        click(a, R.id.ll_tixianshenqing);
        WithdrawalActivity wd = next(a, WithdrawalActivity.class);
        type(wd, R.id.txt_price, "100");
        click(wd, R.id.btn_save);
        assertEquals("商户编号不能为空", toast());
        // No verification request was logged, so the screen stopped the save itself.
        assertEquals(0, count("/with_drawal_verification"));
    }

    /** J61: withdrawal records by status tab, and the status refresh of one in process. */
    @Test
    public void withdrawalRecords() {
        AccountActivity a = account(center());
        click(a, R.id.ll_tixianjilu);
        UserWithdrawalRecordActivity rec = next(a, UserWithdrawalRecordActivity.class);
        RecyclerView list = rec.findViewById(R.id.recyclerView);
        // Three records are seeded. settle then lets the rows lay out before their texts are read.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        settle(300);
        assertTrue(allRows(list).containsAll(asList("提现金额：800.00 元", "备注：五月运费结余", "2024-04-11 09:05:00")));
        click(rec, R.id.txt_strt_time);
        DatePickerDialog from = (DatePickerDialog) dialog();
        // DatePicker months start at 0, so (2024, 4, 1) is 1 May 2024; the field shows 2024-05-01
        // and two seeded records remain.
        from.updateDate(2024, 4, 1);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2024-05-01", text(rec, R.id.txt_strt_time));
        // Clearing the start date brings back all three records.
        click(rec, R.id.txt_clear);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        tab(rec, R.id.tl_3, 1); // 处理中
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("提现金额：300.00 元"));
        // The first refresh finds the bank has not settled CS902 and toasts that it is still
        // processing.
        rowAt(list, 0).findViewById(R.id.txt_shuxin).performClick();
        waitUntil(() -> "银行处理中，请稍后再查".equals(toast()));
        // Once the bank settles CS902 as FAIL, refreshing toasts the bank's reason and the row
        // leaves the in-process tab. The 300.00 goes back to the bank balance: 5000.00 + 300.00 =
        // 5300.00.
        wallet().bankSettles("CS902", "FAIL", "户名与账号不符");
        rowAt(list, 0).findViewById(R.id.txt_shuxin).performClick();
        waitUntil(() -> "户名与账号不符".equals(toast()));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, rec.findViewById(R.id.default_img).getVisibility());
        assertEquals("5300.00", w().bankBalance.toPlainString());
        // The failed record is now listed under the failed tab.
        tab(rec, R.id.tl_3, 3); // 失败
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    /** J61: more than a page of withdrawal records: reaching the end adds the next page to the list. */
    @Test
    public void withdrawalRecordsPages() {
        // The nine records are dated 2024-03-01 to 2024-03-09; the single-digit day only works
        // because i stays at 9 or below. With the three seeded this makes 12 rows, more than one
        // page.
        for (int i = 1; i <= 9; i++) {
            w().withdrawals.add(obj("code", "WD80" + i, "cnsmrSeqNo", "CS80" + i, "withdrawApplyDate",
                    "2024-03-0" + i + " 08:00:00", "memo", "", "status", "SUCCESS", "totalAmount", "100.00"));
        }
        AccountActivity a = account(center());
        click(a, R.id.ll_tixianjilu);
        RecyclerView list = next(a, UserWithdrawalRecordActivity.class).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        // scrollToEnd scrolls until 12 rows have loaded, so position 11 exists only once the
        // second page was added.
        HomeJobsTest.scrollToEnd(list, 12);
        assertTrue(texts(rowAt(list, 11)).contains("2024-03-09 08:00:00"));
    }

    /** J62: the bound card's status, then unbinding it. */
    @Test
    public void bankCardUnbind() {
        NewMyCardActivity card = myCard(center());
        assertEquals("自然人", text(card, R.id.tv_account_type));
        assertEquals("中国工商银行北京分行营业部 6222020200112233445 13800138000", text(card, R.id.tv_bank_name) + " "
                + text(card, R.id.tv_bank_code) + " " + text(card, R.id.tv_bank_phone));
        assertEquals("解绑银行卡", text(card, R.id.tv_apply));
        click(card, R.id.tv_apply);
        // The confirm is a Dialog, not a PopupWindow, so it is read through its decor view.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定解绑该银行吗？"));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitUntil(() -> "新增银行卡".equals(text(card, R.id.tv_apply)));
        assertEquals("解绑成功", toast());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ll_bank_info).getVisibility());
        assertEquals(0, w().bindStatus);
        // Unbinding also changes the user's profile, so bankCardNum there drops to "0".
        assertEquals("0", backend().userByPhone(DEMO_PHONE, null).profile.get("bankCardNum").getAsString());
    }

    /** J63: bind a new card: bank, more banks, branch by province and city, number by OCR, UnionPay SMS check. */
    @Test
    public void bindCardWithSmsCode() throws Exception {
        // With no card and bindStatus 0, the card screen offers to add one instead of unbinding.
        w().bindStatus = 0;
        w().bankCard = null;
        NewMyCardActivity card = myCard(center());
        click(card, R.id.tv_apply);
        NewAddCardActivity add = next(card, NewAddCardActivity.class);
        assertEquals("自然人", text(add, R.id.tv_select_account_type));
        click(add, R.id.submit);
        assertEquals("请选择开户行", toast());
        click(add, R.id.tv_select_bank);
        // Peeked before next() consumes it, so NewSelectBankActivity's result can be routed back
        // to add later.
        Intent selecting = shadowOf(add).peekNextStartedActivity();
        NewSelectBankActivity sel = next(add, NewSelectBankActivity.class);
        // Searching, or choosing a city, before choosing a bank and province is refused with a
        // toast.
        click(sel, R.id.btn_search);
        assertEquals("请选择开户行", toast());
        click(sel, R.id.tv_city);
        assertEquals("请选择省份", toast());
        click(sel, R.id.tv_select_bank);
        // choose() waits for the picker's list, which comes from the backend, before clicking.
        choose("中国工商银行");
        click(sel, R.id.tv_province);
        choose("北京市");
        click(sel, R.id.tv_city);
        choose("北京市");
        type(sel, R.id.et_hot_key, "朝阳");
        RecyclerView branches = sel.findViewById(R.id.lRrcyclerView);
        click(sel, R.id.btn_search);
        // The branch list holds only the one branch matching both the chosen bank and the keyword
        // 朝阳.
        waitUntil(() -> texts(branches).equals(asList("中国工商银行北京朝阳支行")));
        // Another bank from the full list
        click(sel, R.id.tv_more_bank);
        Intent more = shadowOf(sel).peekNextStartedActivity();
        MoreBankActivity mb = next(sel, MoreBankActivity.class);
        RecyclerView all = mb.findViewById(R.id.lRrcyclerView);
        // The full bank list has seven entries; the keyword 北京 narrows it to one.
        waitUntil(() -> all.getAdapter().getItemCount() == 7);
        type(mb, R.id.et_hot_key, "北京");
        click(mb, R.id.btn_search);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        confirmRow(all, 0);
        // Each activity was launched on its own, so its result is handed back by hand to the
        // screen that started it.
        shadowOf(sel).receiveResult(more, shadowOf(mb).getResultCode(), shadowOf(mb).getResultIntent());
        assertEquals("北京银行", text(sel, R.id.tv_select_bank));
        click(sel, R.id.btn_search);
        waitUntil(() -> texts(branches).equals(asList("北京银行朝阳支行")));
        confirmRow(branches, 0);
        shadowOf(add).receiveResult(selecting, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertEquals("北京银行朝阳支行", text(add, R.id.tv_select_bank));

        // This number differs only in its last digit from the one OCR reads below, and it fails
        // the card rule.
        type(add, R.id.idcard_num, "6217000010001234560");
        click(add, R.id.submit);
        assertEquals("银行卡不符合规则", toast());
        click(add, R.id.shibie);
        pick(add, "card-photo", obj("bankCardNumber", "6217000010001234569", "bankName", "北京银行"));
        waitUntil(() -> text(add, R.id.idcard_num).equals("6217000010001234569"));
        // Ten digits is refused as a phone number; the eleven-digit number next is accepted.
        type(add, R.id.idcard_tel, "1390013900");
        click(add, R.id.submit);
        assertEquals("请输入正确的手机号", toast());
        type(add, R.id.idcard_tel, "13900139000");
        click(add, R.id.submit);
        Intent validating = shadowOf(add).peekNextStartedActivity();
        BindCardValidationActivity v = next(add, BindCardValidationActivity.class);
        assertEquals("银联鉴权 北京银行朝阳支行 6217000010001234569 13900139000", text(v, R.id.validation_method) + " "
                + text(v, R.id.open_bank) + " " + text(v, R.id.bank_number) + " " + text(v, R.id.bank_phone));
        // Under 银联鉴权 the micro-deposit amount row is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.layout_money).getVisibility());
        click(v, R.id.submit);
        assertEquals("请输入验证码", toast());
        // "123" is too short, so it is refused before any request is sent.
        type(v, R.id.edit_code, "123");
        click(v, R.id.submit);
        assertEquals("请输入正确的验证码", toast());
        // Requesting the code moves the wallet's bindStatus to 2.
        click(v, R.id.get_code);
        waitUntil(() -> "验证码已发送至13900139000".equals(toast()));
        assertEquals(2, w().bindStatus);
        // The chosen code never matches the real one: if it starts with 9, 000000 is used,
        // otherwise 999999, so the first digit always differs.
        type(v, R.id.edit_code, w().smsCode.startsWith("9") ? "000000" : "999999");
        click(v, R.id.submit);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(v, R.id.edit_code, w().smsCode);
        click(v, R.id.submit);
        waitUntil(v::isFinishing);
        assertEquals("绑卡成功", toast());
        // Passing the validation result back makes NewAddCardActivity finish as well.
        shadowOf(add).receiveResult(validating, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        assertTrue(add.isFinishing());
        assertEquals(3, w().bindStatus);
        // The stored branch id, card number and phone are those of the branch, the OCR number and
        // the phone typed above.
        assertEquals("313100000021 6217000010001234569 13900139000", w().bankCard.get("cnapsBranchId").getAsString() + " "
                + w().bankCard.get("memberAcctNo").getAsString() + " " + w().bankCard.get("mobile").getAsString());
    }

    /** J63: change a company's submitted card, checked by the micro-deposit amount. */
    @Test
    public void changeCardWithMicroDeposit() {
        // A company payee with a card already submitted (bindStatus 2) gets 修改 rather than unbind
        // or add.
        w().payeeType = "3";
        w().bindStatus = 2;
        NewMyCardActivity card = myCard(center());
        assertEquals("企业 修改", text(card, R.id.tv_account_type) + " " + text(card, R.id.tv_apply));
        click(card, R.id.tv_apply);
        NewAddCardActivity add = next(card, NewAddCardActivity.class);
        assertEquals("修改银行卡 中国工商银行北京分行营业部 6222020200112233445", text(add, R.id.tv_title) + " "
                + text(add, R.id.tv_select_bank) + " " + text(add, R.id.idcard_num));
        // The prefilled number of the current card fails the card rule, so a new number must be
        // typed.
        click(add, R.id.submit);
        assertEquals("银行卡不符合规则", toast());
        type(add, R.id.idcard_num, "6217000010001234569");
        click(add, R.id.submit);
        BindCardValidationActivity v = next(add, BindCardValidationActivity.class);
        // Changing a company's card uses 小额鉴权, so the amount row is shown.
        assertEquals("小额鉴权", text(v, R.id.validation_method));
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_money).getVisibility());
        click(v, R.id.submit);
        assertEquals("请输入打款金额", toast());
        click(v, R.id.get_money);
        waitUntil(() -> "已向该银行卡打款，请查询到账金额后填写".equals(toast()));
        type(v, R.id.edit_money, "9.99");
        click(v, R.id.submit);
        waitUntil(() -> "打款金额不正确".equals(toast()));
        type(v, R.id.edit_money, w().depositAmount);
        click(v, R.id.submit);
        waitUntil(v::isFinishing);
        assertEquals("绑卡成功", toast());
        assertEquals(3, w().bindStatus);
        assertEquals("6217000010001234569", w().bankCard.get("memberAcctNo").getAsString());
    }

    /** J64: transaction records from the account; the older card list and wallet info, which nothing in the app
     *  starts, launched directly. */
    @Test
    public void transactionsAndOlderBankScreens() {
        AccountActivity a = account(center());
        click(a, R.id.ll_transaction_record);
        TransactionRecordActivity t = next(a, TransactionRecordActivity.class);
        RecyclerView list = t.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        settle(300);
        assertTrue(texts(list).containsAll(asList("充值", "+3000.00", "运费", "-1500.00", "YD20240528001", "保费", "-12.50")));

        // Launched with no intent, as a direct test of a screen the app itself never opens.
        BankCardActivity cards = launch(BankCardActivity.class, null);
        RecyclerView rv = cards.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        settle(300);
        // Card rows show holder and number, and the default card is marked (默认).
        assertEquals(asList("中国工商银行", "张三 - 6222020200112233445 (默认)", "中国建设银行", "张三 - 6217000010001234567"), texts(rv));
        // Clicking a non-default row asks, in a PopupWindow, whether to make it the default.
        rowAt(rv, 1).findViewById(R.id.cl_layout).performClick();
        assertTrue(texts(popup().getContentView()).contains("确定要设置此银行卡为默认银行卡吗？"));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> texts(rv).contains("张三 - 6217000010001234567 (默认)"));
        // The first row's right-hand button deletes that card after the popup is confirmed,
        // leaving BC902.
        rowAt(rv, 0).findViewById(R.id.ll_right).performClick();
        click(popup().getContentView(), R.id.btn_wc_confirm);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", toast());
        assertEquals("BC902", w().cards.get(0).get("code").getAsString());
        click(cards, R.id.btn_addBank);
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        // Saving with no bank chosen is refused.
        click(add, R.id.btn_save);
        assertEquals("请选择开户银行", toast());
        click(add, R.id.tv_accountCity);
        Intent choosing = shadowOf(add).peekNextStartedActivity();
        SelectCityActivity city = next(add, SelectCityActivity.class);
        RecyclerView provinces = city.findViewById(R.id.recycler_view1);
        RecyclerView cities = city.findViewById(R.id.recycler_view2);
        waitUntil(() -> provinces.getAdapter().getItemCount() > 0);
        // Confirming with no city chosen is refused.
        click(city, R.id.tv_right_text);
        assertEquals("请选择市区", toast());
        // Cities load after a province is clicked, so the city row is waited for.
        rowShowing(provinces, "河北省").performClick();
        waitUntil(() -> rowShowing(cities, "唐山市") != null);
        rowShowing(cities, "唐山市").performClick();
        click(city, R.id.tv_right_text);
        shadowOf(add).receiveResult(choosing, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        // The chosen province and city are joined with no separator.
        assertEquals("河北省唐山市", text(add, R.id.tv_accountCity));

        BankBalanceActivity info = launch(BankBalanceActivity.class, null);
        // The wallet info fills in asynchronously, so the holder name is waited for before the
        // other fields are checked.
        waitUntil(() -> text(info, R.id.tv_bankCertName).equals("张三"));
        assertEquals("中国工商银行北京分行营业部 6222020200112233445 102100000072", text(info, R.id.tv_branchName) + " "
                + text(info, R.id.tv_bankCardNo) + " " + text(info, R.id.tv_branchNo));
    }

    /** J65: a person's certification: server-driven fields, a new ID photo read by OCR, long-term expiry, checks. */
    @Test
    public void certifyPerson() throws Exception {
        MainActivity main = center();
        CertificationActivity c = certification(main);
        // The seeded demo user is certified, so the form opens prefilled.
        assertEquals("您已通过实名认证", text(c, R.id.tv_authStatus));
        assertEquals("张三 北京市北京市朝阳区 2030-01-01", text(c, R.id.et_linkName) + " " + text(c, R.id.tv_accountCity)
                + " " + text(c, R.id.tv_idTime1));
        assertEquals(View.INVISIBLE, c.findViewById(R.id.tv3).getVisibility()); // company name not asked of a person
        // OCR of the new front side replaces the name and ID number and sets province, city and
        // county from the read codes and names.
        upload(c, R.id.ll_image1, "id-front-lisi", obj("name", "李四", "identity", "140105199003071234",
                "address", "并州南路6号", "provinceCode", "140000", "provinceName", "山西省", "cityCode", "140100",
                "cityName", "太原市", "countyCode", "140105", "countyName", "小店区"));
        assertEquals("李四 140105199003071234 山西省太原市小店区 并州南路6号", text(c, R.id.et_linkName) + " "
                + text(c, R.id.et_identityNumber) + " " + text(c, R.id.tv_accountCity) + " " + text(c, R.id.et_address));
        // The last character changed from 4 to 5 is refused by the ID number check.
        type(c, R.id.et_identityNumber, "140105199003071235");
        click(c, R.id.btn_save);
        assertEquals("请输入正确身份证号", toast());
        type(c, R.id.et_identityNumber, "140105199003071234");
        // A one-letter prefix is refused: it must be 2 to 4 letters.
        type(c, R.id.et_prefix, "L");
        click(c, R.id.btn_save);
        assertEquals("请输入2-4位纯字母的货主简称", toast());
        type(c, R.id.et_prefix, "LS");
        // Ticking long-term sets the expiry to 9999-12-31.
        click(c, R.id.cb_longTerm);
        assertEquals("9999-12-31", text(c, R.id.tv_idTime1));
        click(c, R.id.btn_save);
        waitUntil(c::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        JsonObject kept = w().certification;
        assertEquals("李四 140105199003071234 小店区 9999-12-31 LS", str(kept, "userName") + " " + str(kept, "identificationNumber")
                + " " + str(kept, "countyName") + " " + str(kept, "idCardDueDate") + " " + str(kept, "prefix"));
        assertTrue(str(kept, "identificationImg").startsWith(backend().baseUrl() + "/files/"));
        // Submitting moves the profile's authStatus to "1", which the reopened screen shows as
        // under review.
        assertEquals("1", backend().userByPhone(DEMO_PHONE, null).profile.get("authStatus").getAsString());
        assertEquals("实名认证审核中", text(certification(main), R.id.tv_authStatus));
    }

    /** J65: a company's first certification: its own fields, the licence and both ID sides read by OCR. */
    @Test
    public void certifyCompany() throws Exception {
        // A company party with authStatus 0 and an empty stored certification: nothing is
        // prefilled, and the company fields are shown.
        backend().userByPhone(DEMO_PHONE, null).partyType = "SHIPMENT_COMPANY";
        backend().userByPhone(DEMO_PHONE, null).profile.addProperty("authStatus", "0");
        w().certification = new JsonObject();
        CertificationActivity c = certification(center());
        assertEquals("您还没有通过实名认证", text(c, R.id.tv_authStatus));
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv3).getVisibility());
        // Each save from here on shows the first check that still fails, in order: contact, front
        // photo, back photo, company name, expiry, address, tax authority.
        click(c, R.id.btn_save);
        assertEquals("请输入联系人", toast());
        type(c, R.id.et_linkName, "王五");
        click(c, R.id.btn_save);
        assertEquals("请上传身份证正面照", toast());
        // The legal person's name and ID come from the front photo; the contact name 王五 typed
        // above stays separate.
        upload(c, R.id.ll_image1, "id-front-zhao", obj("name", "赵六", "identity", "11010519491231002X"));
        click(c, R.id.btn_save);
        assertEquals("请上传身份证反面照", toast());
        upload(c, R.id.ll_image2, "id-back-blurred", null); // uploaded, but the OCR stand-in reads nothing in it
        click(c, R.id.btn_save);
        assertEquals("请填写公司名称", toast());
        upload(c, R.id.ll_image4, "licence", obj("companyName", "太原青皮物流有限公司", "creditNum", "91140100MA0K12345X"));
        click(c, R.id.btn_save);
        assertEquals("请选择身份证有效期", toast());
        // Uploading the back side again, now with an expiry the OCR reads, fills tv_idTime1.
        upload(c, R.id.ll_image2, "id-back-zhao", obj("expiryDate", "2035-08-01"));
        assertEquals("赵六 11010519491231002X 2035-08-01 太原青皮物流有限公司 91140100MA0K12345X", text(c, R.id.et_legalName) + " "
                + text(c, R.id.et_legalNumber) + " " + text(c, R.id.tv_idTime1) + " " + text(c, R.id.et_companyName) + " "
                + text(c, R.id.et_businessLicenseImgNumber));
        click(c, R.id.btn_save);
        assertEquals("请输入详细地址", toast());
        type(c, R.id.et_address, "并州南路6号");
        click(c, R.id.btn_save);
        assertEquals("请输入所属主管税务机关", toast());
        type(c, R.id.et_branch, "国家税务总局太原市小店区税务局");
        type(c, R.id.et_prefix, "QP");
        click(c, R.id.btn_save);
        waitUntil(c::isFinishing);
        JsonObject kept = w().certification;
        assertEquals("王五 赵六 11010519491231002X 太原青皮物流有限公司 91140100MA0K12345X 2035-08-01", str(kept, "userName")
                + " " + str(kept, "legalName") + " " + str(kept, "identificationNumber") + " " + str(kept, "companyName")
                + " " + str(kept, "businessLicenseImgNumber") + " " + str(kept, "idCardDueDate"));
        assertTrue(str(kept, "businessLicenseImg").startsWith(backend().baseUrl() + "/files/"));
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
        // The balance is waited for until it shows a decimal point, which means it has loaded.
        waitUntil(() -> text(main, R.id.tv_balance).contains("."));
        return main;
    }

    /** The account screen from the personal center, once the bank data for the pay password has come. */
    private static AccountActivity account(MainActivity main) {
        // Counted before the click, so the wait is for this screen's own bank lookup rather than
        // an earlier one.
        int n = count("/search_current_bank");
        click(main, R.id.ll_layout1);
        AccountActivity a = next(main, AccountActivity.class);
        waitUntil(() -> count("/search_current_bank") > n);
        // Gives the lookup's answer time to be applied to the screen.
        settle(600);
        return a;
    }

    private static void tab(Activity a, int id, int position) {
        ((ViewGroup) a.findViewById(id)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count covers every request logged since this test's backend started.
     */
    private static int count(String path) {
        synchronized (backend().requests) {
            int n = 0;
            for (Backend.Request r : backend().requests) {
                n += r.path.equals(path) ? 1 : 0;
            }
            return n;
        }
    }

    /**
     * At least, not exactly: counts are cumulative and may already be above times.
     */
    private static void served(String path, int times) {
        waitUntil(() -> count(path) >= times);
        settle(300);
    }

    /**
     * Waits for one more verification request than before the click, so every save() expects the
     * request to go out.
     */
    private static void save(WithdrawalActivity wd) {
        int n = count("/with_drawal_verification");
        click(wd, R.id.btn_save);
        served("/with_drawal_verification", n + 1);
    }

    /** The bank SDK's screen the activity started, of the given fundverify type. */
    private static Intent sdk(Activity a, int type) {
        // Consumes the started intent, so the next getNextStartedActivity returns the screen
        // started after it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FundVerifyActivity.class.getName(), i.getComponent().getClassName());
        // A missing type extra reads as 0 and fails this check.
        assertEquals(type, i.getIntExtra("type", 0));
        return i;
    }

    private static Map<String, String> data(Intent sdk) {
        return ((SerializableData) sdk.getSerializableExtra("data")).getMapData();
    }

    /** The SDK's answer as it hands it back: result code and pay_result_data_back. */
    private static void bankAnswers(Activity a, Intent sdk, int code, String sign, String remark) {
        // The answer echoes the request's orderid, P2PCode and orig, so the app can match it to
        // the order it sent.
        Map<String, String> d = data(sdk);
        JsonObject back = obj("orderid", d.get("orderid"), "P2PCode", d.get("P2PCode"), "orig", d.get("orig"),
                "sign", sign, "remark", remark);
        // The same intent the SDK screen was started with is reused, so each answer goes to that
        // request.
        shadowOf(a).receiveResult(sdk, code, new Intent().putExtra("pay_result_data_back", back.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the gallery the activity opened with a picture of these bytes (read by the OCR stand-in as fields). */
    private static void pick(Activity a, String image, JsonObject fields) throws Exception {
        // The name's bytes are the picture's content; recognises maps those exact bytes to fields.
        // With null fields nothing is registered, so the OCR finds nothing in the image.
        byte[] bytes = image.getBytes(StandardCharsets.UTF_8);
        if (fields != null) {
            wallet().recognises(bytes, fields);
        }
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), bytes);
        // Consumes the gallery intent the activity started and answers it with the file.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NewMyCardActivity myCard(MainActivity main) {
        click(main, R.id.ll_layout2);
        NewMyCardActivity card = next(main, NewMyCardActivity.class);
        // The apply button's text appears only once the card status has loaded.
        waitUntil(() -> !text(card, R.id.tv_apply).isEmpty());
        return card;
    }

    private static CertificationActivity certification(MainActivity main) {
        click(main, R.id.ll_layout3);
        CertificationActivity c = next(main, CertificationActivity.class);
        waitUntil(() -> !text(c, R.id.tv_authStatus).isEmpty());
        return c;
    }

    /** An image picked and uploaded through the upload screen, handed back to the certification, then read by OCR. */
    private static void upload(CertificationActivity c, int image, String photo, JsonObject read) throws Exception {
        // Counted before the click, so the final wait is for this image's own OCR request.
        int n = count("/basic_ocr");
        click(c, image);
        // Peeked, because next() consumes it and the upload screen's result must go back to c.
        Intent request = shadowOf(c).peekNextStartedActivity();
        UploadImageActivity up = next(c, UploadImageActivity.class);
        click(up, R.id.btn_uploadImg);
        if (popup() != null && popup().isShowing()) { // the button offers re-pick / view once it has no "上传图片" text
            click(popup().getContentView(), R.id.tv_text1);
        }
        pick(up, photo, read);
        waitUntil(up::isFinishing);
        // Only after the certification screen receives the upload's result is the OCR request
        // expected.
        shadowOf(c).receiveResult(request, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        served("/basic_ocr", n + 1);
    }

    /** Picks the item with this text in the picker dialog shown (after its list has come). */
    private static void choose(String item) {
        // The picker is waited for until it is a showing AlertDialog with a list view, because its
        // items come from the backend.
        waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing() && ((AlertDialog) dialog()).getListView() != null);
        ListAdapter items = ((AlertDialog) dialog()).getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared as strings with equals, so the text must match exactly.
            if (item.equals(items.getItem(i))) {
                shadowOf((AlertDialog) dialog()).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing item fails the test rather than picking nothing.
        throw new AssertionError("no " + item + " to pick");
    }

    /** Clicks a bank row and confirms "确定选择该银行吗？". */
    private static void confirmRow(RecyclerView list, int position) {
        rowAt(list, position).performClick();
        // The confirm is a Dialog; its text is read from the decor view before it is confirmed.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定选择该银行吗？"));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String str(JsonObject o, String key) {
        // Absent keys read as "", so a joined assertion shows a gap instead of throwing.
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
