package com.lorveren.base.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Text to Base64 of its UTF-8 bytes, on one line.
 */
public class StringCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
