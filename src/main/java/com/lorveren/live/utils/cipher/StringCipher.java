/*
 * encrypt and decrypt invert each other when given the same key string. Each call builds a fresh
 * AES/ECB/PKCS5Padding cipher from the key's MD5 digest, and Base64 uses NO_WRAP, so the text has
 * no line breaks.
 */
package com.lorveren.live.utils.cipher;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of a string under a key string (its MD5 is the 128-bit key), Base64 coded.
 */
public class StringCipher {

    /**
     * A new Cipher is made on every call, so calls share no cipher state. MD5 maps a key string of
     * any length to the 16 bytes AES-128 needs.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

    public static String encrypt(String text, String key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws Exception {
        // Undoes encrypt's steps in reverse: Base64 decode, then decrypt, then read the bytes as
        // UTF-8.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }
}
