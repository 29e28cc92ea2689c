package com.lorveren.live.imagepicker;

import android.widget.ImageView;

import com.bumptech.glide.l;
import com.lorveren.live.R;

import java.io.File;

/**
 * 功能：GlideImageLoader
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(ImageView imageView, String path, int reqWidth) {
        try {
            // Width and height use integer math, reqWidth / 4 * 3: 100 gives 75, 3 gives 0.
            l.c(imageView.getContext())
                    .a(new File(path))
                    .d()
                    .g()
                    .a(0.5f)
                    .e(reqWidth / 4 * 3, reqWidth / 4 * 3)
                    .d(R.drawable.default_img)
                    .j(R.drawable.default_img)
                    .a(imageView);
        } catch (Exception e) {
            // Any failure, such as a null path, is only logged, never rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Not declared in ImageLoader, so callers need a GlideImageLoader reference.
     */
    public void displayThumbnail(ImageView imageView, String path) {
        try {
            l.c(imageView.getContext())
                    .a(new File(path))
                    .j()
                    .f()
                    .h()
                    .a(0.5f)
                    .b(R.drawable.default_img)
                    .d(R.drawable.default_img)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
