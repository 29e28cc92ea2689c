/*
 * Prepares gift data in the background. doInBackground fetches the gift list, unpacks a bundled
 * resource zip on first run, and then asks the server whether a newer zip exists, downloading and
 * unpacking it if so. Both server calls subscribe and observe on Schedulers.immediate, so neither
 * call is moved to another scheduler. The zip version stored in SharedPreferences links the steps:
 * it is absent before the first unpack, each successful unpack records the version applied, and
 * checkZipVersion sends that version to the server.
 */
package com.lorveren.live.ui.live.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.lorveren.live.api.FileDownloadApi;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.LivePresentZipInfo;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.network.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

import retrofit2.Response;
import rx.schedulers.Schedulers;

/**
 * 在后台初始化数据
 */
public class LivePresentInitTask extends AsyncTask<Void, Void, Void> implements ProgressListener {

    private Context context;
    private SharedPreferences prefs;
    private static final String PREF_NAME = "live_config";
    private static final String KEY_ZIP_VERSION = "zip_version";

    private LiveRoomApi presentService;
    private FileDownloadApi downloadService;

    public LivePresentInitTask(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        presentService = ServiceFactory.createService(context, LiveRoomApi.class);
        downloadService = ServiceFactory.createDownloadService(context, this);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Every failure is caught and logged, so the task ends with null and reports nothing to
        // its caller. A failed gift-list fetch does not stop the zip steps.
        try {
            // 请求服务端获取礼物列表
            try {
                fetchPresentList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            presentDir = PresentFileHelper.getPresentDir(context);
            // 第一次安装，解压资源包
            int curVersion = prefs.getInt(KEY_ZIP_VERSION, -1);
            if (curVersion < 0) {
                // 从assets目录读出资源压缩包写入到files目录
                String zipName = 1000 +".zip";
                File zipFile = new File(presentDir, zipName);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                PresentFileHelper.copyAssetToFile(context, zipName, zipFile);
                // Version 1000 is recorded only after the unzip succeeds; if it throws, the next
                // run tries again.
                unzipAndRecordVersion(1000, zipFile);
                Log.i("DDD", "unzip init zip = " + zipName);
            }
            // 从服务端检查是否需要更新
            checkZipVersion();
            Log.i("DDD", "present prepare success !!!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unpacks beside the zip, into presentDir, then deletes the zip and stores the version. apply
     * writes the preference asynchronously.
     */
    private void unzipAndRecordVersion(int version, File zipFile) throws IOException {
        ZipUtils.unzip(zipFile.getAbsolutePath(), zipFile.getParent());
        // 删除zip
        zipFile.delete();
        // 记录当前版本
        prefs.edit().putInt(KEY_ZIP_VERSION, version).apply();
    }

    private void checkZipVersion() throws InterruptedException, ExecutionException, IOException {
        Log.i("DDD", "checkZipVersion");
        // With nothing stored, 1000 is sent, the same number used for the bundled zip.
        int version = prefs.getInt(KEY_ZIP_VERSION, 1000);
        presentService.getLiveUpgrade(version)
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(LivePresentInitCallback.create(this));
    }

    /**
     * LivePresentInitCallback calls this with the upgrade response. Null data means there is
     * nothing to download, and download errors are logged, not thrown.
     */
    void downloadUpgrade(HttpResult<LivePresentZipInfo> result) {
        if (result.data != null) {
            try {
                downloadZip(result.data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("DDD", "download zip error");
            }
        }
    }

    /**
     * Assigned in doInBackground before checkZipVersion runs, which is the only path that reaches
     * downloadZip.
     */
    private File presentDir;

    /**
     * execute runs the download synchronously on the calling thread. An empty URL or an
     * unsuccessful response leaves the files and the stored version unchanged. The zip is named
     * after the server's version, so version 1002 writes 1002.zip, and 1002 becomes the stored
     * version.
     */
    private void downloadZip(LivePresentZipInfo zipInfo) throws ExecutionException, InterruptedException, IOException {
        String url = zipInfo.getUrl();
        if (TextUtils.isEmpty(url))
            return;

        Log.i("DDD", "downloadZip = " + url);
        Response<ResponseBody> response = downloadService.downloadFile(url).execute();
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            byte[] data = responseBody.bytes();
            Log.i("DDD", "Download complete = " + url);
            int version = zipInfo.getVersion();
            String zipName = version + ".zip";
            File zipFile = new File(presentDir, zipName);
            zipFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(zipFile);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            unzipAndRecordVersion(version, zipFile);
            Log.i("DDD", "unZipPresentResourse complete = " + zipName);
        }
    }


    private void fetchPresentList() throws InterruptedException, ExecutionException {
        presentService.getLiveGifts()
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(LivePresentInitResultAction.get());
    }

    /**
     * Static, so LivePresentInitResultAction can call it without a task instance. A null list is
     * ignored.
     */
    static void savePresentList(HttpResult<ArrayList<LivePresent>> result) {
        if (result.data != null) {
            Log.i("DDD", "savePresentList = " + result.data.size());
            LivePresentManager.savePresentList(result.data);
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Progress from downloadService is only logged.
     */
    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        Log.i("DDD", "LivePresenterTask update: " + bytesRead + " / " + contentLength + " ... " + done );
    }
}
