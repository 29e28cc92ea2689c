package com.lorveren.live.packer;

import android.content.Context;

/**
 * 渠道号: the channel written into the APK, or defaultMarket when the APK carries none.
 */
public final class PackerNg {

    private PackerNg() {
    }

    public static String getMarket(Context context, String defaultMarket) {
        return ChannelReader.getChannelOrDefault(context, defaultMarket);
    }
}
