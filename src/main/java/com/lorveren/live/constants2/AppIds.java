package com.lorveren.live.constants2;

/**
 * 三方应用Id
 */
public class AppIds {

    /**
     * 微信App应用Id
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 阿里支付的支付ID
     */
    public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

}
