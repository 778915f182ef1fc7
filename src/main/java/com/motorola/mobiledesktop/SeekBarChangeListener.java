/*
 * Applies zoom seek bar movement to the camera of a webcam activity or fragment, and logs each
 * progress change under the matching tag. Only a user-driven change on the zoom seek bar sets the
 * zoom through the view model's camera helper and then sends a streaming event. Touch start and
 * touch stop do nothing for any kind.
 */
package com.motorola.mobiledesktop;

import android.widget.SeekBar;

import com.motorola.readyfor.webcam.WebcamActivity;
import com.motorola.readyfor.webcam.WebcamFragment;

// One listener shared by several owners; kind selects what target is.
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    /**
     * Also selects the log tag used for each progress change.
     */
    public final int kind;

    public SeekBarChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void webcamActivityStartTracking(SeekBar seekBar) {
    }

    private final void webcamActivityStopTracking(SeekBar seekBar) {
    }

    private final void webcamFragmentStartTracking(SeekBar seekBar) {
    }

    private final void webcamFragmentStopTracking(SeekBar seekBar) {
    }

    /**
     * Kind 2 targets a WebcamActivity and any other kind a WebcamFragment.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 2:
                MotoDesktopLog.d("WebcamActivity_Lite", "onProgressChanged: " + progress);
                // Changes made in code, or on other seek bars, are only logged, so setting
                // progress programmatically does not feed back into the camera.
                if (seekBar.getId() == R.id.seekBarCamZoom && fromUser) {
                    WebcamActivity webcamActivity = (WebcamActivity) this.target;
                    Camera2Helper activityCameraControl = webcamActivity.viewModel.camera2Helper;
                    // A null camera helper skips the zoom, but the status sync still runs.
                    if (activityCameraControl != null) {
                        activityCameraControl.setZoom(progress);
                    }
                    webcamActivity.viewModel.sendStreamingEvent();
                    return;
                }
                return;
            default:
                // Follows the same flow as kind 2 but reads the helper from the fragment's
                // mViewModel.
                MotoDesktopLog.d("WebcamFragment", "onProgressChanged: " + progress);
                if (seekBar.getId() == R.id.seekBarCamZoom && fromUser) {
                    WebcamFragment webcamFragment = (WebcamFragment) this.target;
                    Camera2Helper fragmentCameraControl = webcamFragment.mViewModel.camera2Helper;
                    if (fragmentCameraControl != null) {
                        fragmentCameraControl.setZoom(progress);
                    }
                    webcamFragment.mViewModel.sendStreamingEvent();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Returns at once for every kind, and onStopTrackingTouch below does the same.
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            default:
                return;
        }
    }
}
