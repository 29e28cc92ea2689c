/*
 * Drives a send-code button's countdown. On each tick it disables the given TextView and shows the
 * remaining seconds; on finish it re-enables the view, restores the get_phonecode text and calls
 * the optional listener. The countdown begins only when the caller calls start().
 */
package com.lorveren.live.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorveren.live.R;

/**
 * 验证码倒计时类
 * 
 */
public class SmsCodeCountDownTimer extends CountDownTimer {
	private OnFinishListener listener;
	private TextView textView;
	/**
	 * 构造函数
	 * 
	 * @param millisInFuture
	 *            倒计时时长(毫秒)
	 * @param countDownInterval
	 *            回调间隔(毫秒)
	 * @param textView
	 */
	public SmsCodeCountDownTimer(long millisInFuture,
			long countDownInterval,TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	@Override
	@SuppressLint("NewApi")
	public void onFinish() {
		if (null != textView) {
			textView.setEnabled(true); // 设置发送验证码按钮可点监
			textView.setText(textView.getContext().getString(R.string.get_phonecode));
		}
		// The listener is optional, and the TextView is already restored when it runs.
		if(listener!=null){
			listener.onFinished();
		}
	}
	
	public void setOnFinishListener(OnFinishListener listener){
		this.listener = listener;
	}
	@Override
	@SuppressLint("NewApi")
	public void onTick(long millisUntilFinished) {
		if (null != textView) {
			textView.setEnabled(false);
			// Integer division truncates, so 59500 ms left shows "59s".
			textView.setText(millisUntilFinished / 1000 + "s");
		}
	}
	public interface OnFinishListener{
		/**
		 * 倒数时间结束后的操作
		 */
		void onFinished();
	}
}
