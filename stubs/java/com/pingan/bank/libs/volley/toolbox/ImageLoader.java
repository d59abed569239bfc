/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley.toolbox;

import android.graphics.Bitmap;

import com.pingan.bank.libs.volley.RequestQueue;

/** Only constructed by the SDK (PAVolley.init); it keeps the queue and the bitmap cache. */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    private final RequestQueue queue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        this.queue = queue;
        this.cache = imageCache;
    }
}
