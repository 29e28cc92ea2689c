/*
 * A start and a duration; the no-argument constructor leaves both zero.
 */
package com.lorveren.live.ui.live.components.views.krcview;

public class TimeRange {
	public long start;

	public long duration;

	public TimeRange() {
	};

	public TimeRange(long start, long duation) {
		this.start = start;
		this.duration = duation;
	}

}
