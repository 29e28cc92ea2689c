/*
 * Profile update request. Its boxed Integer fields can stay null, unlike primitives, so a number
 * that was never set stays distinguishable.
 */
package com.lorveren.live.beans.request;

public class RequestModifyUserInfo {
    public Integer age;
    public String birthday;
    public String career;
    public Integer city;
    public String hobby;
    public String idiograph;
    public String nickName;
    public Integer province;
    public Integer sex;
    public String avatar;
}
