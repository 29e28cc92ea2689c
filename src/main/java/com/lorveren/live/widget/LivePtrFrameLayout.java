/*
 * Creates a LivePtrHeaderView in the constructor and wires it three ways: as the frame's header
 * view, as a UI handler that receives pull-state callbacks, and back to this frame through setUp.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The app's pull-to-refresh frame, with LivePtrHeaderView as its header.
 */
public class LivePtrFrameLayout extends PtrFrameLayout {

    public LivePtrFrameLayout(Context context) {
        this(context, null);
    }

    public LivePtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LivePtrHeaderView header = new LivePtrHeaderView(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        header.setUp(this);
    }
}
