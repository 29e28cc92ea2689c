/*
 * Adapts the image picker's completion callback to PushStreamActivity. The picked list is handed
 * as is to handlePickedImages, and instances come from the static factory of.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.imagepicker.ImagePicker;

import java.util.List;

final class PushStreamImagePickCallback implements ImagePicker.OnImagesPickedListener {

    private final PushStreamActivity activity;

    private PushStreamImagePickCallback(PushStreamActivity activity) {
        this.activity = activity;
    }

    public static ImagePicker.OnImagesPickedListener of(final PushStreamActivity activity) {
        return new PushStreamImagePickCallback(activity);
    }

    @Override
    public void onImagesPicked(List images) {
        activity.handlePickedImages(images);
    }

}
