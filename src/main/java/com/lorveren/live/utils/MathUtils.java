/*
 * Static numeric helpers: rounding to a fixed number of decimal places, and clamping an int or
 * float into a range.
 */
package com.lorveren.live.utils;

import java.math.BigDecimal;

/**
 * 数学相关工具类
 */
public class MathUtils {

    /**
     * 按指定小数位数和舍入模式取值
     */
    public static double roundTo(double value, int newScale, int roundingMode) {
        // The double is converted by its exact binary value, and NaN or infinity throws
        // NumberFormatException here.
        BigDecimal bd = new BigDecimal(value);
        // roundingMode is a BigDecimal.ROUND_* constant; roundTo(3.14159, 2, ROUND_HALF_UP) gives
        // 3.14. ROUND_UNNECESSARY throws ArithmeticException when digits would be dropped.
        bd = bd.setScale(newScale, roundingMode);
        return bd.doubleValue();
    }

    /**
     * 区间限制int
     */
    public static int clampInt(int value, int min, int max) {
        // The lower bound is checked first, so clampInt(15, 0, 10) gives 10 and clampInt(-3, 0,
        // 10) gives 0. If min > max, any value below min returns min.
        int newValue = value;
        if (value < min) {
            newValue = min;
        } else if (value > max) {
            newValue = max;
        }
        return newValue;
    }

    /**
     * 区间限制float
     */
    public static float clampFloat(float value, float min, float max) {
        float newValue = value;
        if (value < min) {
            newValue = min;
        } else if (value > max) {
            newValue = max;
        }
        return newValue;
    }

    //定义常量类
    public class Constants {
        // Constant definition
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;

    }
}
