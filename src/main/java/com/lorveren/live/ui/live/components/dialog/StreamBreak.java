/*
 * Shows the stats of an interrupted live stream (elapsed time, admires, viewer count) with a tip
 * chosen by its duration, and lets the host leave or keep going. Leaving is passed on to a
 * BreakListener.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.CommonUtils;

/**
 * 主播断流对话框
 */
public class StreamBreak extends Dialog implements View.OnClickListener {

    private TextView totalTimeText, admiresText, watchCountText;
    private TextView tipText;

    private BreakListener breakListener;

    public StreamBreak(Context context) {
        super(context, R.style.live_common_dialog);
        setContentView(R.layout.live_room_break);

        totalTimeText = (TextView) findViewById(R.id.live_total_time);
        admiresText = (TextView) findViewById(R.id.live_get_admires);
        watchCountText = (TextView) findViewById(R.id.live_watch_number);
        tipText = (TextView) findViewById(R.id.live_break_tip);

        findViewById(R.id.live_leave).setOnClickListener(this);
        findViewById(R.id.live_keep_on).setOnClickListener(this);
    }

    public void updateStats(long startTime, int admire, int watchCount) {
        // startTime must come from SystemClock.elapsedRealtime. Under 60000 ms gives the first tip
        // and under 300000 ms the second, while longer streams clear it; for example, 180000 ms (3
        // minutes) gives the second tip.
        long live = SystemClock.elapsedRealtime() - startTime;
        String formatTime = CommonUtils.formatElapsedTime(live);
        totalTimeText.setText(formatTime);
        admiresText.setText(CommonUtils.formatCount((long) admire));
        watchCountText.setText(CommonUtils.formatCount((long) watchCount));

        if (live < 60l * 1000) {
            tipText.setText("小于1分钟的直播将不会保存");
        } else if (live < 5 * 60l * 1000) {
            tipText.setText("此次直播默认为私密状态，如需公开请到个人中心设置。");
        } else {
            tipText.setText("");
        }
    }

    public void setBreakListener(BreakListener listener) {
        this.breakListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Repeated clicks are dropped, and without a listener neither button reacts, not even the
        // keep-going button.
        if (ClickThrottle.isRepeatedClick())
            return;

        if (breakListener == null)
            return;

        switch (view.getId()) {
            case R.id.live_leave:
                // Closes the dialog first, then reports the leave.
                dismiss();
                breakListener.onLeave();
                break;
            case R.id.live_keep_on:
                dismiss();
                break;
        }
    }

    public interface BreakListener {

        /**
         * 退出页面
         */
        void onLeave();
    }
}
