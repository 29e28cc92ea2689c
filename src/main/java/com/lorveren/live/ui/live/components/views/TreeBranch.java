/*
 * Each draw first advances the three edge offsets. It then maps the bitmap's rectangle onto a
 * quadrilateral whose top corners and sides shift by those offsets, while the bottom corners stay
 * put, so the branch sways about its base. The result is moved to (x, y) and scaled into view
 * pixels. Edges never initialised keep step 0 and do not move.
 */
package com.lorveren.live.ui.live.components.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A branch of CherryTreeRootView: a bitmap at a position given in background pixels. Its left,
 * right and top edges may sway: each draw moves an edge by step, turning back at max and min.
 */
class TreeBranch {
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int TOP = 2;
    private final Bitmap bitmap;
    private final float x;
    private final float y;
    private float xFactor = 1F;
    private float yFactor = 1F;
    /**
     * Offset, bounds and step per edge, indexed by LEFT, RIGHT and TOP.
     */
    private final float[] offset = new float[3];
    private final float[] max = new float[3];
    private final float[] min = new float[3];
    private final float[] step = new float[3];
    private final Matrix matrix = new Matrix();

    TreeBranch(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    void setScale(float xFactor, float yFactor) {
        this.xFactor = xFactor;
        this.yFactor = yFactor;
    }

    void initLeftBranch(float max, float min, float start, float step) {
        sway(LEFT, max, min, start, step);
    }

    void initRightBranch(float max, float min, float start, float step) {
        sway(RIGHT, max, min, start, step);
    }

    void initTopBranch(float max, float min, float start, float step) {
        sway(TOP, max, min, start, step);
    }

    private void sway(int edge, float max, float min, float start, float step) {
        this.max[edge] = max;
        this.min[edge] = min;
        offset[edge] = start;
        this.step[edge] = step;
    }

    void draw(Canvas canvas) {
        for (int i = 0; i < 3; i++) {
            offset[i] += step[i];
            // Bounce: with max 10, min 0, offset 9 and step 2, the offset reaches 11, so step
            // becomes -2 and the offset goes back to 7.
            if (offset[i] > max[i] || offset[i] < min[i]) {
                step[i] = -step[i];
                offset[i] += 2 * step[i];
            }
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        // Top corners shift down by the TOP offset, left corners by LEFT and right corners by
        // RIGHT; bottom y stays h.
        float[] dst = {offset[LEFT], offset[TOP], w + offset[RIGHT], offset[TOP], w + offset[RIGHT], h,
                offset[LEFT], h};
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        matrix.postTranslate(x, y);
        // Scaling after the translate also scales the background-pixel position, not only the
        // bitmap.
        matrix.postScale(xFactor, yFactor);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
