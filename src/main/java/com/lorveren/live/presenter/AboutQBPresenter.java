/*
 * Fetches the newest app version from the upgrade API, saves its name and code in user preferences
 * and passes the result to the view. The request goes through the base class's subscribeHttp, so
 * errors reach the shared ErrorHandler and the dismiss action runs when the request ends.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.constants2.PreferenceKeys;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.AppUpgradeApi;
import com.lorveren.live.beans.response.VersionUpdataBean;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.VersionUpdateView;
import com.lorveren.live.widget.LoadViewHelper;
import com.trello.rxlifecycle.LifecycleTransformer;

public class AboutQBPresenter extends BasePresenter<VersionUpdateView> {

    @InjectPresenter
    AppUpgradeApi mService;

    public AboutQBPresenter(VersionUpdateView view) {
        super(view);
    }

    /**
     * showDialog is handed to the view unchanged. The caller's lifecycle transformer ties the
     * request to its screen.
     */
    public void checkVersion(LifecycleTransformer lifecycle, boolean showDialog) {
        subscribeHttp(mService.getVersionCheck(), new BaseSubscriber<VersionUpdataBean>() {
            @Override
            public void onNext(VersionUpdataBean versionUpdataBean) {
                LoadViewHelper.dismiss();
                // A null body is skipped entirely: nothing is stored and the view is not told.
                if (versionUpdataBean != null) {
                    UserPrefs.getInstance(getView().getContext()).putString(PreferenceKeys.KEY_NEWEST_VERSION_NAME, versionUpdataBean.versionName);
                    UserPrefs.getInstance(getView().getContext()).putInt(PreferenceKeys.KEY_NEWEST_VERSION_CODE, versionUpdataBean.versionCode);
                    getView().showVersionUpdate(versionUpdataBean, showDialog);
                }
            }
        }, lifecycle);
    }
}
