/*
 * Describes a music track that is both parsed from JSON and stored as a LitePal row. Download
 * state lives in downloadStatus and progress, and equality and hashing rest only on musicId.
 */
package com.lorveren.live.beans.response;

import com.google.gson.annotations.SerializedName;
import com.lorveren.live.ui.live.download.LiveMusicManager;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class LiveMusic extends DataSupport implements Serializable {

    public static final int DOWNLOAD_STATUS_UNLOAD = 0;
    public static final int DOWNLOAD_STATUS_LOADED = 1;
    public static final int DOWNLOAD_STATUS_LOADING = 2;

    public String title;
    /**
     * The JSON key id maps here, and the column is unique, so no two stored rows share it.
     */
    @SerializedName("id")
    @Column(unique = true)
    public long musicId;
    public String singer;
    public String musicLink;
    public String md5Code;
    public int downloadStatus;

    public int progress;

    /**
     * Returns LOADED whenever LiveMusicManager reports the track added, also writing that into the
     * field. Otherwise it returns the stored value.
     */
    public int getDownloadStatus() {
        if (LiveMusicManager.isMusicAdded(this)) {
            downloadStatus = DOWNLOAD_STATUS_LOADED;
        }
        return downloadStatus;
    }

    public String getFileName() {
        return md5Code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveMusic liveMusic = (LiveMusic) o;

        return musicId == liveMusic.musicId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves.
        return (int) (musicId ^ (musicId >>> 32));
    }
}
