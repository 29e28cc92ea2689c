/*
 * Holds a single sig string, with no behavior.
 */
package com.lorveren.live.beans.response;

public class LiveSig {
    public String sig;
}
