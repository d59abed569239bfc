/*
 * Base fragment that styles a verification screen and answers result callbacks. A subclass must
 * set rootView before onActivityCreated runs, because that method pads it, paints the shared
 * background and chooses which of the two optional banner images from Common appear beside the
 * asset logo. exitConfirm builds a confirm dialog from the pa_dialog layout and calls exit only
 * when the sure button is tapped. The callback overloads, exit, the drawable getters, the lock
 * methods and onBackPressed each pass the fragment and their own number to JniLib1617695415 and
 * return whatever that call yields.
 */
package com.pingan.bank.libs.fundverify;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.util.AssetImageUtil;
import com.pingan.bank.libs.fundverify.util.BackgroundUtil;
import com.pingan.bank.libs.fundverify.util.DisplayUtil;

import org.json.JSONObject;

/**
 * fragment基础类.
 *
 */
public class BaseFragment extends Fragment implements DataResultCallBack {

    protected CallBack callBack;

    protected AlertDialog mExitAlertDialog;

    protected View rootView;

    @SuppressLint("NewApi")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 10dp converted to pixels for the screen density; it is reused as the top padding and,
        // when neither banner is set, as the logo's side padding.
        int padding = DisplayUtil.dip2px(getActivity(), 10);
        if (rootView != null) {
            // Only the top gets the 10dp gap; the other three sides keep a 1-pixel inset.
            rootView.setPadding(1, padding, 1, 1);
            /* 更换背景色 */
            GradientDrawable gradientDrawable = BackgroundUtil
                    .getCommonBackgroundDrawable(getActivity());
            // BackgroundUtil may return null, and then the layout's own background stays.
            if (gradientDrawable != null) {
                // setBackground exists only from API 16, so older devices take the deprecated
                // setBackgroundDrawable; this split is why the NewApi lint check is suppressed.
                if (Build.VERSION.SDK_INT >= 16) {
                    rootView.setBackground(gradientDrawable);
                } else {
                    rootView.setBackgroundDrawable(gradientDrawable);
                }
            }
            // All three views must exist in the subclass layout, since every branch below calls
            // methods on each of them and a missing id ends in a NullPointerException.
            ImageView mPreImageLog = (ImageView) rootView
                    .findViewById(R.id.pa_pre_image_log);
            ImageView mEndImageLog = (ImageView) rootView
                    .findViewById(R.id.pa_end_image_log);
            ImageView logo = (ImageView) rootView.findViewById(R.id.pa_img_logo);
            // Four cases on the two static images: both set, only the leading one, only the
            // trailing one, or neither; a null image has its view set to GONE so it takes no space
            // in the row.
            if (Common.mPreImage != null && Common.mEndImage != null) {
                mPreImageLog.setVisibility(View.VISIBLE);
                mPreImageLog.setAdjustViewBounds(true);
                mPreImageLog.setImageDrawable(Common.mPreImage);
                mEndImageLog.setVisibility(View.VISIBLE);
                mEndImageLog.setAdjustViewBounds(true);
                mEndImageLog.setImageDrawable(Common.mEndImage);

                logo.setAdjustViewBounds(true);
                // Every branch loads the logo from the same asset path, so only the banners and
                // the logo's padding and scaling differ between cases.
                Drawable drawable = AssetImageUtil.getDrawableByName(
                        getActivity(), "images/pa_logo.png");
                logo.setImageDrawable(drawable);
            } else if (Common.mPreImage != null) {
                mPreImageLog.setVisibility(View.VISIBLE);
                mPreImageLog.setAdjustViewBounds(true);
                mPreImageLog.setImageDrawable(Common.mPreImage);
                mEndImageLog.setVisibility(View.GONE);
                logo.setAdjustViewBounds(true);
                Drawable drawable = AssetImageUtil.getDrawableByName(
                        getActivity(), "images/pa_logo.png");
                logo.setImageDrawable(drawable);

            } else if (Common.mEndImage != null) {
                mPreImageLog.setVisibility(View.GONE);
                mEndImageLog.setVisibility(View.VISIBLE);
                mEndImageLog.setAdjustViewBounds(true);
                mEndImageLog.setImageDrawable(Common.mEndImage);
                logo.setAdjustViewBounds(true);
                Drawable drawable = AssetImageUtil.getDrawableByName(
                        getActivity(), "images/pa_logo.png");
                logo.setImageDrawable(drawable);
            } else {
                mPreImageLog.setVisibility(View.GONE);
                mEndImageLog.setVisibility(View.GONE);
                // With no banners the logo stands alone, so it gets side padding and CENTER_INSIDE
                // scaling to fit inside the view without cropping.
                logo.setPadding(padding, 0, padding, 0);
                logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                logo.setAdjustViewBounds(true);
                Drawable drawable = AssetImageUtil.getDrawableByName(
                        getActivity(), "images/pa_logo.png");
                logo.setImageDrawable(drawable);
            }
        }
    }

    ;

    /**
     * 退出确认.
     */
    @SuppressLint("NewApi")
	protected void exitConfirm() {
        // The dialog is shown before its window content is set, so the pa_dialog layout is the one
        // left in place; a failure to show is only logged and setup carries on with the same
        // window.
        mExitAlertDialog = new AlertDialog.Builder(getActivity()).create();
        try {
            mExitAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = mExitAlertDialog.getWindow();
        window.setContentView(R.layout.pa_dialog);
        // Only the root view is null-checked; the buttons and text views below are used directly
        // and must be in the layout.
        View frameView = window.findViewById(R.id.root);
        if (frameView != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                frameView.setBackground(BackgroundUtil
                        .getCommonBackgroundDrawable(getActivity()));
            } else {
                frameView.setBackgroundDrawable(BackgroundUtil
                        .getCommonBackgroundDrawable(getActivity()));
            }
        }

        Button sure = (Button) window.findViewById(R.id.bt_sure);
        sure.setTextColor(PAFundVerify.sure_bt_font_color);
        // Alpha 0 hides the button's default background so only the coloured text shows.
        sure.getBackground().setAlpha(0);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and exit runs after it; the cancel button below
                // only dismisses.
                mExitAlertDialog.dismiss();
                exit();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.bt_cancel);
        cancel.setTextColor(PAFundVerify.cancel_bt_font_color);
        cancel.getBackground().setAlpha(0);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mExitAlertDialog.dismiss();
            }
        });

        TextView title = (TextView) (window
                .findViewById(R.id.pa_dialog_title));
        title.setTextColor(PAFundVerify.title_font_color);
        TextView content = (TextView) (window
                .findViewById(R.id.pa_dialog_content));
        // The title keeps the text from the layout; only the message is set here, and both take
        // PAFundVerify's title colour.
        content.setText("您确定退出本次操作吗？");
        content.setTextColor(PAFundVerify.title_font_color);

    }

    ;

    /**
     * 返回数据.
     *
     * @param type 类型.
     * @param data 返回的数据.
     */
    public Bundle callback(final int type, final Bundle data) {
    	// Returns the result of JniLib1617695415.cL for this fragment, the type and the data, cast
    	// to Bundle; an object of another type throws ClassCastException at the cast.
    	return (Bundle) JniLib1617695415.cL(this, type, data, 6);
    }

    /**
     * 返回数据.
     *
     * @param type 类型.
     * @param res  返回值.
     */
    @Override
    public Bundle callback(final int type, final String res) {
    	// Same pattern as the Bundle overload, with the string result and a different trailing
    	// number.
    	return (Bundle) JniLib1617695415.cL(this, type, res, 7);
    }

    @Override
    public Bundle callback(int type, JSONObject jsonObject) {
    	// JSON overload, with the same cast rule and its own trailing number.
    	return (Bundle) JniLib1617695415.cL(this, type, jsonObject, 8);
    }

    /**
     * Called by the confirm dialog's sure button after the dialog is dismissed.
     */
    protected void exit() {
        JniLib1617695415.cV(this, 9);
    }

    /**
     * 获取可用的背景.
     *
     * @return
     */
    protected GradientDrawable getButtonActiveBackgrouDrawable() {
        // Each getter below casts the returned object to its declared drawable type, so a
        // mismatched object fails at the cast.
        return (GradientDrawable) JniLib1617695415.cL(this, 10);
    }

    /**
     * 获取禁用的背景.
     *
     * @return
     */
    protected GradientDrawable getButtonDisableBackgroundDrawable() {
        return (GradientDrawable) JniLib1617695415.cL(this, 11);
    }

    /**
     * 获取输入框背景.
     *
     * @return
     */
    protected GradientDrawable getEidtTextBackgroundDrawable() {
        return (GradientDrawable) JniLib1617695415.cL(this, 12);
    }

    /**
     * 获取密码的图片.
     *
     * @return
     */
    protected Drawable getPasswordDrawable() {
        return (Drawable) JniLib1617695415.cL(this, 13);
    }

    /**
     * 获取手机号的图片.
     *
     * @return
     */
    protected Drawable getPhoneDrawable() {
        return (Drawable) JniLib1617695415.cL(this, 14);
    }

    /**
     * 获取token的图片.
     *
     * @return
     */
    protected Drawable getTokenDrawable() {
        return (Drawable) JniLib1617695415.cL(this, 15);
    }

    /**
     * 获取用户名的图片.
     *
     * @return
     */
    protected Drawable getUserDrawable() {
        return (Drawable) JniLib1617695415.cL(this, 16);
    }

    /**
     * 隐藏加载条.
     */
    protected void hideLock() {
    	JniLib1617695415.cV(this, 17);
    }

    /**
     * Fragment has no onBackPressed of its own, so this runs only when some caller invokes it on
     * this fragment directly.
     */
    public void onBackPressed() {
    	JniLib1617695415.cV(this, 18);
    }

    /**
     * 显示加载条.
     */
    protected void showLock() {
    	JniLib1617695415.cV(this, 19);
    }

}
