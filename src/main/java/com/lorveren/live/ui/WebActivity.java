/*
 * Hosts a single web page screen. It reads a URL from the launching intent, configures a bridge
 * web view, resets cookies and loads the page with extra headers while a loading view covers it. A
 * web view client decides which links stay in the view and which go to payment, phone or mail
 * apps, and a chrome client drives the progress bar and the title. Titles are cached per URL, so
 * going back through history restores them. Page scripts reach the screen through a WebJsApi,
 * which can set the title or attach share data that reveals a share icon, and an optional
 * PageListener observes readiness and page start and finish.
 */
package com.lorveren.live.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.widget.BridgeWebView;
import com.lorveren.live.widget.EmptyLayout;
import com.lorveren.share.ShareContent;
import com.lorveren.live.constants2.PreferenceKeys;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends RxBaseActivity {

    private static final String TAG = "WebActivity";

    private static final int REQUEST_CODE = 0x00010001;
    /**
     * Intent extra holding the page URL; the start helpers write it and readIntent reads it back.
     */
    public static final String EXTRA_URL = "WebActivity.extra.url";

    ProgressBar progressBar;
    BridgeWebView webView;
    EmptyLayout emptyLayout;

    TextView backButton;
    TextView closeButton;
    TextView titleView;

    ViewStub expandViewStub;
    /**
     * Share icon inflated from the title bar stub; setShareData makes it visible and attaches the
     * click handler.
     */
    private ImageView expandImageView;

    /**
     * Page titles keyed by URL with any fragment removed. onReceivedTitle fills the map and
     * onPageStarted reads it, so going back shows the right title before the page reports it
     * again.
     */
    private Map<String, String> titleMap = new HashMap<>();

    /**
     * Set from the intent; a null or empty value makes loadUrl show the error view instead of
     * loading.
     */
    protected String url;

    /**
     * Optional observer; set it before initContentViews runs to receive onWebViewReady, because
     * that callback fires only there.
     */
    private PageListener pageListener;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // A missing extra leaves url null, which loadUrl turns into an error message.
        url = intent.getStringExtra(EXTRA_URL);
    }

    /**
     * Set Title Text
     */
    @Override
    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    /**
     * Start WebActivity With Url
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start and returns it so the caller can launch it its own way.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /**
     * Start WebActivity For Result with url
     */
    public static void startForResult(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Launches with request code 1, so the result comes back to the calling activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initContentViews(View view) {

        //Init
        progressBar = (ProgressBar) this.findViewById(R.id.pb_web_loading);
        webView = (BridgeWebView) this.findViewById(R.id.webView);
        emptyLayout = (EmptyLayout) this.findViewById(R.id.emptyView);
        backButton = (TextView) this.findViewById(R.id.back_btn);
        closeButton = (TextView) this.findViewById(R.id.close_btn);
        titleView = (TextView) this.findViewById(R.id.title_tv);
        // Title ExpandView
        expandViewStub = (ViewStub) this.findViewById(R.id.other_expand_view);
        // The stub's layout root must be an ImageView, because setTitleExpandView casts the
        // inflated view to one.
        expandViewStub.setLayoutResource(R.layout.layout_web_view_expand);
        setTitleExpandView(expandViewStub.inflate());

        // Set Listener
        backButton.setOnClickListener(BackClickListener.create(this));
        closeButton.setOnClickListener(CloseClickListener.create(this));

        // WebView Setting
        WebSettings webSettings = webView.getSettings();

        // Pinch zoom stays on; setupZoom below hides only the on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // A wide viewport with overview mode lays the page out at its declared width and scales it
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Resources are fetched from the network on each load rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDatabaseEnabled(true);
        // Geolocation permissions are stored under a private app directory named database.
        final String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Appends a fixed suffix to the default user-agent string, so every request from this view
        // carries it.
        String userAgent = webSettings.getUserAgentString();
        userAgent = userAgent + " qblive-android";
        webSettings.setUserAgentString(userAgent);
        // 启用本地缓存
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8388608 bytes caps the application cache, which is kept in the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 8MB
        final String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        setupZoom(webView);

        // Gives the web view input focus so that text fields in the page can take key input.
        webView.requestFocus();

        // Both clients must be in place before loadUrl so the first page's start, progress and
        // title events are handled.
        setupWebViewClient();
        setupWebChromeClient();

        // Page scripts reach this activity through the WebJsApi; its share and title calls cast it
        // back to WebActivity.
        webView.setJavascriptInterface(new WebJsApi(this));

        emptyLayout.setLoadingDrawable(R.drawable.global_loading);
        emptyLayout.setLoadingMessage("正在加载中...");
        // The loading view stays up until onPageFinished calls showContent, or until loadUrl swaps
        // it for the error view.
        emptyLayout.showLoading();

        if (pageListener != null) {
            pageListener.onWebViewReady(webView);
        }

        // Load Url
        loadUrl();
    }

    /**
     * Hides the zoom buttons by using reflection to swap the web view's private controller field
     * for a new controller whose zoom controls are gone. If the field is absent or inaccessible,
     * the error is printed and the view keeps its default controls.
     */
    public void disableZoomControls(WebView webView) {
        try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
                    webView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(webView, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void setupZoom(WebView webView) {
        // API 11 added setDisplayZoomControls; below that level only the reflection route is
        // available.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 11) {
            // Use the API 11+ calls to disable the controls
            webView.getSettings().setDisplayZoomControls(false);

        } else {
            // Use the reflection magic to make it work on earlier APIs
            disableZoomControls(webView);
        }
    }

    @Override
    public void setTitleExpandView(View expandView) {
        // The cast fails if the inflated layout root is not an ImageView.
        expandImageView = (ImageView) expandView;
    }

    /**
     * A null payload is ignored and leaves the icon as it was. Each non-null call replaces the
     * click handler with one that shares the new content.
     */
    public void setShareData(ShareContent shareInfo) {
        if (shareInfo != null) {
            expandImageView.setVisibility(View.VISIBLE);
            // Set Listener
            expandImageView.setOnClickListener(ShareClickListener.create(this, shareInfo, this));
        }
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            // Returning true means this method handled the URL, and false lets the web view load
            // it normally. An empty URL, or one equal to the current page, returns false. Every
            // other URL is handled here, either by another app or by loading it in this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(TAG, " ====> setWebViewClient shouldOverrideUrlLoading url = " + url);
                if (!TextUtils.isEmpty(url) && !url.equals(view.getUrl())) {
                    // WeChat payment links are parsed as intent URIs. The browsable category and
                    // the cleared component and selector limit the launch to apps that accept
                    // browsable links.
                    if (url.startsWith("weixin://wap/pay")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // Started with request code -1, so no result comes back. A false
                            // return or any exception shows the same WeChat-unavailable warning.
                            if (!startActivityIfNeeded(intent, -1)) {
                                SnackbarHelper.getInstance().showWarningResDefault(WebActivity.this, R.string.wechat_client_inavailable);
                            }
                        } catch (Exception e) {
                            LogUtils.error(TAG, "weixin pay failed1", e);
                            SnackbarHelper.getInstance().showWarningResDefault(WebActivity.this, R.string.wechat_client_inavailable);
                        }
                    } else if (url.startsWith("alipays://platformapi/startapp")) {
                        // Alipay links open in any app that can view the URI; when none exists,
                        // the failure is only logged and the user sees nothing.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.error(TAG, "alipay start failed", e);
                        }
                    } else if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            LogUtils.error(TAG, "no app for scheme", e);
                        }
                    } else {
                        // Other links load in this same view, but without the extra headers that
                        // the first load sent.
                        view.loadUrl(url);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                LogUtils.info(TAG, " ====> setWebViewClient shouldInterceptRequest url = " + url);
                // Logs each resource URL and keeps the default handling.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate does not validate
                handler.cancel();
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Resubmits form data every time the page asks, without prompting the user.
                resend.sendToTarget();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info(TAG, " ====> onPageFinished url = " + url);
                // The progress bar is hidden and reset so the next load starts from zero.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
                if (pageListener != null) {
                    pageListener.onPageFinished2(view, url);
                }
                // Replaces the loading view with the page; this runs on every finished load,
                // including later navigations.
                WebActivity.this.showContent();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.info(TAG, " ====> onPageStarted url = " + url);
                String formatUrl = url.replaceAll("\\#(.*)?", "");
                String title = titleMap.get(formatUrl);
                // With no cached title, the previous text stays until onReceivedTitle runs.
                if (!TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
                if (pageListener != null) {
                    pageListener.onPageStarted2(view, url, favicon);
                }
            }
        });
    }

    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100. At 40 the bar shows 40 and stays visible; at 100
                // it is hidden and reset to 0.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.info(TAG, " ====> setWebChromeClient onReceivedTitle title = " + title);
                // Shows the title and caches it under the fragment-free URL, so onPageStarted can
                // reuse it on a revisit.
                setTitleText(title);
                String formatUrl = view.getUrl().replaceAll("\\#(.*)?", "");
                titleMap.put(formatUrl, title);
            }
        });
    }

    /**
     * Headers sent only with the first request in loadUrl. Versions and device info come from
     * DeviceInfo, and patchCode comes from the stored patch version.
     */
    private Map<String, String> buildHeaders(Context context) {

        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json; charset=UTF-8");
        header.put("versionName", DeviceInfo.getInstance().getVersionName(context));
        header.put("versionCode", DeviceInfo.getInstance().getVersionCode(context));
        header.put("deviceInfo", DeviceInfo.getInstance().getDeviceInfoJson());
        header.put("Accept-Encoding", "gzip, deflate");
        header.put("Connection", "keep-alive");
        header.put("Accept", "*/*");
        header.put("appName", "lorveren");
        header.put("patchCode", "" + UserPrefs.getInstance(context).getValue(PreferenceKeys.KEY_PATCH_CURRENT_VERSION));
        return header;

    }

    private void loadUrl() {

        // Cookies are reset before the URL checks, so an invalid URL still clears the existing
        // cookies.
        syncCookies(this, url);

        // Check url
        if (TextUtils.isEmpty(url)) {
            // An empty URL shows a message saying the URL must not be empty and leaves the error
            // view in place.
            SnackbarHelper.getInstance().showError(this, "URL不能为空");
            emptyLayout.showError();
            return;
        }
        LogUtils.error(TAG, url);
        // Check Scheme
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("file")) {
            emptyLayout.showError();
            SnackbarHelper.getInstance().showError(this, "URL 非法");
            return;
        }

        // Load Url
        webView.loadUrl(url, buildHeaders(this));
    }

    /**
     * Wipes all session and persistent cookies, then sets a token cookie when a token is stored,
     * plus two version cookies, all scoped to the target URL. Any exception is printed and loading
     * continues without those cookies.
     */
    private void syncCookies(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            final String token = UserPrefs.getInstance(this).getToken();
            if (!TextUtils.isEmpty(token)) {
                cookieManager.setCookie(url, String.format("token=%s", token));
            }
            cookieManager.setCookie(url, String.format("versionName=%s", DeviceInfo.getInstance().getVersionName(context)));
            cookieManager.setCookie(url, String.format("versionCode=%s", DeviceInfo.getInstance().getVersionCode(context)));
            // Flushes the cookie store so the page request that follows carries the new cookies.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContent() {
        emptyLayout.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Looks up the public onResume through reflection; a failure is printed and the direct
            // call below still runs.
            Method m = webView.getClass().getMethod("onResume");
            m.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Same reflective lookup as in onResume, here for onPause.
            Method m = webView.getClass().getMethod("onPause");
            m.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back;
        // The back key is always consumed, stepping back in page history or closing the screen;
        // other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                back = true;
                break;
            default:
                back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    /**
     * Shared by the back key, the back button and onBackClick; the screen closes only when no page
     * history remains.
     */
    final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage();
        }
    }

    protected void closePage() {
        // peekDecorView returns null before the window has a decor view, in which case there is no
        // keyboard to hide.
        View focusView = getWindow().peekDecorView();
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        // beforeFinish runs after the keyboard is hidden and before finish.
        beforeFinish();
        this.finish();
    }

    @Override
    protected void onBackClick(View v) {
        goBack();
    }

    @Override
    protected void onDestroy() {
        // Tears the web view down after the base class. The in-memory cache and history are
        // cleared, child views are removed, and then destroy runs; any error is printed so the
        // fields below are still cleared.
        super.onDestroy();
        if (webView != null) {
            try {
                webView.clearCache(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        titleMap.clear();
        titleMap = null;
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share library, so a share completed in another app reaches
        // the share dialog's listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Observer hooks called from the web view client callbacks and from initContentViews.
     */
    public interface PageListener {
        public void onPageFinished2(WebView view, String url);

        public void onPageStarted2(WebView view, String url, Bitmap favicon);

        public void onWebViewReady(BridgeWebView webView);
    }

    /**
     * Replaces any previous listener; null turns the callbacks off.
     */
    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }
}
