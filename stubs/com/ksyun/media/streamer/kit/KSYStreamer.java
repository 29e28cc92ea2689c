// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer.kit.KSYStreamer): a camera and
// pusher that capture and send nothing. It keeps the preview/stream state and, while streaming,
// reports the initial video bitrate, 48 kbit/s audio and 15 fps with no dropped frames.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.view.SurfaceView;

import com.ksyun.media.streamer.util.audio.KSYBgmPlayer;

public class KSYStreamer {
    private final KSYBgmPlayer bgmPlayer = new KSYBgmPlayer();
    private int videoKBitrate;
    private String url;
    private boolean streaming;

    public KSYStreamer(Context context) {
    }

    public void setDisplayPreview(SurfaceView view) {
    }

    public void setVideoKBitrate(int initial, int max, int min) {
        videoKBitrate = initial;
    }

    public void startCameraPreview() {
    }

    public void stopCameraPreview() {
    }

    public void switchCamera() {
    }

    public void setEnableBeauty(boolean enable) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void setFrontCameraMirror(boolean mirror) {
    }

    /** Microphone volume, 0 to 1. */
    public void setVoiceVolume(float volume) {
    }

    /** 0 for none, 1 to 4 for the voice effects. */
    public void setAudioEffect(int effect) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** False when no URL was set. */
    public boolean startStream() {
        streaming = url != null && !url.isEmpty();
        return streaming;
    }

    public void stopStream() {
        streaming = false;
    }

    public void release() {
        stopStream();
        bgmPlayer.stop();
    }

    public KSYBgmPlayer getBgmPlayer() {
        return bgmPlayer;
    }

    public int getCurrentVideoKBitrate() {
        return streaming ? videoKBitrate : 0;
    }

    public int getCurrentAudioKBitrate() {
        return streaming ? 48 : 0;
    }

    public int getCurrentFps() {
        return streaming ? 15 : 0;
    }

    public int getDroppedFrameCount() {
        return 0;
    }
}
