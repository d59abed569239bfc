/* Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves: hands on to the platform's gallery (and
   camera), then copies the picked picture into the app's cache, re-encoding it smaller when asked. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * onLaunch must run first: it records the application context and selection model, without which
 * obtainMultipleResult returns an empty list. That method prefers a camera file that received
 * bytes, then copies the Intent's data or first clip item into the cache, then writes a thumbnail
 * bitmap from the extras as JPEG. With compression on and the file over minimumCompressSize
 * kilobytes, compress samples and scales it to at most 1920 pixels a side, applies the EXIF
 * rotation and writes a quality-80 JPEG beside it.
 */
public final class PictureSelector {
    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 80;

    private static Context sAppContext;
    private static PictureSelectionModel sLastModel;
    private static File sPendingCameraFile;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    static void onLaunch(Activity activity, PictureSelectionModel model) {
        sAppContext = activity.getApplicationContext();
        sLastModel = model;
        setPendingCameraFile(null);
    }

    static void setPendingCameraFile(File file) {
        if (sPendingCameraFile != null && sPendingCameraFile.length() == 0) {
            sPendingCameraFile.delete();
        }
        sPendingCameraFile = file;
    }

    static File workDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /** The picture picked in the gallery or taken with the camera, copied into the cache; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Context context = sAppContext;
        if (context == null) {
            return result;
        }
        File cameraFile = sPendingCameraFile;
        sPendingCameraFile = null;
        File original = null;
        try {
            Uri uri = data == null ? null : data.getData();
            // Only the first clip item is read, so this stub returns at most one picture, unlike
            // the library, whose own gallery returns every picture chosen up to its selection
            // limit.
            if (uri == null && data != null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                ClipData.Item item = data.getClipData().getItemAt(0);
                uri = item.getUri();
            }
            if (cameraFile != null && cameraFile.length() > 0) {
                original = cameraFile; // the camera wrote its picture
            } else if (uri != null) {
                original = copy(context.getContentResolver(), uri, context);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                original = new File(workDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
                writeJpeg((Bitmap) data.getExtras().get("data"), original);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        if (cameraFile != null && original != cameraFile) {
            cameraFile.delete(); // the gallery was used, not the camera
        }
        if (original == null || original.length() == 0) {
            return result;
        }
        String compressPath = null;
        PictureSelectionModel model = sLastModel;
        if (model != null && model.compress) {
            compressPath = original.getAbsolutePath();
            if (original.length() > model.minimumCompressSize * 1024L) {
                File smaller = compress(original);
                if (smaller != null) {
                    compressPath = smaller.getAbsolutePath();
                }
            }
        }
        result.add(new LocalMedia(compressPath));
        return result;
    }

    private static File copy(ContentResolver resolver, Uri uri, Context context) throws IOException {
        String type = resolver.getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
        }
        String suffix = "image/png".equals(type) ? ".png" : "image/webp".equals(type) ? ".webp" : ".jpg";
        File target = new File(workDir(context), "picture_" + System.currentTimeMillis() + suffix);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            return null;
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return target;
    }

    /** Scales the picture down to at most MAX_SIDE pixels a side, turned upright, as JPEG; null when it cannot be read. */
    private static File compress(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int longNow = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        if (longNow > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longNow;
            matrix.postScale(scale, scale);
        }
        int degrees = rotationOf(source);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(source.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compressed.jpg");
        try {
            writeJpeg(bitmap, target);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void writeJpeg(Bitmap bitmap, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
        }
    }
}
