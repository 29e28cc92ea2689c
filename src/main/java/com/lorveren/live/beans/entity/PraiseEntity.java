/*
 * Builds the like payload, which holds only the anchor id, with origin defaulting to 2.
 */
package com.lorveren.live.beans.entity;

/**
 * 点赞bean
 */
public class PraiseEntity extends Entity {

    public String hostid;//主播id
    public int origin = 2;

    public static String getJsonParam(String hostid) {
        PraiseEntity entity = new PraiseEntity();
        entity.hostid = hostid;
        return entity.toJson();
    }
}
