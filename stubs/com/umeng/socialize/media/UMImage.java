// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): a share's thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
