/*
 * Fragment counterpart of BaseActivity. onAttach passes the arguments to handleArguments.
 * onCreateView then inflates activity_base with an optional title bar and the getLayoutId content,
 * binds it with ButterKnife and calls initViews, so argument handling always comes before view
 * setup. Broadcasts are registered on the host activity at points chosen by getReceiverMode and
 * delivered to onActionReceived.
 */
package com.lorveren.live.ui.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorveren.live.R;
import com.lorveren.live.annotation.Injector;
import com.lorveren.live.utils.CrashReporter;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.view.BaseView;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements BaseView {
    private static final String TAG = "BaseFragment";
    private TextView titleView;
    private TextView backButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Injector.injectView(this, this);
        super.onCreate(savedInstanceState);
        // Mode 1 registers on the host activity here and unregisters in onDestroy. getActivity is
        // available because onAttach has already run.
        if (1 == getReceiverMode()) {
            registerActionReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (1 == getReceiverMode()) {
            unregisterActionReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 2 limits delivery to the time between onResume and onPause.
        if (2 == getReceiverMode()) {
            registerActionReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (2 == getReceiverMode()) {
            unregisterActionReceiver();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // onAttach comes before onCreate and onCreateView, so fields set in handleArguments are
        // ready for initViews. A fragment without arguments never calls handleArguments.
        if (args != null) {
            handleArguments(args);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_base, container, false);
        // The default id 0 gives fragments no title bar unless a subclass returns a layout.
        if (getTitleBarLayoutId() > 0) {
            ViewStub vs = (ViewStub) v.findViewById(R.id.title_bar);
            vs.setLayoutResource(getTitleBarLayoutId());
            initTitleBar(vs.inflate());
        }

        ViewStub container_ = (ViewStub) v.findViewById(R.id.container);
        container_.setLayoutResource(getLayoutId());
        View contentView = container_.inflate();
        // Only the content view is bound, so bound ids belong in the getLayoutId layout.
        ButterKnife.bind(this, contentView);
        ButterKnife.setDebug(false);
        initViews(contentView);

        // Returns the outer activity_base view rather than the content, so the title bar is part
        // of the fragment's view.
        return v;
    }

    protected void handleArguments(Bundle bundle) {
    }

    protected void initViews(View rootView) {
    }

    protected abstract int getLayoutId();

    public int getTitleBarLayoutId() {
        return 0;
    }

    protected void initTitleBar(View rootView) {
        // Needs back_btn and title_tv in the title bar layout, as BaseActivity.initTitleBar does.
        backButton = (TextView) rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(FragmentBackClickListener.create(this));
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        setTitle(getDefaultTitle());
        int expandViewLayoutId = getExpandViewLayoutId();
        if (expandViewLayoutId > 0) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.other_expand_view);
            vs.setLayoutResource(expandViewLayoutId);
            setTitleExpandView(vs.inflate());
        }
    }

    protected void hideBackButton() {
        if (backButton != null) {
            // GONE frees the button's space, unlike BaseActivity.setBackVisible, which uses
            // INVISIBLE.
            backButton.setVisibility(View.GONE);
        }
    }

    protected void onBackClick(View backBtn) {
        // By default the back button closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public String getDefaultTitle() {
        return "";
    }

    public int getExpandViewLayoutId() {
        return 0;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleExpandView(View rootView) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CrashReporter.logFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return null;
    }

    @Override
    public boolean isViewActive() {
        // Tied to isAdded, so it turns false once the fragment leaves its activity.
        return isAdded();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each received action is logged at error level before it is dispatched.
            LogUtils.error(TAG, intent.getAction());

            BaseFragment.this.onActionReceived(intent);
        }
    };

    /**
     * 注册广播过滤器
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        String[] actions = getFilterActions();
        if (!ListUtils.isEmpty(actions)) {
            for (String s : actions) {
                filter.addAction(s);
            }
        }
        // Registered on the host activity, so unregistering must go through the same activity.
        getActivity().registerReceiver(receiver, filter);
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
            // Exceptions, such as unregistering a receiver that is not registered, are caught and
            // printed.
            getActivity().unregisterReceiver(receiver);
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
        // The default -1 skips registration entirely.
        return -1;
    }

    public void onActionReceived(Intent intent) {

    }

    protected void registerEventBus() {
        EventBusHelper.register(this);
    }

    protected void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    @Override
    public View getRootView() {
        // Returns the host activity's decor view, so the root covers the whole window.
        return getActivity().getWindow().getDecorView();
    }
}
