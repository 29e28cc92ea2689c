package com.lorveren.live.utils;

import android.os.Environment;
import android.os.StatFs;

public class MemoryUtils {

    /** Free bytes on external storage, 0 when it is not mounted. */
    public static float getExternalMemorySize() {
        if (!CacheDirUtils.isSdCardAvailable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (float) stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
