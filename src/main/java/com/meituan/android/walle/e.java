package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class e {

    private e() {

    }

    /**
     * 可用于判断APK是否携带指定ID的值,以及获取它的value
     *
     * @param file APK文件
     * @param id   ID
     * @return 返回null，则代表没有ID值
     */
    public static byte[] a(File file, int id) {
        // Stays null when no pair map is found or it has no entry for id.
        byte[] value = null;
        Map<Integer, ByteBuffer> pairMap = a(file);
        if (pairMap != null) {
            ByteBuffer pair = pairMap.get(id);
            if (pair != null) {
                value = a(pair);
            }
        }
        return value;
    }

    /**
     * Copies only the bytes from position up to limit, both offset by arrayOffset, so callers get
     * their own array. For example, arrayOffset 4, position 2 and limit 10 copy indices 6 to 13,
     * which is 8 bytes. The buffer must expose a backing array.
     */
    private static byte[] a(ByteBuffer buffer) {
        byte[] bytes;
        bytes = buffer.array();
        int arrayOffset = buffer.arrayOffset();
        int position = arrayOffset + buffer.position();
        int remaining = arrayOffset + buffer.limit();
        bytes = Arrays.copyOfRange(bytes, position, remaining);
        return bytes;
    }

    /**
     * searches for the signature block in the given APK file and returns a map of its ID-value
     * pairs to signature blocks contained in the APK.
     *
     * @param file APK文件
     * @return Map of ID-value pairs. null will be returned if signature block not exists.
     */
    private static Map<Integer, ByteBuffer> a(File file) {
        // IOException and SignatureNotFoundException are swallowed, so the result is null. The
        // channel and the file are closed in every case.
        RandomAccessFile inputJar = null;
        FileChannel channel = null;
        Map<Integer, ByteBuffer> pairMap = null;
        try {
            inputJar = new RandomAccessFile(file, "r");
            channel = inputJar.getChannel();
            // 带有注释的Zip不支持
            if (ApkUtil.checkComment(channel)) {
                // This exception is not caught below, so it reaches the caller instead of becoming
                // a null result.
                throw new IllegalArgumentException("zip data already has an archive comment");
            }
            final ByteBuffer eocd = (ByteBuffer) ApkUtil.findApkSigningBlock(channel).getFirst();
            pairMap = ApkUtil.findIdValues(eocd);
        } catch (IOException | SignatureNotFoundException ignore) {
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignore) {
                }
            }
            if (inputJar != null) {
                try {
                    inputJar.close();
                } catch (IOException ignore) {
                }
            }
        }
        return pairMap;
    }
}
