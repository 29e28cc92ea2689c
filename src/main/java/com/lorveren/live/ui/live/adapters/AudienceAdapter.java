/*
 * Shows live-room audience avatars in a RecyclerView, capped at 60 member cells, with one extra
 * cell after them giving how many more viewers there are. setMembers copies the given list and
 * refreshes; setTotalCount only stores the total, which getItemCount and getItemViewType read to
 * decide whether the extra cell exists and onBindViewHolder uses for its number. Tapping a member
 * cell reports its id, level and avatar through OnAudienceClickListener. Avatars load through
 * Glide with a per-URL signature that stays fixed for an hour, plus a record of URLs that failed
 * so they are not retried within that hour.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.util.LruCache;
import com.lorveren.live.R;
import com.lorveren.live.beans.entity.MemberEntity;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.glide.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class AudienceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_COUNT = 1;

    /**
     * Most member cells shown; the count cell, when present, sits at this position.
     */
    private static final int MAX_VISIBLE = 60;

    /**
     * One hour, in elapsedRealtime milliseconds; an avatar signature older than this is replaced
     * so Glide fetches the image again.
     */
    private static final long CACHE_EXPIRE_MS = 1000 * 60 * 60;

    private Context context;
    private LayoutInflater inflater;

    private List<MemberEntity> members;
    private long totalCount;

    private OnAudienceClickListener listener;

    /**
     * Maps avatar URL to the elapsedRealtime when its signature was made, and that time is the
     * Glide signature string; holds up to 60 URLs, evicting the least recently used.
     */
    private LruCache<String, Long> avatarTimeCache;
    /**
     * URLs whose last load failed, up to 120; used as a set, with key and value both the URL.
     */
    private LruCache<String, String> avatarFailCache;

    public AudienceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.members = new ArrayList<>();

        avatarTimeCache = new LruCache<>(MAX_VISIBLE);
        avatarFailCache = new LruCache<>(MAX_VISIBLE * 2);
    }

    public void setOnItemClickListener(OnAudienceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    public void setMembers(List<MemberEntity> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the new total is seen at the next layout or data change.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getItemCount() {
        // Under 60 members every member is a cell. At exactly 60, a 61st count cell is added only
        // if totalCount exceeds 60. Above 60, the list is cut to 60 cells plus the count cell, and
        // totalCount is raised to the member count if lower so the count cell shows a positive
        // number: 75 members with totalCount 70 gives totalCount 75 and 61 items.
        int count = members.size();
        if (count < MAX_VISIBLE) {
            return count;
        }

        if (count == MAX_VISIBLE) {
            if (totalCount > MAX_VISIBLE) {
                count++;
            }
        } else {
            if (totalCount < count) {
                totalCount = count;
            }
            count = MAX_VISIBLE + 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: position 60 exists only when totalCount is above 60 (or was raised
        // there), so that position is the count cell.
        if (totalCount > MAX_VISIBLE && position == MAX_VISIBLE) {
            return TYPE_COUNT;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COUNT) {
            return new CountViewHolder(inflater.inflate(R.layout.item_audience_count, parent, false));
        } else {
            return new AudienceViewHolder(inflater.inflate(R.layout.item_audience, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag carries the member so onClick can read it back without a position lookup.
        if (holder instanceof AudienceViewHolder) {
            ((AudienceViewHolder) holder).bind(members.get(position));
            ((AudienceViewHolder) holder).itemView.setOnClickListener(this);
            ((AudienceViewHolder) holder).itemView.setTag(members.get(position));
        } else {
            ((CountViewHolder) holder).itemView.setOnClickListener(null);
            // Viewers beyond the shown 60; a totalCount of 1234 shows formatCount(1174).
            String count = CommonUtils.formatCount((int) (totalCount - MAX_VISIBLE));
            ((CountViewHolder) holder).countView.setText(count);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickThrottle treats as repeats.
        if (ClickThrottle.isRepeatedClick()) {
            return;
        }

        // Count cells get no listener, so only member cells reach here with a tag.
        if (listener != null && v.getTag() != null) {
            MemberEntity daoUserInfo = (MemberEntity) v.getTag();
            String avatar = daoUserInfo.avatar;
            listener.onAudienceClick(daoUserInfo.id, daoUserInfo.level, avatar);
        }
    }

    public interface OnAudienceClickListener {
        void onAudienceClick(String uid, int level, String url);
    }

    class CountViewHolder extends RecyclerView.ViewHolder {

        private TextView countView;

        public CountViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    class AudienceViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private ImageView levelView;

        public AudienceViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.user_avatar);
            levelView = (ImageView) itemView.findViewById(R.id.user_level);
        }

        public void bind(MemberEntity memeber) {
            loadAvatar(memeber.avatar);
            int level = memeber.level;
            // Level bands: up to 30, 31 to 70, 71 to 90, and above 90, each with its own badge.
            if (level <= 30) {
                levelView.setImageResource(R.drawable.icon_zhibo_dengji_1);
            } else if (level <= 70) {
                levelView.setImageResource(R.drawable.icon_zhibo_dengji_2);
            } else if (level <= 90) {
                levelView.setImageResource(R.drawable.icon_zhibo_dengji_3);
            } else {
                levelView.setImageResource(R.drawable.icon_zhibo_dengji_4);
            }
        }

        private void loadAvatar(final String url) {
            Long time = avatarTimeCache.get(url);
            long now = SystemClock.elapsedRealtime();

            String signature;

            // First sight of a URL, or its signature older than an hour: a new timestamp signature
            // gives Glide a new cache key, forcing a fresh fetch, and an earlier failure is
            // retried.
            if (time == null || now - time >= CACHE_EXPIRE_MS) {
                signature = now + "";
                avatarTimeCache.put(url, now);
            } else {
                // Within the hour a URL that failed is not requested again; clear cancels any
                // pending load on this recycled view before the default avatar is set.
                if (avatarFailCache.contains(url)) {
                    Glide.clear(avatarView);
                    avatarView.setImageResource(R.drawable.icon_gerenzhongxin_touxiang);
                    return;
                }
                // Reusing the stored time keeps the same cache key, so Glide can serve its cached
                // bitmap.
                signature = time + "";
            }

            try {
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .signature(new StringSignature(signature))
                        .transform(new CropCircleTransformation(context))
                        .into(new BitmapImageViewTarget(avatarView) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A success clears any earlier failure so the URL loads normally
                                // for the rest of the hour.
                                if (avatarFailCache.contains(url)) {
                                    avatarFailCache.remove(url);
                                }

                                avatarView.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Marks the URL so binds in the coming hour show the default
                                // avatar without a request.
                                avatarFailCache.put(url, url);
                                avatarView.setImageResource(R.drawable.icon_gerenzhongxin_touxiang);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
