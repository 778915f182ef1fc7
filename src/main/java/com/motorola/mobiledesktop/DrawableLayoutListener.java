package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.motorola.mobiledesktop.smartshare.BorderedImageView;

/**
 * Runs once after a new drawable was set on a BorderedImageView: the image view is sized to the
 * drawable's aspect ratio within the view's caps (80% of the screen), then the border follows it.
 */
public final class DrawableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BorderedImageView view;
    public final Drawable drawable;

    public DrawableLayoutListener(BorderedImageView view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public final void onGlobalLayout() {
        BorderedImageView view = this.view;
        view.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = this.drawable.getIntrinsicWidth();
        int height = this.drawable.getIntrinsicHeight();
        // A drawable without intrinsic size (e.g. a colour) keeps the current layout.
        if (width > 0 && height > 0) {
            // Fits inside the caps, keeping the aspect ratio: 4000 x 3000 within 864 x 1920 gives
            // 864 x 648.
            float scale = Math.min(view.maxWidth / (float) width, view.maxHeight / (float) height);
            int targetWidth = (int) (width * scale);
            int targetHeight = (int) (height * scale);
            ViewGroup.LayoutParams params = view.imageView.getLayoutParams();
            if (params.width != targetWidth || params.height != targetHeight) {
                params.width = targetWidth;
                params.height = targetHeight;
                view.imageView.setLayoutParams(params);
            }
        }
        BorderedImageView.syncBorderSize(view);
    }
}
