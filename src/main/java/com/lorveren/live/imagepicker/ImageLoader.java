/*
 * Abstracts showing the image at a path in an ImageView, given a requested width.
 */
package com.lorveren.live.imagepicker;

import android.widget.ImageView;

/**
 * 功能：选择图片的加载接口
 */
public interface ImageLoader {

    void displayImage(ImageView imageView, String path, int reqWidth);

}
