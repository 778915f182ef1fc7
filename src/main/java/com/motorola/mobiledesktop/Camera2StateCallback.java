/*
 * Handles a camera device's open, disconnect and error events for one Camera2Source, whose fields
 * it reads and writes. Every callback first releases the source's cameraOpenCloseLock. On
 * disconnect or error it sets scanThreshold to 6, closes the device and clears the stored
 * reference. On open it stores the device, builds a preview capture request that targets both the
 * preview texture's surface and the image reader's surface, and opens a capture session with a
 * CaptureSessionCallback. It then closes the camera at once if scanThreshold reads 4, and
 * otherwise sets it to 3.
 */
package com.motorola.mobiledesktop;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;
import android.view.TextureView;

import java.util.Arrays;

public final class Camera2StateCallback extends CameraDevice.StateCallback {
    public final Camera2Source camera2Source;

    public Camera2StateCallback(Camera2Source camera2 ) {
        super();
        camera2Source = camera2;
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        MotoDesktopLog.debug("Camera2Source", "onDisconnected");
        this.camera2Source.cameraOpenCloseLock.release();
        this.camera2Source.scanThreshold = 6;
        cameraDevice.close();
        // Cleared after close so the source holds no reference to a closed device; onError does
        // the same.
        this.camera2Source.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int i) {
        MotoDesktopLog.debug("Camera2Source", "onError");
        this.camera2Source.cameraOpenCloseLock.release();
        this.camera2Source.scanThreshold = 6;
        cameraDevice.close();
        this.camera2Source.cameraDevice = null;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        MotoDesktopLog.debug("Camera2Source", "onOpened");
        this.camera2Source.cameraOpenCloseLock.release();
        Camera2Source camera2Source = this.camera2Source;
        camera2Source.cameraDevice = cameraDevice;
        try {
            TextureView textureView = camera2Source.preview;
            // A missing preview or surface texture means no session is created, but the
            // scanThreshold step below still runs.
            if (textureView != null) {
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                if (surfaceTexture != null) {
                    surfaceTexture.setDefaultBufferSize(camera2Source.previewSize.getWidth(), camera2Source.previewSize.getHeight());
                    Surface surface = new Surface(surfaceTexture);
                    // Template 1 is CameraDevice.TEMPLATE_PREVIEW.
                    CaptureRequest.Builder createCaptureRequest = camera2Source.cameraDevice.createCaptureRequest(1);
                    camera2Source.requestBuilder = createCaptureRequest;
                    createCaptureRequest.addTarget(surface);
                    camera2Source.requestBuilder.addTarget(camera2Source.imageReader.getSurface());
                    // A request may only target surfaces that belong to its session, so both
                    // surfaces added above are passed here as well.
                    camera2Source.cameraDevice.createCaptureSession(Arrays.asList(surface, camera2Source.imageReader.getSurface()), new CaptureSessionCallback(camera2Source), null);
                }
            }
        } catch (Exception e) {
            // Failures such as a camera access error are only logged, so control still reaches the
            // scanThreshold check.
            MotoDesktopLog.errorWithThrowable("Camera2Source", "createCameraPreviewSession", e);
        }
        if (this.camera2Source.scanThreshold == 4) {
            this.camera2Source.closeCamera();
        } else {
            this.camera2Source.scanThreshold = 3;
        }
    }
}
