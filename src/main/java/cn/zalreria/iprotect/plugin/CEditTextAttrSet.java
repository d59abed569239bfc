/*
 * Public fields with defaults that CEditText.initialize reads, plus short constants for keyboard
 * type, style, pop mode, switch mode, finish mode, content type and work mode. Callers set fields
 * directly; initialize may overwrite softkbdType, which the copy constructor lets a caller avoid
 * by passing a copy.
 */
package cn.zalreria.iprotect.plugin;

import android.graphics.Color;

@SuppressWarnings({ "UnusedDeclaration" })
public class CEditTextAttrSet {
	// 字体名称、颜色
	public String name = "CC-iProtect plugin";	
	public int textColor = Color.BLACK;
	
	// 软键盘类型：
	// SOFT_KBD_QWERTY
	// SOFT_KBD_MONEY
	// SOFT_KBD_NUMBER
	public short softkbdType = SOFT_KBD_QWERTY;
	// Style and view take their values from the NO_EDITTEXT/WITH_EDITTEXT constants, not the type
	// constants.
	public short softkbdStype = SOFT_KBD_NO_EDITTEXT;
	public short softkbdView = SOFT_KBD_NO_EDITTEXT;
	public short softkbdMode = SOFT_KBD_MODE_KDOWN_CHANGE;
	
	// 密码掩码
	public char maskChar = '*';

	// 字符过滤
	public String accepts = "[:print:]+";
	// Passed to ckbd by initialize; this class does not check that minLength is at most maxLength.
	public short maxLength = 12;
	public short minLength = 6;
	public boolean kbdRandom = true;
	public boolean kbdVibrator = false;
	public boolean adjustTime = false;

	// 控制清空权限
	public boolean clearWhenOpenKbd = true;	// 是否在打开自定义键盘前清空明文
	public boolean clearWhenOnPause = true;
	public boolean outsideClose = true; 	// 是否允许用户关闭控件

	// 控制字体大小
	public boolean isZoomOut = false;
	public float zoomOutScaleX  = 2f/3f;
	public float zoomOutScaleY = 2f/3f;

	// 识别软键盘与显示区域
	// 0: any
	// 1: contain number
	// 2: contain letter
	// 4: contain symbol
	public short contentType = CEditTextAttrSet.CONTENT_TYPE_INPUT_ANY;
	
	// 字母与数字切换方式
	public short switchMode = SOFT_KBD_SWITCH_BETWEEN_ALPHA_SYMBOL;
	
	public short finishMode = SOFT_KBD_FINISH_MODE_CLOSE;
	
	// Content types are distinct powers of two: 0, 1, 2 and 4.
	public final static short CONTENT_TYPE_INPUT_ANY = 0;
	public final static short CONTENT_TYPE_INPUT_NUM = 1;
	public final static short CONTENT_TYPE_INPUT_LETTER = 2;
	public final static short CONTENT_TYPE_INPUT_PUNCT = 4;
	public final static float SOFT_KBD_HEIGHT_SCALE = 4f;

	// 工作模式
	public final static short  WORK_MODE_FOR_DEVELOPMENT = 0;
	public final static short  WORK_MODE_FOR_PRODUCT = 1;
	public final static short  WORK_MODE_FOR_PRODUCT_ADVANCE = 2;
	public final static short  WORK_MODE_FOR_PRODUCT_SM2 = 3;
	public final static short  WORK_MODE_FOR_TEST = 4;

	// 软键盘类型、样式：数字或全键盘
	public final static short SOFT_KBD_QWERTY = 0;
	public final static short SOFT_KBD_MONEY = 1;
	public final static short SOFT_KBD_NUMBER = 2;
	// These share values 0 and 1 with the type constants, so a number's meaning depends on which
	// field holds it.
	public final static short SOFT_KBD_NO_EDITTEXT = 0;
	public final static short SOFT_KBD_WITH_EDITTEXT = 1;

	// 软键盘弹出/不弹出模式
	public static final short SOFT_KBD_MODE_KDOWN_CHANGE = 0;
	public static final short SOFT_KBD_MODE_KDOWN_NOCHANGE = 1;
	// CEditText maps this to mode 0 for ckbd and marks popMode false.
	public static final short SOFT_KBD_MODE_KDOWN_NOPOP = 2;

	// 字母与数字切换方式
	public static final short SOFT_KBD_SWITCH_BETWEEN_ALPHA_SYMBOL = 0;
	// With this switch mode, initialize replaces SOFT_KBD_MONEY with SOFT_KBD_NUMBER.
	public static final short SOFT_KBD_SWITCH_BETWEEN_ALPHA_NUMBER = 1;
	public static final short SOFT_KBD_SWITCH_ALPHA_SYMBOL_NUMBER = 2;
	
	// 软键盘实现方式及结束方式
	public static final short SOFT_KBD_FINISH_MODE_CLOSE = 0;
	public static final short SOFT_KBD_FINISH_MODE_NOT_CLOSE = 1;
	
	// 支持的字母大小写、符号键盘
	public static final short SOFT_KBD_QWERTY_ALPHA_LOWER = 0;		// 小写字母
	public static final short SOFT_KBD_QWERTY_ALPHA_UPPER = 1;		// 大写字母
	public static final short SOFT_KBD_QWERTY_SYMBOL_1 = 2;			// 符号1
	public static final short SOFT_KBD_QWERTY_SYMBOL_2 = 3;			// 符号2

	public CEditTextAttrSet() {
	}

	// Copies each of the 22 instance fields.
	public CEditTextAttrSet(CEditTextAttrSet attrSet) {
		this.name = attrSet.name;
		this.textColor = attrSet.textColor;
		this.softkbdType = attrSet.softkbdType;
		this.softkbdStype = attrSet.softkbdStype;
		this.softkbdView = attrSet.softkbdView;
		this.softkbdMode = attrSet.softkbdMode;
		this.maskChar = attrSet.maskChar;
		this.accepts = attrSet.accepts;
		this.maxLength = attrSet.maxLength;
		this.minLength = attrSet.minLength;
		this.kbdRandom = attrSet.kbdRandom;
		this.kbdVibrator = attrSet.kbdVibrator;
		this.adjustTime = attrSet.adjustTime;
		this.clearWhenOpenKbd = attrSet.clearWhenOpenKbd;
		this.clearWhenOnPause = attrSet.clearWhenOnPause;
		this.outsideClose = attrSet.outsideClose;
		this.isZoomOut = attrSet.isZoomOut;
		this.zoomOutScaleX = attrSet.zoomOutScaleX;
		this.zoomOutScaleY = attrSet.zoomOutScaleY;
		this.contentType = attrSet.contentType;
		this.switchMode = attrSet.switchMode;
		this.finishMode = attrSet.finishMode;
	}
}
