/*
 * Shows karaoke lyrics as two stacked line views driven by a background-music player, with a timer
 * and setting and stop buttons. setPlayerAndKrc must run before show or hide. It parses the song's
 * lyric file, deals the lines alternately to the two views, and wires both views to the player and
 * to one completion listener. When either view completes, or hide is called, the player and both
 * views stop and the widget is gone.
 */
package com.lorveren.live.ui.live.components.views.krcview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ksyun.media.streamer.util.audio.KSYBgmPlayer;
import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.ui.live.download.LiveMusicFiles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KrcKtvView extends FrameLayout {

	private KrcLineView topLine;
	private KrcLineView bottomLine;
	private TextView timerView;
	private KSYBgmPlayer player;
	private MusicController controller;
	/**
	 * Both line views share this listener, so whichever completes first hides the whole widget.
	 */
	private KrcLineView.OnKrcCompleteListener completeListener = new KrcLineView.OnKrcCompleteListener() {

		@Override
		public void onKrcComplete() {
			hide();
		}
	};

	public KrcKtvView(Context context) {
		super(context);
		initView(context);
	}

	public KrcKtvView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public KrcKtvView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.live_krc_layout, null);
		View scroll = view.findViewById(R.id.v);
		view.findViewById(R.id.tv_setting).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Taps are ignored until setOnMusicController supplies a controller.
						if (controller != null)
							controller.onSettingClick();
					}
				});
		view.findViewById(R.id.tv_stop).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (controller != null)
							controller.onStopClick();
					}
				});
		topLine = (KrcLineView) view.findViewById(R.id.krc_top);
		timerView = (TextView) view.findViewById(R.id.tv_timer);
		bottomLine = (KrcLineView) view.findViewById(R.id.krc_bottom);
		// Only the bottom line gets this view and the R.id.v child as its container.
		bottomLine.setContainer(this, scroll);
		addView(view);
	}

	public void setPlayerAndKrc(KSYBgmPlayer player, LiveMusic music)
			throws IOException {
		this.player = player;
		List<KrcLine> krcLines = KrcParser.parseFile(LiveMusicFiles
				.getKrcFile(music).getAbsolutePath());
		List<KrcLine> topList = new ArrayList<KrcLine>();
		List<KrcLine> bottomList = new ArrayList<KrcLine>();
		for (int i = 0; krcLines != null && i < krcLines.size(); i++) {
			KrcLine krcLine = krcLines.get(i);
			// let the last line end where its last word ends
			if (i == krcLines.size() - 1 && krcLine.words.size() > 0) {
				KrcWord lastWord = krcLine.words.get(krcLine.words.size() - 1);
				// Example: if the last word starts at 4200 and lasts 600, the line duration
				// becomes 4800.
				krcLine.time.duration = lastWord.span.start + lastWord.span.duration;
			}
			// lines alternate between the top and the bottom view
			if (i % 2 == 0)
				topList.add(krcLine);
			else
				bottomList.add(krcLine);
		}
		// Example: with five parsed lines, the top view gets indices 0, 2 and 4, and the bottom
		// view gets 1 and 3.
		topLine.setKrcLines(topList);
		topLine.setPlayer(player);
		// Only the top view gets the music, and only the bottom view gets the timer, in show.
		topLine.setMusic(music);
		bottomLine.setKrcLines(bottomList);
		bottomLine.setPlayer(player);
		topLine.setOnKrcComplete(completeListener);
		bottomLine.setOnKrcComplete(completeListener);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		topLine.start();
		bottomLine.setTimer(timerView);
		bottomLine.start();
	}

	/**
	 * This needs setPlayerAndKrc to have run, since it stops the stored player, and it clears the
	 * timer so the next show starts blank.
	 */
	public void hide() {
		player.stop();
		topLine.stop();
		bottomLine.stop();
		timerView.setText("");
		setVisibility(View.GONE);
	}

	public void setOnMusicController(MusicController controller) {
		this.controller = controller;
	}

	public static interface MusicController {
		public void onStopClick();

		public void onSettingClick();
	}

}
