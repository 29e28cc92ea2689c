/*
 * Plays one video source at a time on a SurfaceView and lets the user page vertically between
 * rooms passed in through the launching intent as an "infos" list and an "index". bindIntent and
 * onRoomChanged both funnel into prepareCurrentSource, which resets the player, records playUrl
 * and prepares asynchronously. The player listeners then drive layout, playback start, loading
 * indicators and retries, and each one ignores callbacks whose data source no longer equals
 * playUrl. Replay rooms also get a lazily inflated controller with a seek bar, refreshed once per
 * second by ProgressTimer, which also posts a delayed task that hides the controller. Layout is
 * recomputed from cached screen metrics whenever the orientation or video size changes.
 */
package com.lorveren.live.ui.live;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.lorveren.live.R;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.ui.live.components.views.RoomSwitcher;
import com.lorveren.live.ui.live.room.LiveRoom;
import com.lorveren.live.ui.live.timer.RepeatingTimer;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.UmengStatistics;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.widget.VerticalViewPager;
import com.lorveren.live.widget.dialog.QBaoDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Registers itself as the RoomSwitcher's listener, so room changes, taps on the video layer and
 * loading toggles all come back to this activity.
 */
public class PlayBackActivity extends IMBaseViewActivity implements RoomSwitcher.SwitchListener {
    private static final String TAG = "David=";

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Created in initPlayer and released and nulled in onDestroy; the null checks in the playback
     * helpers and callbacks depend on that nulling.
     */
    KSYMediaPlayer mediaPlayer;

    /**
     * Both stay 0 until onPrepared reads them; updateVideoLayout and the size listener only use
     * them when both are positive.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Captured once in onAttachedToWindow; updateVideoLayout reads them and swaps width and height
     * for landscape.
     */
    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;
    /**
     * Set by setFullScreen and cleared by cancelRetry; it decides what back presses, close clicks
     * and global layout passes do.
     */
    private boolean isFullScreen = false;
    /**
     * Ticks every 1000 ms while a replay plays, and also carries the delayed HideControlsTask.
     */
    ProgressTimer progressTimer;

    /**
     * Holds the activity only through a WeakReference, so ticks that fire after the activity has
     * been collected do nothing.
     */
    static class ProgressTimer extends RepeatingTimer {
        WeakReference<PlayBackActivity> activityRef;

        public ProgressTimer(PlayBackActivity activity, long intervalMillis) {
            super(intervalMillis);
            activityRef = new WeakReference<PlayBackActivity>(activity);
        }

        /**
         * Each tick refreshes the seek bar and time labels through refreshProgress.
         */
        @Override
        public void onTick() {
            if (activityRef.get() != null) {
                activityRef.get().refreshProgress();
            }
        }
    }

    /**
     * Makes the controller INVISIBLE rather than GONE, which onSwitchAction then treats as "not
     * visible" and shows again on the next tap.
     */
    static class HideControlsTask implements Runnable {
        private WeakReference<View> viewRef;

        public HideControlsTask(View mediaController) {
            this.viewRef = new WeakReference<View>(mediaController);
        }

        @Override
        public void run() {
            if(viewRef.get() != null) {
                viewRef.get().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True from a playback error until the player reports it has recovered; while it is true,
     * refreshProgress and the completion listener leave the controls alone.
     */
    private boolean isReloading = false;
    /**
     * Counts reloads since the last success; it is reset when a frame renders, when a new source
     * is prepared and after the error dialog is shown.
     */
    private int retryCount = 0;
    /**
     * Last positive position seen by refreshProgress. After a reload it is restored for replay
     * rooms, and prepareCurrentSource sets it to 0 so a new room starts from the beginning.
     */
    private long lastPosition = -1;
    /**
     * URL given to the player for the current room; isSameSource compares incoming callbacks
     * against it.
     */
    String playUrl;
    private RoomSwitcher roomSwitcher;
    private View mediaController;
    private ImageButton pauseButton;
    private SeekBar seekBar;
    private TextView progressText;
    private TextView durationText;
    private View guideView;
    /**
     * Null until initMediaController runs, and then bound to that single controller view for the
     * life of the activity.
     */
    HideControlsTask hideTask;
    public static Executor executor = Executors.newCachedThreadPool();
    private Dialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate, because Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        UmengStatistics.statisticsEnterLiveRoom(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    public int getTitleBarLayoutId() {
        return 0;
    }

    /**
     * Portrait clears the fullscreen window flag and passes 1 to updateGiftCount; landscape sets
     * the flag and passes 0. The video is then resized for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            updateGiftCount(1);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            updateGiftCount(0);
        }
        updateVideoLayout();
    }

    /**
     * The order matters: the timer must exist before playback can resume, initPlayer must run
     * before bindIntent (whose prepareCurrentSource uses mediaPlayer), and roomInfo is only set by
     * bindIntent, before the isReplay check below.
     */
    @Override
    public void initContentViews(View view) {
        progressTimer = new ProgressTimer(this, 1000);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        surfaceView.setKeepScreenOn(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initPlayer();
        bindIntent(getIntent());

        showGuideIfNeeded();
        super.initContentViews(view);
        if (roomInfo.isReplay) {
            initMediaController();
            setBarrageVisible(false);
        }
    }

    /**
     * Reuses the same "infos"/"index" extras, but switches only when the picked room differs from
     * the current one in vodId or roomId, so relaunching the same room keeps it playing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            List<LiveInfo> rooms = ((ArrayList<LiveInfo>) intent.getExtras().getSerializable("infos"));
            int index = intent.getExtras().getInt("index");
            LiveInfo info = rooms.get(index);
            if (roomInfo != null && info != null && (
                    !roomInfo.vodId.equals(info.getVodId()) || !roomInfo.roomId.equals(info.getRoomId()))) {
                roomSwitcher.setRooms(rooms, index);
                onRoomChanged(info);
            }
        }
    }

    /**
     * Restarts the player, and for replay rooms also the progress timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Releasing and nulling the player makes later resume, pause and kick calls skip it; the
     * switcher's pending settle and the timer are also stopped so neither fires after teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (roomSwitcher != null) {
            roomSwitcher.cancelSettle();
        }

        if (progressTimer != null) {
            progressTimer.stop();
            progressTimer = null;
        }
    }

    /**
     * The base layout handling is skipped while in fullscreen.
     */
    @Override
    public void onGlobalLayout() {
        if (isFullScreen == false) {
            super.onGlobalLayout();
        }
    }

    /**
     * In fullscreen a close with show false goes straight to the base back handling, bypassing
     * this class's onBackPressed, which would only leave fullscreen.
     */
    @Override
    public void onCloseClick(boolean show) {
        if (isFullScreen && show == false) {
            super.onBackPressed();
        } else {
            super.onCloseClick(show);
        }
    }

    /**
     * The first back press in fullscreen only leaves fullscreen; a second one exits.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stops and resets the player before the kick dialog so the stream does not keep playing
     * behind it.
     */
    @Override
    public void showKickDialog(String string) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        super.showKickDialog(string);
    }


    /**
     * The orientation request flips whatever the current orientation is, independent of show: from
     * portrait it requests landscape and vice versa. Vertical room paging is disabled while
     * fullscreen.
     */
    @Override
    public void setFullScreen(boolean show) {
        setRequestedOrientation(
                DisplayUtils.isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = show;
        roomSwitcher.setScrollEnabled(!show);
        super.setFullScreen(show);
    }

    /**
     * Does not call super. It acts only when not fullscreen and show is true, hiding the replay
     * controller and cancelling its pending hide task; a call with false changes nothing.
     */
    @Override
    public void setBarrageVisible(final boolean show) {
        if (isFullScreen == false && show) {
            if (roomInfo.isReplay && mediaController != null) {
                progressTimer.removeTask(hideTask);
                mediaController.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives up on playback: it forces portrait, dismisses loading and the dialog, lets the
     * switcher proceed as if a frame had rendered, and resets the player.
     */
    @Override
    protected void cancelRetry() {
        super.cancelRetry();
        isFullScreen = false;
        if (!DisplayUtils.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (roomSwitcher != null) {
            roomPanel.hideLoading();
            roomSwitcher.onFirstFrameRendered();
            roomSwitcher.preloadCurrent();
            roomSwitcher.setScrollEnabled(true);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        mediaPlayer.reset();
    }

    /**
     * Resets the player only when the state update did not come from this user.
     */
    @Override
    public void showStateUpdate(String from, boolean fromMe) {
        super.showStateUpdate(from, fromMe);
        if(mediaPlayer != null && !fromMe) {
            mediaPlayer.reset();
        }
    }

    /**
     * Starting the player also resumes progress tracking for replay rooms; pauseButton exists
     * there because initMediaController has run for them.
     */
    void resumePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // The progress timer and the pause icon are only used for isReplay rooms, which have the
            // inflated controller.
            if (roomInfo.isReplay) {
                progressTimer.start();
                pauseButton.setImageResource(R.drawable.player_media_pause);
            }
        }
    }

    /**
     * Also stops the timer, so the seek bar freezes while paused; callers update the pause icon
     * themselves.
     */
    void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            progressTimer.stop();
        }
    }

    /**
     * The guide stub is inflated until the user taps its button, which stores the preference flag;
     * nulling guideView makes repeated taps do nothing.
     */
    void showGuideIfNeeded() {
        if(!UserPrefs.getInstance(this).getBoolean("Play_Back_Guide")) {
            guideView = ((ViewStub) findViewById(R.id.play_back_guide)).inflate();
            guideView.findViewById(R.id.guide_known).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(guideView != null) {
                        guideView.setVisibility(View.GONE);
                        guideView = null;
                        UserPrefs.getInstance(PlayBackActivity.this).putBoolean("Play_Back_Guide", true);
                    }
                }
            });
        }
    }

    /**
     * Built with the application context, with every listener registered before any source is set,
     * so no callback is missed.
     */
    void initPlayer() {
        mediaPlayer = new KSYMediaPlayer.Builder(getApplicationContext()).build();
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        configurePlayer();
    }

    /**
     * Called again after each reset in prepareCurrentSource, so every new source gets the same
     * timeout, buffer and software-decode settings.
     */
    void configurePlayer() {
        mediaPlayer.setTimeout(5, 30);
        mediaPlayer.setBufferTimeMax(2.0f);
        mediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
    }

    /**
     * Expects the intent extras to hold the room list and index. The RoomSwitcher is built only
     * the first time; later calls just hand it the new list.
     */
    void bindIntent(Intent intent) {
        List<LiveInfo> rooms = ((ArrayList<LiveInfo>) intent.getExtras().getSerializable("infos"));
        int index = intent.getExtras().getInt("index");
        roomInfo = LiveRoom.fromLiveInfo(rooms.get(index));
        if (roomSwitcher == null) {
            VerticalViewPager pager = (VerticalViewPager) findViewById(R.id.live_pager);
            View layer = findViewById(R.id.live_layer);
            roomSwitcher = new RoomSwitcher(pager, layer);
            roomSwitcher.setSwitchListener(this);
        }
        roomSwitcher.setRooms(rooms, index);
        prepareCurrentSource();
    }

    /**
     * Clears retry state and the saved position, then pauses and resets the player before setting
     * the new URL. Because preparation is asynchronous, playback actually starts in
     * preparedListener; the display is attached afterwards with the current holder.
     */
    void prepareCurrentSource() {
        isReloading = false;
        lastPosition = 0;
        playUrl = roomInfo.playUrl;
        retryCount = 0;
        mediaPlayer.pause();
        mediaPlayer.reset();
        configurePlayer();
        try {
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            showErrorDialog();
        }
        mediaPlayer.setDisplay(surfaceHolder);
    }

    // Ignores callbacks from a player whose source is no longer the current one.
    boolean isSameSource(IMediaPlayer player) {
        // playUrl is updated before setDataSource, so a late callback reporting a previous room's
        // URL compares unequal and is dropped.
        return player.getDataSource().equals(playUrl);
    }

    /**
     * Wording depends on whether the room is a replay. The dialog cannot be dismissed by back or
     * outside taps, so the user must either exit the room or reload the same playUrl.
     */
    void showErrorDialog() {
        boolean playback = roomInfo.isReplay;
        String messge = playback ? "网络连接异常，视频播放失败。" : "网络连接异常，与主播失联。";
        String exit = playback ? "退出回放" : "退出直播";
        QBaoDialog.create(this).setCancelable(false, false).setMessage(messge)
                .setButtons(exit, "重新连接")
                .setListeners(dialog -> exitRoom(), dialog -> mediaPlayer.reload(playUrl, false))
                .show();
    }

    /**
     * Does nothing once the timer is gone after onDestroy. The old roomId is read before roomInfo
     * is replaced so switchRoom receives it, and the controller is shown only for replay rooms.
     */
    @Override
    public void onRoomChanged(LiveInfo newRoomInfo) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressTimer != null) {
            progressTimer.stop();
            String old = roomInfo.roomId;
            roomInfo = LiveRoom.fromLiveInfo(newRoomInfo);
            prepareCurrentSource();
            switchRoom(old);
            if (roomInfo.isReplay) {
                initMediaController();
                pauseButton.setImageResource(R.drawable.player_media_pause);
            }

            if(mediaController != null) {
                mediaController.setVisibility(roomInfo.isReplay ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * For replay rooms a tap hides a visible controller, or shows a hidden one and schedules it to
     * hide again after 5000 ms; for other rooms the tap counts as praise.
     */
    @Override
    public void onSwitchAction() {
        if (!isRoomFinished()) {
            if(roomInfo.isReplay) {
                boolean hidden = mediaController.getVisibility() == View.VISIBLE;
                mediaController.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
                if (!hidden) {
                    progressTimer.removeTask(hideTask);
                    progressTimer.postTask(hideTask, 5000);
                }
            } else {
                onPraiseClick();
            }
        }
    }

    /**
     * Forwards the switcher's loading state to setBarrageVisible unless the room has finished.
     */
    @Override
    public void onLoadingToggled(boolean loading) {
        if (!isRoomFinished()) {
            setBarrageVisible(loading);
        }
    }

    /**
     * Once the current source is prepared, this stores the video size, lays out the surface and
     * starts playback; for replay rooms it also sets the seek bar range to the duration.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onPrepared...............");
            if (isSameSource(iMediaPlayer)) {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                mediaPlayer.setVideoScalingMode(2);
                updateVideoLayout();
                resumePlayback();

                if (roomInfo.isReplay && mediaController != null) {
                    updateProgress();
                }
            }
        }
    };

    /**
     * Turns the buffered percentage into milliseconds for the seek bar's secondary progress.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer player, int i) {
            if (isSameSource(player)) {
                long duration = mediaPlayer.getDuration();
                // The arithmetic is done in long because duration is long. Example: 25% of a
                // 200000 ms video gives 50000.
                long newPosition = i * duration / 100;
                if (roomInfo.isReplay) {
                    if (seekBar != null) {
                        seekBar.setSecondaryProgress((int) newPosition);
                    }
                }
            }
        }
    };

    /**
     * Acts only after onPrepared has stored a size. When the reported size differs, it re-reads
     * the size from the player; the surface is relaid out in either case.
     */
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            if (isSameSource(iMediaPlayer)) {
                if (videoWidth > 0 && videoHeight > 0) {
                    if (i != videoWidth || i1 != videoHeight) {
                        videoWidth = iMediaPlayer.getVideoWidth();
                        videoHeight = iMediaPlayer.getVideoHeight();
                        if (mediaPlayer != null) {
                            mediaPlayer.setVideoScalingMode(2);
                        }
                    }
                    updateVideoLayout();
                }
            }
        }
    };

    /**
     * Logs only; seeking needs no follow-up here.
     */
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "onSeekComplete...............");
        }
    };

    /**
     * Applies only to replay rooms that are not mid-reload. It snaps the seek bar to its end,
     * shows the full duration and the play icon, and stops the timer; the next tap on the button
     * calls resumePlayback.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "mOnCompletionListener");
            if (isSameSource(iMediaPlayer) && roomInfo.isReplay) {
                if (!isReloading) {
                    progressText.setText(CommonUtils.formatElapsedTimeInt((int) iMediaPlayer.getDuration()));
                    seekBar.setProgress(seekBar.getMax());
                    pauseButton.setImageResource(R.drawable.player_media_play);
                    progressTimer.stop();
                }
            }
        }
    };

    /**
     * Handles only the current source while the view is active. It pauses, marks the player as
     * reloading and retries; false is returned in every case.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer player, int what, int extra) {
            if (isSameSource(player) && isViewActive()) {
                Log.e(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
                // Every branch of this switch only breaks or logs, so all error codes take the
                // same retry path below.
                switch (what) {
                    case -1004:
                    case 1:
                        break;
                    default:
                        Log.e(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
                        break;
                }
                // Example: the first three errors reload the URL with retryCount going 1, 2, 3;
                // the fourth shows the dialog and resets the count to 0.
                isReloading = true;
                pausePlayback();
                // Retry up to three times before asking the user.
                if (retryCount < 3) {
                    retryCount++;
                    mediaPlayer.reload(playUrl, false);
                } else {
                    retryCount = 0;
                    showErrorDialog();
                }
            }
            return false;
        }
    };

    /**
     * Handles only the current source, reacting to rendering start, buffering start and end, and
     * the two numeric codes below; every other code is ignored and false is always returned.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.e(TAG, "mOnInfoListener, info:" + i);
            if (isSameSource(iMediaPlayer)) {
                switch (i) {
                    // A rendered frame counts as success: retries reset, loading hides and the
                    // switcher is told the room is live.
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        retryCount = 0;
                        if (roomSwitcher != null) {
                            roomPanel.hideLoading();
                            roomSwitcher.onFirstFrameRendered();
                            roomSwitcher.preloadCurrent();
                            setBarrageVisible(false);
                        }
                        break;
                    case 50001:
                        if (iMediaPlayer != null) {
                            videoWidth = iMediaPlayer.getVideoWidth();
                            videoHeight = iMediaPlayer.getVideoHeight();
                        }
                        roomPanel.hideLoading();
                        // Clearing isReloading here lets refreshProgress and the completion
                        // listener run again. The saved position is restored only for isReplay rooms
                        // that had played past zero.
                        isReloading = false;
                        if (mediaPlayer != null && roomInfo.isReplay && lastPosition > 0) {
                            mediaPlayer.seekTo(lastPosition);
                        }
                        updateVideoLayout();
                        resumePlayback();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        roomPanel.showLoading(0);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        roomPanel.hideLoading();
                        break;
                    // Reloads roomInfo.playUrl; prepareCurrentSource copied that same value into
                    // the field, so isSameSource keeps matching afterwards.
                    case 40020:
                        if (mediaPlayer != null) {
                            String playUrl = roomInfo.playUrl;
                            mediaPlayer.reload(playUrl, false);
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Keeps the surfaceHolder field pointing at the live holder, so prepareCurrentSource attaches
     * the current surface; the display is detached when the surface is destroyed.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            PlayBackActivity.this.surfaceHolder = surfaceHolder;
            if (mediaPlayer != null) {
                mediaPlayer.setVideoScalingMode(2);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            PlayBackActivity.this.surfaceHolder = surfaceHolder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * The throttle drops rapid repeated taps; otherwise the button toggles on the player's actual
     * isPlaying state and sets the matching icon.
     */
    private View.OnClickListener pauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.isRepeatedClick()) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    pauseButton.setImageResource(R.drawable.player_media_play);
                } else {
                    resumePlayback();
                    pauseButton.setImageResource(R.drawable.player_media_pause);
                }
            }
        }
    };

    /**
     * Inflates the stub only once; later calls return at once, so views, listeners and hideTask
     * stay bound to the first inflation.
     */
    private void initMediaController() {
        if (mediaController == null) {
            mediaController = ((ViewStub) findViewById(R.id.view_stub_media_controller)).inflate();
            seekBar = (SeekBar) mediaController.findViewById(R.id.player_seek_bar);
            pauseButton = (ImageButton) mediaController.findViewById(R.id.player_pause);
            progressText = (TextView) mediaController.findViewById(R.id.player_progress);
            durationText = (TextView) mediaController.findViewById(R.id.player_duration);
            pauseButton.setOnClickListener(pauseClickListener);
            pauseButton.setImageResource(R.drawable.player_media_pause);
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            hideTask = new HideControlsTask(mediaController);
        }
    }

    /**
     * Dragging cancels the pending auto-hide; releasing seeks and schedules the hide again after
     * 5000 ms.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            progressTimer.removeTask(hideTask);
        }

        // The seek bar's max is set to the duration in ms, so its progress can be passed straight
        // to seekTo.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mediaPlayer.seekTo(seekBar.getProgress());
            progressTimer.removeTask(hideTask);
            progressTimer.postTask(hideTask, 5000);
        }
    };

    /**
     * Sets both progress and max in milliseconds and updates the duration label; the elapsed label
     * is left to refreshProgress.
     */
    public void updateProgress() {
        if (mediaPlayer != null) {
            long position = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();

            seekBar.setProgress((int) position);
            seekBar.setMax((int) duration);
            durationText.setText(CommonUtils.formatElapsedTimeInt((int) duration));
        }
    }

    /**
     * Runs on each timer tick. It saves any positive position for restore after a reload and
     * updates the bar only when the duration is known.
     */
    private void refreshProgress() {
        if (!isReloading) {
            long position = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            if (position > 0) {
                lastPosition = position;
            }

            if (duration > 0) {
                // Because max is already the duration, this maps position back to itself. Example:
                // 30000 of 120000 ms with max 120000 gives 30000.
                int newPosition = (int) ((float) position / duration * seekBar.getMax());
                progressText.setText(CommonUtils.formatElapsedTimeInt((int) position));
                seekBar.setProgress(newPosition);
                seekBar.setMax((int) duration);
                durationText.setText(CommonUtils.formatElapsedTimeInt((int) duration));
            }
        }
    }

    /**
     * The screen metrics are read once the window exists; updateVideoLayout would use zeros before
     * this runs.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        screenWidth = DensityUtils.getScreenWidth(this);
        screenHeight = DensityUtils.getScreenHeight(this);
        navigationBarHeight = DisplayUtils.getNavigationBarHeight(this);
    }

    /**
     * Sizes the surface for the current orientation and centers it, except for default-source
     * rooms in portrait, which fill the width at the video's aspect ratio.
     */
    void updateVideoLayout() {
        if (roomInfo != null && surfaceView != null) {
            boolean fullscreen = DisplayUtils.isPortrait();
            // In landscape the cached screen dimensions are swapped, and the navigation bar is
            // subtracted only in portrait.
            int width = fullscreen ? screenWidth : screenHeight;
            int height = fullscreen ? (screenHeight - navigationBarHeight) : screenWidth;
            boolean fillWidth = roomInfo.isDefaultSource && fullscreen;
            if (fillWidth) {
                if (videoWidth > 0 && videoHeight > 0) {
                    // Example: width 1080 and a 640x360 video give a height of 1080 / 640 * 360 =
                    // 607.
                    height = (int) ((float) width / videoWidth * videoHeight);
                }
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            if (fillWidth) {
                layoutParams.topMargin = DisplayUtils.dpToPx(70);
                // Passing 0 as the anchor removes centering, so the 70 dp top margin positions the
                // video.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            } else {
                layoutParams.topMargin = 0;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.requestLayout();
            surfaceView.invalidate();
        }
    }
}
