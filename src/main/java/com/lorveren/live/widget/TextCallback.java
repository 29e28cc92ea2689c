/*
 * A single-method callback that receives one string through report.
 */
package com.lorveren.live.widget;

public interface TextCallback {
	public void report(String text);
}
