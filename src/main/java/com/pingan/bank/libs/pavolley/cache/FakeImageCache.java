/*
 * Image cache that stores nothing: getBitmap always returns null and putBitmap discards its
 * bitmap.
 */
package com.pingan.bank.libs.pavolley.cache;

import android.graphics.Bitmap;

import com.pingan.bank.libs.volley.toolbox.ImageLoader;

/**
 * 模拟一个无效的图片缓存类
 */
public class FakeImageCache implements ImageLoader.ImageCache {

	@Override
	public Bitmap getBitmap(String key) {
		return null;
	}

	@Override
	public void putBitmap(String key, Bitmap value) {
	}
}
