/*
 * Holds one system message string in sysmsg.
 */
package com.lorveren.live.beans.entity;

/**
 * 系统发言
 */
public class SystemEntity extends Entity {
    public String sysmsg;

}
