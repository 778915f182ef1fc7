/*
 * Declares a single no-argument callback, onCameraEvent, for implementers to be notified.
 */
package com.motorola.mobiledesktop;

public interface CameraEventListener {
    void onCameraEvent();
}
