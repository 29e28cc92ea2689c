/*
 * Lets callers pick gallery images through one shared instance. start stores the callback in
 * pending, attaches a PickerFragment and launches ACTION_GET_CONTENT from it. The fragment's
 * onActivityResult calls deliver, which copies each returned URI into cache/picker and calls the
 * stored callback. Only one pick can wait at a time, because a new start replaces pending;
 * pickImage, pick and open differ only in how they adapt the result.
 */
package com.lorveren.live.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorveren.live.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the gallery through a headless fragment of the calling activity, copies each
 * one into the cache directory and hands the copies back as ImageItems.
 */
public class ImagePicker {
    /**
     * Request code the fragment checks before handing a result on.
     */
    private static final int REQUEST_PICK = 0x2100;
    private static ImagePicker instance;

    /**
     * Set by start and cleared by deliver or release; a cancelled pick leaves it set until the
     * next start or release.
     */
    private OnImagesSelected pending;

    public interface OnImagesSelected {
        void onImagesSelected(List<ImageItem> images);
    }

    public interface OnImagesPickedListener {
        void onImagesPicked(List images);
    }

    public interface Callback {
        void onCropped(Bitmap bitmap, float scale);
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * single picks one image; otherwise the gallery may return several.
     */
    public void pickImage(FragmentActivity activity, boolean single, OnImagesSelected listener) {
        start(activity, single, listener);
    }

    public void pick(FragmentActivity activity, boolean single, OnImagesPickedListener listener) {
        start(activity, single, listener::onImagesPicked);
    }

    /**
     * Picks one image and hands it back scaled to outputSize wide, cut to a centred square first
     * when crop is set. scale is outputSize over the width that was scaled.
     */
    public void open(FragmentActivity activity, boolean crop, int outputSize, Callback callback) {
        // Example: a 1200×800 image with crop and outputSize 400 becomes an 800×800 square at
        // offset (200, 0), with scale 0.5 and a 400×400 output. Without crop the scale is 1/3, and
        // the height 266.67 rounds to 267.
        start(activity, true, images -> {
            Bitmap source = BitmapFactory.decodeFile(images.get(0).path);
            // An undecodable file ends here without calling the callback.
            if (source == null) {
                return;
            }
            int w = source.getWidth();
            int h = source.getHeight();
            if (crop) {
                int side = Math.min(w, h);
                source = Bitmap.createBitmap(source, (w - side) / 2, (h - side) / 2, side, side);
                w = h = side;
            }
            float scale = outputSize / (float) w;
            // Math.max keeps the height at least 1 pixel for very wide images.
            callback.onCropped(Bitmap.createScaledBitmap(source, outputSize, Math.max(1, Math.round(h * scale)), true), scale);
        });
    }

    /**
     * Drops the waiting listener, so a result arriving later is ignored.
     */
    public void release() {
        pending = null;
    }

    private void start(FragmentActivity activity, boolean single, OnImagesSelected listener) {
        pending = listener;
        PickerFragment fragment = new PickerFragment();
        // commitNow attaches the fragment at once, because startActivityForResult on an unattached
        // fragment throws.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "image_picker").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    void deliver(Activity activity, Intent data) {
        // The listener is taken and cleared before any copying, so each result reaches it at most
        // once.
        OnImagesSelected listener = pending;
        pending = null;
        List<Uri> uris = new ArrayList<>();
        // A multiple selection arrives in ClipData; a single one may arrive only in getData.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<ImageItem> images = new ArrayList<>();
        File dir = new File(activity.getCacheDir(), "picker");
        dir.mkdirs();
        for (Uri uri : uris) {
            // The timestamp plus the count of successful copies so far gives each copied file in
            // one batch its own name.
            File file = new File(dir, System.currentTimeMillis() + "_" + images.size() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            images.add(item);
        }
        // The callback is not called when no copy succeeded.
        if (listener != null && !images.isEmpty()) {
            listener.onImagesSelected(images);
        }
    }

    /**
     * Receives the gallery result for the activity it was added to, then removes itself.
     */
    public static class PickerFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Removes itself first, whatever the result; commitAllowingStateLoss avoids an
            // exception if the activity has already saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
                getInstance().deliver(getActivity(), data);
            }
        }
    }
}
