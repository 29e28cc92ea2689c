/*
 * A process-wide singleton that shows one shared LoadView inside the attached activity's view with
 * id __lorveren_front_view, or centered in a given RelativeLayout. The static entry points create
 * the instance lazily and delegate to it. attach or attachTransparent store the activity in a weak
 * reference along with the background choice. Then show, refreshOn, showView or showWithPadding
 * place the LoadView, and dismiss removes it.
 */
package com.lorveren.live.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;

import java.lang.ref.WeakReference;

/**
 * LoadView辅助类，用于在屏幕中央显示LoadView
 */
public class LoadViewHelper {
	/**
	 * The application context, so the LoadView built from it is not tied to any single activity.
	 */
	Context context;
	
	/**
	 * Held weakly so a finished activity can still be collected; applyView and applyPadding check
	 * get() before each use.
	 */
	WeakReference<AppCompatActivity> activityRef;
	/**
	 * Background choice that show and refreshOn reuse; showView passes its own value instead.
	 */
	boolean transparent;
	
	/**
	 * One shared instance and one LoadView serve every activity. While shown, the LoadView's parent
	 * holds the activity, so it is dismissed when that activity is destroyed.
	 */
	static LoadViewHelper instance;
	public LoadViewHelper(){
		context = QBAppLike.getInstance().getApplication();
		loadView = new LoadView(context);
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			@Override public void onActivityStarted(Activity activity) {}
			@Override public void onActivityResumed(Activity activity) {}
			@Override public void onActivityPaused(Activity activity) {}
			@Override public void onActivityStopped(Activity activity) {}
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
			// Dismisses only when the LoadView is attached and its root is this activity's decor
			// view, so destroying another activity leaves it in place. peekDecorView returns null
			// rather than creating a decor.
			@Override public void onActivityDestroyed(Activity activity) {
				if (loadView.getParent() != null && activity.getWindow() != null
						&& loadView.getRootView() == activity.getWindow().peekDecorView()) {
					loadView.dismiss();
				}
			}
		});
	}
	
	/**
	 * The first call also registers the lifecycle callbacks in the constructor; later calls reuse
	 * the same instance.
	 */
	private static LoadViewHelper getInstance(){
		if(instance == null){
			instance = new LoadViewHelper();
		}
		return instance;
	}
	
	LoadView loadView;
	
	void attachTo(AppCompatActivity activity){
		activityRef = new WeakReference<AppCompatActivity>(activity);
		transparent = false;
	}
	
	/**
	 * A null activity keeps the one attached before but still switches the background to
	 * transparent.
	 */
	void attachTransparentTo(AppCompatActivity activity){
		if(activity != null ) {
			activityRef = new WeakReference<AppCompatActivity>(activity);
		}
		transparent = true;
	}

	void refresh() {
		
		applyView(transparent);
	}
	
	/**
	 * Like refresh, but a non-null activity replaces the attached one first.
	 */
	void refreshWith(AppCompatActivity activity){
		if(activity != null ) {
			activityRef = new WeakReference<AppCompatActivity>(activity);
		}
		
		applyView(transparent);
	}
	
	/**
	 * attach or attachTransparent must have run first, because activityRef starts null. Nothing is
	 * shown if the activity has been collected or has no __lorveren_front_view.
	 */
	void applyView(boolean transparent) {
		if (activityRef.get() != null) {
			ViewGroup frontView = (ViewGroup) activityRef.get().findViewById(R.id.__lorveren_front_view);
			if (frontView != null) {
				loadView.show(frontView);

				// Color 0 is fully transparent; otherwise the overlay is opaque white.
				loadView.setBackgroundColor(transparent ? 0 : Color.WHITE);
			}
		}
	}
	
	void hideLoading() {
		loadView.dismiss();
	}
	
	/**
	 * Attach To Activity
	 * 
	 * @param activity
	 */
	public static void attach(AppCompatActivity activity){
		getInstance().attachTo(activity);
	}
	
	/**
	 * Attach To Activity with transparent background
	 * 
	 * @param activity
	 */
	public static void attachTransparent(AppCompatActivity activity){
		getInstance().attachTransparentTo(activity);
	}

	public static void show(){
		getInstance().refresh();
	}
	
	/**
	 * Refresh with a different Activity
	 * 
	 * @param activity
	 */
	public static void refreshOn(AppCompatActivity activity){
		getInstance().refreshWith(activity);
	}
	
	/**
	 * 
	 * @param transparent
	 */
	public static void showView(boolean transparent){
		getInstance().applyView(transparent);
	}

	public static void showIn(RelativeLayout container) {
		getInstance().addCenteredTo(container);
	}

	/**
	 * Centers a wrap-content LoadView with a transparent background in the container, without
	 * using activityRef.
	 */
	private void addCenteredTo(RelativeLayout container) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadView.show(container, layoutParams);
		loadView.setBackgroundColor(0);
	}

	public static void showWithPadding(int bottomPadding) {
		getInstance().applyPadding(bottomPadding);
	}

	/**
	 * Unlike applyView, this first sets the front view's bottom padding and always uses a
	 * transparent background.
	 */
	private void applyPadding(int bottomPadding) {
		if (activityRef.get() != null) {
			ViewGroup frontView = (ViewGroup) activityRef.get().findViewById(R.id.__lorveren_front_view);
			if (frontView != null) {
				frontView.setPadding(0, 0, 0, bottomPadding);
				loadView.show(frontView);

				loadView.setBackgroundColor(0);
			}
		}
	}

	public static void dismiss(){
		getInstance().hideLoading();
	}
}
