/*
 * Formats doubles to at most six fraction digits and floats to at most two, dropping trailing
 * zeros and a bare point, with DecimalFormat's default half-even rounding; any exception yields an
 * empty string.
 */
package com.lorveren.live.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String formatDouble(double d){
    	String rel = "";
    	DecimalFormat df = new DecimalFormat("#.######");
    	try {
            rel = df.format(d);
        } catch (Exception localException1) {
        }
        return rel;
    }
    
    public static String formatFloat(float f){
    	String rel = "";
    	DecimalFormat df = new DecimalFormat("#.##");
    	try {
            rel = df.format(f);
        } catch (Exception localException1) {
        }
        return rel;
    }
}
