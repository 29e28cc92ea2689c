/*
 * Declares the two refresh hooks a live-list fragment implements: manual and timed.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.ui.base.fragment.RxBaseFragment;

//直播Base页面
public abstract class LiveBaseFragment extends RxBaseFragment {

    //启动刷新
    public abstract void refreshFromTop();

    public abstract void refreshOnTimer();
}
