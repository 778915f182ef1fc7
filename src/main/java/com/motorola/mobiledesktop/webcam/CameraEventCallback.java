package com.motorola.mobiledesktop.webcam;

/**
 * The webcam model's CameraHelper callback: a bound camera is announced on connectLiveData (the
 * screen redoes its tools and layout), a binding failure on errorLiveData.
 */
public final class CameraEventCallback implements CameraHelper.Callback {
    public final WebcamViewModel model;

    public CameraEventCallback(WebcamViewModel model) {
        this.model = model;
    }

    @Override
    public final void onCameraBound(String cameraId) {
        this.model.connectLiveData.postValue(cameraId);
    }

    @Override
    public final void onCameraError(String message) {
        this.model.errorLiveData.postValue(message);
    }
}
