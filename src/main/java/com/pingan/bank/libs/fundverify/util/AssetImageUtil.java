/*
 * Turns a context and an image name into a Bitmap or Drawable by handing both to JniLib1617695415
 * and casting the object it returns.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bangcle.andJni.JniLib1617695415;

public class AssetImageUtil {
    public AssetImageUtil() {
        JniLib1617695415.cV(this, 283);
    }

    public static Bitmap getBitmapByName(Context context, String imageName) {
        // The cast throws ClassCastException if the returned object is not a Bitmap.
        return (Bitmap) JniLib1617695415.cL(context, imageName, 284);
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        return (Drawable) JniLib1617695415.cL(context, drawableName, 285);
    }
}
