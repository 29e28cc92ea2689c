/*
 * Clips an image to a rounded rectangle inset by the padding. It draws the image into an offscreen
 * layer, then clears everything outside a rounded path. The path is rebuilt on each size change
 * and drawn with a clearing paint after the normal image draw.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorveren.live.AppStyleables;

/**
 *
 * Description: 圆角控件
 *
 */

public class RoundCornerImageView extends ImageView {

    private static final int DEFAULT_CORNER_X = 7;
    private static final int DEFAULT_CORNER_Y = 7;

    private int radiusX;
    private int radiusY;

    private Paint paint;
    private Path path;
    private RectF rect;

    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.RoundAngleImageView);
            radiusX = typedArray.getDimensionPixelSize(0, 0);
            radiusY = typedArray.getDimensionPixelSize(1, 0);
            typedArray.recycle();
        }

        // If either radius is missing or zero, both become 7dp converted to pixels with rounding;
        // at density 3.0 this is (int)(21 + 0.5) = 21 px.
        if (radiusX == 0 || radiusY == 0) {
            final float scale = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (DEFAULT_CORNER_X * scale + 0.5f);
            radiusY = (int) (DEFAULT_CORNER_Y * scale + 0.5f);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR erases every pixel the path covers instead of painting it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        path = new Path();
        rect = new RectF();

        // Runs after the super constructor, so it replaces any scale type given in XML.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii were fixed in init, so only the rectangle depends on the new size and padding.
        rect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        path.reset();
        path.addRoundRect(rect, radiusX, radiusY, Path.Direction.CW);
        // Inverse fill makes the path cover everything outside the rounded rectangle, that is, the
        // corners and the padding area.
        path.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into a separate layer limits the clearing to this view's own pixels instead of
        // punching holes through whatever is drawn behind it.
        int sc = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 0xFF, 4);
        super.onDraw(canvas);
        if (path != null) canvas.drawPath(path, paint);
        canvas.restoreToCount(sc);
    }

}
