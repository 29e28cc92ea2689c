/*
 * Base screen for activities. onCreate forces portrait and discards saved fragment state; a
 * recreated activity that finds the application boot flag unset restarts through WelcomeActivity
 * instead of building its UI. Otherwise it inflates activity_base, fills the title-bar stub and
 * the content stub from subclass layout ids, binds views with ButterKnife and calls the hooks in
 * order: handleIntent, initTitleBar, initContentViews. A broadcast receiver is registered and
 * unregistered at lifecycle points chosen by getReceiverMode and delivers to onActionReceived.
 * Keyboard helpers, runtime permission requests and analytics resume/pause calls are also
 * provided.
 */
package com.lorveren.live.ui.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.permission.runtime.PermissionCallbacks;
import com.permission.runtime.PermissionHelper;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.Injector;
import com.lorveren.live.tinker.util.TinkerBackgroundHelper;
import com.lorveren.live.ui.home.WelcomeActivity;
import com.lorveren.live.utils.AppUtils;
import com.lorveren.live.utils.CrashReporter;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.view.BaseView;
import com.lorveren.live.widget.LoadViewHelper;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity implements PermissionCallbacks, BaseView {
    private final static String TAG = "BaseActivity";
    private TextView titleView;
    private TextView backButton;

    /**
     * True only from the point where onCreate builds the screen until onDestroy; it backs
     * isViewActive.
     */
    private boolean alive = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //移除保存在bundle中的fragments状态
        if (savedInstanceState != null) {
            // Removed before super.onCreate reads the bundle, so the support FragmentManager does
            // not restore the old fragments.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating the activity. If the app's boot flag is
        // false at that point, no views are built and the app restarts through WelcomeActivity.
        if (savedInstanceState != null && !QBAppLike.getInstance().applicationBootFlag) {
            WelcomeActivity.startForReboot(this);
            // finishAffinity (API 16 and later) also closes the activities below this one in the
            // task that share its affinity. On older versions only this activity finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            } else {
                finish();
            }
        } else {
            alive = true;
            Injector.injectView(this, this);
            setContentView(R.layout.activity_base);
            LoadViewHelper.attach(this);

            Intent intent = getIntent();
            if (intent != null) {
                // Runs before any layout is inflated, so bound views are still null inside
                // handleIntent.
                handleIntent(intent);
            }

            // A non-positive id skips the title bar; the default id is layout_title_bar.
            if (getTitleBarLayoutId() > 0) {
                ViewStub vs = (ViewStub) findViewById(R.id.title_bar);
                vs.setLayoutResource(getTitleBarLayoutId());
                initTitleBar(vs.inflate());
            }

            ViewStub vs = (ViewStub) findViewById(R.id.container);
            vs.setLayoutResource(getLayoutId());
            View view = vs.inflate();
            // Binding looks only inside the content view, so @BindView ids must be in the
            // getLayoutId layout, not in the title bar.
            ButterKnife.bind(this, view);
            ButterKnife.setDebug(false);
            initContentViews(view);
            //点击空白收起软键盘
            view.setOnClickListener(HideKeyboardClickListener.create(this));

            // Mode 1 keeps the receiver registered from here until onDestroy.
            if (1 == getReceiverMode()) {
                registerActionReceiver();
            }

            CrashReporter.logActivity(this);
        }
    }

    protected void initContentViews(View rootView) {
        LogUtils.debug(TAG, "initContentViews");
    }

    protected void handleIntent(Intent intent) {
    }

    public int getTitleBarLayoutId() {
        return R.layout.layout_title_bar;
    }

    protected abstract int getLayoutId();

    protected void initTitleBar(View rootView) {
        // The title bar layout must contain the TextViews back_btn and title_tv; if back_btn is
        // missing, this line fails.
        backButton = (TextView) rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(BackClickListener.create(this));
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        setTitle(getDefaultTitle());
        int expandViewLayoutId = getExpandViewLayoutId();
        // The extra stub is inflated only when a subclass returns a positive layout id. The
        // inflated view is passed to setTitleExpandView.
        if (expandViewLayoutId > 0) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.other_expand_view);
            vs.setLayoutResource(expandViewLayoutId);
            setTitleExpandView(vs.inflate());
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackVisible(boolean visible) {
        if (backButton != null) {
            // Hiding goes through hideView, which uses INVISIBLE, so the button still takes up its
            // space. Subclasses can override hideView.
            if (visible) backButton.setVisibility(View.VISIBLE); else hideView(backButton);
        }
    }

    protected void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    protected void onBackClick(View backBtn) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadViewHelper.attachTransparent(this);
        MobclickAgent.onResume(this);
        // Mode 2 registers on every resume and unregisters in onPause, so broadcasts arrive only
        // while the screen is in front.
        if (2 == getReceiverMode()) {
            registerActionReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The Tinker helper is told about the background only when the whole app has left the
        // foreground; onStart clears the flag again.
        if (!AppUtils.isAppForeground(this)) {
            LogUtils.debug("", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            TinkerBackgroundHelper.setBackground(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        TinkerBackgroundHelper.setBackground(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (2 == getReceiverMode()) {
            unregisterActionReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so isViewActive is already false during teardown.
        alive = false;
        super.onDestroy();
        if (1 == getReceiverMode()) {
            unregisterActionReceiver();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public String getDefaultTitle() {
        return "";
    }

    public int getExpandViewLayoutId() {
        return 0;
    }

    public void setTitleExpandView(View rootView) {
    }

    @Override
    public boolean isViewActive() {
        return alive;
    }

    /**
     * One receiver instance serves both register modes; it hands each broadcast to
     * onActionReceived.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.onActionReceived(intent);
        }
    };

    /**
     * 注册广播过滤器
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        String[] actions = getFilterActions();
        // If getFilterActions gives nothing, the filter is registered with no actions at all.
        if (!ListUtils.isEmpty(actions)) {
            for (String s : actions) {
                filter.addAction(s);
            }
        }
        registerReceiver(receiver, filter);
    }

    /**
     * 需要监听的广播action.
     */
    public String[] getFilterActions() {
        return null;
    }

    /**
     * 解注册广播消息接收器
     */
    private void unregisterActionReceiver() {
        try {
            // Exceptions are caught and printed. One case is an activity in mode 1 that was
            // redirected in onCreate, never registered, and still unregisters in onDestroy.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广播注册的模式：
     * <li>-1：不处理
     * <li>1：onCreate onDestroy
     * <li>2：onResume onPause
     */
    public int getReceiverMode() {
        // The default -1 never registers the receiver.
        return -1;
    }

    public void onActionReceived(Intent intent) {

    }

    /**
     * 收起键盘
     */
    protected boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true only when a focused view with a window token exists. HIDE_NOT_ALWAYS keeps
        // a keyboard open if it was shown with SHOW_FORCED.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * 显示键盘
     */
    protected boolean showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // ignore it; forceShowSoftInput passes 0 instead.
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            return true;
        }
        return false;
    }

    /**
     * 显示键盘(flags为0)
     */
    protected boolean forceShowSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.showSoftInput(getCurrentFocus(), 0);
            return true;
        }
        return false;
    }

    /**
     * 根据当前状态切换键盘
     */
    protected void toggleSoftInput2() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is shown, with HIDE_NOT_ALWAYS as
        // the hide flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return null;
    }

    protected void registerEventBus() {
        EventBusHelper.register(this);
    }

    protected void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    @Override
    public View getRootView() {
        // The decor view, so the returned root covers the whole window, title bar included.
        return getWindow().getDecorView();
    }

    //////////  the following codes relate with Android Runtime Permissions  //////////////////////
    protected boolean requestPermissionsIfNeeded(int pid, String... permissions) {
        // Returns true at once when every permission is already held. Otherwise it starts a
        // request with pid as the request code and returns false; the outcome comes back through
        // onRequestPermissionsResult.
        if (PermissionHelper.hasPermissions(this, permissions)) {
            return true;
        }
        PermissionHelper.with(this)
                .requestCode(pid)
                .permissions(permissions)
                .request();
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionHelper gets this activity as its PermissionCallbacks, through which results
        // can reach onPermissionsGranted and onPermissionsDenied.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }
}
