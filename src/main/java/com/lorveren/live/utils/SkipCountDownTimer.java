/*
 * Countdown timer that writes the remaining whole seconds, followed by the R.string.skip text,
 * into a TextView on each tick, and 0 with that text when it finishes.
 */
package com.lorveren.live.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorveren.live.R;

public class SkipCountDownTimer extends CountDownTimer {

	public TextView label;

	/**
	 *
	 * @param millisInFuture 总时长
	 * @param countDownInterval 间隔时间
	 */
	public SkipCountDownTimer(long millisInFuture, long countDownInterval, TextView label) {
		super(millisInFuture, countDownInterval);
		this.label = label;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (label != null) {
			// Integer division truncates, so 2999 ms left shows as 2.
			label.setText(millisUntilFinished / 1000 + label.getResources().getString(R.string.skip));
		}
	}

	@Override
	public void onFinish() {
		if (label != null) {
			label.setText("0" + label.getResources().getString(R.string.skip));
		}
	}
}
