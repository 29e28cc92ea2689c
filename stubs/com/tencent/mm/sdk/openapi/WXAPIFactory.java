// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): a billing stand-in. WeChat
// is not installed, so no request reaches it and nothing is paid. Only a test's own setInstalled
// makes it report installed; a payment is still only paid when the test marks the order paid on
// the backend stand-in and sends the app's result broadcast itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static volatile boolean installed;

    /** Test hook only. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return installed;
            }
        };
    }
}
