/*
 * Loads the list of users with shielded pushes, and shields or unshields them one at a time or all
 * at once. All three write operations send a ShieldRequest to the same shieldUser endpoint and
 * differ only in its type code and userIds. Calls go through subscribeHttpAuto without a lifecycle
 * transformer. Each subscriber calls BaseSubscriber's handling through super before updating the
 * view.
 */
package com.lorveren.live.presenter;

import com.google.gson.JsonObject;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.request.ShieldRequest;
import com.lorveren.live.beans.response.PushOffData;
import com.lorveren.live.view.PushOffView;

public class PushOffPresenter extends BasePresenter<PushOffView> {

    public PushOffPresenter(PushOffView view) {
        super(view);
    }

    @InjectPresenter
    UserInfoService mService;

    /**
     * shieldType is forwarded as is. A failure first runs BaseSubscriber's onError and then shows
     * the view's load error.
     */
    public void loadShieldList(int shieldType) {
        subscribeHttpAuto(mService.getPushOffData(shieldType),
                new BaseSubscriber<PushOffData>() {
                    @Override
                    public void onNext(PushOffData pushOffData) {
                        super.onNext(pushOffData);
                        onShieldListLoaded(pushOffData);

                    }

                    public void onShieldListLoaded(PushOffData bean) {
                        getView().showPushOffData(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showLoadError();
                    }
                });
    }

    public void shieldUser(final PushOffData.PushOffBean bean) {
        final ShieldRequest request = new ShieldRequest();
        // Toggles the stored state: shieldType 0 sends type 1, and any other value sends type 0.
        // For example, a bean with shieldType 1 sends type 0.
        request.type = bean.shieldType == 0 ? 1 :0;
        request.userIds = bean.userId;
        subscribeHttpAuto(mService.shieldUser(request), new BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                onShieldUserDone(jsonObject);
            }

            // On a non-null response the bean is updated in place to the requested type. The view
            // then gets the bean and the server's "shieldType". If that key is missing, Gson's get
            // returns null and getAsInt throws.
            public void onShieldUserDone(JsonObject jsonObject) {
                if (jsonObject != null) {
                    bean.shieldType = request.type;
                    int type = jsonObject.get("shieldType").getAsInt();
                    getView().showPushOff(bean, type);
                }
            }
        });
    }

    public void shieldAll() {
        final ShieldRequest request = new ShieldRequest();
        // Type 2 with null userIds is the request sent for shieldAll. The response content is
        // ignored and only the view is told.
        request.type = 2;
        request.userIds = null;
        subscribeHttpAuto(mService.shieldUser(request), new BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                onShieldAllDone(jsonObject);
            }

            public void onShieldAllDone(JsonObject jsonObject) {
                getView().showAllShielded();
            }

        });
    }

    public void cancelShieldAll() {
        final ShieldRequest request = new ShieldRequest();
        // Type 3 with null userIds is the request for cancelShieldAll. As in shieldAll, the
        // response body is not read.
        request.type = 3;
        request.userIds = null;
        subscribeHttpAuto(mService.shieldUser(request), new BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                onCancelShieldAllDone(jsonObject);
            }

            public void onCancelShieldAllDone(JsonObject jsonObject) {
                getView().showAllUnshielded();
            }
        });
    }
}
