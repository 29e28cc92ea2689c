/*
 * Copies the two keys out of the map once, at construction, so later reads never touch the map
 * again.
 */
package com.lorveren.live.beans;

import java.util.Map;

/**
 * Alipay's payV2 result map: resultStatus ("9000" paid, "6001" cancelled, ...) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, as does a map without those keys.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
