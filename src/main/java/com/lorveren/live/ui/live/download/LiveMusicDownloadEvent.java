/*
 * Status and music are fixed at construction, while curLength and totalLength stay 0 unless a
 * poster sets them.
 */
package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.response.LiveMusic;

/**
 * Posted on the default EventBus for a music download. Status: 1 progress, 2 done, 3 failed,
 * 4 removed.
 */
public class LiveMusicDownloadEvent {
    private final int status;
    private final LiveMusic music;
    /**
     * Mutable, so a poster can fill in progress after creating the event.
     */
    private long curLength;
    private long totalLength;

    public LiveMusicDownloadEvent(int status, LiveMusic music) {
        this.status = status;
        this.music = music;
    }

    public int getStatus() {
        return status;
    }

    public LiveMusic getMusic() {
        return music;
    }

    public long getCurLength() {
        return curLength;
    }

    public void setCurLength(long curLength) {
        this.curLength = curLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
