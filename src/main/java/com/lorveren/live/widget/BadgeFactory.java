/*
 * Static factories that each return a new BadgeView set up through its chained setters. Every
 * method except createPlainBadge applies a size, a text size, top-right gravity and a shape code.
 * createPlainBadge returns the view exactly as its constructor leaves it.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.view.Gravity;

public class BadgeFactory {

	public static BadgeView createDotBadge(Context context) {
		// The dot style passes text size 0, unlike the 12 used by every other configured factory
		// here.
		return new BadgeView(context).setBadgeSize(10, 10).setBadgeTextSize(0)
				.setBadgeGravity(Gravity.TOP | Gravity.RIGHT).setShape(1);
	}

	public static BadgeView createSmallBadge(Context context) {
		return new BadgeView(context).setBadgeSize(20, 20).setBadgeTextSize(12)
				.setBadgeGravity(Gravity.TOP | Gravity.RIGHT).setShape(1);
	}

	public static BadgeView createMediumBadge(Context context) {
		// Same size, text size and gravity as createLargeBadge and createStyle4Badge; the three
		// differ only in the shape code.
		return new BadgeView(context).setBadgeSize(25, 20).setBadgeTextSize(12)
				.setBadgeGravity(Gravity.TOP | Gravity.RIGHT).setShape(2);
	}

	public static BadgeView createLargeBadge(Context context) {
		return new BadgeView(context).setBadgeSize(25, 20).setBadgeTextSize(12)
				.setBadgeGravity(Gravity.TOP | Gravity.RIGHT).setShape(3);
	}

	public static BadgeView createRoundBadge(Context context) {
		return new BadgeView(context).setBadgeSize(20, 20).setBadgeTextSize(12)
				.setBadgeGravity(Gravity.TOP | Gravity.RIGHT).setShape(5);
	}

	public static BadgeView createStyle4Badge(Context context) {
		return new BadgeView(context).setBadgeSize(25, 20).setBadgeTextSize(12)
				.setBadgeGravity(Gravity.TOP | Gravity.RIGHT).setShape(4);
	}

	public static BadgeView createPlainBadge(Context context) {
		return new BadgeView(context);
	}
}
