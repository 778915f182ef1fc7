package com.motorola.mobiledesktop;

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
        // Only user-driven changes set volume. The seek bar's tag must hold a MediaRouteInfo.
        if (z) {
            MediaRouteInfo mediaRouteInfo = (MediaRouteInfo) seekBar.getTag();
            if (androidx.mediarouter.app.d.b3) {
                Log.d("MediaRouteCtrlDialog", "onProgressChanged(): calling MediaRouter.RouteInfo.requestSetVolume(" + i + ")");
            }
            mediaRouteInfo.setVolume(i);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        androidx.mediarouter.app.d dialog = this.dialog;
        if (dialog.Z != null) {
            dialog.O.removeCallbacks(this.volumeUpdater);
        }
        dialog.Z = (MediaRouteInfo) seekBar.getTag();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        androidx.mediarouter.app.d dialog = this.dialog;
        // Runs volumeUpdater 500 ms after release rather than at once.
        dialog.O.postDelayed(this.volumeUpdater, 500L);
    }
}
