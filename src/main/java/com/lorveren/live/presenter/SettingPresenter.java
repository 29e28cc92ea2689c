/*
 * Runs three account-settings calls: signing out, switching do-not-disturb and fetching the bound
 * phone number. Each uses an Auto subscribe variant, which takes no lifecycle transformer from the
 * caller, and reports to the view only from onNext. The do-not-disturb path changes local copies
 * only after the server's reply arrives.
 */
package com.lorveren.live.presenter;

import com.google.gson.JsonObject;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.db.ImManager;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.SwitchView;

public class SettingPresenter extends BasePresenter<SwitchView> {

    @InjectPresenter
    UserInfoService mService;

    public SettingPresenter(SwitchView view) {
        super(view);
    }

    public void signOut() {
        subscribeBaseAuto(mService.signOut(), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                getView().showSignedOut();
            }
        });
    }

    public void updateNoDisturb(final boolean dontDisturb) {
        JsonObject object = new JsonObject();
        // The request body is a JSON object whose single field is noDisturb; the flag is final so
        // the callback can read it.
        object.addProperty("noDisturb", dontDisturb);
        subscribeBaseAuto(mService.setNoDisturb(object), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                super.onNext(result);
                // Three local copies are updated in this order: the in-memory user info, the IM
                // store keyed by the stored user id, then the view's saved value.
                QBAppLike.getInstance().getUserInfo().setNoDisturb(dontDisturb);
                ImManager.getInstance().updateNoDisturb(UserPrefs.getInstance(getView().getContext()).getUserId(), dontDisturb);
                getView().saveNoDisturb(dontDisturb);
            }
        });
    }

    public void loadBindPhone() {
        subscribeHttpAuto(mService.getBindPhone(), new BaseSubscriber<String>() {
            @Override
            public void onNext(String bindPhone) {
                super.onNext(bindPhone);
                getView().openChangePassword(bindPhone);
            }
        });
    }
}
