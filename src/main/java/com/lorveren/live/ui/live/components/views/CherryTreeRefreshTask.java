package com.lorveren.live.ui.live.components.views;

/**
 * Hides the cherry tree once it has been shown for a while.
 */
final class CherryTreeRefreshTask implements Runnable {
    private final CherryTreeView view;

    private CherryTreeRefreshTask(CherryTreeView view) {
        this.view = view;
    }

    static Runnable create(CherryTreeView view) {
        return new CherryTreeRefreshTask(view);
    }

    @Override
    public void run() {
        view.stop();
    }
}
