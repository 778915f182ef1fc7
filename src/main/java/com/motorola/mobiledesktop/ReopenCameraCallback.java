package com.motorola.mobiledesktop;

/**
 * Close callback of WebcamModel.toggleFacingCamera: once the current camera is closed, opens the
 * camera with the new facing.
 */
public final class ReopenCameraCallback implements CameraCloseCallback {
    public final WebcamModel model;
    public final MobileDesktopApplication context;
    public final int cameraId;

    public ReopenCameraCallback(WebcamModel model, MobileDesktopApplication context, int cameraId) {
        this.model = model;
        this.context = context;
        this.cameraId = cameraId;
    }

    @Override
    public void onClosed() {
        model.openCamera(context, cameraId);
    }
}
