package com.motorola.mobiledesktop.connectivity;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.webcam.WebcamActivity;

/**
 * Observer of a screen's camera and connection events, chosen by kind. Kind 3: WebcamActivity's
 * camera bound or device turned; the tools follow the bound camera (torch only with a flash unit)
 * and the screen is laid out for the device's orientation. (Other kinds are not written.)
 */
public final class ConnectivityObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ConnectivityObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 3: {
                WebcamActivity activity = (WebcamActivity) this.target;
                activity.updateToolState();
                activity.updateRotationUI(activity.viewModel.cameraHelper.orientation.degrees);
                return;
            }
            default:
        }
    }
}
