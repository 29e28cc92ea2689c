/*
 * Login request that extends BaseRequest with a name and a numeric id.
 */
package com.lorveren.live.beans.request;

public class LoginRequest extends BaseRequest {
    public String name;
    public int id;
}
