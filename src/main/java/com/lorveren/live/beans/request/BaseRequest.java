/*
 * Empty base type that LoginRequest, RequestHeartbeat and other request beans extend.
 */
package com.lorveren.live.beans.request;

public class BaseRequest {
}
