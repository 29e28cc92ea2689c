package com.lorveren.live.imagepicker;

import com.lorveren.live.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * Holds the selection callback type used by the certification picker listeners.
 */
public final class PickerHelper {

    public interface SelectionListener {
        void onSelected(List<ImageItem> images);
    }
}
