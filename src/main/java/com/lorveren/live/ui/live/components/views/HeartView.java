/*
 * Builds a heart image by drawing a base bitmap and then a tinted overlay bitmap centred on top of
 * it, and shows the result as this ImageView's drawable. The two source bitmaps are decoded lazily
 * into static fields, so all HeartView instances share them, together with one static Paint and
 * one static Canvas used for composing. Because the Paint's colour filter is set and cleared
 * around each composition, compositions must not interleave. setColorAndDrawables clears a cached
 * bitmap when its resource id changes and then recomposes through setColor.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorveren.live.R;

public class HeartView extends ImageView {

    private int overlayResId = R.drawable.heart0;
    private int baseResId = R.drawable.heart1;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decodes the given resource on every call and shows it untinted; it neither reads nor fills
     * the shared bitmap cache.
     */
    public void setDrawable(int id) {
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
    }

    /**
     * Composes from the currently selected base and overlay resources, reusing the cached bitmaps
     * when present.
     */
    public void setColor(int color) {
        final Bitmap bitmap = createTintedBitmap(color);
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
    }


    public void setColorAndDrawables(int color, int overlayResId, int baseResId) {

        // Only a changed id clears the shared cache, and the comparison is against this view's own
        // previous ids; an unchanged id reuses whatever bitmap the static field currently holds.
        if (overlayResId != this.overlayResId) {
            overlayBitmap = null;
        }
        if (baseResId != this.baseResId) {
            baseBitmap = null;
        }

        this.overlayResId = overlayResId;
        this.baseResId = baseResId;

        setColor(color);
    }

    /**
     * Static caches that stay null until the first createTintedBitmap call, or again after
     * setColorAndDrawables clears them.
     */
    private static Bitmap overlayBitmap;
    private static Bitmap baseBitmap;
    /**
     * Bitmap filtering matters because the overlay can be drawn at a half-pixel offset.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();

    /**
     * Returns a new bitmap the size of the base, or null when that bitmap cannot be allocated.
     */
    public Bitmap createTintedBitmap(int tintColor) {
        Bitmap bitmap = null;

        if (overlayBitmap == null) {
            overlayBitmap = BitmapFactory.decodeResource(getResources(), overlayResId);
        }
        if (baseBitmap == null) {
            baseBitmap = BitmapFactory.decodeResource(getResources(), baseResId);
        }

        final Bitmap overlayBitmap = HeartView.overlayBitmap;
        final Bitmap baseBitmap = HeartView.baseBitmap;
        final Paint paint = HeartView.paint;

        // The output size follows the base only, so any part of a larger overlay that falls
        // outside it is cut off.
        final Bitmap dst = createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight());
        if (dst != null) {
            final Canvas canvas = HeartView.canvas;
            canvas.setBitmap(dst);
            canvas.drawBitmap(baseBitmap, 0, 0, paint);
            // SRC_ATOP paints tintColor only where the overlay has pixels, keeping the overlay's
            // own alpha as its shape.
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
            // Centres the overlay: a 100x100 base and a 60x60 overlay give an offset of (40/2,
            // 40/2) = (20, 20).
            canvas.drawBitmap(overlayBitmap, (baseBitmap.getWidth() - overlayBitmap.getWidth()) / 2.f, (baseBitmap.getHeight() - overlayBitmap.getHeight()) / 2.f, paint);
            // The filter is cleared because the Paint is shared; otherwise the next base drawn
            // would be tinted too.
            paint.setColorFilter(null);
            // Detaches dst so the shared Canvas keeps no reference to the returned bitmap.
            canvas.setBitmap(null);

            bitmap = dst;
        }

        return bitmap;
    }

    /**
     * Swallows OutOfMemoryError and returns null, which makes createTintedBitmap return null as
     * well.
     */
    private static Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            // ARGB_8888 keeps the alpha channel so transparent areas stay transparent.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
