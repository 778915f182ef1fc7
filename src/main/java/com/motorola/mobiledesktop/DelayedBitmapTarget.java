/*
 * Glide target that keeps the loaded bitmap and posts a message with what 1 and itself as obj to
 * the handler, so the handler can read bitmap from the target. Clearing the load drops the
 * reference.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class DelayedBitmapTarget extends com.bumptech.glide.request.target.CustomTarget {
    public Bitmap bitmap;
    public final long delayMillis;
    public final Handler handler;
    public final int what;

    public DelayedBitmapTarget(Handler handler, int what, long delayMillis) {
        this.handler = handler;
        this.what = what;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.bitmap = null;
    }

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition animationUtils) {
        Bitmap bitmap = (Bitmap) obj;
        this.bitmap = bitmap;
        Handler handler = this.handler;
        // sendMessageAtTime takes an absolute uptimeMillis time, so delayMillis is used as that
        // timestamp, not as an offset from now.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.delayMillis);
    }
}
