package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Drawing helpers of the bitmap transformations: PAINT filters and dithers (flags 6), applyMatrix draws the source
 * into the target bitmap through the matrix.
 */
public final class BitmapPaintHelper {
    public static final Paint PAINT = new Paint(6);

    public static void applyMatrix(Bitmap source, Bitmap target, Matrix matrix) {
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, matrix, PAINT);
        // Releases the target from the canvas so the bitmap can be handed on or recycled.
        canvas.setBitmap(null);
    }

    /**
     * Scales the bitmap to fit inside width x height keeping its aspect ratio (Glide's fit-center).
     */
    public static Bitmap fitCenter(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int width, int height) {
        return com.bumptech.glide.load.resource.bitmap.TransformationUtils.fitCenter(pool, bitmap, width, height);
    }
}
