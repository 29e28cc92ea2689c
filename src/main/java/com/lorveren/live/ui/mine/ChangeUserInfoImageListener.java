/*
 * Handles a cropped avatar in stages. It shows a portrait-sized copy in the activity at once, then
 * saves the full bitmap under the current time in milliseconds. Only if the activity holds an
 * upload token does it upload the saved file and build the avatar URL from the activity's upload
 * domain. On success the URL goes into the activity's user info and to the presenter; on error the
 * uploader's message is shown as a toast.
 */
package com.lorveren.live.ui.mine;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorveren.cache.UploadInfo;
import com.lorveren.cache.UploadInfoListener;
import com.lorveren.live.imagepicker.ImagePicker;
import com.lorveren.live.utils.BitmapFileUtils;
import com.lorveren.live.utils.ImageUtils;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.QiniuUploader;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Image picker callback that shows the cropped avatar in the held activity, saves it and, with a
 * token, uploads it and sends the new avatar URL, as the activity's own picker callback does.
 */
final class ChangeUserInfoImageListener implements ImagePicker.Callback {
  private final ChangeUserInfoActivity activity;

  private ChangeUserInfoImageListener(ChangeUserInfoActivity activity) {
    this.activity = activity;
  }

  public static ImagePicker.Callback create(ChangeUserInfoActivity activity) {
    return new ChangeUserInfoImageListener(activity);
  }

  @Override public void onCropped(Bitmap bitmap, float rotation) {
    activity.mUserPortrait.setImageBitmap(ImageUtils.createPortraitBitmap(bitmap, activity.portraitSize));
    String path = BitmapFileUtils.saveBitmap(bitmap, "" + System.currentTimeMillis());
    // Without a token the picture stays shown and saved locally, but the server is never told
    // about it.
    if (TextUtils.isEmpty(activity.uploadToken)) {
      return;
    }
    QiniuUploader.getInstance().uploadFiles(Collections.singletonList(new File(path)), activity.uploadToken,
        new UploadInfoListener() {
          @Override public void onProgress(int progress) {
          }

          @Override public void onSuccess(List<UploadInfo> uploadInfos) {
            // An empty or missing result list is ignored, leaving the stored avatar URL unchanged.
            if (!ListUtils.isEmpty(uploadInfos)) {
              String domain = activity.uploadDomain;
              // Adds a slash only when the domain lacks a trailing one: domain "d" with key
              // "a.jpg" gives "d/a.jpg", and "d/" gives the same result.
              String url = domain + (domain.endsWith("/") ? "" : "/") + uploadInfos.get(0).qiniuUrl;
              activity.userInfo.avatar = url;
              activity.mPresenter.modifyAvatar(url);
            }
          }

          @Override public void onError(String message) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
          }
        });
  }
}
