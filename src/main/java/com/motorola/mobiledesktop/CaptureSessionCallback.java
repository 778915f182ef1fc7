package com.motorola.mobiledesktop;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

/**
 * Session callback of the scanner camera: once the preview session is configured it keeps the session, builds the
 * preview request (continuous autofocus) and repeats it on the background handler, so frames reach the preview and
 * the scanning reader.
 */
public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Source camera2Source;

    public CaptureSessionCallback(Camera2Source camera2Source) {
        this.camera2Source = camera2Source;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        Camera2Source source = this.camera2Source;
        // The camera was closed while the session was being configured.
        if (source.cameraDevice == null) {
            return;
        }
        source.captureSession = session;
        try {
            source.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            source.captureRequest = source.requestBuilder.build();
            session.setRepeatingRequest(source.captureRequest, null, source.backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            MotoDesktopLog.errorWithThrowable("Camera2Source", "onConfigured", e);
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        MotoDesktopLog.debug("Camera2Source", "onConfigureFailed");
    }
}
