package com.motorola.mobiledesktop;

/**
 * WebcamModel's entry in its OrientationHolder's listeners: when the device rotation settles, the
 * holder's rotation task (TaskDispatcher2 kind 23) updates the model's stream rotation through it.
 */
public final class RotationCallback {
    public final WebcamModel webcamModel;

    public RotationCallback(WebcamModel webcamModel) {
        this.webcamModel = webcamModel;
    }
}
