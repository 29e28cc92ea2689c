/*
 * Checks whether a music download may start and then starts it, through one process-wide instance.
 * tryDownload checks storage, connectivity, free space, the concurrency limit and the network
 * type, in that order, and shows a message or dialog for the first check that fails. On Wi-Fi it
 * calls doDownload directly; on mobile data, doDownload runs only after the user confirms.
 * doDownload counts the download, posts EventBus events and enqueues an OkHttp request.
 * DownloadCallback or SaveMusicRunnable later decrements downloadingCount, so the counter tracks
 * downloads in flight.
 */
package com.lorveren.live.ui.live.download;

import android.app.Activity;
import android.util.Log;

import com.lorveren.live.api.LiveMusicApi;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.network.ProgressListener;
import com.lorveren.live.network.ProgressResponseBody;
import com.lorveren.live.network.ssl.SslConfig;
import com.lorveren.live.utils.CacheDirUtils;
import com.lorveren.live.utils.MemoryUtils;
import com.lorveren.live.utils.NetworkUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.widget.dialog.QBaoDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveMusicDownloader {
    private static final int MAX_CONCURRENT_DOWNLOADS = 3;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LiveMusicDownloader instance;

    public static LiveMusicDownloader getInstance() {
        if (instance == null) {
            synchronized (LiveMusicDownloader.class) {
                if (instance == null) {
                    instance = new LiveMusicDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Counts downloads that have started but not yet ended. doDownload increments it, and
     * DownloadCallback.onFailure or SaveMusicRunnable.run decrements it; tryDownload compares it
     * with MAX_CONCURRENT_DOWNLOADS.
     */
    int downloadingCount;

    /**
     * Returns true only when the download started at once. False covers both a refusal and the
     * mobile-network dialog, whose confirm button may still start the download later.
     */
    public synchronized boolean tryDownload(final Activity activity, final LiveMusic music) {
        boolean canDownload = false;
        if (!CacheDirUtils.isSdCardAvailable()) {
            SnackbarHelper.getInstance().showActivityMessage(activity, (CharSequence) "您的手机没有SD卡，无法下载音乐");
        } else if (!NetworkUtils.isNetworkConnected(activity)) {
            SnackbarHelper.getInstance().showError(activity, "网络未连接无法下载音乐");
        } else {
            // Converts bytes to megabytes, and 1.0f forces float division. For example, 52428800
            // bytes gives 50.0, which is below the 100 MB threshold and shows the no-space dialog.
            float sizeMb = 1.0f * MemoryUtils.getExternalMemorySize() / 1024 /  1024;
            Log.i("DDD", "externalMemorySizeMb = " + sizeMb);
            if (sizeMb < 100) {
                showNoSpaceDialog(activity);
            } else if (downloadingCount >= MAX_CONCURRENT_DOWNLOADS) {
                showMaxDownloadsDialog(activity);
            } else if (!NetworkUtils.isWifiConnected(activity)) {
                showMobileNetworkDialog(activity, music);
            } else {
                doDownload(activity, music);
                canDownload = true;
            }
        }
        return canDownload;
    }

    private void showNoSpaceDialog(Activity activity) {
        QBaoDialog.create(activity)
                .setMessage("您的手机空间不足无法下载更多音乐")
                .setButtons(null, "确定")
                .setListeners(null, null)
                .show();
    }

    private void showMaxDownloadsDialog(Activity activity) {
        QBaoDialog.create(activity)
                .setMessage("同时下载数量已达上限")
                .setButtons(null, "确定")
                .setListeners(null, null)
                .show();
    }

    /**
     * Only the confirm button gets a listener, so cancelling takes no slot and starts nothing.
     */
    private void showMobileNetworkDialog(Activity activity, LiveMusic music) {
        QBaoDialog.create(activity)
                .setMessage("当前您使用的是移动网络，下载音乐会消耗您的数据流量。")
                .setButtons("取消", "确定")
                .setListeners(null, MobileNetworkConfirmListener.create(this, activity, music))
                .show();
    }

    /**
     * The counter is incremented before any work, so every path that ends this download has to
     * decrement it once. The start event uses code 1, and each call builds its own OkHttpClient.
     */
    final void doDownload(Activity activity, final LiveMusic music) {
        downloadingCount ++;
        Log.i("DDD", "startDownload music : " + music.title);
        LiveMusicDownloadEvent startEvent = new LiveMusicDownloadEvent(1, music);
        org.greenrobot.eventbus.EventBus.getDefault().post(startEvent);

        final LiveMusicApi musicApi = ServiceFactory.createService(activity, LiveMusicApi.class);

        String musicLink = music.musicLink;
        Request musicRequest = new Request.Builder().url(musicLink).build();

        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Progress events reuse code 1 and carry the byte counts. When the listener
                // reports done, the music is added to the list, event code 2 is posted, and the
                // download is reported to the server with action 1; the report's result and errors
                // are ignored.
                if (!done) {
                    LiveMusicDownloadEvent downloadingEvent = new LiveMusicDownloadEvent(1, music);
                    downloadingEvent.setCurLength(bytesRead);
                    downloadingEvent.setTotalLength(contentLength);
                    org.greenrobot.eventbus.EventBus.getDefault().post(downloadingEvent);
                } else {
                    // 下载完毕，添加到列表中显示
                    LiveMusicManager.addMusic(music);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LiveMusicDownloadEvent(2, music));
                    Map<String, Integer> params = new HashMap<>();
                    params.put("action", 1);
                    musicApi.reportMusic(music.musicId, params).subscribe(new rx.Subscriber<HttpResult<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(HttpResult<String> stringHttpResult) {
                            onReportResult(stringHttpResult);
                        }

                        public void onReportResult(HttpResult<String> result) {
                        }
                    });
                }
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The network interceptor replaces each response body with a ProgressResponseBody built
        // around the original body and progressListener.
        OkHttpClient client = builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        })
                .sslSocketFactory(SslConfig.sslSocketFactory(), SslConfig.trustManager())
                .hostnameVerifier(SslConfig.hostnameVerifier())
                .build();

        okhttp3.Call call = client.newCall(musicRequest);

        // enqueue returns at once, and DownloadCallback receives the outcome on an OkHttp thread.
        call.enqueue(new DownloadCallback(this, music));

    }



}
