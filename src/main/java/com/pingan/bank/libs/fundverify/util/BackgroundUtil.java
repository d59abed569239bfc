/*
 * Builds GradientDrawable backgrounds for boxes, buttons, the code-input area and text fields, all
 * filled with PAFundVerify.main_bg_color. Each factory first rejects a null context with
 * IllegalArgumentException. It then makes a bottom-to-top gradient whose two stops are the same
 * color, so the fill is flat. Only the common and active-button variants add corners or a border
 * in dp, converted to pixels through DisplayUtil.dip2px. The other factories check the context but
 * never read it.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.PAFundVerify;

/**
 * @Title: BackgroundUtil
 * @Description: 控件样式util
 */
public class BackgroundUtil {
    /**
     * 创建一个通用背景图 边框 + 圆角
     */
    public static GradientDrawable getCommonBackgroundDrawable(Context mContext) {
        if (mContext == null) {
            throw new IllegalArgumentException("Common BackgroundDrawable Context is null !!!");
        }
        // main_bg_color is read when this method runs, so a later change to that field affects
        // only backgrounds created afterwards.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        PAFundVerify.main_bg_color,
                        PAFundVerify.main_bg_color
                });
        // The common box gets 10dp corners, larger than the 2dp used for the active button.
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(mContext, 10));
        // The border is 1dp wide in #cccccc. The last two arguments are the dash width and dash
        // gap in pixels, so the line is drawn as 1px dashes with 1px gaps.
        gradientDrawable.setStroke(DisplayUtil.dip2px(mContext, 1), Color.parseColor("#cccccc"), 1, 1);
        return gradientDrawable;
    }

    /**
     * 按钮 输入完成 选中状态
     */
    public static GradientDrawable getButtonActiveBackgroundDrawable(Context mContext) {
        if (mContext == null) {
            throw new IllegalArgumentException("Button Active BackgroundDrawable Context is null !!!");
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        PAFundVerify.main_bg_color,
                        PAFundVerify.main_bg_color
                });
        // No stroke is set, so the active button has rounded corners but no border.
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(mContext, 2));
        return gradientDrawable;
    }

    /**
     * 按钮 输入未完成 未选中状态
     */
    public static GradientDrawable getButtonDisableBackgroundDrawable(Context mContext) {
        if (mContext == null) {
            throw new IllegalArgumentException("Button Disable BackgroundDrawable Context is null !!!");
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {
                        PAFundVerify.main_bg_color,
                        PAFundVerify.main_bg_color
                });
        // With no radius or stroke, the disabled button has square corners and no border. Its fill
        // is the same color as the active state.
        return gradientDrawable;
    }

    /**
     * 输入区域底纹
     */
    public static GradientDrawable getCodeButtonBackgroundDrawable(Context mContext) {
        if (mContext == null) {
            throw new IllegalArgumentException("Button Disable BackgroundDrawable Context is null !!!");
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {PAFundVerify.main_bg_color,PAFundVerify.main_bg_color});
        // The result matches getEidtTextBackgroundDrawable: a flat fill with no corners or border.
        return gradientDrawable;
    }

    /**
     * 输入框 样式
     */
    public static GradientDrawable getEidtTextBackgroundDrawable(Context mContext) {
        if (mContext == null) {
            throw new IllegalArgumentException("EidtText BackgroundDrawable Context is null !!!");
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {PAFundVerify.main_bg_color,PAFundVerify.main_bg_color});
        return gradientDrawable;
    }

    public BackgroundUtil() {
        JniLib1617695415.cV(this, 286);
    }
}
