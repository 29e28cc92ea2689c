/*
 * Wraps LitePal's LiveMusic table in a singleton where musicId acts as the key: save upserts on it
 * and delete removes by it.
 */
package com.lorveren.live.db;

import com.lorveren.live.beans.response.LiveMusic;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 已下载音乐数据存储, rows keyed by musicId.
 */
public class LiveMusicStore {
    private static LiveMusicStore instance = new LiveMusicStore();

    public static LiveMusicStore getInstance() {
        return instance;
    }

    private LiveMusicStore() {
    }

    public List<LiveMusic> getMusicList() {
        return DataSupport.findAll(LiveMusic.class);
    }

    public void saveMusic(LiveMusic music) {
        // LitePal's conditions take string arguments, hence the conversion.
        String musicId = String.valueOf(music.musicId);
        if (DataSupport.isExist(LiveMusic.class, "musicId = ?", musicId)) {
            // Updates every row with this musicId instead of inserting, so saving the same track
            // twice leaves no duplicate.
            music.updateAll("musicId = ?", musicId);
        } else {
            music.save();
        }
    }

    public void deleteMusic(LiveMusic music) {
        DataSupport.deleteAll(LiveMusic.class, "musicId = ?", String.valueOf(music.musicId));
    }
}
