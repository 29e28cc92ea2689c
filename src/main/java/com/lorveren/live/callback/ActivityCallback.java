/*
 * Contract with one method, release, whose effect each implementer defines.
 */
package com.lorveren.live.callback;

public interface ActivityCallback {
    void release();
}
