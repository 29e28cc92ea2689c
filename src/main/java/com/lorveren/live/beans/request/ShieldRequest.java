/*
 * Shield request that packs several user ids into one comma-separated string.
 */
package com.lorveren.live.beans.request;

public class ShieldRequest {
    public String userIds;//一to多，多个账号用逗号分隔
    public Integer type;
}
