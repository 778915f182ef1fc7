package com.motorola.mobiledesktop;

import com.motorola.readyfor.webcam.WebcamActivity;

/**
 * UI-thread work of WebcamActivity for camera state events (WebcamLiveDataObserver kind 6).
 * Kind 0 (Opened, after the capture session and the frame orientation are set up) lays the
 * tools out for the current device rotation, as onResume does. Kind 1 (Capturing) shows the
 * tools, as WebcamFragment does for the same state.
 */
public final class CameraStateRunnable implements Runnable {
    public final WebcamActivity activity;
    public final int kind;

    public CameraStateRunnable(WebcamActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebcamActivity webcamActivity = this.activity;
        switch (this.kind) {
            case 0:
                if (webcamActivity.viewModel != null) {
                    webcamActivity.updateRotationUi(webcamActivity.viewModel.getDeviceRotation());
                }
                return;
            default:
                webcamActivity.updateTools(true);
                return;
        }
    }
}
