/*
 * Builds the SMS-based payment-password reset screen. onCreateView inflates the layout, finds two
 * password CEditText fields, an SMS-code field, an image-code field and four buttons, and attaches
 * listeners whose non-empty bodies pass their arguments and an integer selector to
 * JniLib1617695415.cV. onActivityCreated then fills the phone tip from formData, styles the
 * buttons and fields, and readies the send button. The other lifecycle overrides and private
 * helpers also delegate to the native library. The static access$ methods expose private fields
 * and helpers by reference to other classes in this package.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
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

// 找回密码   bySMS
@SuppressLint("NewApi")
public class ForgetPwdFragment extends BaseFragment {

	/**
	 * SMS verification code input. It is forced to a single line in onCreateView and exposed
	 * through access$000.
	 */
	private EditText et_checkCode;
	/**
	 * Image verification code input, exposed through access$100.
	 */
	private EditText et_checkimgcode;
	private Bundle args;
	private FormData formData;
	private CountDownTimer countDownTimer;
	private Button pa_btn_send, pa_btn_submit, pa_btn_cancel, pa_btn_refresh;
	private TextView pa_phone_tip;
	/**
	 * Format with two positional slots: %1$s for the phone text and %2$s for a number of seconds,
	 * filled in with String.format.
	 */
	private static final String sms_tip = "短信验证码已发送至手机%1$s请在%2$s秒内输入";
	/**
	 * The font tag only shows red if the text goes through Html.fromHtml; a plain setText would
	 * show the tags literally.
	 */
	private static final String sms_tip_over = "<font color='red'>短信验证码已失效，请重新获取</font>";
	private static final int DEFAULT_TIME = 120;
	private static final int DEFAULT_TIME_CHA = 0;
	/**
	 * Static, so one reference is shared by all instances and outlives any single fragment's
	 * lifecycle.
	 */
	private static ForgetPwdFragment newFragment;
	/**
	 * Read by other classes only through access$1600.
	 */
	private boolean isContinue;
	private CEditText et_psw;
	private CEditText et_psw_1;
	private ImageView imageView;
	private ImageView imageView2;
	private TextView title_text;
	/**
	 * Default title; onCreateView replaces it with Common.title when that is non-empty.
	 */
	public String title = "重置支付密码";

	// Accessors used by the natively implemented listeners and requests
	static EditText access$000(ForgetPwdFragment fragment) {
		// Returns the field directly without a null check, so it is null until onCreateView has
		// run.
		return fragment.et_checkCode;
	}

	static EditText access$100(ForgetPwdFragment fragment) {
		return fragment.et_checkimgcode;
	}

	static void access$1000(ForgetPwdFragment fragment) {
		// hideLock is not declared in this class, so it is inherited. Eight accessors
		// (access$1000, 1200, 1500, 1800, 1900, 2000, 2200, 2400) share this same body.
		fragment.hideLock();
	}

	static void access$1100(ForgetPwdFragment fragment) {
		fragment.startTimeDown();
	}

	static void access$1200(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static Button access$1300(ForgetPwdFragment fragment) {
		return fragment.pa_btn_send;
	}

	static FormData access$1400(ForgetPwdFragment fragment) {
		// Returns the live FormData reference. onActivityCreated dereferences it without a null
		// check.
		return fragment.formData;
	}

	static void access$1500(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static boolean access$1600(ForgetPwdFragment fragment) {
		return fragment.isContinue;
	}

	static void access$1700(ForgetPwdFragment fragment) {
		fragment.clearTimerAndRefresh();
	}

	static void access$1800(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static void access$1900(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static CEditText access$200(ForgetPwdFragment fragment) {
		return fragment.et_psw;
	}

	static void access$2000(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static void access$2100(ForgetPwdFragment fragment, String x1) {
		// Passes the caller's string straight to submit, which forwards it with a selector to
		// native code.
		fragment.submit(x1);
	}

	static void access$2200(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static Button access$2300(ForgetPwdFragment fragment) {
		return fragment.pa_btn_refresh;
	}

	static void access$2400(ForgetPwdFragment fragment) {
		fragment.hideLock();
	}

	static ImageView access$300(ForgetPwdFragment fragment) {
		return fragment.imageView;
	}

	static CEditText access$400(ForgetPwdFragment fragment) {
		return fragment.et_psw_1;
	}

	static ImageView access$500(ForgetPwdFragment fragment) {
		return fragment.imageView2;
	}

	static void access$600(ForgetPwdFragment fragment) {
		fragment.getImgVCode();
	}

	static void access$700(ForgetPwdFragment fragment) {
		fragment.sendSMS();
	}

	static boolean access$800(ForgetPwdFragment fragment) {
		// Result comes from JniLib1617695415.cZ inside check.
		return fragment.check();
	}

	static void access$900(ForgetPwdFragment fragment) {
		fragment.next();
	}

	public ForgetPwdFragment() {
		// A public no-argument constructor is needed so Android can re-create the fragment after a
		// configuration change or process restart.
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself. The view is also stored in the inherited rootView field.
		rootView = inflater.inflate(R.layout.pa_fragment_forgetpsw, container, false);
		// 修改密码 密码初始化界面
		et_psw = (CEditText) rootView.findViewById(R.id.pa_passwd_1);
		et_psw_1 = (CEditText) rootView.findViewById(R.id.pa_passwd_2);
		et_checkCode = (EditText) rootView.findViewById(R.id.pa_et_checkcode);
		// Single-line mode keeps the enter key from inserting a newline into the code.
		et_checkCode.setSingleLine(true);

		pa_btn_send = (Button) rootView.findViewById(R.id.pa_btn_send);

		pa_btn_submit = (Button) rootView.findViewById(R.id.pa_btn_submit);

		pa_btn_cancel = (Button) rootView.findViewById(R.id.pa_btn_cancel);

		pa_phone_tip = (TextView) rootView.findViewById(R.id.pa_phone_tip);
		// Both password fields are replaced by whatever SAEditTextUtils returns. The drawables and
		// listeners below must be set on these reassigned references, so this step has to come
		// first.
		et_psw = SAEditTextUtils.initSAEditTextForFundVerify(et_psw);
		et_psw_1 = SAEditTextUtils.initSAEditTextForFundVerify(et_psw_1);
		// setCompoundDrawables uses each drawable's existing bounds. The getters must therefore
		// return drawables with bounds set, or the icons will not show.
		et_psw.setCompoundDrawables(getPasswordDrawable(), null, null, null);
		et_psw_1.setCompoundDrawables(getPasswordDrawable(), null, null, null);
		et_checkCode.setCompoundDrawables(getPhoneDrawable(), null, null, null);

		pa_btn_refresh = (Button) rootView.findViewById(R.id.pa_btn_refresh);
		pa_btn_refresh.setText("图片验证码");
		et_checkimgcode = (EditText) rootView.findViewById(R.id.pa_et_checkimgcode);
		et_checkimgcode.setCompoundDrawables(getTokenDrawable(), null, null, null);
		title_text = (TextView) rootView.findViewById(R.id.title_text);
		// A null or empty Common.title keeps the default title.
		if (!TextUtils.isEmpty(Common.title)) {
			title = Common.title;
		}
		title_text.setText(title);
		// Zero means keep the layout's size. A non-zero value is applied in scaled pixels, which
		// is what setTextSize(float) uses.
		if (Common.titleSize != 0) {
			title_text.setTextSize(Common.titleSize);
		}
		// setColor runs before the hint image views are looked up, so native code cannot reach
		// imageView or imageView2 through the accessors during this call.
		setColor();
		imageView = (ImageView) rootView.findViewById(R.id.pwd_hint_1);
		imageView2 = (ImageView) rootView.findViewById(R.id.pwd_hint_2);

		// Listener bodies run in native code
		et_psw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener sends itself, its arguments and a different selector, so that
				// native code can tell the handlers apart.
				JniLib1617695415.cV(this, v, 128);
			}
		});

		et_psw_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JniLib1617695415.cV(this, v, 130);
			}
		});

		// Only beforeTextChanged and onTextChanged are forwarded; afterTextChanged does nothing.
		et_psw.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				JniLib1617695415.cV(this, s, start, before, count, 133);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				JniLib1617695415.cV(this, s, start, count, after, 132);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_psw_1.addTextChangedListener((new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				JniLib1617695415.cV(this, s, start, before, count, 136);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				JniLib1617695415.cV(this, s, start, count, after, 135);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		}));
	
		// The refresh button is labelled as the image-code button in the lines above.
		pa_btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JniLib1617695415.cV(this, v, 138);
			}

		});

		pa_btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JniLib1617695415.cV(this, v, 140);
			}
		});

		pa_btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JniLib1617695415.cV(this, v, 142);
			}
		});

		pa_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JniLib1617695415.cV(this, v, 144);
			}
		});

		return rootView;
	}

	public static ForgetPwdFragment getInstance(Bundle data) {
		// The native result is cast to ForgetPwdFragment. A different type would throw
		// ClassCastException, while null passes through.
		return (ForgetPwdFragment) JniLib1617695415.cL(data, 158);
	}

	@Override
	public void onBackPressed() {
		JniLib1617695415.cV(this, 151);
	}

	@Override
	protected void exit() {
		JniLib1617695415.cV(this, 149);
	}

	@Override
	public Bundle callback(int code, JSONObject json) {
		// A null result from the native call is returned as-is, because casting null never throws.
		return (Bundle) JniLib1617695415.cL(this, code, json, 148);
	}

	@Override
	public void onAttach(Activity act) {
		JniLib1617695415.cV(this, act, 150);
	}

	@Override
	public void onCreate(Bundle bundle) {
		JniLib1617695415.cV(this, bundle, 152);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// The superclass call comes first, before any views are touched.
		super.onActivityCreated(savedInstanceState);

		// Shows the last four characters of the mobile: for an 11-character mobile this is
		// subSequence(7, 11). formData must be set by this point, and a mobile shorter than four
		// characters makes subSequence throw StringIndexOutOfBoundsException.
		if (pa_phone_tip != null) {
			pa_phone_tip.setText("您预留的手机号码后4位为：" + this.formData.getMobile().subSequence(this.formData.getMobile().length() - 4,
					this.formData.getMobile().length()));
		}

		if (pa_btn_send != null) {
			// Gives the send button initial focus instead of one of the text fields.
			pa_btn_send.requestFocus();
		}

		if (pa_btn_submit != null) {
			// View.setBackground only exists from API 16; older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16) {
				// Submit gets the active style, while cancel and send below get the disabled
				// style.
				pa_btn_submit.setBackground(getButtonActiveBackgrouDrawable());
			} else {
				pa_btn_submit.setBackgroundDrawable(getButtonActiveBackgrouDrawable());
			}
		}
		if (pa_btn_cancel != null) {
			if (Build.VERSION.SDK_INT >= 16) {
				pa_btn_cancel.setBackground(getButtonDisableBackgroundDrawable());
			} else {
				pa_btn_cancel.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
			}
		}
		if (pa_btn_send != null) {
			if (Build.VERSION.SDK_INT >= 16) {
				pa_btn_send.setBackground(getButtonDisableBackgroundDrawable());
			} else {
				pa_btn_send.setBackgroundDrawable(getButtonDisableBackgroundDrawable());
			}
		}
		// If any one of the four fields is null, none of them is restyled.
		if (et_checkCode != null && et_checkimgcode != null && et_psw != null && et_psw_1 != null) {
			if (Build.VERSION.SDK_INT >= 16) {
				et_checkCode.setBackground(getEidtTextBackgroundDrawable());
				et_checkimgcode.setBackground(getEidtTextBackgroundDrawable());
				et_psw.setBackground(getEidtTextBackgroundDrawable());
				et_psw_1.setBackground(getEidtTextBackgroundDrawable());
			} else {
				et_checkCode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_checkimgcode.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_psw.setBackgroundDrawable(getEidtTextBackgroundDrawable());
				et_psw_1.setBackgroundDrawable(getEidtTextBackgroundDrawable());
			}
		}
		if (pa_btn_send != null) {
			// Resets the send button's label and makes it clickable again, whatever state it was
			// in before.
			pa_btn_send.setText("验证码");
			pa_btn_send.setClickable(true);
		}
	}

	private void clearPwd() {
		JniLib1617695415.cV(this, 155);
	}

	/**
	 * Protected, so subclasses may override it. It takes a single character and the image view to
	 * update.
	 */
	protected void updateComplexDegree(char character, ImageView ss_complex_degree) {
		JniLib1617695415.cV(this, character, ss_complex_degree, 153);
	}
	
	private void next() {
		JniLib1617695415.cV(this, 159);
	}

	private void clearTimerAndRefresh() {
		JniLib1617695415.cV(this, 156);
	}

	private void getImgVCode() {
		JniLib1617695415.cV(this, 157);
	}

	// 发送短信
	private void sendSMS() {
		JniLib1617695415.cV(this, 160);
	}

	private void startTimeDown() {
		JniLib1617695415.cV(this, 162);
	}

	private void submit(String s) {
		JniLib1617695415.cV(this, s, 163);
	}

	// 设置字体颜色
	private void setColor() {
		JniLib1617695415.cV(this, 161);
	}

	private boolean check() {
		// The boolean comes from JniLib1617695415.cZ, and access$800 exposes it.
		return JniLib1617695415.cZ(this, 154);
	}

}
