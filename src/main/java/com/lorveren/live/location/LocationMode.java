/*
 * Chooses between continuous (Auto) and one-shot (Once) location requests.
 */
package com.lorveren.live.location;

public enum LocationMode {
    Auto, Once
}
