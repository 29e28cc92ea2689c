/*
 * Blurs an Android bitmap in place through a native library, splitting it into one chunk per
 * processor. applyBlur runs a first-pass task for every chunk on a shared fixed pool and waits for
 * them all before running any second-pass task. The second pass therefore sees the whole image
 * after the first. Each task calls the native chunked blur and retries when it reports failure.
 */
package com.lorveren.live.imageblur;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageBlur {

    // The native library is loaded before the thread pool is created
    static {
        System.loadLibrary("genius_blur");
    }

    static final int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * This pool is shared by all calls, and its size equals the chunk count, so every chunk of one
     * pass can run at the same time.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(processorCount);

    public static native boolean blurBitmap(Bitmap bitmap, int radius, int chunkNum, int chunkIndex, int pass);

    public static native void blurIntArray(int[] in,int width,int height, int radius);

    public static native void blurBitMap(Bitmap bitmap, int radius);

    public static Bitmap applyBlur(Bitmap bitmap, float radius) {

        List<BlurTask> firstPass = new ArrayList<BlurTask>(processorCount);
        List<BlurTask> secondPass = new ArrayList<BlurTask>(processorCount);
        for (int i = 0; i < processorCount; i++) {
            // The float radius is truncated, so 2.9 becomes 2; chunk i of processorCount gets one
            // task per pass.
            firstPass.add(new BlurTask(bitmap, (int) radius, processorCount, i, 1));
            secondPass.add(new BlurTask(bitmap, (int) radius, processorCount, i, 2));
        }

        try {
            executor.invokeAll(firstPass);
            // invokeAll blocks until every task is done, which keeps the passes in order; task
            // exceptions stay in the discarded futures and are not thrown here.
            executor.invokeAll(secondPass);
        } catch (InterruptedException e) {
            // When interrupted, the returned bitmap may be only partly blurred; the thread's
            // interrupt flag is set again so the caller can detect it.
            Thread.currentThread().interrupt();
            return bitmap;
        }

        return bitmap;
    }

    private static class BlurTask implements Callable<Void> {

        private final Bitmap bitmap;
        private final int radius;
        private final int chunks;
        private final int index;
        private final int pass;

        public BlurTask(Bitmap bitmap, int radius, int chunks, int index, int pass) {
            this.bitmap = bitmap;
            this.radius = radius;
            this.chunks = chunks;
            this.index = index;
            this.pass = pass;
        }

        @Override
        public Void call() throws Exception {

            // Retry the native blur up to 10 times until it succeeds
            for (int i = 0; i < 10; i++)
                if (blurBitmap(bitmap, radius, chunks, index, pass))
                    break;

            return null;
        }
    }
}
