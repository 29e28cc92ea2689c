/*
 * Base contract the other view interfaces here extend: context, root view, an active check, and a
 * lifecycle transformer.
 */
package com.lorveren.live.view;

import android.content.Context;
import android.view.View;

public interface BaseView {

	Context getContext();

	View getRootView();

	boolean isViewActive();

	<T> com.trello.rxlifecycle.LifecycleTransformer<T> bindLifecycle();
}
