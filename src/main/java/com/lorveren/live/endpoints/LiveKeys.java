/*
 * Six string constants, each implicitly public static final and prefixed "qblive:live/", one per
 * live feature.
 */
package com.lorveren.live.endpoints;

public interface LiveKeys {
    String userInfo = "qblive:live/userInfo";
    String liveInfo = "qblive:live/liveInfo";
    String liveList = "qblive:live/liveList";
    String fansList = "qblive:live/fansList";
    String msgHome = "qblive:live/msgHome";
    String officialList = "qblive:live/officialList";
}
