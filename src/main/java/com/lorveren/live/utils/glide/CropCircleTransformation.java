/*
 * Glide transformation that passes the loaded bitmap to BitmapUtils.toCircle with a fixed border
 * width, ignoring outWidth, outHeight and the pool. The id includes the border width, so each
 * width is cached on its own.
 */
package com.lorveren.live.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lorveren.live.utils.BitmapUtils;

/**
 * Cuts the largest centred circle out of the image, optionally ringed white.
 */
public class CropCircleTransformation extends BitmapTransformation {
    private final int borderWidth;

    public CropCircleTransformation(Context context) {
        this(context, 0);
    }

    /**
     * This constructor is package-private, so outside this package only the borderless constructor
     * can be used.
     */
    CropCircleTransformation(Context context, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapUtils.toCircle(toTransform, borderWidth);
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id. "CropCircleTransformation(0)" and
        // "CropCircleTransformation(4)" therefore never share an entry.
        return "CropCircleTransformation(" + borderWidth + ")";
    }
}
