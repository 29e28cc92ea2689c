/*
 * Checks the server for a newer app version, shows an update dialog, downloads the APK with its
 * progress in a notification, and then launches installation. A lazily created singleton carries
 * the dialog, notification and force-update state through these steps. Setting instance back to
 * null marks the flow as finished, and checkUpdate only starts a check while instance is null.
 * When the installed version is below versionMinCode the update is forced: the dialog cannot be
 * dismissed, progress also appears in a blocking dialog, and a failed download re-opens the update
 * dialog.
 */
package com.lorveren.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.api.AppUpgradeApi;
import com.lorveren.live.api.FileDownloadApi;
import com.lorveren.live.beans.HttpResultFunc;
import com.lorveren.live.beans.response.VersionUpdataBean;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.network.HttpClientFactory;
import com.lorveren.live.network.ProgressTracker;
import com.lorveren.live.widget.CustomProgressDialog;
import com.lorveren.live.constants2.PreferenceKeys;

import java.io.File;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 下载更新
 */
public class UpdateManager {

    /**
     * Null means no update flow is in progress, which is what isIdle and checkUpdate test.
     */
    private static UpdateManager instance;
    private static int NOTIFICATION_ID = 291;
    /**
     * Static copy of the force decision made when the last dialog was shown. It is true before any
     * dialog has been shown.
     */
    public static boolean isForced = true;
    /**
     * Appended directly to the cache directory path, which is why it starts with a slash.
     */
    private static String APK_NAME = "/qbao_live.apk";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private ProgressDialog progressDialog = null;
    private Dialog updateDialog = null;
    /**
     * Decides whether Back and the close button may end the flow, and whether download progress
     * and failures are shown in dialogs.
     */
    private boolean forceUpdate = false;
    /**
     * Last whole percent sent to the notification, used to skip repeated updates for the same
     * percent.
     */
    private int lastProgress;

    private UpdateManager() {

    }

    public static UpdateManager getInstance() {
        // Lazy creation, which also makes isIdle return false from here on.
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static boolean isIdle(){
        return instance == null;
    }

    /**
     * Does nothing while a flow is active. The request and the preferences use the application
     * context, and the activity is kept only to show the dialog. Request errors are only logged.
     */
    public static void checkUpdate(final Activity activity) {
        if(instance == null){
            final Context context = activity.getApplicationContext();
            ServiceFactory.createService(context, AppUpgradeApi.class).getVersionCheck()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<VersionUpdataBean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionUpdataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("error", "e--->" + e.toString());
                    }

                    @Override
                    public void onNext(VersionUpdataBean bean) {
                        handleVersion(bean);
                    }

                    // Stores the newest version name and code first. getInstance then creates the
                    // singleton, so further checkUpdate calls are ignored until the flow resets
                    // instance.
                    public void handleVersion(VersionUpdataBean v) {
                        if (v != null) {
                            UserPrefs.getInstance(context).putString(PreferenceKeys.KEY_NEWEST_VERSION_NAME, v.versionName);
                            UserPrefs.getInstance(context).putInt(PreferenceKeys.KEY_NEWEST_VERSION_CODE, v.versionCode);
                            UpdateManager.getInstance().showUpdateDialog(activity, v);
                        }
                    }
                });
        }
    }

    public void showUpdateDialog(final Activity activity, final VersionUpdataBean bean) {
        // If both codes are at or below the installed code, the app is current and the flow ends.
        // Example with installed 12: min 10 and latest 12 shows no dialog, latest 13 shows an
        // optional dialog, and min 13 shows a forced one.
        if (bean.versionMinCode <= AppUtils.getInstance().getVersionCode(activity)
                && bean.versionCode <= AppUtils.getInstance().getVersionCode(activity)) {
            instance = null;
            return;
        }

        View updateDialogView = View.inflate(activity, R.layout.dialog_update, null);
        getInstance().updateDialog = new Dialog(activity, R.style.customDialog);
        getInstance().updateDialog.getWindow().setContentView(updateDialogView);
        getInstance().updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes an optional dialog and ends the flow. In forced mode nothing happens
                // here, and setCancelable(false) keeps the dialog open.
                if (keyCode == KeyEvent.KEYCODE_BACK && !forceUpdate) {
                    getInstance().updateDialog.dismiss();
                    instance = null;
                }
                return false;
            }
        });
        WindowManager.LayoutParams lp = getInstance().updateDialog.getWindow().getAttributes();
        // The dialog is 80% of the screen width, and the top image is sized from that same width.
        lp.width = (int)(DensityUtils.getScreenWidth(activity) * 0.8);
        getInstance().updateDialog.getWindow().setAttributes(lp);
        TextView tv_versionname = (TextView) updateDialogView.findViewById(R.id.tv_versionname);
        TextView tv_describe = (TextView) updateDialogView.findViewById(R.id.tv_describe);
        Button btn_update = (Button) updateDialogView.findViewById(R.id.btn_update);
        ImageView iv_close = (ImageView) updateDialogView.findViewById(R.id.iv_close);
        tv_versionname.setText(activity.getResources().getString(R.string.app_name) + "V" + bean.versionName);
        tv_describe.setText(bean.description);
        ImageView iv_top = (ImageView) updateDialogView.findViewById(R.id.iv_top);
        DensityUtils.setImageSize(iv_top, (int)(DensityUtils.getScreenWidth(activity) * 0.8), 2.3d);
        // Forced mode: no close icon, no cancel by Back or outside touch. The else branch shows an
        // optional dialog that Back or the close icon can end.
        if (bean.versionMinCode > AppUtils.getInstance().getVersionCode(activity)) {
            getInstance().forceUpdate = true;
            isForced = true;
            getInstance().updateDialog.setCancelable(false);
            getInstance().updateDialog.setCanceledOnTouchOutside(false);
            iv_close.setVisibility(View.GONE);
            getInstance().updateDialog.show();
        } else if (bean.versionCode > AppUtils.getInstance().getVersionCode(activity)) {
            getInstance().forceUpdate = false;
            isForced = false;
            getInstance().updateDialog.setCanceledOnTouchOutside(false);
            getInstance().updateDialog.show();
        }
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInstance().updateDialog.dismiss();
                // getNotificationBuilder also sets notificationManager, so it must run before the
                // notify call on the next line.
                notificationBuilder = getInstance().getNotificationBuilder(activity, bean.versionName);
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                getInstance().downloadApk(activity, bean.downloadUrl, bean.versionName);
            }
        });
        // Closing without updating ends the flow, so the next checkUpdate will query the server
        // again.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInstance().updateDialog.dismiss();
                instance = null;
            }
        });
    }

    public void downloadApk(final Activity activity, String downloadUrl, final String versionName) {
        // A forced update shows a blocking progress dialog starting at 0%. An optional update
        // shows progress only in the notification.
        if (forceUpdate) {
            if (progressDialog == null) {
                progressDialog = createProgressDialog(activity, versionName);
            }
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        // The OkHttp client reports bytes read to the progress listener. Results are not moved to
        // the main thread here, which is why the UI work below goes through runOnUiThread.
        HttpClientFactory
                .createRetrofit(HttpClientFactory.createOkHttpClient(createProgressListener(activity, versionName)))
                .create(FileDownloadApi.class)
                .downloadFileObservable(downloadUrl)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("error", "e--->" + e.toString());
                        // An optional update ends the flow on any error. A forced update shows the
                        // failure and re-opens the update dialog so the user can retry.
                        if(e instanceof NullPointerException && !forceUpdate){
                            instance = null;
                        }else if(forceUpdate){
                            showDownloadFailed(activity);
                        }else{
                            instance = null;
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        // Saves the body to the cache directory under APK_NAME. On success the
                        // notification becomes a tap-to-install entry, the installer starts, and
                        // the flow ends.
                        final String APK_DIR = CacheDirUtils.getCacheDir(activity).getPath();
                        if (!DownloadFileUtil.saveFile(responseBody, APK_DIR, APK_NAME)) {
                            notifyDownloadFailed(activity, versionName);
                            if (!forceUpdate) {
                                instance = null;
                            }else{
                                showDownloadFailed(activity);
                            }
                        } else {
                            notifyDownloadComplete(activity, versionName);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.installApk(activity, new File(APK_DIR + APK_NAME));
                                    if(progressDialog != null){
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                            instance = null;
                        }
                    }
                });
    }

    /**
     * Closes the progress dialog and shows the update dialog again, so a forced update can be
     * retried with its update button.
     */
    public void showDownloadFailed(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TopToast.showError(activity, "下载失败，请重试");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if(updateDialog != null){
                    updateDialog.show();
                }
            }
        });
    }

    public void notifyDownloadFailed(final Activity activity, String versionName) {
        // Reuses the shared builder and replaces its progress bar with a failure message.
        notificationBuilder = getNotificationBuilder(activity, versionName);
        notificationBuilder.setTicker("下载失败");
        notificationBuilder.setContentTitle(activity.getResources().getString(R.string.app_name) + "V" + versionName).
                setSmallIcon(R.mipmap.app_launcher);
        notificationBuilder.setContentText("下载失败").setProgress(0, 0, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        });
    }

    public void notifyDownloadComplete(final Activity activity, String versionName) {
        notificationBuilder = getInstance().getNotificationBuilder(activity, versionName);
        notificationBuilder.setTicker("下载完成");
        notificationBuilder.setContentText("下载完成，点击安装");
        notificationBuilder.setProgress(0, 0, false);
        String APK_DIR = CacheDirUtils.getCacheDir(activity).getPath();
        // Tapping the notification opens the installer for the saved APK, and setAutoCancel then
        // removes the notification.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
                AppUtils.getInstallIntent(new File(APK_DIR + APK_NAME), activity), 0);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        });
    }

    public ProgressTracker.ProgressListener createProgressListener(final Activity activity, final String versionName) {
        return new ProgressTracker.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // The percent is 1.0 * bytesRead / contentLength * 100 truncated, so 512 of 2048
                // bytes gives 25. An unknown length (0 or less) posts nothing. Because only a
                // change in whole percent posts an update, a download produces at most about 101
                // notify calls.
                if (contentLength <= 0) {
                    return;
                }
                final int progress = (int) (1.0 * bytesRead / contentLength * 100);
                if(progress != lastProgress){
                    lastProgress = progress;
                    notificationBuilder.setTicker("正在下载");
                    notificationBuilder.setContentText("已下载" + progress + "%").
                            setProgress(100, progress, false);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                            if (forceUpdate) {
                                // Created here if the forced download started without one.
                                if (progressDialog == null) {
                                    progressDialog = createProgressDialog(activity, versionName);
                                }
                                progressDialog.setProgress(progress);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Horizontal progress with a range of 0 to 100, matching the percent computed in the progress
     * listener. Neither Back nor an outside touch can close it.
     */
    public ProgressDialog createProgressDialog(Activity activity, String versionName) {
        ProgressDialog progressDialog = new CustomProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setTitle(activity.getResources().getString(R.string.app_name) + "V" + versionName);
        progressDialog.setIcon(R.mipmap.app_launcher);
        progressDialog.setMessage("正在下载，请稍等...");
        progressDialog.setProgress(0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public NotificationCompat.Builder getNotificationBuilder(Activity activity, String versionName) {
        // If a builder already exists it is returned unchanged, keeping its earlier title.
        // Otherwise notificationManager is looked up, which the notify calls depend on, and a
        // notification at 0% progress is built.
        if (notificationBuilder != null) {
            return notificationBuilder;
        }
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // the new builder is returned only; callers store it themselves
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity.getApplicationContext());
        builder.setTicker("开始下载");
        builder.setContentText("已下载0%").setProgress(100, 0, false);
        builder.setContentTitle(activity.getResources().getString(R.string.app_name) + "V" + versionName).
                setSmallIcon(R.mipmap.app_launcher);
        return builder;
    }
}
