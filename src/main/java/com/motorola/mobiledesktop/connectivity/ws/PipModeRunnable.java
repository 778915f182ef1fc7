package com.motorola.mobiledesktop.connectivity.ws;

import com.motorola.mobiledesktop.webcam.WebcamActivity;

/**
 * Work run after a screen's picture-in-picture mode changed, chosen by kind. Kind 1:
 * WebcamActivity, a second after the change: it takes the mode and lays the preview out for the
 * small window or for the full screen. (Other kinds are not written.)
 */
public final class PipModeRunnable implements Runnable {
    public final Object target;
    public final boolean inPictureInPicture;
    public final int kind;

    public PipModeRunnable(Object target, boolean inPictureInPicture, int kind) {
        this.target = target;
        this.inPictureInPicture = inPictureInPicture;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                WebcamActivity activity = (WebcamActivity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.inPictureInPicture = this.inPictureInPicture;
                activity.updateRotationUI(activity.viewModel.cameraHelper.orientation.degrees);
                return;
            }
            default:
        }
    }
}
