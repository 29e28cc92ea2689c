/*
 * WebJsApi.setTitle posts this task to the UI thread. run casts the API's activity to WebActivity,
 * so callers check that type first, and then sets the title text.
 */
package com.lorveren.live.ui;

final class SetTitleTask implements Runnable {

    private final WebJsApi jsApi;
    private final String title;

    private SetTitleTask(WebJsApi jsA, String title) {
        this.jsApi = jsA;
        this.title = title;
    }

    public static Runnable create(WebJsApi jsA, String title) {
        return new SetTitleTask(jsA, title);
    }

    @Override
    public void run() {
        ((WebActivity) jsApi.activity).setTitleText(title);
    }

}
