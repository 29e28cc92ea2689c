/*
 * start begins a 50 ms tick that reads the player position, updates the timer and redraws. onDraw
 * picks the line, paints it white and then overpaints the sung prefix, clipped, in SUNG_COLOR.
 * When the position reaches the end of the last line, the tick stops itself and reports
 * completion. stop and start share ticker, so either cancels a pending tick.
 */
package com.lorveren.live.ui.live.components.views.krcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ksyun.media.streamer.util.audio.KSYBgmPlayer;
import com.lorveren.live.beans.response.LiveMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One lyric line of the karaoke panel: shows the first of its lines not yet over at the BGM
 * player's position, sung words in colour, and the music title before its first line. It reports
 * completion once the position passes the end of its last line.
 */
public class KrcLineView extends View {
    private static final int SUNG_COLOR = 0xFF39F8FF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<KrcLine> lines = new ArrayList<>();
    private KSYBgmPlayer player;
    private LiveMusic music;
    private TextView timer;
    private OnKrcCompleteListener completeListener;
    private boolean started;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public KrcLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public void setKrcLines(List<KrcLine> lines) {
        this.lines = lines;
    }

    public void setPlayer(KSYBgmPlayer player) {
        this.player = player;
    }

    public void setMusic(LiveMusic music) {
        this.music = music;
    }

    /**
     * The panel lays the lines out itself; a line too long for the view scrolls inside it.
     */
    public void setContainer(KrcKtvView container, View scroll) {
    }

    public void setTimer(TextView timer) {
        this.timer = timer;
    }

    public void setOnKrcComplete(OnKrcCompleteListener listener) {
        completeListener = listener;
    }

    public void start() {
        started = true;
        // Cancelling first keeps repeated start calls from running two tick chains.
        removeCallbacks(ticker);
        tick();
    }

    public void stop() {
        started = false;
        removeCallbacks(ticker);
        invalidate();
    }

    private long position() {
        // Without a player the position stays 0, so the view stays at its start.
        return player == null ? 0 : player.getPosition();
    }

    private void tick() {
        if (!started) {
            return;
        }
        long position = position();
        if (timer != null) {
            // For example, 125000 ms shows as 02:05.
            timer.setText(String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60));
        }
        if (!lines.isEmpty()) {
            KrcLine last = lines.get(lines.size() - 1);
            // For example, a last line starting at 180000 ms and lasting 4000 ms completes at
            // 184000 ms.
            if (position >= last.time.start + last.time.duration) {
                stop();
                if (completeListener != null) {
                    completeListener.onKrcComplete();
                }
                return;
            }
        }
        invalidate();
        postDelayed(ticker, 50);
    }

    private KrcLine currentLine(long position) {
        for (KrcLine line : lines) {
            // Returns the first line in list order whose end lies after the position, so the list
            // is read in time order.
            if (line.time.start + line.time.duration > position) {
                return line;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        long position = position();
        KrcLine line = currentLine(position);
        String text = line != null ? line.text : null;
        // The title replaces the text once all lines are over, or before the first line starts.
        // Setting line to null drops the sung overlay, and with no music nothing is drawn.
        if (line == null || (line == lines.get(0) && position < line.time.start && music != null)) {
            text = music != null ? music.title : null;
            line = null;
        }
        if (text == null) {
            return;
        }
        // ascent is negative, so this centres the text's glyph box vertically.
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        float sungWidth = line == null ? 0 : sungWidth(line, position - line.time.start);
        canvas.save();
        // Keeps the sung edge at mid-view, clamped between 0 and the text's overflow. With width
        // 400, text 600 and sung 350, the shift is min(150, 200) = 150.
        canvas.translate(-Math.max(0, Math.min(sungWidth - getWidth() / 2f, paint.measureText(text) - getWidth())), 0);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, 0, y, paint);
        if (sungWidth > 0) {
            canvas.save();
            canvas.clipRect(0, 0, sungWidth, getHeight());
            paint.setColor(SUNG_COLOR);
            canvas.drawText(text, 0, y, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Width of the part sung at offset ms into the line; word spans are relative to the line start.
     */
    private float sungWidth(KrcLine line, long offset) {
        float width = 0;
        for (KrcWord word : line.words) {
            // word.offset is the word's character index in line.text. Later words overwrite width,
            // so the last word reached wins.
            if (offset >= word.span.start + word.span.duration) {
                width = paint.measureText(line.text, 0, word.offset + word.text.length());
            } else if (offset > word.span.start) {
                float before = paint.measureText(line.text, 0, word.offset);
                // A word half through its span adds half its width; start 1000, duration 500 and
                // offset 1250 give 0.5.
                width = before + paint.measureText(word.text) * (offset - word.span.start) / word.span.duration;
            }
        }
        return width;
    }

    public interface OnKrcCompleteListener {
        void onKrcComplete();
    }
}
