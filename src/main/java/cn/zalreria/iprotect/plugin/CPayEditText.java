/*
 * Builds a PIN-style input: a CEditText fills the layout and takes the typed characters, while a
 * row of CircleView dots laid over it shows one visible dot per character typed. initialize must
 * run first; it creates the edit field, then the dot row, and installs a TextWatcher that calls
 * initDatas after every text change to switch dots on or off. Every method below the dip2px helper
 * passes its call straight to the inner CEditText, so calling any of them before initialize finds
 * cEditText still null.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.view.CircleView;

public class CPayEditText extends RelativeLayout {

	private Context context;
	private LinearLayout linearLayout;
	/**
	 * Dot count, which is also the length limit given to the edit field; the default of 6 is
	 * replaced by whatever initialize receives.
	 */
	private int inputNumber = 6;
	/**
	 * One dot per character position; index i is shown when the text has more than i characters.
	 */
	private CircleView[] circleViews;
	private CEditText cEditText;

	public CPayEditText(Context context) {
		this(context, null);
	}

	public CPayEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CPayEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 初始化
	 * 
	 * @param inputBg
	 *            背景
	 * @param inputNumber
	 *            输入框数量
	 * @param inputPassColor
	 *            圆点颜色
	 * @param inputPassWidth
	 *            圆点尺寸
	 * @param inputLineWidth
	 *            分割线尺寸
	 * @param inputLineColor
	 *            分割线颜色
	 */
	public boolean initialize(CEditTextAttrSet attrs, int inputBg,
			int inputNumber, int inputPassColor, int inputPassWidth,
			float inputLineWidth, int inputLineColor) {
		// Stored before initEdit runs, because initEdit reads this field for the edit field's
		// maximum length.
		this.inputNumber = inputNumber;
		// The edit field is added before the dot row, and RelativeLayout draws later children on
		// top, so the dots cover the field.
		initEdit(attrs, inputBg);
		initStyle(inputBg, inputNumber, inputPassColor, inputPassWidth,
				inputLineWidth, inputLineColor);
		return true;
	}

	private void initStyle(int inputBg, int inputNumber, int inputPassColor,
			int inputPassWidth, float inputLineWidth, int inputLineColor) {
		this.inputNumber = inputNumber;
		initShowInput(inputBg, inputPassColor, inputPassWidth, inputLineWidth,
				inputLineColor);

	}

	private void initEdit(CEditTextAttrSet attrs, int inputEditBg) {
		cEditText = new CEditText(context);
		cEditText.initialize(attrs);

		// Passes the dot count as the length limit, matching the indices that initDatas walks
		// over.
		cEditText.setMaxLength((short) inputNumber);
		cEditText.setBackgroundResource(inputEditBg);
		// A text size of zero keeps the typed characters from being drawn, so the dots are the
		// only visible feedback.
		cEditText.setTextSize(0);

		cEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int iStart, int iBefore,
					int iCount) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int iStart,
					int iCount, int itemp) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// afterTextChanged sees the final text, so the dot count also drops when
				// characters are deleted.
				initDatas(s);
			}
		});
		LayoutParams editParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// -1 is the value RelativeLayout treats as true for a verb rule such as CENTER_IN_PARENT.
		editParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		addView(cEditText, editParams);

	}

	/**
	 * 初始化外观
	 */
	private void initShowInput(int inputBg, int inputPassColor,
			int inputPassWidth, float inputLineWidth, int inputLineColor) {
		// The row carries the background drawable and fills the whole layout, over the edit field.
		linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundResource(inputBg);
		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(linearLayout);

		circleViews = new CircleView[inputNumber];
		// Width 0 with weight 1 splits the row's width evenly among the dots, while the dividers
		// keep the fixed width from params.
		LinearLayout.LayoutParams paramsCircle = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.MATCH_PARENT);
		paramsCircle.weight = 1;
		paramsCircle.gravity = Gravity.CENTER;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				CPayEditText.dip2px(context, inputLineWidth),
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Converts the dot radius from dp to pixels once, so every dot gets the same size.
		int inputwidth = CPayEditText.dip2px(context, inputPassWidth);
		for (int i = 0; i < circleViews.length; i++) {
			LinearLayout tempLayout = new LinearLayout(context);

			tempLayout.setLayoutParams(layoutParams);
			CircleView tempView = new CircleView(context);
			tempView.setCircleRadius(inputwidth);
			tempView.setCirCleColor(inputPassColor);
			// Dots start hidden and appear only once initDatas sees enough characters.
			tempView.setVisibility(View.INVISIBLE);
			circleViews[i] = tempView;

			linearLayout.addView(tempView, paramsCircle);

			// A divider goes only between two dots: 6 dots give 5 dividers, and a single dot gets
			// none.
			if (i < (circleViews.length - 1)) {
				View dividerView = new View(context);
				dividerView.setBackgroundColor(inputLineColor);
				linearLayout.addView(dividerView, params);
			}
		}
	}

	public void initDatas(Editable s) {
		// Empty text hides every dot and returns early.
		if (s.length() == 0) {
			for (int i = 0; i < this.inputNumber; i++) {
				circleViews[i].setVisibility(View.INVISIBLE);
			}
			return;
		}

		int result;
		result = s.length();

		// Example: with inputNumber 6 and text length 3, indices 0 to 2 become visible and 3 to 5
		// become hidden.
		for (int i = 0; i < this.inputNumber; i++) {
			if (i < result) {
				circleViews[i].setVisibility(View.VISIBLE);
			} else {
				circleViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
	 * which rounds positive results: density 1.5 and 3 dp give 4.5 + 0.5 = 5.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

    /////////////////////////////////////////Cedittext///////////////////////////////////////////////////////////////////////////////
    public String getValue(String tsid) {
        // From here on each method forwards its arguments to cEditText unchanged and returns its
        // result as is.
        return cEditText.getValue(tsid);
    }

    public String getPinValue(String tsid) {
        return cEditText.getPinValue(tsid);
    }

    public boolean publicKeyModulus(String xml) {
        return cEditText.publicKeyModulus(xml);
    }

    public boolean publicKeyDER(String pem) {
        return cEditText.publicKeyDER(pem);
    }

    public boolean publicKeyBlob(String blob) {
        return cEditText.publicKeyBlob(blob);
    }

    public boolean publicKeyAppModulus(String xml) {
        return cEditText.publicKeyAppModulus(xml);
    }

    public boolean publicKeyAppDER(String pem) {
        return cEditText.publicKeyAppDER(pem);
    }

    public boolean publicKeyAppBlob(String blob) {
        return cEditText.publicKeyAppBlob(blob);
    }

    public boolean publicKeyECC(String x, String y) {
        return cEditText.publicKeyECC(x, y);
    }

    public short verify() {
        return cEditText.verify();
    }

    public void clear() {
        cEditText.clear();
    }

    public short getLength() {
        return cEditText.getLength();
    }

    public long getVersion() {
        return cEditText.getVersion();
    }

    public char getComplexDegree() {
        return cEditText.getComplexDegree();
    }

    public String lastError() {
        return cEditText.lastError();
    }

    public void openCKbd() {
        cEditText.openCKbd();
    }

    public void closeCKbd() {
        cEditText.closeCKbd();
    }

    public void setChallengeCode(byte[] code) {
        cEditText.setChallengeCode(code);
    }

    public byte[] getEncryptedPinCode() {
        return cEditText.getEncryptedPinCode();
    }

    public void setCalcFactor(String value) {
        cEditText.setCalcFactor(value);
    }

    public void setContentType(int type) {
        cEditText.setContentType(type);
    }

    public void setSoftkbdType(short type) {
        cEditText.setSoftkbdType(type);
    }

    public void setSoftkbdStype(short style) {
        cEditText.setSoftkbdStype(style);
    }

    public void setSoftkbdMode(short mode) {
        cEditText.setSoftkbdMode(mode);
    }

    public void setAccepts(String accepts) {
        cEditText.setAccepts(accepts);
    }

    public void setMaxLength(short length) {
        cEditText.setMaxLength(length);
    }

    public void setMinLength(short length) {
        cEditText.setMinLength(length);
    }

    public void setMode(short mode) {
        cEditText.setMode(mode);
    }

    public void setAlgorithmCode(String value) {
        cEditText.setAlgorithmCode(value);
    }

    public void setHashRandom(String value) {
        cEditText.setHashRandom(value);
    }

    public void setDictionaryFilter(String value) {
        cEditText.setDictionaryFilter(value);
    }

    public String getReceiverAction() {
        return cEditText.getReceiverAction();
    }

    public String getMeasureValue() {
        return cEditText.getMeasureValue();
    }

    public void setFinishMode(short mode) {
        cEditText.setFinishMode(mode);
    }
}
