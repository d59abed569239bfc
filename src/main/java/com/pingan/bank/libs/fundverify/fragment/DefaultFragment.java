/*
 * Builds the bank payment-password verification screen. onCreateView inflates the layout and hides
 * the password group or the SMS rows according to flags in Common. It then replaces the password
 * field with the instance returned by SAEditTextUtils, applies the title and colours, and gives
 * the password field and each of the six buttons its own click listener. onActivityCreated runs
 * afterwards: it fills the phone tip from formData and sets backgrounds and the send-button label,
 * so it depends on those views and on formData already being set. The listener, request, timer and
 * timestamp classes get static access$ methods for private fields and methods, and lifecycle hooks
 * and private actions pass this, their arguments and a per-method integer to JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.BaseFragment;
import com.pingan.bank.libs.fundverify.CallBack;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.R;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.util.SAEditTextUtils;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class DefaultFragment extends BaseFragment {

    private CEditText et_psw;
    private EditText et_checkCode;
    private EditText et_checkimgcode;

    private Button pa_btn_send, pa_btn_submit, pa_btn_modifypsw,
            pa_btn_forgetpsw, pa_btn_refresh, pa_btn_cancel;
    private CountDownTimer countDownTimer;
    private Bundle args;
    private FormData formData;
    private static DefaultFragment newFragment;
    private TextView pa_phone_tip;
    /**
     * The positional placeholders mean %1$s always takes the first format argument, the phone
     * text, and %2$s the second, the seconds, whatever order they appear in.
     */
    private static final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";
    /**
     * Holds HTML font markup, so the red colour shows only where the text is rendered as HTML, not
     * when set as plain text.
     */
    private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";
    private static final int DEFAULT_TIME = 120;
    private static final int DEFAULT_TIME_CHA = 60;
    private TextView title_text;
    /**
     * Default heading; onCreateView swaps in Common.title when that is non-empty, before writing
     * it to title_text.
     */
    public String title = "银行支付密码验证";

    // Accessors used by the separate listener, request and timer classes
    static EditText access$000(DefaultFragment fragment) {
        return fragment.et_checkCode;
    }

    static EditText access$100(DefaultFragment fragment) {
        return fragment.et_checkimgcode;
    }

    static CallBack access$1000(DefaultFragment fragment) {
        // access$600, access$800 and access$900 return this same callBack field; it is not
        // declared in this class, so it comes from BaseFragment.
        return fragment.callBack;
    }

    static void access$1100(DefaultFragment fragment) {
        // hideLock is reached through eight accessors (access$1100, 1300, 1600, 1800, 1900, 2000,
        // 2200 and 2400), so a change to it affects all of their callers.
        fragment.hideLock();
    }

    static void access$1200(DefaultFragment fragment) {
        fragment.startTimeDown();
    }

    static void access$1300(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static Button access$1400(DefaultFragment fragment) {
        return fragment.pa_btn_send;
    }

    static FormData access$1500(DefaultFragment fragment) {
        return fragment.formData;
    }

    static void access$1600(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$1700(DefaultFragment fragment) {
        fragment.clearTimerAndRefresh();
    }

    static void access$1800(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$1900(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$200(DefaultFragment fragment) {
        fragment.getImgVCode();
    }

    static void access$2000(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$2100(DefaultFragment fragment, String certCode) {
        // Passes certCode unchanged to the private submit.
        fragment.submit(certCode);
    }

    static void access$2200(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static Button access$2300(DefaultFragment fragment) {
        return fragment.pa_btn_refresh;
    }

    static void access$2400(DefaultFragment fragment) {
        fragment.hideLock();
    }

    static void access$300(DefaultFragment fragment) {
        fragment.sendSMS();
    }

    static boolean access$400(DefaultFragment fragment) {
        return fragment.check();
    }

    static void access$500(DefaultFragment fragment) {
        fragment.next();
    }

    static CallBack access$600(DefaultFragment fragment) {
        return fragment.callBack;
    }

    static Bundle access$700(DefaultFragment fragment) {
        return fragment.args;
    }

    static CallBack access$800(DefaultFragment fragment) {
        return fragment.callBack;
    }

    static CallBack access$900(DefaultFragment fragment) {
        return fragment.callBack;
    }

    // String hash of the input made non-negative, followed by a fixed suffix
    public static final String toFixedIntStr(String key) {
        // h accumulates h * 31 + char over every character in int arithmetic, the same recurrence
        // String.hashCode uses, and it wraps silently on overflow.
        int h = 0;
        // A null key skips hashing and returns the suffix alone; an empty key leaves h at 0 and
        // returns "0" followed by the suffix.
        if (key == null)
            return "91234";
        char val[] = key.toCharArray();
        for (char v : val) {
            h = (h * 0x1f + (int) v);
        }
        // Worked example: for "ab", h = 97, then 97 * 31 + 98 = 3105, giving "310591234". If h
        // ends at Integer.MIN_VALUE, Math.abs returns it unchanged and the result starts with a
        // minus sign.
        int value = Math.abs(h);
        return value + "91234";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // rootView is not declared here; this method fills that inherited field and returns it.
        rootView = inflater.inflate(R.layout.pa_fragment_default, container, false);
        pa_phone_tip = (TextView) rootView.findViewById(R.id.pa_phone_tip);

        LinearLayout passwordGroup = (LinearLayout) rootView.findViewById(R.id.password_group);
        if (Common.closePasswordGroup) {
            passwordGroup.setVisibility(View.GONE);
        }
        if (!Common.isSMSVerify()) {
            LinearLayout llayout01, llayout02;
            View bLine03, bLine04;
            llayout01 = (LinearLayout) rootView.findViewById(R.id.llayout_1);
            llayout02 = (LinearLayout) rootView.findViewById(R.id.llayout_2);
            bLine03 = (View) rootView.findViewById(R.id.borderline_3);
            bLine04 = (View) rootView.findViewById(R.id.borderline_4);

            llayout01.setVisibility(View.GONE);
            llayout02.setVisibility(View.GONE);
            bLine03.setVisibility(View.GONE);
            bLine04.setVisibility(View.GONE);
            pa_phone_tip.setVisibility(View.GONE);
        }
        // Each cast assumes the layout defines that id with that widget type; a mismatch throws
        // ClassCastException when the view is created.
        et_psw = (CEditText) rootView.findViewById(R.id.pa_passwd);
        et_checkCode = (EditText) rootView.findViewById(R.id.pa_et_checkcode);
        et_checkCode.setSingleLine(true);
        pa_btn_send = (Button) rootView.findViewById(R.id.pa_btn_send);
        pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_submit);
        pa_btn_modifypsw = (Button) rootView.findViewById(R.id.pa_btn_modifypsw);
        pa_btn_forgetpsw = (Button) rootView.findViewById(R.id.pa_btn_forgetpsw);

        // The returned object replaces the field found in the layout, so every later call on
        // et_psw, including the click listener below, goes to the returned instance.
        et_psw = SAEditTextUtils.initSAEditTextForFundVerify(et_psw);
        et_psw.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);

        pa_btn_refresh = (Button) rootView.findViewById(R.id.pa_btn_refresh);
        // The label is set at runtime and overrides any text the layout gives this button.
        pa_btn_refresh.setText("图片验证码");

        et_checkimgcode = (EditText) rootView.findViewById(R.id.pa_et_checkimgcode);
        et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null, null, null);
        pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_cancel);

        title_text = (TextView) rootView.findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(Common.title)) {
            title = Common.title;
        }
        title_text.setText(title);
        // A titleSize of 0 keeps the text size from the layout.
        if (Common.titleSize != 0) {
            title_text.setTextSize(Common.titleSize);
        }
        setColor();

        // setOnClickListener stores each listener on its view, and each listener is built with
        // this fragment.
        et_psw.setOnClickListener(new DefaultFragment$1(this));
        pa_btn_refresh.setOnClickListener(new DefaultFragment$2(this));
        pa_btn_send.setOnClickListener(new DefaultFragment$3(this));
        pa_btn_submit.setOnClickListener(new DefaultFragment$4(this));
        pa_btn_modifypsw.setOnClickListener(new DefaultFragment$5(this));
        pa_btn_forgetpsw.setOnClickListener(new DefaultFragment$6(this));
        pa_btn_cancel.setOnClickListener(new DefaultFragment$7(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // formData must already be set, and its mobile must have at least four characters. The tip
        // shows the last four ("12345678" gives "5678"); a shorter value makes subSequence throw.
        // The text is set even when the tip was hidden in onCreateView.
        if (pa_phone_tip != null)
            pa_phone_tip.setText(String.format("您预留的手机号码后4位为：%s",
                    formData.getMobile().subSequence(formData.getMobile().length() - 4, formData.getMobile().length())));
        if (pa_btn_send != null) {
            // Initial focus goes to the send button rather than to any input field.
            pa_btn_send.requestFocus();
        }
        if (pa_btn_submit != null) {
            // setBackground exists only from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // In this method only the submit button gets the active background; modify,
                // forget, send and cancel all get the disabled one.
                pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
            } else
                pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());

        }
        if (pa_btn_modifypsw != null) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_modifypsw.setBackground(getButtonDisableBackgroundDrawable());
            } else
                pa_btn_modifypsw.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
        }
        if (pa_btn_forgetpsw != null) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_forgetpsw.setBackground(getButtonDisableBackgroundDrawable());
            } else
                pa_btn_forgetpsw.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
        }
        if (pa_btn_send != null) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
            } else
                pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
        }
        // The three fields are checked together, so if any one of them is null, none gets the
        // edit-text background.
        if (et_checkCode != null && et_checkimgcode != null && et_psw != null) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                et_checkCode.setBackground(getEidtTextBackgroundDrawable());
                et_checkimgcode.setBackground(getEidtTextBackgroundDrawable());
                et_psw.setBackground(getEidtTextBackgroundDrawable());
            } else {
                et_checkCode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_checkimgcode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_psw.setBackgroundDrawable(getEidtTextBackgroundDrawable());
            }
        }
        if (pa_btn_send != null) {
            // Each time this method runs, the send button goes back to its initial label and is
            // made clickable.
            pa_btn_send.setText("验证码");
            pa_btn_send.setClickable(true);
        }
        if (pa_btn_cancel != null) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
            } else
                pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
        }

    }

    // The bodies below are executed by the native protection library
    public static DefaultFragment getInstance(Bundle args) {
        // Static factory: args goes to JniLib1617695415.cL with the integer 104, and the result is
        // cast to DefaultFragment, so any other object type throws ClassCastException.
        return (DefaultFragment) JniLib1617695415.cL(args, 104);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JniLib1617695415.cV(this, savedInstanceState, 99);
    }

    @Override
    public void onAttach(Activity activity) {
        JniLib1617695415.cV(this, activity, 97);
    }

    private void startTimeDown() {
        JniLib1617695415.cV(this, 108);
    }

    private void clearPwd() {
        JniLib1617695415.cV(this, 101);
    }

    private void clearTimerAndRefresh() {
        JniLib1617695415.cV(this, 102);
    }

    private void next() {
        JniLib1617695415.cV(this, 105);
    }

    private void submit(String certCode) {
        // certCode comes in through access$2100 and is passed on together with the integer 109.
        JniLib1617695415.cV(this, certCode, 109);
    }

    private boolean check() {
        // The boolean comes from JniLib1617695415.cZ, and access$400 hands it to the other
        // classes.
        return JniLib1617695415.cZ(this, 100);
    }

    private void getImgVCode() {
        JniLib1617695415.cV(this, 103);
    }

    private void sendSMS() {
        JniLib1617695415.cV(this, 106);
    }

    @Override
    public Bundle callback(int status, JSONObject response) {
        // The Object from JniLib1617695415.cL is cast to Bundle; a null result passes through the
        // cast unchanged.
        return (Bundle) JniLib1617695415.cL(this, status, response, 95);
    }

    @Override
    protected void exit() {
        JniLib1617695415.cV(this, 96);
    }

    private void setColor() {
        JniLib1617695415.cV(this, 107);
    }

    @Override
    public void onBackPressed() {
        JniLib1617695415.cV(this, 98);
    }
}
