/*
 * Holds app-wide settings as public mutable fields with built-in defaults, shared through a static
 * instance. getInstance creates a default-valued instance only when none exists. update replaces
 * the whole object, so code still holding the old reference keeps the old values.
 */
package com.lorveren.live.config;

/**
 * system setting config
 */
public class SystemConfig {

    public int androidValue = 30;

    public int iosValue = 40;

    public String appId = "YOUR_APP_ID";

    public String courtVersion = "";


    /**
     * 推流码率初始值
     */
    public int initRate = 600;

    /**
     * 推流码率最大值
     */
    public int maxRate = 600;

    /**
     * 推流码率最小值
     */
    public int minRate = 200;

    /**
     * 下限金额
     */
    public int minAmount = 500;

    public int musicSwitch = 0;


    static SystemConfig instance;

    public static SystemConfig getInstance() {
        if (instance == null) {
            instance = new SystemConfig();
        }
        return instance;
    }

    public static void update(SystemConfig config) {
        instance = config;
    }

}
