/*
 * Validates a caller's transaction fields and opens FundVerifyActivity for one of four
 * verification screens. start copies the caller's map, checks the required keys in a fixed order,
 * and bundles them with source, sign and appKey into SerializableData. It then launches the
 * activity with a mapped type code. FundVerifyBack hears about rejected input through failedCheck,
 * and about a launch through startCheck and then finishCheck. Constructors and some setters run in
 * native code, while title, size and password-group settings go to static fields on Common, so
 * every instance shares them.
 */
package com.pingan.bank.libs.fundverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.model.SerializableData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PAFundVerify {

    private static boolean debug = true;

    private String source;
    // Set by the packed constructor; without its body it stays empty, a sign no SignUtil digest matches.
    private String sign = "";
    private String appKey;

    private static final String USER_AGENT = "PingAn_Bank_ANDROID FundVerify/21/1.5";

    /**
     * 基础接口
     */
    public PAFundVerify(Context context, String mAppId, boolean isdebug) {
        // The whole body runs in native code chosen by the index argument; no Java line here
        // assigns source, sign or appKey.
        JniLib1617695415.cV(this, context, mAppId, isdebug, 57);
    }

    /**
     * 高级接口
     */
    public PAFundVerify(Context context, String mAppId, boolean isTest, boolean loggable) {
        JniLib1617695415.cV(this, context, mAppId, isTest, loggable, 58);
    }

    /**
     * These colors are ARGB ints from Color.parseColor. Because they are public and static, the
     * host app can reassign them, and the change applies to every instance.
     */
    public static int main_bg_color = Color.parseColor("#FFFFFF");

    public static int title_font_color = Color.parseColor("#333333");

    public static int sure_bt_font_color = Color.parseColor("#00AAEE");

    public static int cancel_bt_font_color = Color.parseColor("#A5A5A5");

    // Accessors used by the native-backed helper classes
    static String access$000(PAFundVerify verify) {
        return verify.source;
    }

    static String access$100(PAFundVerify verify) {
        return verify.sign;
    }

    static String access$200(PAFundVerify verify) {
        return verify.appKey;
    }

    // 共用
    public void setTitleText(String title) {
        // This writes a static field on Common, so the title applies to every instance and not
        // only to this one.
        Common.title = title;
    }

    @SuppressWarnings("unused")
    public void setTitleSize(int size) {
        Common.titleSize = size;
    }

    @SuppressWarnings("unused")
    public void setDebugBaseUrl(String url) {
        JniLib1617695415.cV(this, url, 55);
    }

    @SuppressWarnings("unused")
    public void closePasswordGroup(boolean isClose) {
        Common.closePasswordGroup = isClose;
    }

    public static boolean isDebug() {
        // The result comes from native code by index, not from the debug field.
        return JniLib1617695415.cZ(59);
    }

    @SuppressWarnings("unused")
    public void setLogoImage(Drawable logoOne, Drawable logoTwo) {
        JniLib1617695415.cV(this, logoOne, logoTwo, 56);
    }


    public void start(final Activity mContext, final FundVerifyBack mBack,
            HashMap<String, String> mapData, final int type) {
        final SerializableData mData = new SerializableData();
        // Entries are copied into a new map, so the checks and SerializableData work on that copy
        // and never on the caller's map. A null mapData throws here, before any callback runs.
        Iterator<Map.Entry<String, String>> iter = mapData.entrySet().iterator();
        HashMap<String, String> data = new HashMap<String, String>();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            data.put(entry.getKey(), entry.getValue());
        }

        // Required keys are checked in this order: orderid, P2PCode, thirdCustId, custAccId,
        // mobile. The first one that is missing, or blank after trim, goes to failedCheck and ends
        // the call, so a value of "  " fails just like an absent key. With a null mBack the call
        // returns without telling anyone.
        if (data.containsKey("orderid")) {
            if (TextUtils.isEmpty(data.get("orderid").toString().trim())) {
                if (mBack != null)
                    mBack.failedCheck("本次交易流水号为空，不能处理该请求");
                return;
            }
        } else {
            if (mBack != null)
                mBack.failedCheck("未包含本次交易流水号，不能处理该请求");
            return;
        }

        if (data.containsKey("P2PCode")) {
            if (TextUtils.isEmpty(data.get("P2PCode").toString().trim())) {
                if (mBack != null)
                    mBack.failedCheck("第三方平台ID为空，不能处理该请求");
                return;
            }
        } else {
            if (mBack != null)
                mBack.failedCheck("未包含第三方平台ID，不能处理该请求");
            return;
        }

        if (data.containsKey("thirdCustId")) {
            if (TextUtils.isEmpty(data.get("thirdCustId").toString().trim())) {
                if (mBack != null)
                    mBack.failedCheck("会员代码为空，不能处理该请求");
                return;
            }
        } else {
            if (mBack != null)
                mBack.failedCheck("未包含会员代码，不能处理该请求");
            return;
        }

        if (data.containsKey("custAccId")) {
            if (TextUtils.isEmpty(data.get("custAccId").toString().trim())) {
                if (mBack != null)
                    mBack.failedCheck("会员子账号为空，不能处理该请求");
                return;
            }
        } else {
            if (mBack != null)
                mBack.failedCheck("未包含会员子账号，不能处理该请求");
            return;
        }

        if (data.containsKey("mobile")) {
            if (TextUtils.isEmpty(data.get("mobile").toString().trim())) {
                if (mBack != null)
                    mBack.failedCheck("会员手机号为空，不能处理该请求");
                return;
            }
        } else {
            if (mBack != null)
                mBack.failedCheck("未包含会员手机号，不能处理该请求");
            return;
        }

        // orig is required only for TYPE_DEFAULT; the other three types, and any other number,
        // skip this check.
        if (type == 769) {
            if (data.containsKey("orig")) {
                if (TextUtils.isEmpty(data.get("orig").toString().trim())) {
                    if (mBack != null)
                        mBack.failedCheck("orig为空，不能处理该请求");
                    return;
                }
            } else {
                if (mBack != null)
                    mBack.failedCheck("未包含orig，不能处理该请求");
                return;
            }
        }


        // Source, sign and appKey go into the data here and are also put as separate extras on the
        // intent below.
        mData.setMapData(data);
        mData.setSource(this.source);// 填充Source
        mData.setSign(this.sign);// 填充Sign
        mData.setAppKey(this.appKey);// 填充AppKey

        // 仅创建请求对象（POST），未加入请求队列
        new PAFundVerify$3(this, 1, Common.getCurrentUrl("KH0007.do"),
                new PAFundVerify$1(this, mContext, mBack, mData, type),
                new PAFundVerify$2(this, mBack, mContext));

        // startCheck and finishCheck bracket only the launch. Because startActivityForResult
        // returns at once, finishCheck runs before the user has done anything in
        // FundVerifyActivity.
        if (null != mBack) {
            mBack.startCheck();
        }

        Intent i = new Intent(mContext, FundVerifyActivity.class);
        i.putExtra("data", mData);
        i.putExtra("source", source);
        i.putExtra("sign", sign);
        i.putExtra("appkey", appKey);

        // Caller types map to screen types: 770 to 513, 771 to 514, 772 to 515. 769 and any
        // unknown value, say 5, fall to 512, and an unknown type like 5 has also skipped the orig
        // check.
        switch (type) {
            case 770:
                i.putExtra("type", 513);
                break;
            case 771:
                i.putExtra("type", 514);
                break;
            case 772:
                i.putExtra("type", 515);
                break;
            default:
                i.putExtra("type", 512);
                break;
        }
        // The outcome comes back to mContext's onActivityResult with request code 256.
        mContext.startActivityForResult(i, 256);
        if (null != mBack) {
            mBack.finishCheck();
        }
    }

    /**
     * These are the public type values for start; 769 is the only one that also requires the orig
     * field.
     */
    public final static int TYPE_DEFAULT = 769;
    public final static int TYPE_SET_PASSWORD = 770;
    public final static int TYPE_MODIFY_PASSWORD = 771;
    public final static int TYPE_FORGET_PASSWORD = 772;
}
