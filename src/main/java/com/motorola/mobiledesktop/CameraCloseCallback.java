package com.motorola.mobiledesktop;

/**
 * Run on the main thread once WebcamModel.closeCameraAsync has closed the camera device (the
 * close task of DispatchRunnable7 kind 27 posts it).
 */
public interface CameraCloseCallback {
    void onClosed();
}
