/*
 * Handles the result of a PixelCopy of a capture region for ScreenShareActivity. On success it
 * logs timing, hands the bitmap to the UI thread through TaskDispatcher and clears
 * captureInFlight. On failure it retries with a PixelCopy of the activity window over the same
 * rectangle, reporting to PixelCopyFallbackListener. Only an exception from that request recycles
 * the bitmap and calls captureFailed. The region fields exist to rebuild the rectangle for that
 * retry.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Window;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

public final class SnapshotCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final ScreenShareActivity activity;
    public final int requestId;
    public final Bitmap bitmap;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public SnapshotCopyListener(com.motorola.mobiledesktop.screenshare.ScreenShareActivity activity, int requestId, android.graphics.Bitmap bitmap, int left, int top, int width, int height) {
        this.activity = activity;
        this.requestId = requestId;
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        ScreenShareActivity activity = this.activity;
        int requestId = this.requestId;
        Bitmap bitmap = this.bitmap;
        int left = this.left;
        int top = this.top;
        int width = this.width;
        int height = this.height;
        // 0 is PixelCopy.SUCCESS; any other code takes the window fallback.
        if (result == 0) {
            String tag = activity.TAG;
            String message = "captureSurfaceSnapshot: PixelCopy SUCCESS (surface)";
            LogHelper.debug(tag, message);
            StringBuilder sb = new StringBuilder();
            sb.append("requestId=").append(requestId).append(", resumed=").append(activity.resumed).append(", state=").append(activity.recoveryState);
            activity.logTimingTrace("capture_success_surface", sb.toString());
            activity.runOnUiThread(new TaskDispatcher(activity, bitmap, 16));
            // Cleared only on this path; on the fallback path this listener leaves the flag as it
            // is.
            activity.captureInFlight.set(false);
        } else {
            String tag = activity.TAG;
            String message = "captureSurfaceSnapshot: PixelCopy failed code=" + result + " (surface), try window fallback";
            LogHelper.debug(tag, message);
            // Retry the copy from the whole window when the surface copy fails
            try {
                // Rect takes right and bottom, so they come from offset plus size; e.g. left 10,
                // top 20, width 100, height 50 gives (10, 20) to (110, 70).
                Rect rect = new Rect(left, top, left + width, top + height);
                Window requestWindow = activity.getWindow();
                PixelCopyFallbackListener fallbackListener = new PixelCopyFallbackListener(activity, requestId, bitmap);
                // The retry reuses the same bitmap and delivers its callback on the main looper.
                PixelCopy.request(requestWindow, rect, bitmap, fallbackListener, new Handler(Looper.getMainLooper()));
            } catch (Exception e) {
                LogHelper.error(activity.TAG, "captureSurfaceSnapshot: window fallback exception " + e.getMessage());
                // The bitmap is recycled before captureFailed, so nothing may touch it after
                // this point.
                bitmap.recycle();
                activity.captureFailed("window-fallback-exception");
            }
        }
    }
}
