/*
 * Screen for changing a payment password. onCreateView inflates the layout and binds three
 * CEditText fields (current, new, confirm), an SMS code field, an image code field and four
 * buttons, then wires their click and text listeners. onActivityCreated fills in the masked phone
 * tip and applies the backgrounds. Beyond that view setup, the lifecycle hooks and private helpers
 * pass their work to JniLib1617695415 along with a fixed integer, so the Java side mostly holds
 * view state. The static access$ methods and the ModifyPwdFragmentClosure classes in this package
 * let listeners, timers and network callbacks reach the fragment's private fields and methods.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.BaseFragment;
import com.pingan.bank.libs.fundverify.Common;
import com.pingan.bank.libs.fundverify.R;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.util.SAEditTextUtils;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ModifyPwdFragment extends BaseFragment {

    private static ModifyPwdFragment newFragment;

    /**
     * Format for the SMS prompt, which reads "SMS code sent to phone %1$s, enter it within %2$s
     * seconds": %1$s takes the phone text and %2$s the remaining seconds.
     */
    private static final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";
    /**
     * Red "SMS code has expired, please request a new one" notice written as HTML, so it only
     * shows red if the text is parsed as HTML; set as plain text, the font tags appear literally.
     */
    private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";

    /**
     * Hex 0x78 is 120.
     */
    private static final int DEFAULT_TIME = 0x78;
    private static final int DEFAULT_TIME_CHA = 0x00;
    /**
     * Read only through access$1600.
     */
    private boolean isContinue;
    /**
     * Supplies the mobile number shown in onActivityCreated, so it must be set before that method
     * runs.
     */
    private FormData formData;

    private Bundle args;

    private TextView title_text;

    private EditText et_checkCode;
    /**
     * From the hints set in onCreateView: et_psw is the new password, et_psw_1 its confirmation
     * and et_psw_old the current one. Each field is replaced by the instance
     * initSAEditTextForFundVerify returns.
     */
    private CEditText et_psw;
    private CEditText et_psw_old;
    private CEditText et_psw_1;
    private EditText et_checkimgcode;

    private Button pa_btn_send;
    private Button pa_btn_submit;
    private Button pa_btn_cancel;
    private Button pa_btn_refresh;

    /**
     * Bound to pwd_hint_1 and pwd_hint_2, and exposed through access$300 and access$500.
     */
    private ImageView imageView, imageView2;

    private TextView pa_phone_tip;

    private CountDownTimer countDownTimer;
    /**
     * Default title meaning "Modify payment password"; onCreateView replaces it with Common.title
     * when that is non-empty.
     */
    public String title = "修改支付密码";

    /**
     * Static bridges: each access$ method takes the fragment and either returns one private field
     * or calls one private method, so the separate closure classes in this package can reach them.
     * Eight of them (access$1000, 1200, 1500, 1800, 1900, 2000, 2200, 2400) only call hideLock and
     * behave identically.
     */
    static EditText access$000(ModifyPwdFragment fragment) {
        return fragment.et_checkCode;
    }

    static EditText access$100(ModifyPwdFragment fragment) {
        return fragment.et_checkimgcode;
    }

    static void access$1000(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    static void access$1100(ModifyPwdFragment fragment) {
        fragment.startTimeDown();
    }

    static void access$1200(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    static Button access$1300(ModifyPwdFragment fragment) {
        return fragment.pa_btn_send;
    }

    static FormData access$1400(ModifyPwdFragment fragment) {
        return fragment.formData;
    }

    static void access$1500(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    static boolean access$1600(ModifyPwdFragment fragment) {
        return fragment.isContinue;
    }

    static void access$1700(ModifyPwdFragment fragment) {
        fragment.clearTimerAndRefresh();
    }

    static void access$1800(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    static void access$1900(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    static CEditText access$200(ModifyPwdFragment fragment) {
        return fragment.et_psw;
    }

    static void access$2000(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    /**
     * Passes smsSign to submit unchanged.
     */
    static void access$2100(ModifyPwdFragment fragment, String smsSign) {
        fragment.submit(smsSign);
    }

    static void access$2200(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    static Button access$2300(ModifyPwdFragment fragment) {
        return fragment.pa_btn_refresh;
    }

    static void access$2400(ModifyPwdFragment fragment) {
        fragment.hideLock();
    }

    static ImageView access$300(ModifyPwdFragment fragment) {
        return fragment.imageView;
    }

    static CEditText access$400(ModifyPwdFragment fragment) {
        return fragment.et_psw_1;
    }

    static ImageView access$500(ModifyPwdFragment fragment) {
        return fragment.imageView2;
    }

    static void access$600(ModifyPwdFragment fragment) {
        fragment.getImgVCode();
    }

    static void access$700(ModifyPwdFragment fragment) {
        fragment.sendSMS();
    }

    /**
     * Returns check()'s result as is.
     */
    static boolean access$800(ModifyPwdFragment fragment) {
        return fragment.check();
    }

    static void access$900(ModifyPwdFragment fragment) {
        fragment.next();
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public ModifyPwdFragment() {}

    /**
     * Returns whatever cL yields for args and 214, cast to this type; any other result throws
     * ClassCastException.
     */
    public static ModifyPwdFragment getInstance(Bundle args) {
        return (ModifyPwdFragment) JniLib1617695415.cL(args, 214);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the fragment manager
        // attaches the view itself.
        rootView = inflater.inflate(R.layout.pa_fragment_modifypsw, container, false);

        // Hints go onto the inflated views before SAEditTextUtils may replace the field references
        // further down.
        et_psw = (CEditText) rootView.findViewById(R.id.pa_passwd_1);
        et_psw.setHint("请输入新密码");
        et_psw_1 = (CEditText) rootView.findViewById(R.id.pa_passwd_2);
        et_psw_1.setHint("请输入确认密码");
        et_psw_old = (CEditText) rootView.findViewById(R.id.pa_passwd_old);
        et_psw_old.setHint("请输入当前密码");

        et_checkCode = (EditText) rootView.findViewById(R.id.pa_et_checkcode);
        et_checkCode.setSingleLine(true);

        pa_btn_send = (Button) rootView.findViewById(R.id.pa_btn_send);
        pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_submit);
        pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_cancel);

        pa_phone_tip = (TextView) rootView.findViewById(R.id.pa_phone_tip);
        // Order matters: the drawables and listeners below attach to the instances returned here,
        // so they must come after these three calls.
        et_psw = SAEditTextUtils.initSAEditTextForFundVerify(et_psw);
        et_psw_1 = SAEditTextUtils.initSAEditTextForFundVerify(et_psw_1);
        et_psw_old = SAEditTextUtils.initSAEditTextForFundVerify(et_psw_old);

        // setCompoundDrawables draws with each drawable's existing bounds, so the get*Drawable
        // helpers must return drawables with bounds set or no icon appears.
        et_psw.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        et_psw_1.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        et_psw_old.setCompoundDrawables(getPasswordDrawable(), null, null, null);
        et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);

        pa_btn_refresh = (Button) rootView.findViewById(R.id.pa_btn_refresh);
        // Label meaning "image verification code".
        pa_btn_refresh.setText("图片验证码");
        et_checkimgcode = (EditText) rootView.findViewById(R.id.pa_et_checkimgcode);
        et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null, null, null);

        title_text = (TextView) rootView.findViewById(R.id.title_text);
        // A null or empty Common.title keeps the default. A Common.titleSize of 0 keeps the
        // layout's own text size.
        if (!TextUtils.isEmpty(Common.title)) {
            title = Common.title;
        }
        title_text.setText(title);
        if (Common.titleSize != 0) {
            title_text.setTextSize(Common.titleSize);
        }

        // Runs after title_text and the input fields are bound.
        setColor();
        imageView = (ImageView) rootView.findViewById(R.id.pwd_hint_1);
        imageView2 = (ImageView) rootView.findViewById(R.id.pwd_hint_2);
        // The instance initializer passes the listener and the enclosing fragment to cV, and
        // onClick forwards the clicked view. The same pattern repeats for the other two password
        // fields, each with its own constants.
        et_psw.setOnClickListener(new View.OnClickListener() {
            {
                // construction is completed by the native runtime
                JniLib1617695415.cV(this, ModifyPwdFragment.this, 184);
            }

            @Override
            public void onClick(View v) {
                JniLib1617695415.cV(this, v, 183);
            }
        });
        et_psw_1.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1617695415.cV(this, ModifyPwdFragment.this, 187);
            }

            @Override
            public void onClick(View v) {
                JniLib1617695415.cV(this, v, 186);
            }
        });
        et_psw_old.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1617695415.cV(this, ModifyPwdFragment.this, 189);
            }

            @Override
            public void onClick(View v) {
                JniLib1617695415.cV(this, v, 188);
            }
        });
        // beforeTextChanged and onTextChanged forward the text and every position argument.
        // afterTextChanged is empty, so the final Editable is never passed on.
        et_psw.addTextChangedListener(new TextWatcher() {
            {
                JniLib1617695415.cV(this, ModifyPwdFragment.this, 192);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                JniLib1617695415.cV(this, s, start, count, after, 190);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                JniLib1617695415.cV(this, s, start, before, count, 191);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same pattern for the confirmation field. et_psw_old gets no text watcher.
        et_psw_1.addTextChangedListener(new TextWatcher() {
            {
                JniLib1617695415.cV(this, ModifyPwdFragment.this, 195);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                JniLib1617695415.cV(this, s, start, count, after, 193);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                JniLib1617695415.cV(this, s, start, before, count, 194);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clicks on the refresh, send, submit and cancel buttons go to ModifyPwdFragmentClosure6
        // through 9, each given this fragment.
        pa_btn_refresh.setOnClickListener(new ModifyPwdFragmentClosure6(this));

        pa_btn_send.setOnClickListener(new ModifyPwdFragmentClosure7(this));

        pa_btn_submit.setOnClickListener(new ModifyPwdFragmentClosure8(this));

        pa_btn_cancel.setOnClickListener(new ModifyPwdFragmentClosure9(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first so BaseFragment's setup finishes before the views are styled.
        super.onActivityCreated(savedInstanceState);

        // Requires formData to be set and the mobile number to have at least 4 characters. For
        // example, "12345678901" (length 11) gives subSequence(7, 11) = "8901". A shorter string
        // makes the start index negative, and subSequence throws. The text reads "last 4 digits of
        // your reserved phone number: %s".
        if (pa_phone_tip != null)
            pa_phone_tip.setText(String.format("您预留的手机号码后4位为：%s", formData.getMobile().subSequence(formData.getMobile().length() - 4, formData.getMobile().length())));

        // Puts the initial focus on the send button instead of an input field.
        if (pa_btn_send != null)
            pa_btn_send.requestFocus();

        if (pa_btn_submit != null) {
            // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
            } else {
                pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
            }
        }

        // Cancel and send start with the disabled background, while submit gets the active one.
        if (pa_btn_cancel != null) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }

        if (pa_btn_send != null) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
            } else {
                pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
            }
        }

        // The edit-text backgrounds are applied only when all five fields are bound; if any one is
        // null, all five are skipped.
        if (et_checkCode != null && et_checkimgcode != null && et_psw != null && et_psw_1 != null && et_psw_old != null) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                et_checkCode.setBackground(getEidtTextBackgroundDrawable());
                et_checkimgcode.setBackground(getEidtTextBackgroundDrawable());
                et_psw.setBackground(getEidtTextBackgroundDrawable());
                et_psw_1.setBackground(getEidtTextBackgroundDrawable());
                et_psw_old.setBackground(getEidtTextBackgroundDrawable());
            } else {
                et_checkCode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_checkimgcode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_psw.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_psw_1.setBackgroundDrawable(getEidtTextBackgroundDrawable());
                et_psw_old.setBackgroundDrawable(getEidtTextBackgroundDrawable());
            }
        }

        if (pa_btn_send != null) {
            // Label meaning "verification code"; the button is made clickable only after all the
            // styling above.
            pa_btn_send.setText("验证码");
            pa_btn_send.setClickable(true);
        }
    }

    @Override
    public Bundle callback(int type, JSONObject jsonObject) {
        return (Bundle) JniLib1617695415.cL(this, type, jsonObject, 204);
    }

    @Override
    protected void exit() {
        JniLib1617695415.cV(this, 205);
    }

    @Override
    public void onAttach(Activity activity) {
        JniLib1617695415.cV(this, activity, 206);
    }

    @Override
    public void onBackPressed() {
        JniLib1617695415.cV(this, 207);
    }

    @Override
    public void onCreate(Bundle bundle) {
        JniLib1617695415.cV(this, bundle, 208);
    }

    /**
     * Each private helper below has no Java logic: it forwards to cV, or to cZ for the boolean in
     * check, with its own constant.
     */
    private void setColor() {
        JniLib1617695415.cV(this, 217);
    }

    /**
     * Takes a single character and the ImageView to update.
     */
    protected void updateComplexDegree(char ch, ImageView view) {
        JniLib1617695415.cV(this, ch, view, 209);
    }

    /**
     * Reached from the closures through access$800.
     */
    private boolean check() {
        return JniLib1617695415.cZ(this, 210);
    }

    private void clearPwd() {
        JniLib1617695415.cV(this, 211);
    }

    /**
     * Reached through access$1700.
     */
    private void clearTimerAndRefresh() {
        JniLib1617695415.cV(this, 212);
    }

    // 获取图片验证码
    private void getImgVCode() {
        // Reached through access$600.
        JniLib1617695415.cV(this, 213);
    }

    /**
     * Reached through access$1100.
     */
    private void startTimeDown() {
        JniLib1617695415.cV(this, 218);
    }

    /**
     * Reached through access$700.
     */
    private void sendSMS() {
        JniLib1617695415.cV(this, 216);
    }

    /**
     * Reached through access$900.
     */
    private void next() {
        JniLib1617695415.cV(this, 215);
    }

    /**
     * Reached through access$2100, which passes smsSign straight in.
     */
    private void submit(final String smsSign) {
        JniLib1617695415.cV(this, smsSign, 219);
    }
}
