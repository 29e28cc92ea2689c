// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): a billing stand-in with no wallet
// behind it. payV2 answers "6001" (cancelled by the user) unless a test's own setNextResult says
// otherwise for the next call.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    /** Test hook only: the resultStatus of the next payV2 (for example "9000"). */
    public static synchronized void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}
