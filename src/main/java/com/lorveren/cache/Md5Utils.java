/*
 * Computes MD5 digests as hex strings, for strings and for files. The string methods each create
 * their own MessageDigest. md5Upper(File) instead uses one static digest, built in the static
 * initializer, and locks on it while using it. Bytes become hex in three ways: padded per-byte
 * output in md5, a nibble lookup table in md5Upper(String) and in the bytesToHex helpers, and a
 * zero-padded BigInteger format in fileMd5. fileMd5 and md5Upper(String) return null on failure,
 * while md5Upper(File) lets IOException propagate.
 */
package com.lorveren.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class Md5Utils {
    /**
     * 32位md5加密 参数字符串
     *
     * @param str 要加密的字符串
     * @return 加密后的字符串
     */
    public static String md5(String str) {
        String result = null;
        MessageDigest md5Digest = null;

        try {
            md5Digest = MessageDigest.getInstance("MD5");

            try {
                // UTF-8 is a charset every Java platform must support, so the same text hashes the
                // same everywhere.
                md5Digest.update(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            byte[] mdResult = md5Digest.digest();
            StringBuffer resSB = new StringBuffer("");

            for (int i = 0; i < mdResult.length; i++) {
                // A Java byte is signed (-128..127), and adding 256 maps it to 0..255. For
                // example, byte -1 becomes 255 and prints as "ff".
                int val = mdResult[i];

                if (val < 0) {
                    val += 256;
                }

                // Values below 16 give one hex digit, so a 0 is prepended to keep two digits per
                // byte. Byte 10 becomes "0a", and the 16 digest bytes always yield 32 characters.
                if (val < 16) {
                    resSB.append("0");
                }

                resSB.append(Integer.toHexString(val));
            }

            result = resSB.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result.toLowerCase();
    }

    /**
     * 32位md5加密 大写
     *
     * @param s 加密原字符串
     * @return 加密后的字符串
     */
    public static final String md5Upper(String s) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F'};

        try {
            // getBytes() without a charset uses the platform default encoding, unlike md5 which
            // uses UTF-8, so non-ASCII input can hash differently between the two methods.
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, and & 0xf drops the extended
                // bits. Byte 0xAB (-85) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0xf
                // gives 0xA, which prints as 'A'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算文件MD5
     *
     * @param file 文件
     * @return 文件的MD5值
     */
    public static String fileMd5(File file) {
        String md5String = null;

        // Directories and missing paths return null without opening anything.
        if (!file.isFile()) {
            return md5String;
        }

        MessageDigest digest = null;

        FileInputStream fis = null;

        byte[] buffer = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);

            // Reads in 1 KB chunks so a large file is never held in memory whole, and feeds the
            // digest only the len bytes actually read.
            while ((len = fis.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }

            // Signum 1 keeps the digest positive. The format pads with leading zeros, so the
            // result is always 32 chars.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            md5String = String.format("%032x", bigInt);
        } catch (Exception e) {
            // Any failure, including a read error midway, leaves md5String null, so the caller
            // gets null rather than an exception.
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return md5String;
    }

    protected static char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Shared by every md5Upper(File) call. MessageDigest keeps internal state, so callers must
     * lock on it. It stays null if MD5 is unavailable.
     */
    protected static MessageDigest messageDigest = null;

    static {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the file with the shared digest and returns 32 lowercase hex characters from
     * HEX_DIGITS. The whole read runs under the lock, reset() clears state left by an earlier
     * call, and the stream is closed in finally even when reading throws.
     */
    public static String md5Upper(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int numRead;

        try {
            synchronized (messageDigest) {
                messageDigest.reset();

                while ((numRead = is.read(buffer)) > 0) {
                    messageDigest.update(buffer, 0, numRead);
                }

                return bytesToHex(messageDigest.digest());
            }
        } finally {
            is.close();
        }
    }

    private static String bytesToHex(byte[] bytes) {
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    private static String bytesToHexRange(byte[] bytes, int offset, int length) {
        StringBuffer ret = new StringBuffer(length * 2);

        for (int i = offset; i < offset + length; ++i) {
            appendHexByte(bytes[i], ret);
        }

        return ret.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        // Masking with 240 (0xF0) before shifting removes sign extension. Byte -1 gives 240 >> 4 =
        // 15 for the high digit and 15 for the low one, so "ff".
        char c0 = HEX_DIGITS[(b & 240) >> 4];
        char c1 = HEX_DIGITS[b & 15];
        buf.append(c0);
        buf.append(c1);
    }
}
