/*
 * Base for dispatchers that queue items on background threads and hand each one to a callback on
 * the Android main thread. Subclasses supply submit, clear and release, and post DeliverTask to
 * handler to deliver an item with tag; stop sets stopped, which ends their loops, then clears.
 */
package com.lorveren.live.ui.live.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Dispatcher<E> {
    /**
     * Shared by every dispatcher instance; a cached pool gives each long-running loop or blocked
     * worker its own thread.
     */
    public static Executor executor = Executors.newCachedThreadPool();
    protected volatile boolean stopped = false;
    protected ReentrantLock lock = new ReentrantLock();
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected WeakReference<ResultCallback> callback;
    protected String tag;

    public Dispatcher(ResultCallback callback) {
        this.callback = new WeakReference<ResultCallback>(callback);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void resume() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
        clear();
    }

    public abstract void submit(E item);

    public abstract void clear();

    public abstract void release(Object key);

    class DeliverTask implements Runnable {
        E item;

        public DeliverTask(E item) {
            this.item = item;
        }

        @Override
        public void run() {
            // Once the callback has been garbage-collected, the item is dropped without delivery.
            if (callback.get() != null) {
                callback.get().deliver(tag, item);
            }
        }
    }
}
