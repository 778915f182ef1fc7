package com.motorola.mobiledesktop.scan.qrcode;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * Capture session callback of the QR Camera2Source: once the session is configured it starts
 * the repeating preview request (continuous auto focus, torch as mIsFlashOn says) on the
 * background handler and marks the source ready.
 */
public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    private final Camera2Source source;

    public CaptureSessionCallback(Camera2Source source) {
        this.source = source;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        Camera2Source src = this.source;
        // The camera was closed while the session was being made.
        if (src.mCameraDevice == null || src.mPreviewRequestBuilder == null) {
            return;
        }
        src.mCaptureSession = session;
        try {
            src.mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            src.mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                    src.mIsFlashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            src.mPreviewRequest = src.mPreviewRequestBuilder.build();
            session.setRepeatingRequest(src.mPreviewRequest, null, src.mBackgroundHandler);
            src.mIsReady = true;
        } catch (CameraAccessException | IllegalStateException e) {
            MotoDesktopLog.logException("Camera2Source", "setRepeatingRequest", e);
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        MotoDesktopLog.log("Camera2Source", "capture session configure failed");
        this.source.mIsReady = false;
    }
}
