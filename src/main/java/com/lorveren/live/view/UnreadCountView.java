/*
 * Delivers an unread count boxed as a Long, so it may be null.
 */
package com.lorveren.live.view;

public interface UnreadCountView extends BaseView {

    void showUnreadCount(Long unreadNum);
}
