/*
 * A parsed lyric line: its time range, its timed words in order, and its text, which is those
 * words joined.
 */
package com.lorveren.live.ui.live.components.views.krcview;

import java.util.ArrayList;
import java.util.List;

public class KrcLine {

	public TimeRange time;

	public List<KrcWord> words;

	public String text;

	public KrcLine() {
		time = new TimeRange();
		words = new ArrayList<KrcWord>();
		text = "";
	}

}
