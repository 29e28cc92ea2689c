package com.lorveren.live.ui.live;

/**
 * onLoopStarted counts from 1. onLoopFinished may report 0 when no pass ever started.
 */
public interface RacingCarCallback {
    /**
     * 单次开车动画开始
     * @param loopCount 第几次
     */
    void onLoopStarted(int loopCount);

    /**
     * 开车动画全部结束或被取消
     * @param loopCount 已播放的次数
     */
    void onLoopFinished(int loopCount);
}
