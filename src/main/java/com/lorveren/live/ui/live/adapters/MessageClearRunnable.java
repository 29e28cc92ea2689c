package com.lorveren.live.ui.live.adapters;

/**
 * Clears the adapter's messages when run, on whichever thread runs it.
 */
final class MessageClearRunnable implements Runnable {

    private final MessageAdapter adapter;

    private MessageClearRunnable(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public static Runnable create(MessageAdapter adapter) {
        return new MessageClearRunnable(adapter);
    }

    @Override
    public void run() {
        adapter.clearMessages();
    }
}
