/*
 * Renders live-room chat messages in a ListView as single styled text lines and keeps the list
 * pinned to the newest message while the user stays at the bottom. addMessage appends a message,
 * trims the list to 500 entries, and counts unread messages whenever autoScroll is off. The scroll
 * callbacks turn autoScroll off on a touch scroll and back on when the list comes to rest at the
 * bottom, reporting the unread count to the OnMessageActionListener. buildMessageTextWithLevel
 * lays out an optional level badge, the sender name and the content, with a colour per message
 * type. It makes the name clickable and, for type 3, attaches a gift icon loaded through Glide and
 * cached by gift id. notifyDataSetChanged is overridden to post a scroll to the last row while
 * autoScroll is on.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorveren.live.R;
import com.lorveren.live.beans.entity.ChatEntity;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.ui.live.download.PresentFileHelper;
import com.lorveren.live.ui.live.views.LevelBadgeSpan;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.DisplayUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播消息列表 适配器 继承自BaseAdapter
 * 直播室消息展示的相关逻辑
 *
 */
public class MessageAdapter extends BaseAdapter implements OnScrollListener {
    private List<ChatEntity> spareMessages;
    /**
     * True while new messages should scroll the list to the end. Set false by a touch scroll, and
     * true again by an idle stop at the bottom, scrollToLatest, reset or clearMessages.
     */
    private boolean autoScroll;
    private int unreadCount;
    private OnMessageActionListener listener;
    ListView listView;
    private boolean scrollLocked;
    private List<ChatEntity> messages;
    private Context context;

    /**
     * Keyed by gift id. Soft references let the ImageSpans be reclaimed under memory pressure,
     * after which the icon is loaded again.
     */
    private HashMap<Long, SoftReference<ImageSpan>> spanCache = new HashMap<>();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that ClickThrottle reports as repeated are dropped.
            if(!ClickThrottle.isRepeatedClick())
            {
                // The tag is the row's ChatEntity, set in getView. Messages with no sender are not
                // passed on.
                if(listener != null && v.getTag() != null)
                {
                    if(((ChatEntity)v.getTag()).sender != null)
                        listener.onMessageClick((ChatEntity) v.getTag());
                }
            }
        }
    };

    public MessageAdapter(Context ctx,ListView listView)
    {
        unreadCount = 0;
        autoScroll = true;
        scrollLocked = false;

        context = ctx;
        this.listView = listView;
        spareMessages = new ArrayList<ChatEntity>();
        messages = new ArrayList<ChatEntity>();
        // Replaces any scroll listener already set on the list view, since AbsListView holds only
        // one.
        this.listView.setOnScrollListener(this);
    }

    public void setOnMessageActionListener(
            OnMessageActionListener listener)
    {
        this.listener = listener;
    }

    public void addMessage(ChatEntity message)
    {
        // A trailing type-8 message is dropped before appending, so it is shown only until the
        // next message arrives. For example, [a, b, t8] plus c gives [a, b, c].
        int preSize = messages.size();
        if(preSize > 0)
        {
            ChatEntity last = messages.get(preSize - 1);
            if(last.type == 8)
                messages.remove(last);
        }
        messages.add(message);
        // preSize is taken before the type-8 removal, so replacing a type-8 entry leaves the size
        // unchanged and does not count as unread. For example, 3 entries become 2 and then 3
        // again, and 3 > 3 is false.
        boolean added = messages.size() > preSize;

        // Each call adds one message, so removing the oldest keeps the list at no more than 500.
        if(messages.size() > 500)
            messages.remove(0);

        if(!autoScroll && added) unreadCount ++;

        // The listener must be set before the first message arrives, since it is called
        // unconditionally on every add.
        listener.onUnreadCountChanged(unreadCount);

        notifyDataSetChanged();// 此方法的调用会刷新界面
    }

    public void clearMessages()
    {
        messages.clear();
        autoScroll = true;
        unreadCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Unlike scrollToLatest, this keeps the messages and does not tell the listener about the
     * reset count.
     */
    public void reset()
    {
        autoScroll = true;
        unreadCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they shift whenever the oldest message is trimmed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final MessageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chat_message, parent, false);
            viewHolder.messageText = (TextView) convertView
                    .findViewById(R.id.message_send_context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        ChatEntity message = (ChatEntity) getItem(position);

        // Set on every bind, because a recycled view still carries the previous row's message.
        viewHolder.messageText.setTag(message);
        viewHolder.messageText.setText(buildMessageTextWithLevel(message,position,context,this,
                spanCache,clickListener));
        // Without a movement method, the ClickableSpans in the text would not receive taps.
        viewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }

    public static SpannableString buildMessageText(ChatEntity message,Context context,
                                                   HashMap<Long,SoftReference<ImageSpan>> cache,
                                                   View.OnClickListener clickListener)
    {
        // With no adapter passed, a gift icon that arrives later is stored in the span and the
        // cache, but no list refresh is requested.
        return buildMessageTextWithLevel(message, 0, context, null, cache, clickListener);
    }

    public static SpannableString buildMessageTextWithLevel(ChatEntity message,int position,
                                                        Context context,MessageAdapter adapter,
                                                        HashMap<Long,SoftReference<ImageSpan>> cache,
                                                        View.OnClickListener clickListener)
    {
        int chatType = message.type;
        int chatColor = 0xFFFFFFFF;                  // 内容文字颜色
        String sendName = message.grpSendName == null ? "" : message.grpSendName;
        
        StringBuffer sb = new StringBuffer();
        // Type 7 drops the badge with level -1. Other types clamp levels below 1 to 0, so a 0
        // badge is still shown.
        int level = chatType == 7 ? -1 : (message.level < 1 ? 0 :
                message.level);

        // The level digits are placeholder text that the LevelBadgeSpan later draws over. For
        // example, level 12 with name "abc" starts the line as "12abc ".
        if(level > -1)
            sb.append(level);
        sb.append(sendName);
        sb.append(" ");

        PresentEntity present = message.present;
        // Types 0, 5 and 7 put ": " between the name and the content. Types 1, 2, 4 and 8 append
        // the content directly. Any other type gets only the badge and the name.
        if (chatType == 0)
        {
            sb.append(": ");
            sb.append(message.context);
            chatColor = 0xffffffff;
        }
        else if (chatType == 1)
        {
            sb.append(message.context);
            chatColor = 0xFF6DABFF;
        }
        else if(chatType == 2)
        {
            sb.append(message.context);
            chatColor = 0xFFFF9797;
        }
        else if (chatType == 3)
        {
            sb.append(message.context);
            // This trailing space is the character the gift ImageSpan later covers, at
            // sb.length()-1 to sb.length().
            sb.append(" ");
            chatColor = 0xFF39F8FF;
        }
        else if (chatType == 4)
        {
            sb.append(message.context);
            chatColor = 0xFFFD472B;
        }
        else if (chatType == 5)
        {
            sb.append(": ");
            sb.append(message.context);
            chatColor = 0xFF76E7CD;
        }
        else if(chatType == 7)
        {
            sb.append(": ");
            sb.append(message.context);
            chatColor = 0xFFF9C805;
        }
        else if (chatType == 6)
        {
            // Type 6 discards the prefix and rebuilds the line as level, content, a space, then
            // the name, so the clickable name comes last.
            sb.setLength(0);
            sb.append(level);
            sb.append(message.context);
            sb.append(" ");
            sb.append(sendName);
            chatColor = 0xFF6DABFF;
        }
        else if(chatType == 8)
        {
            chatColor = 0xFFC2FB27;
            sb.append(message.context);
        }
        SpannableString span = new SpannableString(sb.toString());

        String levelStr = "";
        // levelStr keeps the badge text, and its length is the offset where the name or content
        // spans start. Level 12 gives a badge over characters 0 to 2.
        if(level == 0)
        {
            levelStr = "0";
            span.setSpan(new LevelBadgeSpan(context, level),0,levelStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
        {
            if(level > -1)
            {
                levelStr = String.valueOf(level);
                span.setSpan(new LevelBadgeSpan(context, level),0,levelStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if(chatType == 6)
        {
            int start = levelStr.length();
            // Example: level 3, content "hi" and name "abc" give "3hi abc". The colour spans 1 to
            // 3, and the click span covers 4 to 7.
            int end = start + message.context.length();
            span.setSpan(new ForegroundColorSpan(chatColor),start,end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int end2 = sb.length();
            span.setSpan(new ListenerClickSpan(clickListener,0xFFB385FF),end+1,end2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else
        {
            int start = levelStr.length();
            int end = start + sendName.length();
            if(chatType == 0 || chatType == 5 ||
                    chatType == 7)
            {
                // The click span also covers the space and colon after the name. Type 0 with level
                // 5, name "abc" and content "hi" gives "5abc : hi". The click span covers 1 to 6,
                // and the content colour covers 7 to 9.
                end += 2;
            }

            span.setSpan(new ListenerClickSpan(clickListener,0xFFB385FF),start,end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Skipping one character leaves the space after the name or separator uncoloured.
            // "5abc hi" gives a click span over 1 to 4 and a colour span over 5 to 7.
            start = end + 1;
            end = sb.length();
            span.setSpan(new ForegroundColorSpan(chatColor),start,end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(chatType == 3)
                loadGiftIcon(sb, present, span, position,cache,context, adapter);
        }

        return span;
    }

    private static void loadGiftIcon(final StringBuffer sb,final PresentEntity present,final SpannableString span,
                                     Integer position,final HashMap<Long,SoftReference<ImageSpan>> cache,
                                     final Context context, final MessageAdapter adapter) {

        // Type 3 messages need a non-null present, since giftId is read directly. A cleared soft
        // reference is treated like a cache miss.
        SoftReference<ImageSpan> spanRef = cache.get(present.giftId);
        ImageSpan imageSpan = spanRef != null ? spanRef.get() : null;
        if(imageSpan != null)
        {
            // One ImageSpan instance is shared by every message with the same gift id.
            span.setSpan(imageSpan,sb.length()-1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
        {
            loadGiftBitmap(context, present, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                        glideAnimation) {
                    ImageSpan iconSpan = new ImageSpan(context, resource);
                    // The buffer no longer changes after the text is built, so these offsets still
                    // point at the trailing space when the bitmap arrives.
                    int posStart = sb.length() - 1;
                    int posEnd = sb.length();
                    span.setSpan(iconSpan, posStart, posEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SoftReference<ImageSpan> spanRef = new SoftReference<>(iconSpan);
                    cache.put(present.giftId, spanRef);
                    // The refresh rebuilds the rows, and the rebuilt text then finds the icon in
                    // the cache. Under autoScroll, this also scrolls to the end.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public static void loadGiftBitmap(final Context context, final PresentEntity present,final
        SimpleTarget<Bitmap> target){
        try
        {
            File presentFile = PresentFileHelper.getPresentFile(context, present.iconName);
            // Icons are scaled to a 16dp square.
            final int size = DisplayUtils.dpToPx(context, 16.0F);
            // A missing or non-file local copy makes Glide fetch present.icon. The unscaled bitmap
            // is then saved through PresentFileHelper, so later loads can take the file branch.
            if (!presentFile.exists() || !presentFile.isFile())
                Glide.with(context).load(present.icon).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super
                            Bitmap> glideAnimation) {
                        try {
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, false);
                            // Saving runs before the target is called, so an exception while
                            // saving also skips the callback.
                            PresentFileHelper.saveEntityIcon(context, bitmap, present);
                            if(target != null)
                            {
                                target.onResourceReady(scaled,glideAnimation);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            else
            {
                Glide.with(context).load(presentFile).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap>
                            glideAnimation) {
                        try {
                            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
                            if(target != null)
                            {
                               target.onResourceReady(bitmap,glideAnimation);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e)
        {
            // Failures while locating the file or starting the load are only printed, and the
            // target is never called.
            e.printStackTrace();
        }

    }

    public void scrollToLatest()
    {
        autoScroll = true;
        unreadCount = 0;
        listener.onUnreadCountChanged(unreadCount);
        //滚动到最后一条消息
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Both branches refresh the data. Only autoScroll adds the posted jump to the end.
        if(!autoScroll) {
            super.notifyDataSetChanged();
        } else
        {
            super.notifyDataSetChanged(); // 更新数据model
            listView.post(new Runnable() { // 滚动到最后一条消息
                public void run() {
                    // The count is read when the runnable runs, so the jump lands on whatever the
                    // last row is by then. An empty list is skipped.
                    if (listView.getCount() < 1) {
                        return;
                    }
                    listView.setSelection(listView.getCount() - 1);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
                // Scrolling resumes automatically only when the list comes to rest at the bottom,
                // and then the unread count is cleared. The listener hears the count on every idle
                // stop.
                autoScroll = isAtBottom(listView);
                if(autoScroll)
                    unreadCount = 0;
                listener.onUnreadCountChanged(unreadCount);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手触滚动
                autoScroll = false;
                break;
            // Fling leaves autoScroll unchanged; it is decided again when scrolling goes idle.
            case OnScrollListener.SCROLL_STATE_FLING: // 惯性滚动

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    /**
     * 是否已滚动到底部
     */
    public boolean isAtBottom(ListView view) {
        // At the bottom means the last row is visible and its bottom edge is within the list's
        // height. With a height of 800 and a last child bottom of 820, the result is false.
        boolean result = true;
        int count = view.getCount();
        if (view.getLastVisiblePosition() == (count - 1)) {
            // The child index is relative to the first visible row, because getChildAt only covers
            // attached children.
            View item = view.getChildAt(view.getLastVisiblePosition()
                    - view.getFirstVisiblePosition());
            if (item != null && view.getHeight() < item.getBottom())
                result = false;
        } else {
            result = false;
        }
        return result;
    }

    static class MessageViewHolder
    {
        public TextView messageText;
    }

    public interface OnMessageActionListener
    {
        void onUnreadCountChanged(int unreadCount);

        void onMessageClick(ChatEntity entity);
    }

    /**
     * Colours its text and forwards taps to the shared listener, passing the TextView whose tag
     * holds the message.
     */
    static class ListenerClickSpan extends ClickableSpan
    {
        private View.OnClickListener clickListener;
        private int linkColor;

        public ListenerClickSpan(View.OnClickListener clickListener,int color)
        {
            this.clickListener = clickListener;
            linkColor = color;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so the link colour is applied without the default underline.
            ds.setColor(linkColor);
        }

        /**
         * The transparent highlight colour hides the selection that LinkMovementMethod paints over
         * the tapped span.
         */
        @Override
        public void onClick(View widget) {
            ((TextView)widget).setHighlightColor(android.graphics.Color.TRANSPARENT);
            if(clickListener != null)
                clickListener.onClick(widget);
        }
    }
}
