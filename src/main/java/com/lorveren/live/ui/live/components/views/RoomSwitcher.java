package com.lorveren.live.ui.live.components.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.ui.live.adapters.SwitchPagerAdapter;
import com.lorveren.live.ui.live.components.Component;
import com.lorveren.live.widget.VerticalViewPager;

import java.util.List;

/**
 * Swipes between the rooms of a list. Each page is a room's cover over the video; the cover of the
 * room on show is hidden once its video renders. The room layer on top is hidden from the start
 * of a swipe until the room on show renders again.
 */
public class RoomSwitcher implements ViewPager.OnPageChangeListener, ViewGroup.OnHierarchyChangeListener,
        MaskFrameLayout.MaskActionListener {

    private final VerticalViewPager pager;
    private final View layer;
    private final SwitchPagerAdapter adapter;
    private SwitchListener listener;
    private int current;
    private boolean rendered;

    public RoomSwitcher(VerticalViewPager pager, View layer) {
        this.pager = pager;
        this.layer = layer;
        adapter = new SwitchPagerAdapter(pager.getContext());
        pager.setOnHierarchyChangeListener(this);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(adapter);
    }

    public void setSwitchListener(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the list at index without reporting a room change.
     */
    public void setRooms(List<LiveInfo> rooms, int index) {
        current = index;
        rendered = false;
        pager.removeOnPageChangeListener(this);
        adapter.setLiveInfos(rooms);
        adapter.setSelectedPosition(index);
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(index, false);
        pager.addOnPageChangeListener(this);
    }

    public void cancelSettle() {
        pager.removeOnPageChangeListener(this);
        listener = null;
    }

    public void setScrollEnabled(boolean enabled) {
        pager.setScrollEnabled(enabled);
    }

    /**
     * The room on show renders: the neighbouring covers drop their spinners for the next swipe.
     */
    public void onFirstFrameRendered() {
        rendered = true;
        for (int i = current - 1; i <= current + 1; i += 2) {
            SwitchLoad load = (SwitchLoad) pager.findViewWithTag(i + "load");
            if (load != null) {
                load.clearText();
            }
        }
    }

    /**
     * Uncovers the room on show and shows the room layer.
     */
    public void preloadCurrent() {
        setCoverVisible(current, false);
        layer.setVisibility(View.VISIBLE);
    }

    private void setCoverVisible(int position, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        View cover = pager.findViewWithTag(position + "iv");
        View load = pager.findViewWithTag(position + "load");
        if (cover != null) {
            cover.setVisibility(visibility);
        }
        if (load != null) {
            load.setVisibility(visibility);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == current) {
            return;
        }
        current = position;
        rendered = false;
        adapter.setSelectedPosition(position);
        setCoverVisible(position, true);
        SwitchLoad load = (SwitchLoad) pager.findViewWithTag(position + "load");
        if (load != null) {
            load.showLoading();
        }
        if (listener != null) {
            listener.onRoomChanged(adapter.getLiveInfo(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            setCoverVisible(current, true);
            layer.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onLoadingToggled(true);
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE && rendered) {
            preloadCurrent();
            if (listener != null) {
                listener.onLoadingToggled(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof MaskFrameLayout) {
            ((MaskFrameLayout) child).setOnMaskActionListener(this);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public void onSingleTap() {
        if (listener != null) {
            listener.onSwitchAction();
        }
    }

    @Override
    public void onSwipeLeft() {
    }

    /**
     * A swipe to the right clears the screen; the room's restore button brings it back.
     */
    @Override
    public void onSwipeRight() {
        if (listener instanceof Component.ComponentCallback) {
            ((Component.ComponentCallback) listener).setScreenCleared(true);
        }
    }

    public interface SwitchListener {
        void onRoomChanged(LiveInfo info);

        void onSwitchAction();

        void onLoadingToggled(boolean loading);
    }
}
