/*
 * Loads images from files at reduced size, corrects them for EXIF rotation and reshapes them into
 * circles or centred crops. Each loader reads only the image bounds first, derives an inSampleSize
 * from them, then decodes the file a second time with that sample size set. loadBitmap and
 * loadOrientedBitmap both go through decodeScaledFile with an 860 by 640 box. decodeSampledBitmap
 * uses its own rounding rule against 480 by 800, and toCircle relies on centerCrop to get a square
 * before masking it.
 */
package com.lorveren.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap loadScaledBitmap(String path, float width, float height) throws IOException {
        return decodeScaledFile(new File(path), width, height);
    }

    // 按宽高缩放比中较大的一个设置采样率，对图片进行等比例缩小
    public static Bitmap decodeScaledFile(File file, float w, float h) throws IOException {
        // This first stream serves only the bounds pass, where inJustDecodeBounds fills outWidth
        // and outHeight without allocating pixels.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opt);
        bis.close();
        int scale = 0;

        while (true) {
            if (opt.outWidth >> scale <= w && opt.outHeight >> scale <= h) {
                break;
            }
            scale += 1;
        }

        // BufferedInputStream 是不能使用reset方法的。所以重新读一个
        bis = new BufferedInputStream(new FileInputStream(file));

        // Example: 4000x3000 into 860x640 gives ceil(4.65) = 5 and ceil(4.69) = 5, so inSampleSize
        // 5. Sampling applies when either dimension exceeds the box; otherwise the full size is
        // decoded.
        int scaleW = (int) Math.ceil(opt.outWidth / w);
        int scaleH = (int) Math.ceil(opt.outHeight / h);
        if (scaleW > 1 || scaleH > 1) {
            // The larger ratio is chosen, since the side that overflows the box more needs the
            // bigger reduction.
            if (scaleW > scaleH) {
                opt.inSampleSize = scaleW;
            } else {
                opt.inSampleSize = scaleH;
            }
        }
        // Must be cleared before the second pass, or decodeStream would again return only bounds.
        opt.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bis, null, opt);
        } finally {
            bis.close();
        }
    }

    public static int sampleSize = 0;

    public static Bitmap loadBitmap(File file) throws IOException {
        // Uses the same 860 by 640 box as loadOrientedBitmap.
        return decodeScaledFile(file, 860, 640);
    }

    // 读取 exif 旋转角度，加载缩小后的图片并按该角度旋转
    public static Bitmap loadOrientedBitmap(String path) throws IOException {
        // Read from the file itself; the angle is 0 when the tag is absent or the file cannot be
        // read for EXIF.
        int rotation = readExifRotation(path);
        Bitmap bmp = decodeScaledFile(new File(path), 860, 640);
        // Rotation is skipped when decoding failed and returned null.
        if (rotation > 0 && bmp != null) {
            bmp = rotateBitmap(rotation, bmp);
        }
        return bmp;
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bm) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on for smoother pixels, and at 90 or 270 degrees the result has width and
        // height swapped.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 从路径中加载按采样率缩小后的 Bitmap
     *
     * @param pathName 路径
     * @return Bitmap 缩小后的 Bitmap, 失败返回 null
     */
    public static Bitmap decodeSampledBitmap(String pathName) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Width is checked against 480 and height against 800.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        // Null when the file cannot be decoded, which is the documented failure result.
        bitmap = BitmapFactory.decodeFile(pathName, options);
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, 90, baos);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // There is no sampling unless a side exceeds the request. Example: 4000 by 3000 against
        // 480 by 800 gives widthRatio round(8.33) = 8 and heightRatio round(3.75) = 4, so 8;
        // because of Math.round, a 600-wide image (ratio 1.25) stays at 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    public static int readExifRotation(String fileAbsolutePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(fileAbsolutePath);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            // Only the three pure rotations map to angles, so normal, missing and mirrored
            // orientations all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (final IOException e) {
            degree = 0;
            e.printStackTrace();
        }
        return degree;
    }

    /** The largest centred circle of the bitmap, ringed white borderWidth px wide. */
    public static Bitmap toCircle(Bitmap source, int borderWidth) {
        // Example: a 200 by 150 source gives size 150, is cropped to 150 by 150, and is drawn as a
        // circle of radius 75.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = centerCrop(source, size, size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the square's pixels under the circle, and out stays transparent
        // outside it because a new ARGB_8888 bitmap starts fully transparent.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the bitmap: with size 150 and borderWidth 4, the ring spans radii 71 to
            // 75.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return out;
    }

    /** Scaled to cover width x height, then cut to it about the centre. */
    public static Bitmap centerCrop(Bitmap source, int width, int height) {
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }
}
