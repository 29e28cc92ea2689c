/*
 * Opens the share dialog with fixed share content when the share icon is tapped, and reports the
 * outcome as a snackbar on the host activity. WebActivity.setShareData creates one listener per
 * share payload and passes itself both as the dialog's activity and as the snackbar host.
 */
package com.lorveren.live.ui;

import android.app.Activity;
import android.view.View;

import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.share.ShareContent;
import com.lorveren.share.ShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareClickListener implements View.OnClickListener {

    private final WebActivity activity;
    private final ShareContent shareInfo;
    /**
     * Snackbar target for the share outcome; WebActivity passes the same instance here as in
     * activity.
     */
    private final Activity hostActivity;

    private ShareClickListener(WebActivity activity, ShareContent shareInfo, Activity hostActivity) {
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.hostActivity = hostActivity;
    }

    public static View.OnClickListener create(WebActivity activity, ShareContent shareInfo, Activity hostActivity) {
        return new ShareClickListener(activity, shareInfo, hostActivity);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh share listener, and success, failure and cancel each show their
        // own short message.
        ShareDialog.getInstance(activity)
                .show(shareInfo, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        SnackbarHelper.getInstance().showSuccess(hostActivity, "分享成功了");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        SnackbarHelper.getInstance().showSuccess(hostActivity, "分享失败了");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        SnackbarHelper.getInstance().showSuccess(hostActivity, "分享取消了");
                    }
                });
    }

}
