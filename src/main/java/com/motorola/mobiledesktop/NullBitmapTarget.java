/*
 * Base64Encoder subclass whose returnBitmap ignores its argument, so any bitmap handed back is
 * dropped.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;

public final class NullBitmapTarget extends Base64Encoder {
    public NullBitmapTarget(int i, byte flag) {
        super(i, flag);
    }

    @Override
    public final void returnBitmap(Bitmap bitmap) {
    }
}
