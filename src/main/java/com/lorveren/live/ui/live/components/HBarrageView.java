/*
 * Shows chat messages as barrages on three stacked BarrageLine rows built in code. postChat hands
 * each message to a static cached thread pool. The pool task picks the row with the fewest pending
 * plus on-screen messages and queues the message there, while addChatToLine queues onto a given
 * row directly. Tapping a message opens the sender's user card through the delegate. resumeAll and
 * pauseAll forward start2 and clear to every row.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorveren.live.beans.entity.ChatEntity;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.ui.live.components.views.BarrageLine;
import com.lorveren.live.utils.ClickThrottle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HBarrageView extends Component {
    /**
     * getLeastBusyLine reads exactly three rows, so changing this count means changing that method
     * too.
     */
    private static int LINE_COUNT = 3;
    /**
     * Static, so one pool serves every HBarrageView instance.
     */
    public static Executor executor = Executors.newCachedThreadPool();
    private ArrayList<BarrageLine> lines;

    public HBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return -1;
    }

    @Override
    void onInit(Context context) {
        lines = new ArrayList<>();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < LINE_COUNT; i++) {
            BarrageLine barrageLine = new BarrageLine(context);
            barrageLine.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            linearLayout.addView(barrageLine);
            lines.add(barrageLine);
        }
        addView(linearLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLineClickListeners();
    }

    public void postChat(ChatEntity entity) {
        executor.execute(new ChatTask(entity));
    }

    // 选出待显示与正在显示弹幕最少的一行
    private int getLeastBusyLine() {
        // A row's load is its pending plus displayed messages, and ties go to the lowest index.
        // Example: counts 2, 0, 0 sort to 0, 0, 2, and row 1 is the first whose recount equals 0.
        int[] counts = new int[3];
        counts[0] = lines.get(0).pendingMessages.size() + lines.get(0).getChildCount();
        counts[1] = lines.get(1).pendingMessages.size() + lines.get(1).getChildCount();
        counts[2] = lines.get(2).pendingMessages.size() + lines.get(2).getChildCount();
        Arrays.sort(counts);
        for (int i = 0; i < 3; i++) {
            if (lines.get(i).pendingMessages.size() + lines.get(i).getChildCount() == counts[0]) {
                return i;
            }
        }
        // Reached only if no recount equals the minimum.
        return 2;
    }

    /**
     * Queues on the caller's thread, skipping the pool and the load check. i must be 0 to 2.
     */
    public void addChatToLine(ChatEntity entity, int i) {
        lines.get(i).addMessage(entity);
    }

    void setLineClickListeners() {
        for (int i = 0; i < LINE_COUNT; i++) {
            lines.get(i).setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's tag carries its ChatEntity. Repeated taps and views
                    // without one are ignored.
                    if (!ClickThrottle.isRepeatedClick() && v.getTag() != null && v.getTag() instanceof ChatEntity) {
                        ChatEntity entity = (ChatEntity) v.getTag();
                        LiveUserInfo userInfo = new LiveUserInfo();
                        // Only the sender id and group send name are known, so the card gets no
                        // avatar.
                        userInfo.userId = entity.sender;
                        userInfo.nickName = entity.grpSendName;
                        delegate.showUserCard(userInfo);
                    }
                }
            });
        }
    }

    public void resumeAll() {
        for (int i = 0; i < LINE_COUNT; i++) {
            lines.get(i).start2();
        }
    }

    public void pauseAll() {
        for (int i = 0; i < LINE_COUNT; i++) {
            lines.get(i).clear();
        }
    }

    private class ChatTask implements Runnable {
        ChatEntity entity;

        public ChatTask(ChatEntity entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // Runs on a pool thread, so both the row choice and addMessage happen off the main
            // thread.
            BarrageLine line = lines.get(getLeastBusyLine());
            line.addMessage(entity);
        }
    }
}
