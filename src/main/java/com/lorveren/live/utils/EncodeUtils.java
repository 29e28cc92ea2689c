/*
 * Thin static wrapper that returns StringCodec.encode(text) unchanged.
 */
package com.lorveren.live.utils;

import com.lorveren.base.codec.StringCodec;

public class EncodeUtils {

    public static String encode(String text) {
        return StringCodec.encode(text);
    }
}
