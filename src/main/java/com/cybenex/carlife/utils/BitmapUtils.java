/*
 * Prepares a photo for upload in three steps. It first reads only the image size to pick a
 * power-of-two sample size, then decodes at that reduced size, then turns the result upright from
 * its EXIF orientation tag. The output is written as a JPEG into the images cache directory, under
 * a name built from the current time.
 */
package com.cybenex.carlife.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.disklru.DiskLruCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩
 */
public class BitmapUtils {
    /**
     * These bounds drive the sampling loop only. The decoded picture can still be up to almost
     * twice these sizes.
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int QUALITY = 80;

    /**
     * 把图片缩小到约 480x800 以内, 按 EXIF 方向转正, 以 JPEG 存到缓存目录 images 下;
     * 返回新文件路径, 图片无法读取或写入失败时返回 null
     */
    public static String smallBitmap$Rotate(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The loop doubles while halving once more would still reach either bound. For example,
        // for 3000x4000 at sample size 2 the half is 750x1000, still at least 480 wide, so 4 is
        // taken and the decode gives 750x1000. For an unreadable file the sizes are not positive,
        // so sampleSize stays 1 and the decode below returns null.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        // This flag must be cleared, or the second decode would again return only the bounds and
        // no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // A 90 or 270 degree turn swaps width and height. The true flag filters the rotated
            // pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = DiskLruCacheManager.getDiskCacheDir(MyApplication.getApplication(), "images");
        File out = new File(dir, "small_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Quality is on JPEG's 0-100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Timber.e("smallBitmap$Rotate: %s", e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Mirrored orientations, a missing tag and
     * an unreadable file all give 0, so the picture is left as decoded.
     */
    private static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
