package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.response.LiveMusic;

import java.io.IOException;

import okhttp3.ac;

class DownloadCallback implements okhttp3.f {
    final LiveMusicDownloader downloader;
    final LiveMusic music;

    DownloadCallback(LiveMusicDownloader downloader, LiveMusic music) {
        this.downloader = downloader;
        this.music = music;
    }

    @Override
    public void onFailure(okhttp3.e call, IOException e) {
        LiveMusicDownloadEvent failEvent = new LiveMusicDownloadEvent(3, music);
        org.greenrobot.eventbus.c.a().d(failEvent);
        downloader.downloadingCount --;
    }

    @Override
    public void onResponse(okhttp3.e call, ac response) throws IOException {
        new Thread(SaveMusicRunnable.create(this, music, response))
                .start();
    }
}
