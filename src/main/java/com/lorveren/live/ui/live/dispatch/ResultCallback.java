/*
 * Receives each delivered item with the dispatcher's tag, on the main thread.
 */
package com.lorveren.live.ui.live.dispatch;

public interface ResultCallback {
    public <E> void deliver(String tag, E object);
}
