/*
 * Receives a loaded bitmap with its BitmapRecycler, or is reset.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;

public interface BitmapLoadTarget {
    void onBitmapLoaded(Bitmap bitmap, BitmapRecycler bitmapRecycler);

    void reset();
}
