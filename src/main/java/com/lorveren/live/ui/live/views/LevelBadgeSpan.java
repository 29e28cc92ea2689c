/*
 * Replaces a span of text with a level badge: a nine-patch background that LevelView picks for the
 * level, drawn 27dp wide and 12dp tall, with the level number on top. getSize reserves the badge
 * width plus a 2dp gap, and draw paints into that space.
 */
package com.lorveren.live.ui.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.style.ReplacementSpan;

import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.widget.LevelView;

public class LevelBadgeSpan extends ReplacementSpan {
    private Context context;
    private int level;

    private int getBadgeWidth() {
        return DensityUtils.dp2px(this.context, 27.0f);
    }

    public LevelBadgeSpan(Context context, int level) {
        this.context = context;
        this.level = level;
    }

    /**
     * The font metrics are left untouched, so the badge does not change the line height.
     */
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int badgeWidth = getBadgeWidth();
        int scaledSize = DensityUtils.dp2px(this.context, 2.0f);
        return badgeWidth + scaledSize;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setTextSize(DensityUtils.dp2px(this.context, 9.0f));
        paint.setAntiAlias(true);
        DensityUtils.measureTextWidth(paint, String.valueOf(this.level));
        // Centres a 12dp-high badge in the line; for example, a 60 px line at 3x density gives (60
        // − 36) / 2 = 12 px above and below.
        int paddingv = (bottom - top - DensityUtils.dp2px(this.context, 12.0f)) / 2;
        int levelDrawable;
        Rect bounds;
        NinePatchDrawable levelBg;
        levelDrawable = LevelView.getLevelBackground(this.level);
        bounds = new Rect();
        bounds.left = (int) x;
        bounds.top = top + paddingv;
        bounds.bottom = bottom - paddingv;
        bounds.right = (int) x + getBadgeWidth();
        levelBg = (NinePatchDrawable) this.context.getResources().getDrawable(levelDrawable);
        levelBg.setBounds(bounds);
        levelBg.draw(canvas);
        // Text is drawn only for positive levels, in colour -1 (opaque white), 14dp from the
        // badge's left edge and 2.5 scaled-density units above the baseline.
        if (this.level > 0) {
            paint.setColor(-1);
            canvas.drawText(String.valueOf(this.level), DensityUtils.dp2px(this.context, 14.0f) + x, (float) (((double) y) - (2.5d * ((double) this.context.getResources().getDisplayMetrics().scaledDensity))), paint);
        }
    }
}
