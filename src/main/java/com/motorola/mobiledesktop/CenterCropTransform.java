/*
 * Glide bitmap transformation that scales a bitmap to fill the target size while keeping its
 * aspect ratio, then crops the overflow equally from both sides.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCropTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    public static final byte[] centerCropId = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    /**
     * All instances are equal and share one constant hash, which keeps equals and hashCode
     * consistent, so Glide treats any two as the same transformation.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransform;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(centerCropId);
    }

    @Override // com.bumptech.glide.load.resource.bitmap.BitmapTransformation
    public final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapRecycler, Bitmap bitmap, int i, int i2) {
        Paint paint = BitmapPaintHelper.PAINT;
        // Input that already has the target size is returned as it is, and no pooled bitmap is
        // taken.
        if (bitmap.getWidth() == i && bitmap.getHeight() == i2) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth() * i2;
        int height = bitmap.getHeight() * i;
        float f = 0.0f;
        float scale;
        float f2;
        // Cross-multiplying compares aspect ratios without dividing. For example, 200x100 into
        // 100x100 gives 20000 > 10000, so the scale is 100/100 = 1 and the horizontal offset is
        // (100-200)*0.5 = -50.
        if (width > height) {
            scale = (float) i2 / bitmap.getHeight();
            f = (i - (bitmap.getWidth() * scale)) * 0.5f;
            f2 = 0.0f;
        } else {
            scale = (float) i / bitmap.getWidth();
            f2 = (i2 - (bitmap.getHeight() * scale)) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and casting to int, which truncates toward zero, so
        // -50 becomes -49.
        matrix.postTranslate((int) (f + 0.5f), (int) (f2 + 0.5f));
        // Uses ARGB_8888 when the source bitmap reports no config.
        Bitmap borrowBitmap = bitmapRecycler.get(i, i2, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        borrowBitmap.setHasAlpha(bitmap.hasAlpha());
        BitmapPaintHelper.applyMatrix(bitmap, borrowBitmap, matrix);
        return borrowBitmap;
    }
}
