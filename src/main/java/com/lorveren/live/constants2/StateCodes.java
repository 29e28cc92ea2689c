/*
 * Defines integer state constants one to three, plus -1 for none.
 */
package com.lorveren.live.constants2;

public interface StateCodes {

    int STATE_ONE = 1;

    int STATE_TWO = 2;

    int STATE_THREE = 3;

    int STATE_NONE = -1;
}
