/*
 * Opens one entry of a live list. If the entry belongs to the current user and has type 0, it goes
 * to PushStreamActivity. Any other entry opens PlayBackActivity with the list minus those own
 * entries, and its position is recomputed in the filtered list.
 */
package com.lorveren.live.ui.live;

import android.content.Context;
import android.content.Intent;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.LiveInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveLauncher {
    public static void openLiveAt(Context context, List<LiveInfo> liveInfos, int index) {
        LiveInfo liveInfo = liveInfos.get(index);
        // equals is called on hyipUserId, so it must not be null here. An entry whose userId is
        // null simply never counts as the user's own.
        String hyipUserId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        boolean isSelfLive = hyipUserId.equals(liveInfo.userId) && liveInfo.type == 0;
        if (isSelfLive) {
            openPushStream(context, liveInfo);
        } else {
            ArrayList<LiveInfo> filterInfos = new ArrayList<>();
            for (LiveInfo info : liveInfos) {
                boolean isSelf = hyipUserId.equals(info.userId) && info.type == 0;
                if (!isSelf) {
                    filterInfos.add(info);
                }
            }
            // liveInfo itself passed the filter, so indexOf finds it. For example, index 3 becomes
            // 2 when one own entry comes before it.
            int realIndex = filterInfos.indexOf(liveInfo);

            Intent intent = new Intent(context, PlayBackActivity.class);
            intent.putExtra("infos", filterInfos);
            intent.putExtra("index", realIndex);
            context.startActivity(intent);
        }
    }

    public static void openPushStream(Context context, LiveInfo info) {
        Intent intent = new Intent(context, PushStreamActivity.class);
        // A null info still starts PushStreamActivity, only without the "info" extra.
        if (info != null) {
            intent.putExtra("info", info);
        }
        context.startActivity(intent);
    }
}
