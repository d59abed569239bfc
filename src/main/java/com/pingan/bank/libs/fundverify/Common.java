/*
 * Shared constants and static settings for the verification flow: endpoint names, result and
 * status codes, bundle keys and screen type codes, plus writable statics such as the title and the
 * two banner images that BaseFragment reads when laying out its logo row. The base URL and the
 * platform key are each chosen once, at class initialization, from PAFundVerify.isDebug(), so a
 * later change to debug mode does not switch them.
 */
package com.pingan.bank.libs.fundverify;

import android.graphics.drawable.Drawable;

import com.bangcle.andJni.JniLib1617695415;

public class Common {

    public static final String URL_APP_SERVER_AGENT = "KH0007.do";

    public static final String URL_VERIFY_DEFAULT = "nonpartyVerify_sdk_V.do";

    public static final String URL_VERIFY_SET_PWD = "nonpartyVerify_sdk_S.do";

    public static final String URL_VERIFY_FORGET_PWD = "nonpartyVerify_sdk_R.do";

    public static final String URL_Xieyi = "file:///android_asset/xieyi.html";

    public static String title;

    public static Drawable mPreImage;
    public static Drawable mEndImage;

    public static boolean closePasswordGroup;

    public static int titleSize;
    /**
     * BASE URL
     */

    public static String DEBUG_URL = "https://test-gateway.example/ltcorporbank/";

    public static String PRO_URL = "https://gateway.example/corporbank/";

    /**
     * Evaluated once when Common is loaded; the field is public and writable, so later code can
     * still replace it.
     */
    public static String Url_Base = PAFundVerify.isDebug() ? DEBUG_URL : PRO_URL;

    /**
     * 加解密key
     */
    private static final String test_encryptionPlatform = "C979990C2EB208766DD25E450F1ADBEBDAB9F1BD77D6EAFCC6CE801DED11AE37C0C90C93FCE2D0ADC04CB006FFC4EF561DE00B7CB24487861CB835304AADDEB5C6AF2FCBDD829EDFB9F822CFC2D8042F7179E2D96075F42B3787C864983B16B06C7A0085FE319B52877CEEB82A3EEDAF362319698B6E203BD4A4F41E253DA7C3";
    private static final String real_encryptionPlatform = "D34E8935D58322F7D26F9F234F32367C4ABE364DFA0476D1711FD46DF7326FA86B94D728858377AA967CC2C1778AA2ED738F1F9FB91B0E7E8CD02671B033204330FB074C6E32F41B8AC6AE8EE0F0BCFDCBC820982BB477D4DF43C18B5005BFE8770A5353075C357107535ACB39AF95156349D6F705E770181A0034B1D2393F1B";
    /**
     * Final, so unlike Url_Base it stays fixed once class initialization has chosen the test or
     * the real key.
     */
    public static final String encryptionPlatform = PAFundVerify.isDebug() ? test_encryptionPlatform : real_encryptionPlatform;

    public static String URL_VERIFY_MODIFY_PWD = "nonpartyVerify_sdk_C.do";

    public static String URL_VERIFY_OTP = "nonpartyVerify_sdk_T.do";
    public static String URL_GET_IMG_VCODE = "nonpartyVerify_sdk_I.do";

    /**
     * All result codes share the base 0x1000 (4096): Cancel is 4096, Failed 4097, CheckFailed
     * 4098, Order_CheckFailed 4099, Failed_Other 4100 and OK 4101.
     */
    public static final int Result_OK = 0x1000 + 5;
    public static final int Result_Cancel = 0x1000;
    public static final int Result_Failed = 0x1000 + 1;
    public static final int Result_CheckFailed = 0x1000 + 2;
    public static final int Result_Order_CheckFailed = 0x1000 + 3;
    public static final int Result_Failed_Other = 0x1000 + 4;

    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILED = "2";
    public static final String STATUS_UNKOWN = "3";

    public static final String TYPE = "type";
    /**
     * 来源类型
     */
    public static final String TYPE_FROM = "type_from";
    public static final String PAY_RESULT_BACK = "pay_result_data_back";
    public static final String PAYRESULT = "pay_result_data";
    public static final String STATUS = "status";

    public static final String REMARK = "remark";

    /**
     * 验证码版的请求码
     */
    public static final int CODE_Verify = 256;


    /**
     * 待校验的数据version
     */
    static final int versionCode = 21;
    static final String versionName = "1.5";
    /**
     * Defaults to true; FundVerifyActivity adds FLAG_SECURE only when it is false, and it is a
     * separate flag from PAFundVerify.isDebug() used above.
     */
    static boolean isDebug = true;
    static boolean isSMSVerify = true;

    /**
     * 类型.
     */
    // 未定义
    static public final int TYPE_UNDEFINE = -1;
    // 默认
    static public final int TYPE_DEFAULT = 0x200;
    // 设置
    static public final int TYPE_SETPWD = 0x201;
    // 修改
    static public final int TYPE_MODIFYPWD = 0x202;
    // 重置
    static public final int TYPE_FORGETPWD = 0x203;
    // 返回
    static public final int TYPE_BACK = 0x204;

    //隐藏加载条
    static public final int TYPE_Hide_Lock = 0x198;
    static public final int TYPE_Show_Lock = 0x199;

    public static final String FORM = "form_data";

    /**
     * Common is used through its statics, yet the constructor still passes each new instance to
     * JniLib1617695415.cV.
     */
    public Common() {
        JniLib1617695415.cV(this, 21);
    }

    public static String getCurrentUrl(final String url) {
       // The result is cast to String, so any other object type throws ClassCastException.
       return (String) JniLib1617695415.cL(url, 22);
    }

    public static boolean isSMSVerify() {
      // Returns the cZ call's result rather than reading the isSMSVerify field in Java.
      return JniLib1617695415.cZ(23);
    }
}
