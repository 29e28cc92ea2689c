/*
 * Plays a decoded GIF by redrawing itself every frame. onDraw derives the current loop and frame
 * time from the time since the first draw after a new stream. It reports each new loop to the
 * listener and, past loopCount loops, drops the movie and posts the shared finished runnable.
 * setGifInputStream resets that timing state, and stopGif cancels any end report still pending.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays an animated GIF loopCount times, centred and scaled to the view's width (to its height in
 * landscape), then reports the end. A stream that does not decode ends at once.
 */
public class GifView extends View {
    private Movie movie;
    private long startTime;
    private int loopCount = 1;
    private int playingLoop;
    private boolean landscape;
    private OnGifPlayingListener listener;
    /**
     * One shared instance, so removeCallbacks(finished) in setGifInputStream and stopGif can
     * cancel an end report posted earlier.
     */
    private final Runnable finished = () -> {
        if (listener != null) {
            listener.onPlayFinished();
        }
    };

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(boolean landscape) {
        this.landscape = landscape;
        invalidate();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setGifInputStream(InputStream in) {
        removeCallbacks(finished);
        movie = Movie.decodeStream(in);
        startTime = 0;
        // -1 differs from loop 0, so the first draw after a new stream reports onPlaying(0).
        playingLoop = -1;
        if (movie == null) {
            post(finished);
        }
        invalidate();
    }

    public void setOnGifPlayingListener(OnGifPlayingListener listener) {
        this.listener = listener;
    }

    /**
     * Stops without reporting the end.
     */
    public void stopGif() {
        movie = null;
        removeCallbacks(finished);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A startTime of 0 means no frame has been drawn yet, so the first draw anchors the clock.
        if (startTime == 0) {
            startTime = now;
        }
        // The floor of 1 ms avoids dividing by zero when a movie reports duration 0. With duration
        // 800 and 2000 ms elapsed, loop is 2, so loopCount 2 ends here.
        int duration = Math.max(movie.duration(), 1);
        int loop = (int) ((now - startTime) / duration);
        if (loop >= loopCount) {
            movie = null;
            post(finished);
            return;
        }
        if (loop != playingLoop) {
            playingLoop = loop;
            if (listener != null) {
                listener.onPlaying(loop);
            }
        }
        // The time within the current loop, for example 2000 % 800 = 400 ms.
        movie.setTime((int) ((now - startTime) % duration));
        float scale = landscape ? getHeight() / (float) movie.height() : getWidth() / (float) movie.width();
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Requesting the next frame keeps the animation running until the movie is cleared.
        invalidate();
    }

    public interface OnGifPlayingListener {
        void onPlaying(int loop);

        void onPlayFinished();
    }
}
