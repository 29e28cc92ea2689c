// Stand-in for Umeng share (com.umeng.socialize.ShareAction): no share platform is installed, so a
// share ends in the listener's onError; only a test's own setInstalled makes it end in onResult.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static volatile boolean installed;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    /** Test hook only. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null && installed) {
            listener.onResult(platform);
        } else if (listener != null) {
            listener.onError(platform, new IllegalStateException(platform + " is not installed"));
        }
    }
}
