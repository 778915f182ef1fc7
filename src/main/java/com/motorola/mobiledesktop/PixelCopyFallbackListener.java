package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

/**
 * Handles the window PixelCopy that SnapshotCopyListener starts when the surface copy failed. On
 * success the bitmap is shown like a surface snapshot; on failure it is recycled and the capture
 * ends through captureFailed.
 */
public final class PixelCopyFallbackListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final ScreenShareActivity activity;
    public final int requestId;
    public final Bitmap bitmap;

    public PixelCopyFallbackListener(ScreenShareActivity activity, int requestId, Bitmap bitmap) {
        this.activity = activity;
        this.requestId = requestId;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        ScreenShareActivity activity = this.activity;
        // 0 is PixelCopy.SUCCESS.
        if (result == 0) {
            LogHelper.debug(activity.TAG, "captureSurfaceSnapshot: PixelCopy SUCCESS (window)");
            StringBuilder sb = new StringBuilder();
            sb.append("requestId=").append(this.requestId).append(", resumed=").append(activity.resumed).append(", state=").append(activity.recoveryState);
            activity.logTimingTrace("capture_success_window", sb.toString());
            activity.runOnUiThread(new TaskDispatcher(activity, this.bitmap, 16));
            activity.captureInFlight.set(false);
        } else {
            LogHelper.debug(activity.TAG, "captureSurfaceSnapshot: PixelCopy failed code=" + result + " (window)");
            this.bitmap.recycle();
            activity.captureFailed("window-pixelcopy-failed");
        }
    }
}
