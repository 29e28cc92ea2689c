/*
 * Tracks added live music in a static in-memory list mirrored to LiveMusicStore; adds and removals
 * update both, and removal also resets the download status, deletes the item's files and posts a
 * code-4 LiveMusicDownloadEvent on the default EventBus.
 */
package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.db.LiveMusicStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveMusicManager {

  private static List<LiveMusic> musics = new ArrayList<LiveMusic>();

  public static List<LiveMusic> getMusics() {
    return musics;
  }

  public static void setMusics(List<LiveMusic> musics) {
    LiveMusicManager.musics = musics;
  }

  public static void addMusic(LiveMusic music) {
    LiveMusicStore.getInstance().saveMusic(music);
    // The store save above always runs; only the list append is skipped when the list is null or
    // already contains an equal item.
    if (musics != null && !musics.contains(music)) {
      musics.add(music);
    }
  }

  public static boolean isMusicAdded(LiveMusic music) {
    if (musics != null && musics.contains(music)) {
      return true;
    }

    return false;
  }

  public static void removeMusic(LiveMusic music) {
    music.downloadStatus = 0;
    LiveMusicStore.getInstance().deleteMusic(music);
    LiveMusicFiles.deleteMusicFiles(music);

    if (musics != null) {
      musics.remove(music);
    }

    LiveMusicDownloadEvent event = new LiveMusicDownloadEvent(4, music);
    EventBus.getDefault().post(event);
  }
}
