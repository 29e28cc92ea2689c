/*
 * Request that names one message and its user for deletion.
 */
package com.lorveren.live.beans.request;

public class DeleteMsgRequest {
    public String msgId;
    public String userId;
}
