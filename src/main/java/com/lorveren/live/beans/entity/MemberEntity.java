/*
 * Plain data holder for a member's id, avatar and level.
 */
package com.lorveren.live.beans.entity;

/**
 * 成员Bean
 */
public class MemberEntity extends Entity {
    public String id;
    public String avatar;
    public int level;

}
