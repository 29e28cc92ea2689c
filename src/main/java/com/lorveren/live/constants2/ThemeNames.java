/*
 * Declares two lowercase string constants, one for each named theme.
 */
package com.lorveren.live.constants2;

/**
 * theme名称
 */
public class ThemeNames {

    public static final String SAKURA = "sakura";

    public static final String CAR = "car";
}
