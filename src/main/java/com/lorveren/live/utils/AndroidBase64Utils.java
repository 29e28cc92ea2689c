package com.lorveren.live.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Unlike Base64Codec, these helpers use the URL-safe alphabet.
 */
public class AndroidBase64Utils {


    /**
     * UTF-8 编码
     *
     * @param str String
     * @return String
     */
    public static String encodeUtf8(String str) {
        String encodeString = null;
        try {
            // A null str throws; an encoding failure returns null.
            encodeString = encodeBytes(str.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * Base64编码
     *
     * @param bytes byte[]
     * @return String
     */
    public static String encodeBytes(byte[] bytes) {
        // URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_WRAP omits line breaks. '='
        // padding is still written.
        return Base64.encodeToString(bytes, Base64.URL_SAFE|Base64.NO_WRAP);
    }

    /**
     * Base64解码
     *
     * @param encodedData String
     * @return byte[]
     */
    public static byte[] decodeBytes(String encodedData) {
        // Expects the URL-safe alphabet that encodeBytes writes.
        return Base64.decode(encodedData, Base64.URL_SAFE| Base64.NO_WRAP);
    }
}
