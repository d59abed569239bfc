/*
 * Hosts the verification screen: onCreate builds a full-screen container, prepares BaseActivity's
 * loading dialog, then checks the launch extras. An optional data entry must hold a
 * SerializableData whose map has all five required keys, and it is copied into a FormData stored
 * under Common.FORM. The flow goes on only if source and sign are both present and sign matches
 * SignUtil.getSign for that source, ignoring case; the extras, with a type filled in, then go to
 * callback. Every other path sets Result_CheckFailed and finishes. callback and the back, key and
 * lifecycle overrides pass the activity to JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.model.SerializableData;
import com.pingan.bank.libs.fundverify.util.SignUtil;

/**
 * 视图承载的activity类.
 */
public class FundVerifyActivity extends BaseActivity {

    private BaseFragment mFragment;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Common.isDebug defaults to true, so screenshots are blocked only after it is set to
        // false.
        if (!Common.isDebug) {
            // 设置防截屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // requestWindowFeature must come before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout rl = new RelativeLayout(this);
        // Fixed ids let the container views be found again later; 4368 and 4369 are 0x1110 and
        // 0x1111.
        rl.setId(4368);
        LinearLayout lin = new LinearLayout(this);
        lin.setId(4369);
        lin.setOrientation(LinearLayout.VERTICAL);
        // The factor 1.0 keeps the full screen size, so on a 1080x1920 display the inner layout is
        // 1080x1920 pixels.
        LinearLayout.LayoutParams lp = new
                LinearLayout.LayoutParams((int) (dm.widthPixels * 1.0),
                (int) (dm.heightPixels * 1.0));

        lin.setLayoutParams(lp);
        lin.setGravity(Gravity.CENTER);
        rl.addView(lin);
        setContentView(rl);

        // The Holo panel theme exists from Honeycomb on; older devices get the default
        // ProgressDialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mDialog = new ProgressDialog(this,
                    android.R.style.Theme_Holo_Light_Panel);
        } else {
            mDialog = new ProgressDialog(this);
        }
        ((ProgressDialog) mDialog).setMessage("加载中...");
        ((ProgressDialog) mDialog).setCanceledOnTouchOutside(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // The data entry is optional, but when present it must be valid or the launch is
            // rejected.
            if (extras.containsKey("data")) {
                Object rawData = extras.getSerializable("data");
                // A missing object, a wrong type or a null map all fail the check the same way.
                if (!(rawData instanceof SerializableData)
                        || ((SerializableData) rawData).getMapData() == null) {
                    setResult(Common.Result_CheckFailed);
                    finish();
                    return;
                }
                SerializableData data = (SerializableData) rawData;
                // Each of the five keys must map to a non-null value; for example, a map without
                // mobile sets Result_CheckFailed (4098) and finishes before anything is copied.
                for (String key : new String[]{"orderid", "P2PCode", "thirdCustId", "custAccId", "mobile"}) {
                    if (data.getMapData().get(key) == null) {
                        setResult(Common.Result_CheckFailed);
                        finish();
                        return;
                    }
                }
                FormData sData = new FormData();
                sData.setOrderid(data.getMapData().get("orderid").toString());
                sData.setP2PCode(data.getMapData().get("P2PCode").toString());
                sData.setThirdCustId(data.getMapData().get("thirdCustId").toString());
                sData.setCustAccId(data.getMapData().get("custAccId").toString());
                sData.setMobile(data.getMapData().get("mobile").toString());
                // orig is the only optional field; it is copied only when its value is non-null.
                if (data.getMapData().containsKey("orig") && data.getMapData().get("orig") != null) {
                    sData.setOrig(data.getMapData().get("orig").toString());
                }
                extras.putSerializable(Common.FORM, sData);

            }

            // Without source, or with a sign that is missing or different, control falls through
            // to the failure below.
            if (extras.containsKey("source")) {
                String source = extras.getString("source");
                String localSign = SignUtil.getSign(this, source);
                if (extras.containsKey("sign")) {
                    // 验证签名，成功则进入主界面.
                    String currentSign = extras.getString("sign");
                    // A present sign key whose value is null makes equalsIgnoreCase throw.
                    if (currentSign.equalsIgnoreCase(localSign)) {
                        // An explicit type is kept as given; if it is absent, TYPE_DEFAULT (0x200,
                        // 512) is filled in before the hand-off.
                        if (extras.containsKey(Common.TYPE)) {
                            extras.putInt(Common.TYPE, extras.getInt(Common.TYPE));
                        } else {
                            extras.putInt(Common.TYPE, Common.TYPE_DEFAULT);
                        }
                        // Return here so that the failure result below is set only when validation
                        // fails.
                        callback(extras);
                        return;
                    }
                }
            }
            // Reached for every rejected launch, whether source is missing, sign is missing or the
            // signature does not match.
            setResult(Common.Result_CheckFailed);
            finish();
        } else {
            setResult(Common.Result_CheckFailed);
            finish();
        }

    }

    ;

    @Override
    public Bundle callback(final Bundle bundle) {
        // The result is cast to Bundle, so an object of another type fails at the cast.
        return (Bundle) JniLib1617695415.cL(this, bundle, 24);
    }

    @Override
    public void onBackPressed() {
         JniLib1617695415.cV(this, 25);
    }

    ;

    @Override
    protected void onDestroy() {
        JniLib1617695415.cV(this, 26);
    }

    ;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key result comes from cZ; the Java code does not call super.onKeyDown.
        return JniLib1617695415.cZ(this, keyCode, event, 27);
    }

    @Override
    protected void onPause() {
        JniLib1617695415.cV(this, 28);
    }
    @Override
    protected void onStop() {
        JniLib1617695415.cV(this, 29);
    }

}
