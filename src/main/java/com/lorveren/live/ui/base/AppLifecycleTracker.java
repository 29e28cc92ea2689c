/*
 * Tells one listener when the app as a whole moves to the foreground or the background. It does
 * this by counting activities between onActivityStarted and onActivityStopped. A single shared
 * instance registers itself with the Application on the first getInstance call.
 */
package com.lorveren.live.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * app-生命周期追踪
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final String FOREGROUND_TAG = "TASK_FOREGROUND";
    public static final String BACKGROUND_TAG = "TASK_BACKGROUND";

    public interface TaskStateListener {
        void onForeground();

        void onBackground();
    }

    private static AppLifecycleTracker instance;

    private TaskStateListener listener;

    public static AppLifecycleTracker getInstance(Application app) {
        // Only the first call registers the callbacks; the Application passed on later calls is
        // ignored.
        if (instance == null) {
            instance = new AppLifecycleTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Number of activities currently started. Example: A starts (0→1, onForeground), B starts
     * (1→2), A stops (2→1), B stops (1→0, onBackground).
     */
    public int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            // listener is used without a null check, so setListener must run before any activity
            // starts or stops.
            listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void setListener(TaskStateListener listener) {
        this.listener = listener;
    }
}
