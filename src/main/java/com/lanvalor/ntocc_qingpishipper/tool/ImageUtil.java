/*
 * Saves a bitmap as a JPEG under the app's internal files directory and deletes files by path;
 * both report success as a boolean instead of throwing.
 */
package com.lanvalor.ntocc_qingpishipper.tool;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 把图片存为 JPEG：getFilesDir()/uploadImages/fileName
     */
    public static boolean saveBitmap(String fileName, Bitmap bitmap, Context context) {
        File dir = new File(context.getFilesDir(), "uploadImages");
        // If a plain file already sits at that path, mkdirs fails and the method returns false.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // An existing file of the same name is truncated and overwritten; try-with-resources
        // closes the stream on every path.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // && skips delete when the path is missing or a directory, so only regular files are
        // removed.
        return file.isFile() && file.delete();
    }
}
