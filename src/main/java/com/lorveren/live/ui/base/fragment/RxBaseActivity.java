/*
 * Adapts BaseActivity for subclasses written against other hook names. Each BaseActivity hook here
 * forwards through a chain of methods that ends at the BaseActivity default, so a subclass may
 * override any link. In each chain, the first overridden link from the top decides the result and
 * the links below it are skipped. bindLifecycle ends bound requests at onDestroy.
 */
package com.lorveren.live.ui.base.fragment;

import android.content.Intent;

import com.lorveren.live.ui.base.activity.BaseActivity;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * BaseActivity whose bindLifecycle ends requests at onDestroy. Subclasses override the hooks below
 * under several names; each is reached from the BaseActivity step that does the same job.
 */
public abstract class RxBaseActivity extends BaseActivity {

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // parseIntent runs before readIntent, so readIntent sees anything parseIntent has set.
        parseIntent(intent);
        readIntent(intent);
    }

    protected void parseIntent(Intent intent) {
    }

    protected void readIntent(Intent intent) {
    }

    @Override
    public int getTitleBarLayoutId() {
        // The chain runs getTitleBarLayoutId, then getTitleBarId, then getDefaultType, then the
        // BaseActivity default. Overriding getTitleBarId hides any override of getDefaultType.
        return getTitleBarId();
    }

    public int getTitleBarId() {
        return getDefaultType();
    }

    public int getDefaultType() {
        return super.getTitleBarLayoutId();
    }

    @Override
    public String getDefaultTitle() {
        return getPageTitle();
    }

    public String getPageTitle() {
        return super.getDefaultTitle();
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    public int getExpandViewLayoutId() {
        return getTitleExpandLayoutId();
    }

    public int getTitleExpandLayoutId() {
        return super.getExpandViewLayoutId();
    }

    @Override
    public int getReceiverMode() {
        // Four links lead to BaseActivity's receiver mode. For example, overriding getPageType
        // makes overrides of getPayType and getSecondType have no effect.
        return getPageType();
    }

    public int getPageType() {
        return getPayType();
    }

    public int getPayType() {
        return getSecondType();
    }

    public int getSecondType() {
        return super.getReceiverMode();
    }

    @Override
    public String[] getFilterActions() {
        // The broadcast actions follow the same chain: getReceiverActions, then
        // getBroadcastActions, then the BaseActivity default.
        return getReceiverActions();
    }

    public String[] getReceiverActions() {
        return getBroadcastActions();
    }

    public String[] getBroadcastActions() {
        return super.getFilterActions();
    }

    @Override
    public void onActionReceived(Intent intent) {
        // Every received broadcast reaches onPayResultBroadcast, whatever its action.
        onPayResult(intent);
    }

    public void onPayResult(Intent intent) {
        onPayResultBroadcast(intent);
    }

    public void onPayResultBroadcast(Intent intent) {
    }

    protected void beforeFinish() {
    }
}
