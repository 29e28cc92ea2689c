/*
 * Saves a bitmap as a JPEG at quality 90 in an images folder under DeviceIdentifier.appDir. It
 * returns the file's path, or null when the file cannot be opened for writing.
 */
package com.lorveren.live.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

    /** Saves the bitmap as JPEG under the app folder's images/<name>.jpg; returns its path, null on failure. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        // A second save with the same name overwrites the earlier file.
        File file = new File(DeviceIdentifier.appDir + "/images", name + ".jpg");
        // The result of mkdirs is ignored. A folder that cannot be made shows up as the
        // IOException from opening the stream below.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
