/*
 * Callback telling a location requester whether the fix succeeded.
 */
package com.lorveren.live.location;

public interface LocationCallback {
    void onResult(boolean succ);
}
