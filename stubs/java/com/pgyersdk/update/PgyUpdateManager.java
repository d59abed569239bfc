/* Stand-in for the Pgyer (蒲公英) update SDK (com.pgyersdk), whose service can't be reached: a plain stand-in that reports no update, downloads with OkHttp and hands APKs to the platform installer. */
package com.pgyersdk.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * register keeps the download listener in a static field and posts onNoUpdateAvailable to the main
 * thread without any network request, so onUpdateAvailable and checkUpdateFailed are never called
 * here, unlike the Pgyer SDK, which asks its service for a newer build. downLoadApk streams the
 * URL with OkHttp on a new thread into pgyer_update.apk in the external cache, or the internal
 * cache when that is absent. It posts percent progress only when the length is known, then success
 * or failure. installApk looks up the Application itself and, from API 24, opens the platform
 * installer through the app's FileProvider.
 */
public class PgyUpdateManager {

    private static final String TAG = "PgyUpdateManager";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static DownloadFileListener sDownloadListener;

    public static class Builder {

        private UpdateManagerListener updateListener;
        private DownloadFileListener downloadListener;

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            updateListener = listener;
            return this;
        }

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            downloadListener = listener;
            return this;
        }

        public void register() {
            if (downloadListener != null) {
                sDownloadListener = downloadListener;
            }
            final UpdateManagerListener listener = updateListener;
            if (listener != null) {
                // The Pgyer service can't be asked, so there is never a newer build.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoUpdateAvailable();
                    }
                });
            }
        }
    }

    /** Downloads the APK at url on a worker thread; reports to the registered DownloadFileListener on the main thread. */
    public static void downLoadApk(final String url) {
        final DownloadFileListener listener = sDownloadListener;
        final Context context = context();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    File dir = context == null ? null : context.getExternalCacheDir();
                    if (dir == null && context != null) {
                        dir = context.getCacheDir();
                    }
                    if (dir == null) {
                        throw new IllegalStateException("no Context to store the download");
                    }
                    file = new File(dir, "pgyer_update.apk");
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    if (listener != null) {
                                        MAIN.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onProgressUpdate(percent);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } finally {
                        out.close();
                        response.close();
                    }
                    final File downloaded = file;
                    if (listener != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.downloadSuccessful(downloaded);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "download failed: " + url, e);
                    if (file != null) {
                        file.delete();
                    }
                    if (listener != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.downloadFailed();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /** Hands the APK to the platform's package installer. */
    public static void installApk(File file) {
        Context context = context();
        if (context == null || file == null) {
            Log.e(TAG, "installApk: no Context or file");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = context.getPackageName() + ".fileProvider";
            try {
                uri = FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException outsideRoots) {
                // Not under a path the FileProvider shares: hand over a copy in the cache dir, which it does share.
                File copy = new File(context.getCacheDir(), file.getName());
                if (!copyFile(file, copy)) {
                    return;
                }
                uri = FileProvider.getUriForFile(context, authority, copy);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no package installer", e);
        }
    }

    private static boolean copyFile(File from, File to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "installApk: can't copy " + from, e);
            return false;
        }
    }

    /**
     * The running Application. installApk is also called with no register() before it (the app's own-server update),
     * and no caller passes a Context, so it is asked for each time.
     */
    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "no application Context", e);
            return null;
        }
    }
}
