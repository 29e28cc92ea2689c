/*
 * Shows a list of LiveMusic songs, each row with an optional rank badge, a title with the search
 * keyword highlighted, the singer, and one control: a download button, a progress bar or a play
 * button. bindItemViewHolder chooses the control from displayMode and the song's stored download
 * status, and adds a long-press delete only for downloaded songs. Download updates arrive through
 * onDownloadEvent, which writes status and progress back into the songs in the shared list. A
 * progress event repaints only the row on screen, through the layout manager; any other event
 * rebinds every row. Choosing a song whose file exists hands it back to the calling activity as
 * its result and closes that activity.
 */
package com.lorveren.live.ui.live.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.ui.live.download.LiveMusicDownloadEvent;
import com.lorveren.live.ui.live.download.LiveMusicDownloader;
import com.lorveren.live.ui.live.download.LiveMusicFiles;
import com.lorveren.live.ui.live.download.LiveMusicManager;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.widget.dialog.QBaoDialog;

import java.util.List;

public class LiveMusicAdapter extends RecyclerView.Adapter<LiveMusicAdapter.ViewHolder> {
    private Activity activity;
    private LinearLayoutManager layoutManager;
    private List<LiveMusic> musics;
    /**
     * Any value other than 1 or 2, including the default 0, hides the rank column and picks the
     * control from the download status.
     */
    private int displayMode;
    /**
     * Null or empty turns highlighting off.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 设置显示模式: 1 显示排名序号, 2 一律显示播放按钮.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public LiveMusicAdapter(Activity activity, LinearLayoutManager layoutManager, List<LiveMusic> musics) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.musics = musics;
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_live_music, null);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        // Positions 0 to 2 get medal icons and no text; later rows get a number, so position 3
        // shows "4".
        if (displayMode == 1) {
            holder.rankContainer.setVisibility(View.VISIBLE);
            if (position == 0) {
                // Text and icon are both set in every branch because a recycled holder may still
                // carry a number or a medal from another row.
                holder.rankText.setText("");
                holder.rankIcon.setImageResource(R.drawable.icon_geren_bangdan_1);
            } else if (position == 1) {
                holder.rankText.setText("");
                holder.rankIcon.setImageResource(R.drawable.icon_geren_bangdan_2);
            } else if (position == 2) {
                holder.rankText.setText("");
                holder.rankIcon.setImageResource(R.drawable.icon_geren_bangdan_3);
            } else {
                holder.rankText.setText(String.valueOf(position + 1));
                // A transparent drawable clears any medal left by the row this holder showed
                // before.
                holder.rankIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            holder.rankContainer.setVisibility(View.GONE);
        }

        final LiveMusic music = musics.get(position);
        bindTitle(holder, music);
        holder.singerText.setText(music.singer);

        bindDownloadState(holder, music);

        // Stored status 1 means downloaded; other rows clear the listener so a recycled holder
        // does not keep a delete action.
        if (music.getDownloadStatus() == 1) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteConfirm(music);
                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    private void bindTitle(ViewHolder holder, LiveMusic music) {
        String title = music.title;
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first, case-sensitive match is coloured: title "Hello Hello" with keyword
            // "llo" gives start 2 and end 5.
            int start = title.indexOf(keyword);
            if (start != -1) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FE6778"));
                SpannableString spannableString = new SpannableString(title);
                int end = start + keyword.length();
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleText.setText(spannableString);
                return;
            }
        }
        holder.titleText.setText(title);
    }

    // 显示删除歌曲的确认框
    private void showDeleteConfirm(final LiveMusic music) {
        QBaoDialog.create(activity).setMessage("是否确认删除歌曲？").setButtons("取消", "确认").setListeners(
                null, dialog -> {
                    // The song is removed through LiveMusicManager, then every row is rebound.
                    LiveMusicManager.removeMusic(music);
                    notifyDataSetChanged();
                }).show();
    }

    private void bindDownloadState(final ViewHolder holder, final LiveMusic music) {
        // In mode 2 the play button shows whatever the status is; chooseMusic then checks the file
        // when it is tapped.
        if (displayMode == 2) {
            showPlayButton(holder, music);
        } else {
            // 下载完毕显示播放按钮; 正在下载显示百分比进度; 其余显示下载按钮
            if (music.getDownloadStatus() == 1) {
                showPlayButton(holder, music);
            } else if (music.getDownloadStatus() == 2) {
                showDownloadProgress(holder, music);
            } else {
                showDownloadButton(holder, music);
            }
        }
    }

    // 显示下载按钮
    private void showDownloadButton(final ViewHolder holder, final LiveMusic music) {
        // Every status other than 1 or 2, such as 3 after a failed download, is reset to 0 here,
        // along with its progress.
        music.progress = 0;
        music.downloadStatus = 0;
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.GONE);
        holder.downloadButton.setOnClickListener(v -> startDownload(holder, music));
    }

    // 下载歌曲
    final void startDownload(ViewHolder holder, final LiveMusic music) {
        // The holder is not used; the row changes only when onDownloadEvent later reports on this
        // song.
        LiveMusicDownloader.getInstance().tryDownload(activity, music);
    }

    // 显示百分比
    private void showDownloadProgress(ViewHolder holder, LiveMusic music) {
        holder.downloadButton.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressText.setText(music.progress + "%");
        holder.progressBar.setProgress(music.progress);
    }

    // 显示播放按钮,点歌
    private void showPlayButton(final ViewHolder holder, final LiveMusic music) {
        // Progress is cleared so that a later download starts again from 0%.
        music.progress = 0;
        holder.downloadButton.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.progressLayout.setVisibility(View.GONE);
        holder.playButton.setOnClickListener(v -> chooseMusic(holder, music));
    }

    // 选择歌曲
    final void chooseMusic(ViewHolder holder, LiveMusic music) {
        // The file is checked when the button is tapped, not when the row is bound.
        if (LiveMusicFiles.isMp3Downloaded(music)) {
            Intent intent = new Intent();
            // The song goes back to the caller as the "music" extra together with RESULT_OK.
            intent.putExtra("music", music);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else { // 本地文件不存在,显示提示
            showRedownloadDialog(holder, music);
        }
    }

    // 本地文件不存在,显示重新下载的对话框
    private void showRedownloadDialog(final ViewHolder holder, final LiveMusic music) {
        // The song is removed before the dialog opens, so it stays removed whichever button is
        // pressed; Cancel only refreshes the list, Confirm refreshes it and starts a new download.
        LiveMusicManager.removeMusic(music);
        QBaoDialog.create(activity).setMessage("歌曲本地文件不存在，是否重新下载？").setButtons("取消", "确定").setListeners(
                dialog -> notifyDataSetChanged(),
                dialog -> {
                    notifyDataSetChanged();
                    startDownload(holder, music);
                }).show();
    }

    // 下载状态回调
    public void onDownloadEvent(LiveMusicDownloadEvent event) {
        LiveMusic music = event.getMusic();
        // The song is found with LiveMusic.equals; events for songs not in this list are ignored.
        int position = musics.indexOf(music);
        if (position == -1)
            return;
        // Event status 1 means download progress, which is stored as status 2 below; any other
        // event status is copied straight into the song.
        if (event.getStatus() != 1) {
            LiveMusic musicInList = musics.get(position);
            musicInList.downloadStatus = event.getStatus();
            // A failed download (3) is rebound through showDownloadButton, which turns its status
            // back to 0.
            if (event.getStatus() == 3) { // 下载失败,显示提示
                SnackbarHelper.getInstance().showError(activity, "歌曲下载失败");
            }
            notifyDataSetChanged();
        } else { // 下载中,仅该item可见时才更新
            // 1,500 of 6,000 bytes gives 1500 × 100 / 6000 = 25; a total of 0 or less gives 0 and
            // avoids dividing by zero.
            int progress = event.getTotalLength() > 0 ? (int) (event.getCurLength() * 100.0f / event.getTotalLength()) : 0;
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // Rows off screen get no update at all, so their stored progress and status stay as
            // they were until a later event.
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                // The child index is the offset from the first visible row: position 7 with the
                // first visible row at 5 is child 2.
                View view = layoutManager.getChildAt(position - firstVisiblePosition);
                LiveMusic musicInList = musics.get(position);
                musicInList.progress = progress;
                // Status 2 is stored so that a later rebind shows the progress layout instead of a
                // button.
                musicInList.downloadStatus = 2;

                // The views are found again on the row itself, and the steps below repeat
                // showDownloadProgress.
                Button downloadButton = (Button) view.findViewById(R.id.btn_download);
                Button playButton = (Button) view.findViewById(R.id.btn_play);
                LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
                TextView progressText = (TextView) view.findViewById(R.id.tv_progress);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_download);

                downloadButton.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                progressText.setText(musicInList.progress + "%");
                progressBar.setProgress(musicInList.progress);
            }
        }
    }

    /**
     * Holds the views of one item_live_music row, found once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rankContainer;
        public ImageView rankIcon;
        public TextView rankText;
        public TextView titleText;
        public TextView singerText;
        public Button downloadButton;
        public Button playButton;
        public LinearLayout progressLayout;
        public TextView progressText;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            rankContainer = (RelativeLayout) itemView.findViewById(R.id.rl_index);
            rankIcon = (ImageView) itemView.findViewById(R.id.iv_index);
            rankText = (TextView) itemView.findViewById(R.id.tv_index);
            titleText = (TextView) itemView.findViewById(R.id.tv_name);
            singerText = (TextView) itemView.findViewById(R.id.tv_singer);
            downloadButton = (Button) itemView.findViewById(R.id.btn_download);
            playButton = (Button) itemView.findViewById(R.id.btn_play);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_download);
        }
    }
}
