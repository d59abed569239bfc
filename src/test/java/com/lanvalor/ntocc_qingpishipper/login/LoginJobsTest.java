/*
 * Drives the log-in, registration, forgot-password, phone-recovery and ID-photo upload screens end
 * to end under Robolectric, against the in-process backend that the Steps helpers expose. Each
 * test starts the app logged out and reaches a screen through the personal center, then types into
 * fields and clicks buttons. Each says call names the message expected for the input typed so far.
 * The inputs are corrected one at a time, so the tests also pin down the order in which each
 * screen runs its checks. Results are then confirmed both in app state (the saved token,
 * UrlContent fields) and in the backend's user records.
 */
package com.lanvalor.ntocc_qingpishipper.login;

import android.app.Activity;
import android.content.Intent;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.login_register.ForgetActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.login_register.ForgetUploadImageActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.login_register.LoginActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.login_register.RegisterActivity;
import com.xu.xbase.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.User;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static com.lanvalor.ntocc_qingpishipper.login.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J06–J09: log in, register, forgot password / recover onto a new phone, upload an ID photo. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** The log-in screen as reached from the personal center of a logged-out user. */
    private static LoginActivity login(boolean branches) {
        // Passing false starts the app logged out, so the personal center shows the not-logged-in
        // row that is clicked next.
        MainActivity main = startApp(false);
        click(center(main), R.id.ll_notLogin);
        LoginActivity l = next(main, LoginActivity.class);
        // When branches is false the condition is true at once and nothing is awaited; otherwise
        // it waits until the branch list has loaded and filled tv_branch.
        waitUntil(() -> !branches || !text(l, R.id.tv_branch).isEmpty());
        return l;
    }

    private static void logIn(LoginActivity l, String phone, String password) {
        type(l, R.id.et_phone, phone);
        type(l, R.id.et_password, password);
        click(l, R.id.btn_login);
    }

    /**
     * Pairs ids[i] with values[i] by position; values must hold at least as many entries as ids.
     */
    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], values[i]);
        }
    }

    @Test
    public void logInChecksPhonePasswordAndBranchThenKeepsTheToken() {
        LoginActivity l = login(true);
        assertEquals("青皮物流总部", text(l, R.id.tv_branch));
        // "1380013800" has only ten digits, so the phone check rejects it before the password is
        // looked at.
        logIn(l, "1380013800", DEMO_PASSWORD);
        says("请输入正确的手机号");
        // "abc12" is five characters and fails the app's own password check; "abc99999" passes
        // that check and is turned down by the backend instead.
        logIn(l, DEMO_PHONE, "abc12");
        says("密码错误");
        logIn(l, DEMO_PHONE, "abc99999");
        says("用户名或密码错误");
        click(l, R.id.ll_branch);
        // Index 1 of the branch picker is a branch where the demo account does not exist; index 0
        // is the branch it belongs to, QP0001.
        pick(1);
        assertEquals("青皮物流山西分公司", text(l, R.id.tv_branch));
        logIn(l, DEMO_PHONE, DEMO_PASSWORD);
        says("用户不存在");

        click(l, R.id.ll_branch);
        pick(0);
        logIn(l, DEMO_PHONE, DEMO_PASSWORD);
        waitUntil(l::isFinishing);
        User u = backend().userByPhone(DEMO_PHONE, "QP0001");
        assertEquals(u.token, SPUtils.get(l, "wc_token", ""));
        // The newest request the backend recorded after log-in must already carry the new token as
        // a Bearer header.
        assertEquals("Bearer " + u.token, backend().requests.get(backend().requests.size() - 1).header("Authorization"));
        assertEquals(DEMO_PHONE, UrlContent.USER_PHONE);
        assertEquals("SP0001", UrlContent.USER_CODE);
    }

    @Test
    public void registerThroughTheImageAndSmsCodesThenLogIn() {
        LoginActivity l = login(true);
        RegisterActivity reg = open(l, R.id.tv_register, RegisterActivity.class);
        waitUntil(() -> !text(reg, R.id.tv_branch).isEmpty());
        type(reg, R.id.et_phone, NEW_PHONE);
        click(reg, R.id.btn_getVerificationCode);
        // Reads the SMS code the backend issued for NEW_PHONE, so no code has to be guessed.
        String sms = smsCode(reg, NEW_PHONE);
        fill(reg, new int[]{R.id.et_verificationCode, R.id.et_password, R.id.et_againPassword, R.id.et_name},
                sms, "qp2024ok", "qp2024ok", "李四");
        click(reg, R.id.rb_2);
        click(reg, R.id.checkbox);
        // The clicks on rb_2 and the checkbox come first because registration also needs a party
        // type and the accepted agreement.
        says(reg, R.id.btn_register, "注册成功");
        assertTrue(reg.isFinishing());
        User u = backend().userByPhone(NEW_PHONE, "QP0001");
        assertEquals("李四", u.name);
        assertEquals("SHIPMENT_COMPANY", u.partyType);

        // The login screen stays open under the registration screen, so the same LoginActivity
        // accepts the new account at once.
        logIn(l, NEW_PHONE, "qp2024ok");
        waitUntil(l::isFinishing);
        assertEquals(u.token, SPUtils.get(l, "wc_token", ""));
        assertEquals(u.code, UrlContent.USER_CODE);
    }

    @Test
    public void registerChecksEachInput() {
        RegisterActivity reg = open(login(true), R.id.tv_register, RegisterActivity.class);
        waitUntil(() -> !text(reg, R.id.tv_branch).isEmpty());
        // "139123" is only six digits, so it fails the phone check before any request is sent.
        type(reg, R.id.et_phone, "139123");
        says(reg, R.id.btn_getVerificationCode, "请输入正确的手机号");
        type(reg, R.id.et_phone, DEMO_PHONE);
        says(reg, R.id.btn_getVerificationCode, "该手机号已注册");
        type(reg, R.id.et_phone, NEW_PHONE);
        click(reg, R.id.btn_getVerificationCode);
        // Waits until the image-code popup is showing and the backend has stored an image code for
        // NEW_PHONE, so the two image-code checks below have something to compare against.
        waitUntil(() -> popup() != null && popup().isShowing() && codes().imageCodes.containsKey(NEW_PHONE));
        imageCodeSays("", "请输入验证码");
        imageCodeSays("x1x1", "图形验证码错误");

        // Clearing the phone shows that btn_register checks the phone first, even though a code
        // was already requested.
        type(reg, R.id.et_phone, "");
        says(reg, R.id.btn_register, "请输入正确的手机号");
        type(reg, R.id.et_phone, NEW_PHONE);
        says(reg, R.id.btn_register, "请输入验证码");
        // "123456" fills the code field only to get past the empty-code check; it is rejected at
        // the very end as the wrong SMS code.
        fill(reg, new int[]{R.id.et_verificationCode, R.id.et_password, R.id.et_againPassword}, "123456", "qp2024ok", "qp2024no");
        says(reg, R.id.btn_register, "密码2次输入不一致");
        fill(reg, new int[]{R.id.et_password, R.id.et_againPassword}, "qpqpqpqp", "qpqpqpqp");
        // "qpqpqpqp" is eight letters with no digit, so it fails the letters-and-digits rule.
        says(reg, R.id.btn_register, "密码需包含字母数字且不能少于8位数");
        fill(reg, new int[]{R.id.et_password, R.id.et_againPassword}, "qp2024ok", "qp2024ok");
        says(reg, R.id.btn_register, "请输入姓名");
        type(reg, R.id.et_name, "李四");
        click(reg, R.id.ll_branch);
        pick(1);
        says(reg, R.id.btn_register, "当前机构与获取验证码机构不一致");
        click(reg, R.id.ll_branch);
        pick(0);
        says(reg, R.id.btn_register, "请阅读并同意《服务协议》");
        click(reg, R.id.checkbox);
        says(reg, R.id.btn_register, "短信验证码错误");
        // Every step failed, so no user may exist for NEW_PHONE in any branch.
        assertNull(backend().userByPhone(NEW_PHONE, null));
    }

    @Test
    public void withoutTheBranchListEachScreenAsksForABranch() {
        // The branch list request now answers 500, so no screen ever gets a branch to select.
        backend().on("GET", "BRANCH_CODE_URL", r -> Backend.fail(500, "服务器繁忙"));
        // False is passed because tv_branch will never fill and waiting on it would never end.
        LoginActivity l = login(false);
        says("服务器繁忙");
        logIn(l, DEMO_PHONE, DEMO_PASSWORD);
        says("请选择机构");
        RegisterActivity reg = open(l, R.id.tv_register, RegisterActivity.class);
        type(reg, R.id.et_phone, NEW_PHONE);
        says(reg, R.id.btn_getVerificationCode, "请先选择机构");
        says(reg, R.id.btn_register, "请选择机构");
        ForgetActivity f = open(l, R.id.tv_forget, ForgetActivity.class);
        type(f, R.id.et_newPhone, DEMO_PHONE);
        says(f, R.id.btn_getVerificationCode, "请先选择机构");
        fill(f, new int[]{R.id.et_verificationCode, R.id.et_newPassword1, R.id.et_newPassword2}, "123456", "qp2024ok", "qp2024ok");
        says(f, R.id.btn_resetPassword, "请选择机构");
    }

    /**
     * Reaches the forgot-password screen from the log-in screen and waits for the branch list so
     * that a branch is selected.
     */
    private static ForgetActivity forget() {
        ForgetActivity f = open(login(true), R.id.tv_forget, ForgetActivity.class);
        waitUntil(() -> !text(f, R.id.tv_branch).isEmpty());
        return f;
    }

    @Test
    public void forgotPasswordIsResetWithTheSmsCode() {
        ForgetActivity f = forget();
        type(f, R.id.et_newPhone, NEW_PHONE);
        // NEW_PHONE is not registered, so no code is sent for it.
        says(f, R.id.btn_getVerificationCode, "该手机号未注册");
        type(f, R.id.et_newPhone, "138");
        says(f, R.id.btn_resetPassword, "手机号不正确");
        type(f, R.id.et_newPhone, DEMO_PHONE);
        says(f, R.id.btn_resetPassword, "验证码不正确");
        // "000000x" is seven characters, so it gets past the code-format check only to fail
        // against the real code later.
        fill(f, new int[]{R.id.et_verificationCode, R.id.et_newPassword1, R.id.et_newPassword2}, "000000x", "qp2024ok", "qp2024no");
        says(f, R.id.btn_resetPassword, "密码2次输入不一致");
        // "12345678" is all digits and fails the letters-and-digits rule.
        fill(f, new int[]{R.id.et_newPassword1, R.id.et_newPassword2}, "12345678", "12345678");
        says(f, R.id.btn_resetPassword, "密码需包含字母数字且不能少于8位数");
        fill(f, new int[]{R.id.et_newPassword1, R.id.et_newPassword2}, "qp2024ok", "qp2024ok");
        // With no code requested on this screen yet, the last local check reports the branch
        // mismatch.
        says(f, R.id.btn_resetPassword, "当前机构与获取验证码机构不一致");
        click(f, R.id.btn_getVerificationCode);
        String sms = smsCode(f, DEMO_PHONE);
        // A code now exists, but "000000x" is still in the field, so the backend rejects it.
        says(f, R.id.btn_resetPassword, "短信验证码错误");
        type(f, R.id.et_verificationCode, sms);
        says(f, R.id.btn_resetPassword, "密码重置成功");
        assertTrue(f.isFinishing());
        assertEquals("qp2024ok", backend().userByPhone(DEMO_PHONE, null).password);
    }

    /** Uploads an ID photo through the row's upload screen and hands its answer back, as the system would. */
    private static String uploadId(ForgetActivity f, int row, String title) throws Exception {
        click(f, row);
        // The intent is read before next() takes the upload screen, because receiveResult below
        // needs that same intent.
        Intent started = shadowOf(f).peekNextStartedActivity();
        ForgetUploadImageActivity up = next(f, ForgetUploadImageActivity.class);
        assertEquals(title, text(up, R.id.tv_title));
        click(up, R.id.btn_uploadImg);
        answerGallery(up);
        waitUntil(up::isFinishing);
        assertEquals(ForgetUploadImageActivity.UPLOAD_IMAGE_CODE, shadowOf(up).getResultCode());
        // Hands the upload result back to the forgot screen the way the system would, so the row
        // can mark its photo as uploaded.
        shadowOf(f).receiveResult(started, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        return shadowOf(up).getResultIntent().getStringExtra("url");
    }

    @Test
    public void recoverOntoANewPhoneWithTheIdPhotos() throws Exception {
        ForgetActivity f = forget();
        // Ticking the checkbox switches the screen to moving the account onto a new phone, which
        // shows the original-phone field.
        click(f, R.id.checkbox);
        assertTrue(f.findViewById(R.id.et_originalPhone).isShown());
        type(f, R.id.et_newPhone, DEMO_PHONE);
        says(f, R.id.btn_getVerificationCode, "该手机号已注册");
        // In this mode the new phone must be unregistered and the original phone registered;
        // "13900000001" has no account.
        fill(f, new int[]{R.id.et_newPhone, R.id.et_originalPhone}, NEW_PHONE, "13900000001");
        says(f, R.id.btn_getVerificationCode, "原手机号未注册");
        type(f, R.id.et_originalPhone, DEMO_PHONE);
        click(f, R.id.btn_getVerificationCode);
        String sms = smsCode(f, NEW_PHONE);
        // The original phone is emptied after the code is sent, to show that reset checks it
        // again.
        fill(f, new int[]{R.id.et_verificationCode, R.id.et_newPassword1, R.id.et_newPassword2, R.id.et_originalPhone},
                sms, "qp2024ok", "qp2024ok", "");
        says(f, R.id.btn_resetPassword, "原手机号不正确");
        type(f, R.id.et_originalPhone, DEMO_PHONE);
        // The three photos are asked for in a fixed order: front, back, then the hand-held photo.
        says(f, R.id.btn_resetPassword, "请上传身份证正面照");
        String front = uploadId(f, R.id.ll_image1, "身份证正面照片");
        assertEquals("身份证正面照已上传（点击修改）", text(f, R.id.tv_text1));
        says(f, R.id.btn_resetPassword, "请上传身份证反面照");
        uploadId(f, R.id.ll_image2, "身份证反面照片");
        says(f, R.id.btn_resetPassword, "请上传手持身份证照");
        uploadId(f, R.id.ll_image3, "手持身份证照片");
        says(f, R.id.btn_resetPassword, "手机号已更换，密码已重置");
        User u = backend().userByPhone(NEW_PHONE, "QP0001");
        assertEquals("SP0001", u.code);
        assertEquals("qp2024ok", u.password);
        // The account keeps its code SP0001 under the new phone, and the front photo's URL is
        // saved as idImg.
        assertEquals(front, u.profile.get("idImg").getAsString());
    }

    @Test
    public void idPhotoUploadWithoutLoginNeedsTheKeyFromTheSplashSalt() throws Exception {
        ForgetActivity f = forget();
        click(f, R.id.checkbox);
        // The salt is kept so it can be put back; a blank salt makes the upload fail because its
        // key is wrong.
        String salt = UrlContent.SALT;
        UrlContent.SALT = "";
        click(f, R.id.ll_image1);
        ForgetUploadImageActivity up = next(f, ForgetUploadImageActivity.class);
        click(up, R.id.btn_uploadImg);
        // Clears earlier toasts so that says sees only the upload's own message.
        org.robolectric.shadows.ShadowToast.reset();
        answerGallery(up);
        says("上传密钥错误");
        // A failed upload leaves the screen open so the user can try again.
        assertFalse(up.isFinishing());

        UrlContent.SALT = salt;
        // With the salt back, the same screen uploads, and the returned URL points under the
        // backend's /files/ path.
        click(up, R.id.btn_uploadImg);
        answerGallery(up);
        says("上传成功");
        String url = shadowOf(up).getResultIntent().getStringExtra("url");
        assertTrue(url.startsWith(backend().baseUrl() + "/files/"));
    }
}
