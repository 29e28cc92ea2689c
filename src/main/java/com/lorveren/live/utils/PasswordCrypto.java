package com.lorveren.live.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of a password under a key string (its MD5 is the 128-bit key), Base64 coded.
 */
public class PasswordCrypto {
    private static Key lastKey;

    public static class Key {
        public final byte[] bytes;

        Key(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    public static String encrypt(String plain, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        String result = Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        lastKey = new Key(keyBytes);
        return result;
    }

    /** The key of the last encrypt call, null before any. */
    public static Key getKey() {
        return lastKey;
    }
}
