/*
 * Saves one music response on its own thread. It writes the zip and extracts it, posts event code
 * 3 if either step fails, and then frees the downloader's slot.
 */
package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.response.LiveMusic;

import okhttp3.Response;

final class SaveMusicRunnable implements Runnable {
    private final DownloadCallback callback;
    private final LiveMusic music;
    private final Response response;

    private SaveMusicRunnable(DownloadCallback callback, LiveMusic music, Response response) {
        this.callback = callback;
        this.music = music;
        this.response = response;
    }

    public static Runnable create(DownloadCallback callback, LiveMusic music, Response response) {
        return new SaveMusicRunnable(callback, music, response);
    }

    @Override
    public void run() {
        try {
            LiveMusicFiles.writeZipResponse(music, response);
            LiveMusicFiles.unzipMusic(music);
        } catch (Exception e) {
            e.printStackTrace();
            LiveMusicDownloadEvent failEvent = new LiveMusicDownloadEvent(3, music);
            org.greenrobot.eventbus.EventBus.getDefault().post(failEvent);
        }
        // Runs after both the success path and the failure path, matching the single increment in
        // doDownload.
        callback.downloader.downloadingCount --;
    }
}
