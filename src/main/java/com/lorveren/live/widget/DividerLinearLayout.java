/*
 * A LinearLayout that reserves room for dividers and paints them itself, using a drawable, flags
 * and padding read from a style resource in the constructor. During measure,
 * measureChildWithMargins turns a child's leading margin into a gap the size of the divider,
 * keeping the original margin in replacedMargins so it can be put back later. onDraw then paints
 * the drawable into those gaps. hasDividerBefore is the single rule for both steps, so reserved
 * space and drawn dividers stay in step.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.WeakHashMap;

class DividerLinearLayout extends LinearLayout {

	/**
	 * Bit flags read from the showDividers attribute; hasDividerBefore tests only the MIDDLE bit.
	 */
	private static final int SHOW_DIVIDER_NONE      = 0x0;
	private static final int SHOW_DIVIDER_BEGINNING = 0x1;
	private static final int SHOW_DIVIDER_MIDDLE    = 0x2;

	/**
	 * The constructor's TypedArray indices 0, 1 and 2 follow the order of this array.
	 */
	private static final int[] DIVIDER_ATTRS = {
			android.R.attr.divider,
			android.R.attr.showDividers,
			android.R.attr.dividerPadding,
	};

    private Drawable divider;

    private int dividerWidth;

    private int dividerHeight;

    private int showDividers;

    private int dividerPadding;

    /**
     * Original leading margin of each child that currently has divider space, so it can be
     * restored when the child loses its divider; weak keys let children removed from the layout be
     * collected.
     */
    private final Map<View, Integer> replacedMargins = new WeakHashMap<View, Integer>();

    public DividerLinearLayout(Context context, int styleRes) {
		super(context);

		// Reads only from the style resource, with no XML attribute set; the defaults are no
		// divider, padding 0 and SHOW_DIVIDER_NONE.
		TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, styleRes, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, SHOW_DIVIDER_NONE);
        a.recycle();
	}

	@Override
	public void setDividerDrawable(Drawable divider) {
        // The same drawable again changes nothing, so the relayout is skipped.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // A ViewGroup skips onDraw while willNotDraw is set, so drawing is switched on only when
        // there is a divider to paint.
        setWillNotDraw(divider == null);
        requestLayout();
	}

	@Override
	@SuppressWarnings("SuspiciousNameCombination")
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		final LayoutParams	lp;
		final int           orientation;
		final int           index;
		final int           count;

		index = indexOfChild(child);
		orientation = getOrientation();
		lp = (LayoutParams) child.getLayoutParams();
		// The margin is saved only on the first pass; a later measure pass would otherwise save
		// the divider size as the original. The saved margin is then replaced by the divider's
		// thickness along the orientation.
		if (hasDividerBefore(index)) {
			if (!replacedMargins.containsKey(child)) {
				replacedMargins.put(child, orientation == VERTICAL ? lp.topMargin : lp.leftMargin);
			}
			if (orientation == VERTICAL) {
				lp.topMargin = dividerHeight;
			} else {
				lp.leftMargin = dividerWidth;
			}
		} else {
			// No divider now, for example because every earlier sibling became GONE, so any margin
			// saved on an earlier pass is put back.
			final Integer margin = replacedMargins.remove(child);
			if (margin != null) {
				if (orientation == VERTICAL) {
					lp.topMargin = margin;
				} else {
					lp.leftMargin = margin;
				}
			}
		}

		count = getChildCount();
		if (index == count - 1 && hasDividerBefore(count)) {
			if (orientation == VERTICAL) {
				lp.bottomMargin = dividerHeight;
			} else {
				lp.rightMargin = dividerWidth;
			}
		}
		// Super measures with the adjusted margins, so the divider gaps count toward the layout's
		// size.
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
	}

	@Override
    protected void onDraw(Canvas canvas) {
        // Draw the dividers
		if (divider != null) {
			// A vertical layout stacks its children, so the dividers between them are horizontal
			// bars, and the reverse for a horizontal layout.
			if (getOrientation() == VERTICAL) {
				drawVerticalDividers(canvas);
			} else {
				drawHorizontalDividers(canvas);
			}
		}

        super.onDraw(canvas);
    }

	private void drawVerticalDividers(Canvas canvas) {
        final int count;
        int		 y;
        LayoutParams cLayoutParams;
        View child;

        count = getChildCount();
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBefore(i)) {
                    cLayoutParams = (LayoutParams) child.getLayoutParams();
                    // The child's top minus the margin set during measure is the top of the gap.
                    // For example, a child at top 40 with a 2px divider gets a bar from y 38 to
                    // 40.
                    y = child.getTop() - cLayoutParams.topMargin;
                    drawHorizontalDividerAt(canvas, y);
                }
            }
        }
        if (hasDividerBefore(count)) {
            child = getChildAt(count - 1);
            if (child != null) {
                y = child.getBottom();
            } else {
                y = getHeight() - getPaddingBottom() - dividerHeight;
            }
            drawHorizontalDividerAt(canvas, y);
        }
	}

	private void drawHorizontalDividers(Canvas canvas) {
        final int count;
        int      x;
        LayoutParams cLayoutParams;
        View child;

        count = getChildCount();
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBefore(i)) {
                    cLayoutParams = (LayoutParams) child.getLayoutParams();
                    // Same rule across: the child's left minus its divider-width margin gives the
                    // bar's left edge.
                    x = child.getLeft() - cLayoutParams.leftMargin;
                    drawVerticalDividerAt(canvas, x);
                }
            }
        }
        if (hasDividerBefore(count)) {
            child = getChildAt(count - 1);
            if (child != null) {
                x = child.getRight();
            } else {
                x = getWidth() - getPaddingRight() - dividerWidth;
            }
            drawVerticalDividerAt(canvas, x);
        }
	}

    private void drawHorizontalDividerAt(Canvas canvas, int top) {
        // Spans the width inside the padding, inset by dividerPadding at both ends, with the
        // drawable's intrinsic height.
        divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDividerAt(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

	/**
	 * True when the position is neither 0 nor the child count, the MIDDLE flag is set, and some
	 * earlier child is not GONE. Example with children A (GONE), B and C: position 1 is false
	 * because only A precedes it, and position 2 is true because B is visible.
	 */
	private boolean hasDividerBefore(int position) {
        final int count = getChildCount();
        if (position == 0 || position == count) {
			return false;
		}

        if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
			boolean hasVisibleViewBefore = false;
			for (int i = position - 1; i >= 0; i--) {
				if (getChildAt(i).getVisibility() != GONE) {
					hasVisibleViewBefore = true;
					break;
				}
			}
			return hasVisibleViewBefore;
		}
		return false;
	}
}
