package com.lorveren.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorveren.live.utils.LogUtils;

import org.json.JSONObject;

/**
 * WebView whose pages call the methods of one Java object through window._dsbridge.call(name,
 * argsJson). A method takes the arguments as a JSONObject, and may take a TextCallback as well;
 * the page then names its callback function in the argument "_dscbstub", and report(value) calls
 * it with the value.
 */
public class BridgeWebView extends WebView {
    private Object api;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void setJavascriptInterface(Object api) {
        this.api = api;
    }

    final class Bridge {
        @JavascriptInterface
        public String call(String method, String args) {
            try {
                JSONObject json = new JSONObject(args == null ? "{}" : args);
                final String callback = json.optString("_dscbstub", null);
                json.remove("_dscbstub");
                Object result;
                if (callback == null) {
                    result = api.getClass().getMethod(method, JSONObject.class).invoke(api, json);
                } else {
                    TextCallback report = value -> post(() -> loadUrl("javascript:" + callback + "(" + JSONObject.quote(value) + ")"));
                    result = api.getClass().getMethod(method, JSONObject.class, TextCallback.class).invoke(api, json, report);
                }
                return result == null ? "" : String.valueOf(result);
            } catch (Exception e) {
                LogUtils.error("BridgeWebView", "call " + method + " failed: " + e);
                return "";
            }
        }
    }
}
