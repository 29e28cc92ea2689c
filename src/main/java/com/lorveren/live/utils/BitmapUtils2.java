package com.lorveren.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ThumbnailUtils;

public class BitmapUtils2 {

    /** The largest centred circle of the bitmap, ringed white borderWidth px wide. */
    public static Bitmap toCircle(Bitmap source, int borderWidth) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = centerCrop(source, size, size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            border.setStrokeWidth(borderWidth);
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return out;
    }

    /** Scaled to cover width x height, then cut to it about the centre. */
    public static Bitmap centerCrop(Bitmap source, int width, int height) {
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }
}
