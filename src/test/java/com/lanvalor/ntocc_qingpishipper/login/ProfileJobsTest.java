/*
 * Drives the personal center and the profile screens of the logged-in demo user end to end: the
 * center summary, sign authorization, avatar change and sign out, password and phone changes, and
 * closing the account. The tests change backend state directly (the profile JSON, wallet balances,
 * dropped tokens) and then reopen screens to see how each one reacts. Each says call names the
 * message expected for the current input, so the order of the assertions pins down the order in
 * which each screen validates. Results are confirmed through UrlContent, the saved preferences and
 * the backend's user records.
 */
package com.lanvalor.ntocc_qingpishipper.login;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.user_info.ModifyPasswordActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.user_info.ModifyPhoneActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.user_info.UserInfoActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.user_info.logout.ApplyLogoutActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.user_info.logout.LogoutActivity;
import com.xu.xbase.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.User;
import backend.WalletArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static com.lanvalor.ntocc_qingpishipper.login.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J52–J57: personal center, sign authorization, avatar and sign out, password, phone, closing the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The demo account looked up by phone within branch QP0001; tests change its profile and
     * password through this record.
     */
    private static User demo() {
        return backend().userByPhone(DEMO_PHONE, "QP0001");
    }

    /**
     * Reads text from any view tree, which the personal center needs because it is a view inside
     * MainActivity, not an activity of its own.
     */
    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The profile screen, reached from the personal center of the logged-in demo user. */
    private static UserInfoActivity profile(MainActivity main) {
        View c = center(main);
        // The name appears only once the user data has loaded, and ll_login is clicked only after
        // that.
        waitUntil(() -> shown(c, R.id.tv_name).length() > 0);
        click(c, R.id.ll_login);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        waitUntil(() -> text(info, R.id.tv_phone).length() > 0);
        return info;
    }

    @Test
    public void personalCenterShowsTheUserOrTheLoggedOutView() {
        MainActivity main = startApp(true);
        View c = center(main);
        // The balance is the last value awaited before the other fields are checked; "6200.50" is
        // the demo wallet's figure.
        waitUntil(() -> shown(c, R.id.tv_balance).equals("6200.50"));
        assertEquals("张三", shown(c, R.id.tv_name));
        assertEquals(DEMO_PHONE, shown(c, R.id.tv_phone));
        assertEquals("1", shown(c, R.id.tv_carNumber));
        assertEquals("400-800-1234", shown(c, R.id.tv_tel));
        assertEquals("待授权", shown(c, R.id.tv_authorization));
        assertTrue(c.findViewById(R.id.ll_login).isShown());
        assertFalse(c.findViewById(R.id.ll_layout16).isShown());
        assertEquals(DEMO_PHONE, SPUtils.get(main, "user_phone", ""));


        // With the token dropped on the backend, showing the center again must report the expired
        // login and fall back to the logged-out view with a balance of "0".
        backend().dropToken(demo());
        View expired = center(main);
        says("登录已过期");
        assertTrue(expired.findViewById(R.id.ll_notLogin).isShown());
        assertEquals("0", shown(expired, R.id.tv_balance));
    }

    @Test
    public void signAuthorizationOpensTheSigningPageOrSaysWhyNot() {
        // merchSign "2" shows as authorized, but the row still refuses with the same message as an
        // unset value.
        demo().profile.addProperty("merchSign", "2");
        MainActivity main = startApp(true);
        View c = center(main);
        waitUntil(() -> shown(c, R.id.tv_authorization).equals("已授权"));
        says(c, R.id.ll_layout19, "暂不支持免签授权");

        demo().profile.add("merchSign", JsonNull.INSTANCE);
        View unknown = center(main);
        waitUntil(() -> shown(unknown, R.id.tv_authorization).equals("待授权"));
        says(unknown, R.id.ll_layout19, "暂不支持免签授权");

        // Only "0" opens the signing page, as an ACTION_VIEW intent for the backend's /merch_sign/
        // URL ending in the user code.
        demo().profile.addProperty("merchSign", "0");
        View open = center(main);
        waitUntil(() -> shown(open, R.id.tv_authorization).equals("待授权"));
        click(open, R.id.ll_layout19);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(backend().baseUrl() + "/merch_sign/SP0001", page.getDataString());

        // The same row, clicked after the token is dropped, reports the expired login instead of
        // opening the page.
        backend().dropToken(demo());
        says(open, R.id.ll_layout19, "登录已过期");
    }

    @Test
    public void changeAvatarThenSignOut() throws Exception {
        MainActivity main = startApp(true);
        UserInfoActivity info = profile(main);
        assertEquals("张三", text(info, R.id.tv_name));
        click(info, R.id.iv_header);
        // Clears earlier toasts so that says sees only the avatar upload's message.
        org.robolectric.shadows.ShadowToast.reset();
        answerGallery(info);
        says("修改成功");
        assertTrue(demo().profile.get("headImg").getAsString().startsWith(backend().baseUrl() + "/files/"));

        click(info, R.id.tv_log_out);
        assertEquals("确定要退出当前帐号吗？", shown(popup().getContentView(), R.id.tv_wc_content));
        click(popup().getContentView(), R.id.btn_wc_confirm);
        assertTrue(info.isFinishing());
        // Sign out must clear the token both in memory and in the saved preferences.
        assertEquals("", UrlContent.TOKEN);
        assertEquals("", SPUtils.get(main, "wc_token", ""));
        assertTrue(center(main).findViewById(R.id.ll_notLogin).isShown());
    }

    @Test
    public void changePasswordChecksThenKeepsTheNewOne() {
        ModifyPasswordActivity m = open(profile(startApp(true)), R.id.ll_modify_password, ModifyPasswordActivity.class);
        // "abc" is too short, so the app rejects it before any request.
        type(m, R.id.et_oldPassword, "abc");
        says(m, R.id.btn_modify, "旧密码不正确");
        type(m, R.id.et_oldPassword, "abc99999");
        type(m, R.id.et_newPassword, "qp2024ok");
        type(m, R.id.et_againPassword, "qp2024no");
        says(m, R.id.btn_modify, "二次密码输入不一致");
        type(m, R.id.et_newPassword, "qpqpqpqp");
        type(m, R.id.et_againPassword, "qpqpqpqp");
        says(m, R.id.btn_modify, "新密码需包含字母数字且不能少于8位数");
        type(m, R.id.et_newPassword, "qp2024ok");
        type(m, R.id.et_againPassword, "qp2024ok");
        // "abc99999" passes every local check, so the backend is the one that rejects the old
        // password.
        says(m, R.id.btn_modify, "原密码错误");
        type(m, R.id.et_oldPassword, DEMO_PASSWORD);
        says(m, R.id.btn_modify, "密码修改成功");
        assertTrue(m.isFinishing());
        assertEquals("qp2024ok", demo().password);
    }

    @Test
    public void changePhoneChecksThenMovesTheAccount() {
        // A second account is added so that the duplicate-phone check has a number that is already
        // taken.
        backend().addUser(new User("13900000002", "qp2024ok", "王五", "SHIPMENT", "QP0001", "SP0009"));
        ModifyPhoneActivity m = open(profile(startApp(true)), R.id.ll_phone, ModifyPhoneActivity.class);
        assertEquals(DEMO_PHONE, text(m, R.id.tv_oldPhone));
        // "1391234" has only seven digits.
        type(m, R.id.et_newPhone, "1391234");
        says(m, R.id.btn_submit, "请输入正确的手机号");
        type(m, R.id.et_newPhone, NEW_PHONE);
        type(m, R.id.et_againPhone, "13912345670");
        says(m, R.id.btn_submit, "手机号2次输入不一致");
        type(m, R.id.et_againPhone, NEW_PHONE);
        type(m, R.id.et_password, "abc");
        says(m, R.id.btn_submit, "密码不正确");
        type(m, R.id.et_password, "abc99999");
        // The duplicate check comes only after the backend accepts the password, so the right
        // password is typed before the taken number is tried.
        says(m, R.id.btn_submit, "登录密码错误");
        type(m, R.id.et_password, DEMO_PASSWORD);
        type(m, R.id.et_newPhone, "13900000002");
        type(m, R.id.et_againPhone, "13900000002");
        says(m, R.id.btn_submit, "该手机号已注册");
        type(m, R.id.et_newPhone, NEW_PHONE);
        type(m, R.id.et_againPhone, NEW_PHONE);
        says(m, R.id.btn_submit, "手机号修改成功");
        assertTrue(m.isFinishing());
        assertEquals(NEW_PHONE, UrlContent.USER_PHONE);
        assertEquals("SP0001", backend().userByPhone(NEW_PHONE, "QP0001").code);
    }

    @Test
    public void closeTheAccountOnceItMeetsTheConditions() {
        MainActivity main = startApp(true);
        UserInfoActivity info = profile(main);
        LogoutActivity lo = open(info, R.id.tv_logout, LogoutActivity.class);
        assertEquals("注销" + DEMO_PHONE + "所绑定的账号", text(lo, R.id.tv_logoutPhone));
        // Waits until the condition list has loaded; with a non-zero balance the demo user fails
        // the conditions.
        waitUntil(() -> texts(lo.findViewById(R.id.recyclerView)).contains("1、账户余额为零"));
        says(lo, R.id.btn_apply, "您不满足注销条件");
        WebActivity notice = open(lo, R.id.tv_protocol, WebActivity.class);
        assertEquals("注销须知", text(notice, R.id.tv_title));
        assertEquals(UrlContent.LOGOUT_AGREEMENT_URL, shadowOf((WebView) notice.findViewById(R.id.bridge_web)).getLastLoadedUrl());

        WalletArea.Wallet wallet = backend().area(WalletArea.class).wallet(demo().code);
        // Zeroing both balances and setting bankCardNum to "0" meets the conditions, and a fresh
        // LogoutActivity is opened to fetch them again.
        wallet.platformBalance = wallet.bankBalance = java.math.BigDecimal.ZERO;
        demo().profile.addProperty("bankCardNum", "0");
        LogoutActivity ok = open(info, R.id.tv_logout, LogoutActivity.class);
        waitUntil(() -> texts(ok.findViewById(R.id.recyclerView)).contains("2、已解绑全部银行卡"));
        says(ok, R.id.btn_apply, "请阅读并同意《注销须知》");
        click(ok, R.id.checkbox);
        ApplyLogoutActivity apply = open(ok, R.id.btn_apply, ApplyLogoutActivity.class);
        assertEquals(DEMO_PHONE, text(apply, R.id.tv_phone));
        says(apply, R.id.btn_submit, "验证码不能为空");
        // tv_change switches between the SMS-code and password modes; it is clicked once to check
        // the password path and again to go back to the code.
        click(apply, R.id.tv_change);
        assertTrue(apply.findViewById(R.id.et_password).isShown());
        says(apply, R.id.btn_submit, "密码不能为空");
        type(apply, R.id.et_password, "abc99999");
        says(apply, R.id.btn_submit, "登录密码错误");
        click(apply, R.id.tv_change);
        says(apply, R.id.tv_getVerificationCode, "验证码已发送");
        type(apply, R.id.et_code, "000000x");
        says(apply, R.id.btn_submit, "短信验证码错误");
        // Uses the code the backend actually sent to DEMO_PHONE.
        type(apply, R.id.et_code, codes().smsCodes.get(DEMO_PHONE));
        says(apply, R.id.btn_submit, "账号已注销");
        assertEquals("", UrlContent.TOKEN);
        // Closing the account clears the token, returns to MainActivity and deletes the user in
        // every branch.
        next(apply, MainActivity.class);
        assertNull(backend().userByPhone(DEMO_PHONE, null));
    }
}
