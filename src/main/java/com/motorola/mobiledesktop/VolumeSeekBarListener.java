/*
 * Seek bar listener that forwards user drags as volume requests to the MediaRouter.RouteInfo held
 * in the bar's tag. Starting a drag cancels any posted volumeUpdater and stores that route in
 * dialog.Z. Releasing posts volumeUpdater on dialog.O after 500 ms. A tag that is not a RouteInfo
 * throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.util.Log;
import android.widget.SeekBar;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final androidx.mediarouter.app.d dialog;
    public final TaskRunnable volumeUpdater;

    public VolumeSeekBarListener(androidx.mediarouter.app.d dialog) {
        this.dialog = dialog;
        this.volumeUpdater = new TaskRunnable(this, 12);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user-driven changes set volume. The seek bar's tag must hold a MediaRouter.RouteInfo.
        if (z) {
            MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) seekBar.getTag();
            if (androidx.mediarouter.app.d.b3) {
                Log.d("MediaRouteCtrlDialog", "onProgressChanged(): calling MediaRouter.RouteInfo.requestSetVolume(" + i + ")");
            }
            mediaRouteInfo.requestSetVolume(i);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        androidx.mediarouter.app.d dialog = this.dialog;
        // A non-null Z means an earlier drag began, so its release may have left volumeUpdater
        // posted; removing it keeps it from running during this drag.
        if (dialog.Z != null) {
            dialog.O.removeCallbacks(this.volumeUpdater);
        }
        dialog.Z = (MediaRouter.RouteInfo) seekBar.getTag();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        androidx.mediarouter.app.d dialog = this.dialog;
        dialog.O.postDelayed(this.volumeUpdater, 500L);
    }
}
