package com.lorveren.live.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    /** A round avatar size x size px, cut from the middle of the bitmap. */
    public static Bitmap createPortraitBitmap(Bitmap source, int size) {
        return BitmapUtils.toCircle(BitmapUtils.centerCrop(source, size, size), 0);
    }
}
