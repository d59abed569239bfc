/*
 * A screen for setting a payment password: two password fields, an SMS code field, an image code
 * field, and send, refresh, submit and cancel buttons. onCreateView inflates the layout, finds and
 * styles the views, applies Common.title and Common.titleSize, and attaches the SetPwdFragment$1
 * to $8 listeners. onActivityCreated then shows the last four digits of formData's mobile and sets
 * the button and field backgrounds. Most other methods, including lifecycle hooks, callback and
 * the private steps, are single JniLib1617695415 calls. The static access$ methods expose fields
 * and private methods to those calls.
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

/**
 * NewApi is suppressed class-wide; the background calls in onActivityCreated stay safe on older
 * devices because each setBackground is guarded by an SDK_INT >= 16 check.
 */
@SuppressLint("NewApi")
public class SetPwdFragment extends BaseFragment{
	
	private static SetPwdFragment newFragment;
	private static final int DEFAULT_TIME = 120;
	/**
	 * 000 is an octal literal, so this constant's value is 0.
	 */
	private static final int DEFAULT_TIME_CHA = 000;
	private Bundle args;
	
	/**
	 * Reads "SMS code sent to phone %1$s, enter it within %2$s seconds"; the positional specifiers
	 * fix which argument fills each slot, whatever the order of the format call's arguments.
	 */
	private static final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";
	/**
	 * Contains an HTML font tag, so the red colour shows only if the string goes through an HTML
	 * parser such as Html.fromHtml; plain setText would show the tags literally.
	 */
	private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";
	private ImageView imageView,imageView2;
	/**
	 * onCreateView replaces both references with the objects returned by
	 * SAEditTextUtils.initSAEditTextForFundVerify, so later code sees the returned instances, not
	 * the raw findViewById results.
	 */
	private CEditText et_psw,et_psw_1;
	private EditText et_checkCode;
	private EditText et_checkimgcode;
	private Button pa_btn_send,pa_btn_submit,pa_btn_cancel,pa_btn_refresh;
	private FormData formData;
	private CountDownTimer countDownTimer;
	/**
	 * Read only through access$1600 in the Java shown here.
	 */
	private boolean isContinue;
	private TextView pa_phone_tip;
	private TextView title_text;
	/**
	 * The default title, kept unless Common.title is non-empty when onCreateView runs.
	 */
	public String title = "设置银行支付密码";

	// Accessors called from the protected native implementations.
	static EditText access$000(SetPwdFragment fragment) {
		return fragment.et_checkCode;
	}

	static EditText access$100(SetPwdFragment fragment) {
		return fragment.et_checkimgcode;
	}

	/**
	 * access$1000, 1200, 1500, 1800, 1900, 2000, 2200 and 2400 are eight separate static entry
	 * points that all call hideLock.
	 */
	static void access$1000(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	static void access$1100(SetPwdFragment fragment) {
		fragment.startTimeDown();
	}

	static void access$1200(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	static Button access$1300(SetPwdFragment fragment) {
		return fragment.pa_btn_send;
	}

	static FormData access$1400(SetPwdFragment fragment) {
		return fragment.formData;
	}

	static void access$1500(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	static boolean access$1600(SetPwdFragment fragment) {
		return fragment.isContinue;
	}

	static void access$1700(SetPwdFragment fragment) {
		fragment.clearTimerAndRefresh();
	}

	static void access$1800(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	static void access$1900(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	static CEditText access$200(SetPwdFragment fragment) {
		return fragment.et_psw;
	}

	static void access$2000(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	/**
	 * Passes repeat through unchanged to the private submit.
	 */
	static void access$2100(SetPwdFragment fragment, String repeat) {
		fragment.submit(repeat);
	}

	static void access$2200(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	static Button access$2300(SetPwdFragment fragment) {
		return fragment.pa_btn_refresh;
	}

	static void access$2400(SetPwdFragment fragment) {
		fragment.hideLock();
	}

	static ImageView access$300(SetPwdFragment fragment) {
		return fragment.imageView;
	}

	static CEditText access$400(SetPwdFragment fragment) {
		return fragment.et_psw_1;
	}

	static ImageView access$500(SetPwdFragment fragment) {
		return fragment.imageView2;
	}

	static void access$600(SetPwdFragment fragment) {
		fragment.getImgVCode();
	}

	static void access$700(SetPwdFragment fragment) {
		fragment.sendSMS();
	}

	/**
	 * Returns whatever the private check returns.
	 */
	static boolean access$800(SetPwdFragment fragment) {
		return fragment.check();
	}

	static void access$900(SetPwdFragment fragment) {
		fragment.next();
	}

	/**
	 * Android re-creates fragments through a public no-argument constructor, so it must stay.
	 */
	public SetPwdFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
					 @Nullable Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.pa_fragment_setpsw, container,false);
		et_psw  = (CEditText) rootView.findViewById(R.id.pa_passwd_1);
		et_psw_1  = (CEditText) rootView.findViewById(R.id.pa_passwd_2);
		et_checkCode = (EditText) rootView.findViewById(R.id.pa_et_checkcode);
		et_checkCode.setSingleLine(true);
		pa_btn_send = (Button) rootView.findViewById(R.id.pa_btn_send);
		pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_submit);
		pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_cancel);
		pa_phone_tip = (TextView) rootView.findViewById(R.id.pa_phone_tip);
		et_psw = SAEditTextUtils.initSAEditTextForFundVerify(et_psw);
		et_psw_1 = SAEditTextUtils.initSAEditTextForFundVerify(et_psw_1);
		// setCompoundDrawables uses each drawable's existing bounds, unlike
		// setCompoundDrawablesWithIntrinsicBounds, so the drawables must already have bounds or
		// they won't show.
		et_psw.setCompoundDrawables(getPasswordDrawable(), null, null, null);
		et_psw_1.setCompoundDrawables(getPasswordDrawable(), null, null, null);
		et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);
		
		pa_btn_refresh = (Button) rootView.findViewById(R.id.pa_btn_refresh);
		// Sets the refresh button's caption to "image verification code", overriding any text from
		// the layout.
		pa_btn_refresh.setText("图片验证码");
		et_checkimgcode = (EditText) rootView.findViewById(R.id.pa_et_checkimgcode);
		et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null, null, null);
		
		title_text = (TextView) rootView.findViewById(R.id.title_text);
		// A null or empty Common.title leaves the built-in default title.
		if(!TextUtils.isEmpty(Common.title)){
			title = Common.title;
		}
		title_text.setText(title);
		// A titleSize of 0 keeps the layout's text size; any other value goes to setTextSize,
		// which treats it as sp.
		if(Common.titleSize != 0){
			title_text.setTextSize(Common.titleSize);
		}
		setColor();
		
		imageView = (ImageView) rootView.findViewById(R.id.pwd_hint_1);
		imageView2 = (ImageView) rootView.findViewById(R.id.pwd_hint_2);
		et_psw.setOnClickListener(new SetPwdFragment$1(this));
		et_psw_1.setOnClickListener(new SetPwdFragment$2(this));
		et_psw.addTextChangedListener(new SetPwdFragment$3(this));
		et_psw_1.addTextChangedListener(new SetPwdFragment$4(this));
		
		pa_btn_refresh.setOnClickListener(new SetPwdFragment$5(this));
		pa_btn_send.setOnClickListener(new SetPwdFragment$6(this));
		pa_btn_submit.setOnClickListener(new SetPwdFragment$7(this));
		pa_btn_cancel.setOnClickListener(new SetPwdFragment$8(this));
		return rootView;
	}
	

	@Override
	public void onBackPressed()
	{
		JniLib1617695415.cV(this, 261);
	}
	@Override
	protected void exit()
	{
		JniLib1617695415.cV(this, 259);
	}

	@Override
	public void onAttach(Activity activity) {
		JniLib1617695415.cV(this, activity, 260);
	}

	@Override
	public void onCreate(Bundle bundle) {
		JniLib1617695415.cV(this, bundle, 262);
	}

	/**
	 * Runs after onCreateView, so the view fields are normally set; the null checks cover a view
	 * that wasn't created.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (pa_phone_tip != null) {
			// Needs formData to be non-null and a mobile of at least 4 characters: a null fails
			// with a NullPointerException and a shorter value makes subSequence throw. For
			// "5550001234" (length 10) it takes subSequence(6, 10) = "1234" and shows "last 4
			// digits of your reserved mobile: 1234".
			pa_phone_tip.setText(String.format("您预留的手机号码后4位为：%s",formData.getMobile().subSequence(formData.getMobile().length()-4, formData.getMobile().length())));
		}
		if (pa_btn_send != null) {
			pa_btn_send.requestFocus();
		}
		
		if (pa_btn_submit != null) {
			// setBackground exists from API 16; older versions use the deprecated
			// setBackgroundDrawable with the same drawable.
			if(android.os.Build.VERSION.SDK_INT >= 16){
				// Submit gets the active button background, while cancel and send get the disabled
				// one below.
				pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
			}else {
			pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
			}
		}
		if (pa_btn_cancel != null) {
			if(android.os.Build.VERSION.SDK_INT >= 16){
				pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
			}else {
			pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
				}
		}
		
		if (pa_btn_send != null) {
			if(android.os.Build.VERSION.SDK_INT >= 16){
				pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
			}else {
			pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
				}
		}
		
		// The four fields are restyled only if all of them exist; each one gets its own
		// getEidtTextBackgroundDrawable() call.
		if (et_checkCode != null && et_checkimgcode != null && et_psw != null && et_psw_1 != null ) {
			if(android.os.Build.VERSION.SDK_INT >= 16){
				et_checkCode.setBackground(getEidtTextBackgroundDrawable());
				et_checkimgcode.setBackground(getEidtTextBackgroundDrawable());
				et_psw.setBackground(getEidtTextBackgroundDrawable());
				et_psw_1.setBackground(getEidtTextBackgroundDrawable());
			}else {
				et_checkCode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_checkimgcode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_psw.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_psw_1.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				}
		}
		
		// Done last, so send ends with the caption "verification code" and is clickable even
		// though it carries the disabled background.
		if (pa_btn_send!=null) {
			pa_btn_send.setText("验证码");
			pa_btn_send.setClickable(true);
		}
	}
	
	
	/**
	 * Returns the Bundle produced by JniLib1617695415.cL for the given code and JSON extra.
	 */
	@Override
	public Bundle callback(int code, JSONObject extra) 
	{
		return (Bundle) JniLib1617695415.cL(this, code, extra, 258);
	}
	/**
	 * Reached from the native side through access$2100.
	 */
	private void submit(String repeat) {
		JniLib1617695415.cV(this, repeat, 273);
	}

	private void clearPwd() {
		JniLib1617695415.cV(this, 265);
	}
	
	/**
	 * Reached through access$900.
	 */
	private void next() {
		JniLib1617695415.cV(this, 269);
	}
	
	/**
	 * Reached through access$700.
	 */
	private void sendSMS() {
		JniLib1617695415.cV(this, 270);
	}
	
	/**
	 * 初始化倒计时对象
	 */
	private void startTimeDown()
	{
		// Reached through access$1100.
		JniLib1617695415.cV(this, 272);
	}
	
	
	/**
	 * Protected, so subclasses can call it; it passes a single char and the target ImageView, for
	 * example imageView or imageView2.
	 */
	protected void updateComplexDegree(char complex, ImageView aImageView) {
		JniLib1617695415.cV(this, complex, aImageView, 263);
	}
	
	/**
	 * Static: only args and a constant are passed, with no instance, and the result is cast to
	 * SetPwdFragment.
	 */
	public static SetPwdFragment getInstance(Bundle args){
		return (SetPwdFragment) JniLib1617695415.cL(args, 268);
	}
	
	private boolean check() {	
		// cZ returns a boolean, which access$800 passes back to its caller.
		return JniLib1617695415.cZ(this, 264);
	}
	
	private void setColor() {
		// Called from onCreateView after the title is set and before the hint images and listeners
		// are wired.
		JniLib1617695415.cV(this, 271);
	}
	
	private void clearTimerAndRefresh(){
		// Reached through access$1700.
		JniLib1617695415.cV(this, 266);
	}
	
	private void getImgVCode() {
		// Reached through access$600.
		JniLib1617695415.cV(this, 267);
	}
}
