/*
 * Streams an OkHttp response body into a file in 8 KB chunks, creating parent folders first. It
 * returns true only when the copy and flush finish without an IOException.
 */
package com.lorveren.live.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadFileUtil {

    /** Writes the body to dir + name; false when it could not be written. */
    public static boolean saveFile(ResponseBody body, String dir, String name) {
        // No separator is added between dir and name, so dir must end with a slash. For example,
        // "/data/app/" + "a.apk" gives "/data/app/a.apk", but "/data/app" + "a.apk" gives
        // "/data/appa.apk".
        File file = new File(dir + name);
        file.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream. Each pass writes only the bytes actually read, so
            // the last partial buffer adds no padding.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
