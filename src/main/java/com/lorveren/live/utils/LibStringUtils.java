/*
 * Hashes text as UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lower-case hex digits.
 */
package com.lorveren.live.utils;

import java.security.MessageDigest;

public class LibStringUtils {

    /** The lower-case hex MD5 of the UTF-8 text. */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints a byte as unsigned. For example, byte 5
                // gives "05" and byte -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked encoding and algorithm exceptions become unchecked, so callers need no
            // catch.
            throw new IllegalStateException(e);
        }
    }
}
