/*
 * Listener for the confirm button of the mobile-data warning dialog; a click starts the download
 * using the stored downloader, activity and music.
 */
package com.lorveren.live.ui.live.download;

import android.app.Activity;

import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

final class MobileNetworkConfirmListener implements QBaoDialogListener {
    private final LiveMusicDownloader owner;
    private final Activity activity;
    private final LiveMusic music;

    private MobileNetworkConfirmListener(LiveMusicDownloader owner, Activity activity,
            LiveMusic music) {
        this.owner = owner;
        this.activity = activity;
        this.music = music;
    }

    public static QBaoDialogListener create(LiveMusicDownloader owner, Activity activity,
            LiveMusic music) {
        return new MobileNetworkConfirmListener(owner, activity, music);
    }

    @Override
    public void onClick(QBaoDialog dialog) {
        // Calls doDownload directly, so the checks in tryDownload are not run again when the user
        // clicks.
        owner.doDownload(activity, music);
    }
}
