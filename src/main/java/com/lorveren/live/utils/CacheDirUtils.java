package com.lorveren.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.lorveren.live.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's cache folder (external when the SD card is mounted), its size and clearing, and the
 * compressed copies of images made for upload.
 */
public class CacheDirUtils {
    /** The folder last returned by getCacheDir. */
    public static File cacheDir;

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getCacheDir(Context context) {
        File dir = isSdCardAvailable() ? context.getExternalCacheDir() : null;
        cacheDir = dir != null ? dir : context.getCacheDir();
        return cacheDir;
    }

    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteContents(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }

    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /** Glide clears its disk cache only off the main thread. */
    public static void clearGlideDiskCache(Context context) {
        final Context app = context.getApplicationContext();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    public static File saveCompressed(Context context, ImageItem item) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(item.path);
        return bitmap == null ? null : saveCompressed(context, bitmap, new File(item.path));
    }

    /** Writes the bitmap as WebP into the cache folder under the source's name; null on failure. */
    public static File saveCompressed(Context context, Bitmap bitmap, File source) {
        File out = new File(getCacheDir(context), source.getName() + ".webp");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 80, os);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
