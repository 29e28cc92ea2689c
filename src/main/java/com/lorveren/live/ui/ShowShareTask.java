/*
 * Applies share data from a page script on the UI thread. run turns the JSON into share content
 * through the API and hands it to WebActivity, which reveals the share icon.
 */
package com.lorveren.live.ui;

import org.json.JSONObject;

final class ShowShareTask implements Runnable {

    private final WebJsApi jsApi;
    private final JSONObject params;

    private ShowShareTask(WebJsApi jsA, JSONObject params) {
        this.jsApi = jsA;
        this.params = params;
    }

    public static Runnable create(WebJsApi jsA, JSONObject params) {
        return new ShowShareTask(jsA, params);
    }

    @Override
    public void run() {
        // Set Share Info
        ((WebActivity) jsApi.activity).setShareData(jsApi.buildShareInfo(params));
    }
}
