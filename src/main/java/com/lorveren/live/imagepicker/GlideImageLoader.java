/*
 * Loads local image files into ImageViews with Glide, center-cropped, showing a half-size
 * thumbnail first and a default drawable while loading or on error. Exceptions are printed, not
 * thrown.
 */
package com.lorveren.live.imagepicker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorveren.live.R;

import java.io.File;

/**
 * 功能：GlideImageLoader
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(ImageView imageView, String path, int reqWidth) {
        try {
            // The target is a square three quarters of reqWidth, and integer division runs first,
            // so 100 gives 75 and 3 gives 0.
            Glide.with(imageView.getContext())
                    .load(new File(path))
                    .centerCrop()
                    .crossFade()
                    .thumbnail(0.5f)
                    .override(reqWidth / 4 * 3, reqWidth / 4 * 3)
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayThumbnail(ImageView imageView, String path) {
        try {
            // Unlike displayImage, this loads a static bitmap with no fade and no size override.
            Glide.with(imageView.getContext())
                    .load(new File(path))
                    .asBitmap()
                    .dontAnimate()
                    .centerCrop()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
