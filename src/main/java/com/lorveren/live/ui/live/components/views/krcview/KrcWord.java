/*
 * A timed word and its start offset within its line's text.
 */
package com.lorveren.live.ui.live.components.views.krcview;

public class KrcWord {

	public TimeRange span;

	public String text;

	public int offset;

	public KrcWord() {
		span = new TimeRange();
		text = "";
	}

}
