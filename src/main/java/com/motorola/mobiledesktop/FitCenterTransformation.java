/*
 * Glide bitmap transformation whose pixel work is done by BitmapPaintHelper.fitCenter, with
 * equality and cache key fixed so all instances count as one transformation.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Constant bytes hashed into the disk cache key, keeping cached output of this transformation
     * apart from other transformations'.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(com.bumptech.glide.load.Key.CHARSET);

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FitCenterTransformation;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapRecycler, Bitmap bitmap, int width, int height) {
        return BitmapPaintHelper.fitCenter(bitmapRecycler, bitmap, width, height);
    }
}
