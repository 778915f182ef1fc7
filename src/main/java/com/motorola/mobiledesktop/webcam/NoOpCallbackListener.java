/*
 * Implements the webcam callback listener with empty bodies, so every error and message is
 * dropped.
 */
package com.motorola.mobiledesktop.webcam;

public final class NoOpCallbackListener implements WebcamManager.CallbackListener {
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onMessage(int message, int port, String host, String cameraId) {
    }
}
