/*
 * Runs the anchor's broadcast screen. initContentViews builds the room model, starts a camera
 * preview with the SystemConfig bitrates and lays the RoomPublish panel over it. A picked cover
 * image leads to a Qiniu token request, and the showQiniuToken callback uploads the image and
 * keeps its url. startPublish then asks the presenter to create the room with the title, cover url
 * and location flag. The showRoomCreated callback fills in the room, starts the stream, sets up
 * the room components and starts the heartbeat. The room controls share the one streamer, which
 * onDestroy releases.
 */
package com.lorveren.live.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ksyun.media.streamer.kit.KSYStreamer;
import com.lorveren.cache.UploadInfo;
import com.lorveren.cache.UploadInfoListener;
import com.lorveren.live.R;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.response.LiveCreate;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.config.SystemConfig;
import com.lorveren.live.imagepicker.ImagePicker;
import com.lorveren.live.imagepicker.bean.ImageItem;
import com.lorveren.live.ui.live.components.RoomMenu;
import com.lorveren.live.ui.live.components.RoomPublish;
import com.lorveren.live.ui.live.components.dialog.MusicSetting;
import com.lorveren.live.ui.live.components.views.krcview.KrcKtvView;
import com.lorveren.live.ui.live.download.LiveMusicFiles;
import com.lorveren.live.ui.live.perf.CpuUsageMonitor;
import com.lorveren.live.ui.live.room.LiveRoom;
import com.lorveren.live.ui.live.timer.RepeatingTimer;
import com.lorveren.live.utils.KeyboardUtils;
import com.lorveren.live.utils.QiniuUploader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's screen: the publish panel, then the camera stream of a room created on the server,
 * with the room components of IMBaseViewActivity on top and a heartbeat while streaming.
 */
public class PushStreamActivity extends IMBaseViewActivity implements KrcKtvView.MusicController,
        MusicSetting.MusicListener {
    /**
     * Request code for the music library, matched in onActivityResult.
     */
    private static final int REQUEST_MUSIC = 120;

    /**
     * The one streamer used for preview, stream, background music and audio settings. It is
     * created in initContentViews and released in onDestroy.
     */
    private KSYStreamer streamer;
    private RoomPublish roomPublish;
    private PopupWindow menuWindow;
    private MusicSetting musicSetting;
    /**
     * Null until the room is created, so onDestroy checks it first.
     */
    private HeartbeatTimer heartbeatTimer;
    /**
     * Local path of the picked cover. coverUrl is its uploaded address; it stays null until an
     * upload succeeds and is what createLive receives.
     */
    private String coverPath;
    private String coverUrl;
    /**
     * Share target chosen on the publish panel. A value above zero starts that share once the room
     * exists.
     */
    private int shareType;

    /**
     * Holds the activity weakly; each tick reports the stream's health to the server.
     */
    static class HeartbeatTimer extends RepeatingTimer {
        /**
         * Held weakly, so a pending tick does not keep a finished screen alive. Once the activity
         * is collected, ticks do nothing.
         */
        WeakReference<PushStreamActivity> activityRef;

        HeartbeatTimer(PushStreamActivity activity, long intervalMillis) {
            super(intervalMillis);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick() {
            if (activityRef.get() != null) {
                activityRef.get().sendHeartbeat();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it is set before the base
        // class builds the views.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    public int getTitleBarLayoutId() {
        return 0;
    }

    @Override
    public void initContentViews(View view) {
        LiveInfo info = (LiveInfo) getIntent().getSerializableExtra("info");
        // Without a LiveInfo extra, the room is built from the current user.
        roomInfo = info != null ? LiveRoom.fromLiveInfo(info) : LiveRoom.fromCurrentUser();

        streamer = new KSYStreamer(this);
        streamer.setDisplayPreview((SurfaceView) findViewById(R.id.surface_view));
        SystemConfig config = SystemConfig.getInstance();
        // Initial, maximum and minimum video bitrates, in that order, come from SystemConfig.
        streamer.setVideoKBitrate(config.initRate, config.maxRate, config.minRate);
        // Only the preview starts here; the stream starts once the server has created the room.
        streamer.startCameraPreview();

        // The publish panel fills the whole view and reports its buttons back through the
        // delegate.
        roomPublish = new RoomPublish(this, null);
        roomPublish.setDelegate(this);
        ((ViewGroup) view).addView(roomPublish, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The heartbeat timer and CPU monitor are stopped before the streamer they read from is
        // released. The stream is stopped first, then the preview, and release comes last.
        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
        }
        CpuUsageMonitor.stop();
        if (streamer != null) {
            streamer.stopStream();
            streamer.stopCameraPreview();
            streamer.release();
        }
    }

    // region Publish panel

    public void startPublish(int shareType, String title) {
        this.shareType = shareType;
        // coverUrl is still null here unless a cover upload has finished.
        mLivePresenter.createLive(title, coverUrl, roomPublish.isLocationEnabled());
    }

    public void closePublish(boolean close) {
        finish();
    }

    public void onPublishPanelClick() {
        KeyboardUtils.hideKeyboard(this);
    }

    public void onPublishCameraClick() {
        streamer.switchCamera();
    }

    public void onCoverImageTake() {
        ImagePicker.getInstance().pick(this, true, PushStreamImagePickCallback.of(this));
    }

    void handlePickedImages(List images) {
        // Only the first picked image is used, and an empty pick changes nothing. The upload
        // itself starts when the token arrives in showQiniuToken.
        if (images != null && !images.isEmpty()) {
            coverPath = ((ImageItem) images.get(0)).path;
            mLivePresenter.loadQiniuToken();
        }
    }

    @Override
    public void showQiniuToken(final QiniuToken token) {
        List<File> files = new ArrayList<>();
        files.add(new File(coverPath));
        QiniuUploader.getInstance().uploadFiles(files, token.token, new UploadInfoListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(List<UploadInfo> uploadInfos) {
                // A slash is added only when missing, so domain "cdn" with key "x.jpg" gives
                // "cdn/x.jpg", and "cdn/" gives the same.
                String domain = token.domain.endsWith("/") ? token.domain : token.domain + "/";
                // One file is sent, so only the first upload result is read.
                coverUrl = domain + uploadInfos.get(0).qiniuUrl;
                // The panel previews the local file, not the uploaded copy.
                roomPublish.setCoverImage(coverPath);
            }

            @Override
            public void onError(String errorMsg) {
                showErrorToast("封面上传失败");
            }
        });
    }

    /**
     * The room was created: stream to its publish url, set up the room components on it (which
     * join its chat group) and start the heartbeat.
     */
    @Override
    public void showRoomCreated(LiveCreate response) {
        super.showRoomCreated(response);
        // The server's ids and publish url are copied into roomInfo before super.initContentViews
        // builds the room components on it.
        roomInfo.roomId = response.roomId;
        roomInfo.vodId = response.vodId;
        roomInfo.publishUrl = response.publishUrl;
        roomInfo.sequenceId = LiveRoom.buildSequenceId(response.roomId);
        roomId = SystemClock.elapsedRealtime();

        streamer.setUrl(response.publishUrl);
        streamer.startStream();
        KeyboardUtils.hideKeyboard(this);
        roomPublish.setVisibility(View.GONE);
        // The hidden panel stays attached and is passed as the root view for the base setup.
        super.initContentViews(roomPublish);

        CpuUsageMonitor.start();
        // heartbeatInterval counts seconds, so a value of 5 gives a tick every 5000 ms.
        heartbeatTimer = new HeartbeatTimer(this, LiveRoom.heartbeatInterval * 1000L);
        heartbeatTimer.start();
        if (shareType > 0) {
            onShareClick(shareType);
        }
    }

    void sendHeartbeat() {
        // Each heartbeat sends the first two CPU usage values after the streamer's current audio
        // and video bitrates, frame rate and dropped frame count.
        int[] cpu = CpuUsageMonitor.getUsage();
        mLivePresenter.sendHeartbeat(roomInfo.userId, roomInfo.vodId, streamer.getCurrentAudioKBitrate(),
                streamer.getCurrentVideoKBitrate(), streamer.getCurrentFps(), streamer.getDroppedFrameCount(),
                cpu[0], cpu[1]);
    }

    // endregion

    // region Broadcast controls

    @Override
    public void onSwitchCameraClick() {
        streamer.switchCamera();
    }

    @Override
    public void setHostMenuVisible(boolean isShow) {
        showMenu(isShow);
    }

    public void showMenu(boolean show) {
        if (show) {
            // The popup is built on first show and reused after that.
            if (menuWindow == null) {
                RoomMenu menu = new RoomMenu(this);
                menu.setDelegate(this);
                menuWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }
            // Shown below the anchor view that the room panel provides.
            menuWindow.showAsDropDown(roomPanel.getWindowAnchor());
        } else if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    /**
     * The anchor has no room switcher, so there is no switch cover to show or hide.
     */
    @Override
    public void setBarrageVisible(boolean visible) {
    }

    public void setBeauty(boolean enable) {
        streamer.setEnableBeauty(enable);
    }

    public void setMute(boolean mute) {
        streamer.setMuteAudio(mute);
    }

    public void setMirror(boolean mirror) {
        streamer.setFrontCameraMirror(mirror);
    }

    /**
     * The music tool opens the music library when the server's music switch is on.
     */
    @Override
    public void onMusicClick() {
        // When the switch is off, the tap does nothing.
        if (LiveRoom.musicEnabled) {
            startActivityForResult(new Intent(this, LiveMusicMainActivity.class), REQUEST_MUSIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick that returns data is played. The mp3 starts on the streamer's
        // background player, then the lyrics view is bound to that same player and shown.
        if (requestCode == REQUEST_MUSIC && resultCode == Activity.RESULT_OK && data != null) {
            LiveMusic music = (LiveMusic) data.getSerializableExtra("music");
            try {
                streamer.getBgmPlayer().start(LiveMusicFiles.getMp3File(music).getAbsolutePath(), false);
                roomPanel.getKrcKtvView().setPlayerAndKrc(streamer.getBgmPlayer(), music);
                roomPanel.getKrcKtvView().setOnMusicController(this);
                roomPanel.getKrcKtvView().show();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from starting playback or binding the lyrics view shows this toast
                // instead of ending the screen.
                showErrorToast("音乐播放失败");
            }
        }
    }

    @Override
    public void onStopClick() {
        // Only the lyrics view is hidden here.
        roomPanel.getKrcKtvView().hide();
    }

    /**
     * One settings dialog per screen, so it keeps the volumes and the effect last chosen.
     */
    @Override
    public void onSettingClick() {
        if (musicSetting == null) {
            musicSetting = new MusicSetting(this);
            musicSetting.setListener(this);
        }
        musicSetting.show();
    }

    @Override
    public void onBgmVolumeChanged(float volume) {
        // Background music volume goes to the streamer's player, while microphone volume and the
        // effect id go to the streamer itself.
        streamer.getBgmPlayer().setVolume(volume);
    }

    @Override
    public void onMicVolumeChanged(float volume) {
        streamer.setVoiceVolume(volume);
    }

    @Override
    public void onEffectSelected(int id) {
        streamer.setAudioEffect(id);
    }

    // endregion
}
