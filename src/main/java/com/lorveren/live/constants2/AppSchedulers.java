package com.lorveren.live.constants2;

import java.util.concurrent.TimeUnit;

public class AppSchedulers {

    /**
     * The retry delay is RETRY_INTERVAL measured in RETRY_INTERVAL_UNIT, which is one second.
     */
    public static final int RETRY_INTERVAL=1;

    public static final TimeUnit RETRY_INTERVAL_UNIT = TimeUnit.SECONDS;

    /**
     * Unit of the click throttles (throttleFirst(1, THROTTLE_UNIT)): one click a second.
     */
    public static final TimeUnit THROTTLE_UNIT = TimeUnit.SECONDS;
}
