/*
 * Draws a divider drawable between the children of a LinearLayout. During measurement it reserves
 * space for the divider in each child's margin, and in onDraw it paints the divider into that
 * space. The constructor reads the drawable, padding and show-dividers flags from the given style.
 * shouldDrawDivider is the one rule that both measuring and drawing use, so the reserved gaps and
 * the drawn dividers line up.
 */
package com.lorveren.live.ui.live.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class DividerLinearLayout extends LinearLayout {
    private static final int[] ATTRS = new int[]{16843049, 16843561, 16843562};
    private static final int SHOW_DIVIDER_BEGINNING = 1;
    private static final int SHOW_DIVIDER_MIDDLE = 2;
    private static final int SHOW_DIVIDER_NONE = 0;
    private Drawable divider;
    private int dividerHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int showDividers;

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);
        // No AttributeSet is passed, so the values come only from the defStyle style.
        TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyle, 0);
        setDividerDrawable(a.getDrawable(0));
        this.dividerPadding = a.getDimensionPixelSize(2, 0);
        this.showDividers = a.getInteger(1, 0);
        a.recycle();
    }

    public void setDividerDrawable(Drawable drawable) {
        boolean z = true;
        if (drawable != this.divider) {
            this.divider = drawable;
            if (drawable != null) {
                this.dividerWidth = drawable.getIntrinsicWidth();
                this.dividerHeight = drawable.getIntrinsicHeight();
            } else {
                this.dividerWidth = SHOW_DIVIDER_NONE;
                this.dividerHeight = SHOW_DIVIDER_NONE;
            }
            if (drawable != null) {
                z = false;
            }
            // With no drawable the view skips onDraw. A changed drawable needs a new layout
            // because the margins reserved for it change size.
            setWillNotDraw(z);
            requestLayout();
        }
    }

    /**
     * Called for each child while the layout measures. When a divider goes before this child, its
     * top margin (vertical) or left margin (horizontal) is overwritten with the divider's size, so
     * the parent leaves the gap. This runs again on every pass, so any margin the child had on
     * that side is replaced.
     */
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int index = indexOfChild(child);
        int orientation = getOrientation();
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (shouldDrawDivider(index)) {
            // SHOW_DIVIDER_BEGINNING equals 1, the value LinearLayout uses for VERTICAL, so this
            // branch handles stacked children.
            if (orientation == SHOW_DIVIDER_BEGINNING) {
                params.topMargin = this.dividerHeight;
            } else {
                params.leftMargin = this.dividerWidth;
            }
        }
        int count = getChildCount();
        if (index == count - 1 && shouldDrawDivider(count)) {
            if (orientation == SHOW_DIVIDER_BEGINNING) {
                params.bottomMargin = this.dividerHeight;
            } else {
                params.rightMargin = this.dividerWidth;
            }
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    protected void onDraw(Canvas canvas) {
        if (this.divider != null) {
            if (getOrientation() == SHOW_DIVIDER_BEGINNING) {
                drawVerticalDividers(canvas);
            } else {
                drawHorizontalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    private void drawVerticalDividers(Canvas canvas) {
        int count = getChildCount();
        for (int i = SHOW_DIVIDER_NONE; i < count; i += SHOW_DIVIDER_BEGINNING) {
            View child = getChildAt(i);
            if (!(child == null || child.getVisibility() == View.GONE || !shouldDrawDivider(i))) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The divider starts at the child's top minus its margin, which is the gap
                // measureChildWithMargins reserved; for example, a child at top 100 with a 2 px
                // divider margin gets a divider spanning 98 to 100.
                drawHorizontalDivider(canvas, child.getTop() - lp.topMargin);
            }
        }
        if (shouldDrawDivider(count)) {
            View child2 = getChildAt(count - 1);
            drawHorizontalDivider(canvas, child2 == null ? (getHeight() - getPaddingBottom()) - this.dividerHeight : child2.getBottom());
        }
    }

    private void drawHorizontalDividers(Canvas canvas) {
        int count = getChildCount();
        for (int i = SHOW_DIVIDER_NONE; i < count; i += SHOW_DIVIDER_BEGINNING) {
            View child = getChildAt(i);
            if (!(child == null || child.getVisibility() == View.GONE || !shouldDrawDivider(i))) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                drawVerticalDivider(canvas, child.getLeft() - lp.leftMargin);
            }
        }
        if (shouldDrawDivider(count)) {
            View child2 = getChildAt(count - 1);
            drawVerticalDivider(canvas, child2 == null ? (getWidth() - getPaddingRight()) - this.dividerWidth : child2.getRight());
        }
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // The divider spans the width between the paddings, is inset by dividerPadding on both
        // sides, and is dividerHeight tall.
        this.divider.setBounds(getPaddingLeft() + this.dividerPadding, top, (getWidth() - getPaddingRight()) - this.dividerPadding, this.dividerHeight + top);
        this.divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        this.divider.setBounds(left, getPaddingTop() + this.dividerPadding, this.dividerWidth + left, (getHeight() - getPaddingBottom()) - this.dividerPadding);
        this.divider.draw(canvas);
    }

    /**
     * Returns true only when index is neither 0 nor the child count, the SHOW_DIVIDER_MIDDLE bit
     * is set, and at least one earlier child is not GONE. For example, with children A (GONE), B
     * and C, index 1 gives false and index 2 gives true.
     */
    private boolean shouldDrawDivider(int index) {
        boolean z = false;
        if (index != 0 && index != getChildCount() && (this.showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            for (int i = index - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    z = true;
                    break;
                }
            }
        }
        return z;
    }
}
