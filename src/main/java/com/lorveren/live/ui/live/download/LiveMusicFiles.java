/*
 * Maps each LiveMusic to .zip, .mp3 and .krc files in one music directory, and moves downloaded
 * data through them. writeZipResponse stores the HTTP body as the zip. unzipMusic extracts the mp3
 * and krc entries under fixed names and then deletes the zip. The other helpers test for or remove
 * the extracted files. getMusicDir chooses external or internal app storage on each call and
 * creates the folder when it is missing, so every path helper may throw IOException.
 */
package com.lorveren.live.ui.live.download;

import android.util.Log;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.utils.CacheDirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Response;

public class LiveMusicFiles {

    private static final String MUSIC_DIR_NAME = "liveMusic";

    public static File getZipFile(LiveMusic music) throws IOException {
        return new File(getMusicDir(), music.getFileName() + ".zip");
    }

    public static File getMp3File(LiveMusic music) throws IOException {
        return new File(getMusicDir(), music.getFileName() + ".mp3");
    }

    public static File getKrcFile(LiveMusic music) throws IOException {
        return new File(getMusicDir(), music.getFileName() + ".krc");
    }

    /**
     * A non-successful response throws, which makes SaveMusicRunnable post the failure event. The
     * whole body is read into memory before it is written.
     */
    public static void writeZipResponse(LiveMusic music, Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        File zipFile = getZipFile(music);
        zipFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(zipFile);
        try {
            fos.write(response.body().bytes());
        } finally {
            fos.close();
        }
    }

    /**
     * Synchronized on the class, so only one extraction runs at a time across downloads. The zip
     * is deleted only when extraction did not throw.
     */
    public synchronized static void unzipMusic(LiveMusic music) throws Exception {
        unzipMusicEntries(music);
        // 删除zip
        File zipFile = getZipFile(music);
        zipFile.delete();
        Log.i("DDD", "unzipMusic : " + music.title);
    }

    /**
     * The only IOException here comes from resolving the directory; it is logged and nothing is
     * deleted.
     */
    public static void deleteMusicFiles(LiveMusic music) {
        try {
            File mp3File = getMp3File(music);
            File krcFile = getKrcFile(music);
            if (mp3File.exists()) {
                mp3File.delete();
            }
            if (krcFile.exists()) {
                krcFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the mp3 decides the result, so a missing krc still gives true. Returns false when the
     * directory cannot be resolved.
     */
    public static boolean isMp3Downloaded(LiveMusic music) {
        boolean downloaded = false;
        try {
            downloaded = getMp3File(music).exists();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return downloaded;
    }

    public static File getMusicDir() throws IOException {
        File dir;
        // The root is chosen again on each call, so a change in SD availability points every
        // helper at the other root.
        if (CacheDirUtils.isSdCardAvailable()) {
            dir = new File(QBAppLike.getInstance().getApplication().getExternalFilesDir(null), MUSIC_DIR_NAME);
        } else {
            dir = new File(QBAppLike.getInstance().getApplication().getFilesDir(), MUSIC_DIR_NAME);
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
     * Each entry ending in .mp3 goes to the same mp3 file, so with several such entries the last
     * one read wins; the same holds for .krc. All other entries are skipped.
     */
    public static ZipFile unzipMusicEntries(LiveMusic music) throws IOException {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(getZipFile(music));
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            File musicDir = getMusicDir();
            if (!musicDir.exists()) {
                musicDir.mkdirs();
            }
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = enumeration.nextElement();
                String entryName = entry.getName();
                File outFile = null;
                // 只取出mp3与krc文件，写到固定的文件名
                if (entryName.endsWith(".mp3")) {
                    outFile = getMp3File(music);
                } else if (entryName.endsWith(".krc")) {
                    outFile = getKrcFile(music);
                }
                if (outFile != null) {
                    InputStream in = zipFile.getInputStream(entry);
                    try {
                        FileOutputStream fos = new FileOutputStream(outFile);
                        try {
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } finally {
                        in.close();
                    }
                }
            }
        } catch (IOException e) {
            // The IOException is rethrown with its text after a fixed prefix, and unzipMusic
            // passes it on to its caller.
            e.printStackTrace();
            throw new IOException("解压失败：" + e.toString());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The returned ZipFile was already closed in the finally block above.
        return zipFile;
    }

}
