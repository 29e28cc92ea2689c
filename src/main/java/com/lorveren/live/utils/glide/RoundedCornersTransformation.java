/*
 * Draws the bitmap through a clamped BitmapShader onto a new ARGB_8888 bitmap of the same size,
 * filling only a rounded rectangle. Pixels outside the corners and inside the margin stay
 * transparent.
 */
package com.lorveren.live.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the image's corners by radius px, inset by margin px on every side.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 is needed for the transparent corners. The pool and outWidth/outHeight are not
        // used, so the output always has the source's size.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 100x80 source with margin 5 and radius 10 fills the rectangle from (5,5)
        // to (95,75) with 10 px corners. The shader is not shifted, so the margin crops the image
        // edges rather than scaling the image down.
        new Canvas(out).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return out;
    }

    @Override
    public String getId() {
        // Both radius and margin go into the id, so each combination is cached separately by
        // Glide.
        return "RoundedCornersTransformation(" + radius + "," + margin + ")";
    }
}
