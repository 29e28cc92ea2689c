/*
 * Hosts a payment web page and closes it as soon as a page starts loading at either of two result
 * addresses, returning that address's bizId query value to the caller as the activity result.
 * start puts the URL under the parent web screen's url extra and launches for a result.
 * initContentViews registers the page listener before super.initContentViews runs. After every
 * finished page, a script hands the page body to the JavaScript bridge, which checks it for a
 * login timeout code.
 */
package com.lorveren.live.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.widget.BridgeWebView;

/**
 * 授权充值网页，跳转到结果地址时带回bizId并关闭页面
 */
public class QbaoPayWebActivity extends WebActivity {

    /**
     * Extra key that closePage uses to return the id, and also the query parameter name that
     * parseBizId searches for.
     */
    public static final String BIZ_ID_KEY = "bizId";
    //请求码
    private static final int REQUEST_CODE_PAY = 65537;
    private String bizId;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * caller's onActivityResult receives the requestCode given here.
     */
    public static void start(Context activity, String url, int requestCode) {
        Intent intent = new Intent(activity, QbaoPayWebActivity.class);
        intent.putExtra("WebActivity.extra.url", url);

        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentViews(View rootView) {
        setPageListener(new PageListener() {
            @Override
            public void onWebViewReady(BridgeWebView wv) {
                wv.addJavascriptInterface(new OvertimeJsBridge(),
                        "login_overtime_obj");// 添加登陆超时js的回调接口
            }

            @Override
            public void onPageStarted2(WebView view, String url, Bitmap favicon) {

                try {
                    // Only the text before the first '?' is compared, so a result address matches
                    // with any query string after it, e.g. the address followed by
                    // '?bizId=42&t=1'. Any exception, such as a null url, is swallowed and the
                    // page stays open.
                    if ("https://m.live.example/wap/user-qbeans.htm".equals(url.split("[?]")[0]) ||
                            "https://m.live.example/v1/gold/pay/authorize/route.htm".equals(url.split("[?]")[0])) {
                        // An empty parse result leaves bizId empty, so a later matching address
                        // can still fill it; closePage runs on every match and sends whatever
                        // value is stored.
                        if (TextUtils.isEmpty(bizId)) //确保只赋值一次
                            bizId = parseBizId(url);

                        closePage();
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onPageFinished2(WebView view, String url) {
                // Runs after every finished page, not only the result pages, so each loaded body
                // goes through the timeout check.
                setupZoom(view);
            }
        });
        super.initContentViews(rootView);
    }

    @Override
    protected void closePage() {
        // Result code 11 carries bizId, which is null if no result address started loading before
        // the page closed.
        Intent intent = new Intent();
        intent.putExtra(BIZ_ID_KEY, bizId);
        setResult(11, intent);
        super.closePage();
    }

    /**
     * Injects a script that calls doLoginOverTime on the bridge registered as login_overtime_obj
     * with the current document.body.innerHTML.
     */
    private void setupZoom(WebView wv) {
        // 注入js回调
        wv.loadUrl("javascript:" + "window.login_overtime_obj.doLoginOverTime(document.body.innerHTML);");
    }

    @Override
    public void setTitleText(String titleStr) {//标题中含有"com"的不显示
        // Null or empty titles, and any title containing "com", keep the previous title: "abc.com"
        // is skipped, "Pay" is shown.
        if (!TextUtils.isEmpty(titleStr) && !titleStr.contains("com")) {
            super.setTitleText(titleStr);
        }
    }

    /**
     * Returns the value of the bizId query parameter: "?bizId=42&t=1" and "?t=1&bizId=42" both
     * give "42". With no query, no bizId parameter or a different URL it returns "".
     */
    private String parseBizId(String url) {
        String bizId = "";

        try {
            String[] parts = url.split("[?]");

            // With no '?' in the url, parts[1] throws ArrayIndexOutOfBoundsException and the catch
            // returns the initial empty string.
            if ("https://m.live.example/wap/user-qbeans.htm".equals(parts[0]) ||
                    "https://m.live.example/v1/gold/pay/authorize/route.htm".equals(url.split("[?]")[0])) {
                parts = parts[1].split("&");

                for (String part : parts) {
                    // A piece with no '=' or with an empty value, e.g. "bizId=", splits to length
                    // 1 and is skipped; "bizId=a=b" splits into three pieces and gives "a".
                    String[] pair = part.split("=");
                    if (pair.length > 1 && BIZ_ID_KEY.equals(pair[0])) {
                        bizId = pair[1];
                        // If the parameter appears more than once, the first occurrence wins.
                        break;
                    }
                }
            }
        } catch (Exception e) {}

        return bizId;
    }

    // 供网页调用的登录超时回调
    final class OvertimeJsBridge {
        /**
         * WebView calls methods exposed this way on its own background thread, not on the UI
         * thread.
         */
        @JavascriptInterface
        public void doLoginOverTime(String html) {
            if (!TextUtils.isEmpty(html)) {
                LogUtils.error("HTML----->", html);
                // responseCode为1004表示用户登陆超时
                if (html.contains("\"responseCode\":1004")) {
                    LoginUtils.startForTimeoutIfLoggedIn(QbaoPayWebActivity.this);
                }
            }
        }
    }


}
