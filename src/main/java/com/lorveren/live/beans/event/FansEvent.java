/*
 * Event object that pairs a user id with a boolean concern state.
 */
package com.lorveren.live.beans.event;

public class FansEvent {
    public boolean isConcern;
    public String userId;
}
