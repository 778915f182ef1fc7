/*
 * Declares a store that lends out bitmaps for two ints and a config, takes them back, and can be
 * scaled, shrunk or drained.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;

public interface BitmapRecycler {
    Bitmap borrowBitmap(int i, int i2, Bitmap.Config config);

    Bitmap borrowMutable(int i, int i2, Bitmap.Config config);

    void drain();

    void returnBitmap(Bitmap bitmap);

    void scaleCapacity(float f);

    void shrinkTo(int i);
}
