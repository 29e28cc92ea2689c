/*
 * Resolves the on-disk folders for gift resources and fills them. getPresentDir is the root that
 * holds resource zips, getGiftDir is a fixed subfolder under it, and getPresentFile resolves a
 * name inside that subfolder. Each of these chooses external or internal app storage on every call
 * and creates missing directories. copyAssetToFile copies a bundled asset out. The save methods
 * write a bitmap as PNG, or raw GIF bytes, to a named file on a new thread, and log failures
 * instead of reporting them.
 */
package com.lorveren.live.ui.live.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.utils.CacheDirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PresentFileHelper {

    private static final String PRESENT_DIR_NAME = "presentDir";
    /**
     * The relative path of the gift subfolder under the present root, which is
     * presentDir/res/tv/gift.
     */
    private static final String PRESENT_GIFT_DIR_PATH =
            PRESENT_DIR_NAME + File.separator + "res" + File.separator + "tv" + File.separator + "gift";

    /**
     * Both paths are made canonical, and the file must lie under the gift directory. The trailing
     * separator stops a sibling such as gift2 from matching the prefix gift. A name like ../x
     * resolves outside the directory and throws IOException.
     */
    public static File getPresentFile(Context context, String iconName) throws IOException {
        File presentDir = getGiftDir(context);
        File presentFile = new File(presentDir, iconName);
        String dirPath = presentDir.getCanonicalPath() + File.separator;
        if (!presentFile.getCanonicalPath().startsWith(dirPath)) {
            throw new IOException("invalid present file name: " + iconName);
        }
        return presentFile;
    }

    /**
     * Uses the same storage test as getPresentDir, so for a given storage state the gift folder
     * sits beneath the present root.
     */
    public static File getGiftDir(Context context) throws IOException {
        File dir;
        if (CacheDirUtils.isSdCardAvailable()) {
            dir = new File(context.getExternalFilesDir(null), PRESENT_GIFT_DIR_PATH);
        } else {
            dir = new File(context.getFilesDir(), PRESENT_GIFT_DIR_PATH);
        }
        // A failed mkdirs throws instead of returning a path that does not exist.
        if (!dir.exists()) {
            boolean mk = dir.mkdirs();
            if (!mk) {
                throw new IOException("mkdirs error");
            }
        }
        return dir;
    }

    public static File getPresentDir(Context context) throws IOException {
        File dir;
        if (CacheDirUtils.isSdCardAvailable()) {
            dir = new File(context.getExternalFilesDir(null), PRESENT_DIR_NAME);
        } else {
            dir = new File(context.getFilesDir(), PRESENT_DIR_NAME);
        }
        if (!dir.exists()) {
            boolean mk = dir.mkdirs();
            if (!mk) {
                throw new IOException("mkdirs error");
            }
        }
        return dir;
    }

    /**
     * The buffer is sized by available() and filled with a single read, then written out whole. An
     * existing destination file is overwritten.
     */
    public static void copyAssetToFile(Context context, String name, File destFile) throws IOException {
        InputStream in = context.getAssets().open(name);
        byte[] buffer;
        try {
            int size = in.available();
            buffer = new byte[size];
            in.read(buffer);
        } finally {
            in.close();
        }
        destFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(destFile);
        try {
            fos.write(buffer);
        } finally {
            fos.close();
        }
    }

    /**
     * Returns at once; the write happens on a new thread. Errors, including a name that resolves
     * outside the gift folder, are only logged.
     */
    public static void saveLivePresentIcon(final Context context, final Bitmap bitmap, final LivePresent present) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty icon name is skipped, since there is no file name to write to.
                    if (TextUtils.isEmpty(present.iconName)) {
                        Log.i("DDD", "icon name is empty, can't save it");
                        return;
                    }
                    File iconFile = getPresentFile(context, present.iconName);
                    if (!iconFile.exists()) {
                        iconFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(iconFile);
                    try {
                        // PNG is lossless, so Android ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        Log.i("DDD", "save icon after load url");
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Follows the same steps as saveLivePresentIcon, using the entity's iconName.
     */
    public static void saveEntityIcon(final Context context, final Bitmap bitmap, final PresentEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(entity.iconName)) {
                        Log.i("DDD", "icon name is empty, can't save it");
                        return;
                    }
                    File iconFile = getPresentFile(context, entity.iconName);
                    if (!iconFile.exists()) {
                        iconFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(iconFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        Log.i("DDD", "save icon after load url");
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes to the entity's imgName, the same file saveEntityGif uses, so whichever thread writes
     * last decides what the file holds.
     */
    public static void saveEntityImage(final Context context, final Bitmap bitmap, final PresentEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(entity.imgName)) {
                        Log.i("DDD", "img name is empty, can't save it");
                        return;
                    }
                    File iconFile = getPresentFile(context, entity.imgName);
                    if (!iconFile.exists()) {
                        iconFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(iconFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        Log.i("DDD", "save img after load url");
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes the GIF bytes unchanged, with no re-encoding through Bitmap.
     */
    public static void saveEntityGif(final Context context, final byte[] data, final PresentEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(entity.imgName)) {
                        Log.i("DDD", "gif img name is empty, can't save it");
                        return;
                    }
                    File gifFile = getPresentFile(context, entity.imgName);
                    // createNewFile does nothing when the file already exists, and
                    // FileOutputStream truncates the file in either case.
                    if (!gifFile.exists()) {
                        gifFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(gifFile);
                    try {
                        fos.write(data);
                        Log.i("DDD", "save gif after load url");
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
