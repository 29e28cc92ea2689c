package com.lorveren.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A settings row: its text with a grey chevron at the right end.
 */
public class ArrowTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFF938D98);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * density);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (20 * density), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        float x = getWidth() - 12 * d;
        float y = getHeight() / 2f;
        canvas.drawLine(x - 4 * d, y - 5 * d, x, y, paint);
        canvas.drawLine(x, y, x - 4 * d, y + 5 * d, paint);
    }
}
