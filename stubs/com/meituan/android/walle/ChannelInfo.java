// Stand-in for walle (com.meituan.android.walle.ChannelInfo): the channel written into the APK.
package com.meituan.android.walle;

public final class ChannelInfo {
    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
