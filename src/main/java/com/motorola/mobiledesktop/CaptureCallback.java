package com.motorola.mobiledesktop;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Capture-session callback of Camera2Helper. Session creation holds the session lock (the
 * helper's closeLock, which closeCaptureSession also takes) until the session answers; whichever
 * of this callback and the creating path's error handling flips lockReleased first releases it.
 * A configured session starts the repeating request and reports Capturing.
 */
public final class CaptureCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Helper helper;
    public final AtomicBoolean lockReleased = new AtomicBoolean(true);

    public CaptureCallback(Camera2Helper helper) {
        this.helper = helper;
    }

    public final void releaseSessionLock() {
        if (this.lockReleased.compareAndSet(false, true)) {
            this.helper.closeLock.release();
        }
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        MotoDesktopLog.debug("Camera2Helper", "onConfigured");
        this.helper.captureSession = session;
        releaseSessionLock();
        this.helper.updateCaptureRequests();
        CameraCallback callback = this.helper.callback;
        if (callback != null) {
            callback.onCameraEvent(CameraState.Capturing, 0);
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        MotoDesktopLog.warn("Camera2Helper", "onConfigureFailed");
        releaseSessionLock();
        CameraCallback callback = this.helper.callback;
        if (callback != null) {
            callback.onCameraEvent(CameraState.Error, 0);
        }
    }
}
