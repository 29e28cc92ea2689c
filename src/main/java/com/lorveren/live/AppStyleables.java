package com.lorveren.live;

/**
 * The attribute arrays of the app's custom views, as aapt builds them from res/values/attrs.xml;
 * the views read them by index in declaration order.
 */
public final class AppStyleables {

    public static final class Styleable {
        public static final int[] login_input = R.styleable.login_input;
        public static final int[] nodata = R.styleable.nodata;
        public static final int[] WheelView = R.styleable.WheelView;
        public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
        public static final int[] CherryTreeLeafsView = R.styleable.CherryTreeLeafsView;
    }
}
