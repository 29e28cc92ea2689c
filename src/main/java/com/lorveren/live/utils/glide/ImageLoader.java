/*
 * Static Glide helpers that load a model into an ImageView, showing the same drawable while
 * loading and on error. Loads can go through the circle or rounded-corner transformation. Two
 * further helpers clear Glide's memory cache and measure its disk cache folder.
 */
package com.lorveren.live.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.lorveren.live.R;
import com.lorveren.live.utils.CacheDirUtils;

import java.io.File;

/**
 * Glide loads for the app's images: plain, avatar (round), circle with a ring, rounded corners.
 */
public class ImageLoader {

    public static void loadImage(ImageView view, Object model) {
        // The default image serves as both placeholder and error image.
        loadImage(view, model, R.drawable.default_img);
    }

    public static void loadImage(ImageView view, Object model, int placeholder) {
        Glide.with(view.getContext()).load(model).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadAvatar(ImageView view, Object model) {
        Context context = view.getContext();
        // Avatars get the default avatar drawable as placeholder and error image, and a circle
        // with no border.
        Glide.with(context).load(model).placeholder(R.drawable.live_default_avatar).error(R.drawable.live_default_avatar)
                .bitmapTransform(new CropCircleTransformation(context)).into(view);
    }

    public static void loadCircle(ImageView view, Object model, int borderWidth) {
        Context context = view.getContext();
        // Same as loadAvatar except the circle gets the given border width. The width reaches the
        // package-private constructor because this class shares its package.
        Glide.with(context).load(model).placeholder(R.drawable.live_default_avatar).error(R.drawable.live_default_avatar)
                .bitmapTransform(new CropCircleTransformation(context, borderWidth)).into(view);
    }

    public static void loadRoundImage(ImageView view, Object model, int radius) {
        Context context = view.getContext();
        // Margin 0 puts the rounded corners right at the bitmap's edges; radius is in pixels.
        Glide.with(context).load(model).placeholder(R.drawable.default_img).error(R.drawable.default_img)
                .bitmapTransform(new RoundedCornersTransformation(context, radius, 0)).into(view);
    }

    public static void clearMemory(Context context) {
        // Glide's clearMemory is meant for the main thread, unlike its disk cache clear, which
        // CacheDirUtils runs on a new thread.
        Glide.get(context).clearMemory();
    }

    public static long getDiskCacheSize(Context context) {
        // Sums file sizes in Glide's default disk cache folder under the internal cache dir. A
        // folder that does not exist gives 0, because listFiles then returns null.
        return CacheDirUtils.getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
    }
}
