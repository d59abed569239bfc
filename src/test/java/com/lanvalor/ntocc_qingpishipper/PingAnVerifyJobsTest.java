package com.lanvalor.ntocc_qingpishipper;

import android.app.Activity;

import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.FundVerifyActivity;
import com.pingan.bank.libs.fundverify.FundVerifyBack;
import com.pingan.bank.libs.fundverify.PAFundVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The checks Ping An's fund-verify SDK makes of the data J45, J46, J59 and J60 hand it (those jobs' own
 *  tests, in WaybillPayJobsTest and WalletJobsTest, go on to the SDK's screen and back). */
@RunWith(RobolectricTestRunner.class)
public class PingAnVerifyJobsTest {

    /** start() refuses data missing a field or with it blank (orig only for the verify type), as the app calls it. */
    @Test
    public void startChecksTheDataItIsGiven() {
        Activity app = launch(BlankActivity.class, null);
        shadowOf(app).clearNextStartedActivities(); // its splash
        // Each row: the key, the message when it is absent, the message when it is blank.
        String[][] checks = {
                {"orderid", "未包含本次交易流水号，不能处理该请求", "本次交易流水号为空，不能处理该请求"},
                {"P2PCode", "未包含第三方平台ID，不能处理该请求", "第三方平台ID为空，不能处理该请求"},
                {"thirdCustId", "未包含会员代码，不能处理该请求", "会员代码为空，不能处理该请求"},
                {"custAccId", "未包含会员子账号，不能处理该请求", "会员子账号为空，不能处理该请求"},
                {"mobile", "未包含会员手机号，不能处理该请求", "会员手机号为空，不能处理该请求"},
                {"orig", "未包含orig，不能处理该请求", "orig为空，不能处理该请求"}};
        for (String[] check : checks) {
            HashMap<String, String> data = fullData();
            // Each key is checked on its own, with every other field still valid.
            data.remove(check[0]);
            assertEquals(asList("failedCheck " + check[1]), start(app, data, PAFundVerify.TYPE_DEFAULT));
            // A single space counts as blank.
            data.put(check[0], " ");
            assertEquals(asList("failedCheck " + check[2]), start(app, data, PAFundVerify.TYPE_DEFAULT));
        }
        // No failed check started the SDK's screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        HashMap<String, String> noOrig = fullData();
        noOrig.remove("orig");
        // TYPE_SET_PASSWORD does not need orig, so the call goes through startCheck and
        // finishCheck.
        assertEquals(asList("startCheck", "finishCheck"), start(app, noOrig, PAFundVerify.TYPE_SET_PASSWORD));
        // The started screen carries type 513 as its "type" extra.
        assertEquals(513, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** The SDK's screen, started as start() starts it, fails its sign check: it finishes with the check-failed result. */
    @Test
    public void screenFinishesWhenTheSignCheckFails() {
        Activity app = launch(BlankActivity.class, null);
        shadowOf(app).clearNextStartedActivities(); // its splash
        start(app, fullData(), PAFundVerify.TYPE_DEFAULT);
        // Launched with exactly the intent start() produced.
        FundVerifyActivity sdk = launch(FundVerifyActivity.class, shadowOf(app).getNextStartedActivity());
        // With this app key the sign check fails, so the screen finishes at once.
        assertTrue(sdk.isFinishing());
        assertEquals(Common.Result_CheckFailed, shadowOf(sdk).getResultCode());
    }

    // ---- steps ----

    private static HashMap<String, String> fullData() {
        // Every field present and non-blank, e.g. "orderid" -> "orderid-1".
        HashMap<String, String> d = new HashMap<>();
        for (String k : new String[]{"orderid", "P2PCode", "thirdCustId", "custAccId", "mobile", "orig"}) {
            d.put(k, k + "-1");
        }
        return d;
    }

    /** Calls the SDK as the app does; returns the callbacks it made. */
    private static List<String> start(Activity app, HashMap<String, String> data, int type) {
        List<String> calls = new ArrayList<>();
        // The list is compared as soon as start() returns, so only callbacks made during the call
        // count.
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
}
