/* Stand-in for OkGo 3.x FileCallback (com.lzy.okgo), which no registry serves: saves the body into the public Download
 * directory, reporting progress on the main thread. */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        // Always writes to the public Download directory, unlike OkGo, whose FileCallback takes a
        // folder and file name in its constructor.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName(response));
        long total = body.contentLength();
        long current = 0;
        long lastPost = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastPost >= 100) {
                    lastPost = now;
                    postProgress(file, current, total);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        postProgress(file, current, total < 0 ? current : total);
        return file;
    }

    private void postProgress(File file, long current, long total) {
        // Fills only the path and the current and total sizes, unlike OkGo, whose Progress also
        // carries fraction and speed.
        final Progress progress = new Progress();
        progress.filePath = file.getAbsolutePath();
        progress.currentSize = current;
        progress.totalSize = total;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }

    /** The name from Content-Disposition, else the last path segment of the URL, else a time-stamped one. */
    private static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("filename=")) {
                    String name = p.substring(9).replace("\"", "").trim();
                    name = name.substring(name.lastIndexOf('/') + 1);
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            }
        }
        java.util.List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return TextUtils.isEmpty(last) ? "download_" + System.currentTimeMillis() : last;
    }
}
