package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.motorola.mobiledesktop.smartshare.FullscreenImageWindow;

/**
 * Glide target of FullscreenImageWindow's two loads: the loaded resource is handed to the main
 * thread as BulkUpdateTask kind 21 (main image, a Drawable) or kind 22 (blurred background, a
 * Bitmap), which set the view and count down the window's ready latch. A failed blur load posts
 * a null bitmap, so a missing background does not hold back the window (kind 22's comment).
 */
public final class ImageTarget extends CustomTarget<Object> {
    public final FullscreenImageWindow window;
    public final int kind;

    public ImageTarget(FullscreenImageWindow window, int kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void onResourceReady(Object resource, Transition<? super Object> transition) {
        new Handler(Looper.getMainLooper()).post(new BulkUpdateTask(this, resource, this.kind));
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        if (this.kind == 22) {
            new Handler(Looper.getMainLooper()).post(new BulkUpdateTask(this, null, 22));
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
