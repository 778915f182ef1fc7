/*
 * Draws a Picture into a new Bitmap through Bitmap.createBitmap(Picture).
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.Picture;

public abstract class PictureBitmaps {
    public static Bitmap toBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }
}
