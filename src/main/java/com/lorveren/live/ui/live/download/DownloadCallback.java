/*
 * Handles the outcome of one enqueued music download. A network failure posts event code 3 and
 * frees the downloader's slot. A response goes to a new thread that saves and unzips it.
 */
package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.response.LiveMusic;

import java.io.IOException;

import okhttp3.Response;

class DownloadCallback implements okhttp3.Callback {
    final LiveMusicDownloader downloader;
    final LiveMusic music;

    DownloadCallback(LiveMusicDownloader downloader, LiveMusic music) {
        this.downloader = downloader;
        this.music = music;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        LiveMusicDownloadEvent failEvent = new LiveMusicDownloadEvent(3, music);
        org.greenrobot.eventbus.EventBus.getDefault().post(failEvent);
        // This frees the slot taken in doDownload. On a response, SaveMusicRunnable frees it
        // instead.
        downloader.downloadingCount --;
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        new Thread(SaveMusicRunnable.create(this, music, response))
                .start();
    }
}
