/*
 * Request body that links a client id to a user and device.
 */
package com.lorveren.live.beans.request;

public class BindClindIdRequest {
    public String clientId;
    public String userId;
    public String deviceId;
}
