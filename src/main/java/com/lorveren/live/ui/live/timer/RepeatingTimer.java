/*
 * Calls onTick every intervalMs through a Handler message loop, on the thread whose Looper created
 * the instance. start cancels any queued tick and fires one at once. stop sets paused and drops
 * the queued tick. Both share the instance lock with the tick handler. postTask and removeTask use
 * the same Handler, but stop does not cancel their tasks.
 */
package com.lorveren.live.ui.live.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 重复的计时器
 */
public abstract class RepeatingTimer {
    private static final int MSG_TICK = 1;
    private final long intervalMs; // 间隔时间（单位毫秒）
    private boolean paused = false; // 是否暂停

    // 子类中重写这个方法
    public abstract void onTick();

    public RepeatingTimer(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public final synchronized void start() {
        paused = false;
        if (handler.hasMessages(MSG_TICK)) {
            handler.removeMessages(MSG_TICK);
        }
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    public final synchronized void stop() {
        paused = true;
        if (handler.hasMessages(MSG_TICK)) {
            handler.removeMessages(MSG_TICK);
        }
    }

    public void postTask(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void removeTask(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the timer must be
     * created on a thread that has a Looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (RepeatingTimer.this) {
                // A tick already queued when stop ran is still skipped here.
                if (!paused) {
                    final long start = SystemClock.elapsedRealtime();
                    onTick();
                    // 跳过已错过的周期，保持与起始时间对齐
                    long delay = start + intervalMs - SystemClock.elapsedRealtime();
                    while (delay < 0)
                        delay += intervalMs;
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
