/*
 * Pairs a patchVersion number with the patchUrl string.
 */
package com.lorveren.live.beans.response;

public class PatchUrlBean {
    public int patchVersion;
    public String patchUrl;
}
