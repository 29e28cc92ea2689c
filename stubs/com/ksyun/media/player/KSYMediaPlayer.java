// Stand-in for the KSY media player SDK (com.ksyun.media.player): a player that shows no video.
// It accepts the URL, reports prepared, rendering start, buffering, seeks and completion through the
// listeners on the main looper, and counts the position by the clock while playing. An rtmp:// source
// is live (no duration); any other source is a replay of REPLAY_MS.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final long REPLAY_MS = 60000;

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener preparedListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private long position;
    private long startedAt;
    private int generation;

    private KSYMediaPlayer() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    /** There is no video, so the size never changes. */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setTimeout(int prepareSeconds, int readSeconds) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setDecodeMode(KSYDecodeMode mode) {
    }

    public void setVideoScalingMode(int mode) {
    }

    /**
     * The holder is ignored, so nothing is ever drawn, whereas the SDK player renders decoded
     * frames onto it.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String url) throws IOException {
        this.url = url;
    }

    @Override
    public String getDataSource() {
        return url;
    }

    /**
     * The URL is never opened: any non-empty source counts as prepared on the next main-looper
     * turn, with buffering reported at 100, whereas the SDK player has to reach the source first.
     */
    public void prepareAsync() {
        later(() -> {
            if (url == null || url.isEmpty()) {
                if (errorListener != null) {
                    errorListener.onError(this, 1, 0);
                }
                return;
            }
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(this, 100);
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        schedule();
        if (!rendered) {
            rendered = true;
            later(() -> info(MEDIA_INFO_VIDEO_RENDERING_START));
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void reset() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        url = null;
        prepared = playing = rendered = false;
        position = 0;
    }

    public void release() {
        reset();
    }

    /** Starts the source again from 0 and reports info 50001 (reload done); start() plays on. */
    public void reload(String url, boolean flush) {
        reset();
        this.url = url;
        prepared = rendered = true;
        later(() -> info(50001));
    }

    public void seekTo(long ms) {
        position = Math.max(0, getDuration() > 0 ? Math.min(ms, getDuration()) : ms);
        startedAt = SystemClock.uptimeMillis();
        schedule();
        later(() -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        });
    }

    public long getCurrentPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return getDuration() > 0 ? Math.min(now, getDuration()) : now;
    }

    @Override
    public long getDuration() {
        return prepared && !url.startsWith("rtmp://") ? REPLAY_MS : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getVideoWidth() {
        // This is always 0 because nothing is decoded, whereas the SDK player reports the width of
        // the loaded video.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    private void schedule() {
        handler.removeCallbacks(completion);
        if (playing && getDuration() > 0) {
            handler.postDelayed(completion, getDuration() - getCurrentPosition());
        }
    }

    private void complete() {
        position = getDuration();
        playing = false;
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    private void info(int what) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, 0);
        }
    }

    private void later(Runnable runnable) {
        final int posted = generation;
        handler.post(() -> {
            if (posted == generation) {
                runnable.run();
            }
        });
    }
}
