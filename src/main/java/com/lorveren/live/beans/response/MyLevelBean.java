/*
 * Holds level, exp and upexp as three public integers.
 */
package com.lorveren.live.beans.response;

public class MyLevelBean {
    public int level;
    public int exp;
    public int upexp;
}
