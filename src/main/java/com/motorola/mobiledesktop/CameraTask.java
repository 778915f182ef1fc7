/*
 * Runs one camera action for a Camera2Source, chosen by mode: 0 opens the camera, 1 closes the
 * scanner, 2 closes the capture session and device, and any other value runs the shutdown-complete
 * steps. Open and close share the source's cameraOpenCloseLock semaphore and record their progress
 * in scanThreshold. A request that arrives while the other action holds the permit is recorded
 * there instead of blocking. A close that finds an open waiting (scanThreshold 1) reopens the
 * camera itself once it has released the permit.
 */
package com.motorola.mobiledesktop;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;

import java.util.concurrent.Semaphore;

public final class CameraTask implements Runnable {
    public final int mode;
    public final Camera2Source source;

    public CameraTask(Camera2Source source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Camera2Source source = this.source;
                // Cleared when an open starts; the shutdown branch sets it back to true.
                source.pendingCapture = false;
                try {
                    CameraManager manager = (CameraManager) source.context.getSystemService("camera");
                    // tryAcquire never blocks. If a close holds the permit, the open is deferred
                    // by setting scanThreshold to 1, and the close path reopens once it sees that
                    // value. The permit is released by deviceStateCallback, or here when openCamera
                    // throws one of the exceptions that come without a device callback.
                    if (source.cameraOpenCloseLock.tryAcquire()) {
                        try {
                            manager.openCamera(source.cameraId, source.deviceStateCallback, source.backgroundHandler);
                        } catch (SecurityException | IllegalArgumentException openEx) {
                            source.cameraOpenCloseLock.release();
                            throw openEx;
                        }
                        // Reached only when openCamera returned without throwing; 2 records that
                        // an open request was issued, and the executor's active flag is dropped.
                        source.scanThreshold = 2;
                        source.executor.active.set(false);
                        MotoDesktopLog.debug("Camera2Source", "manager.openCamera");
                        return;
                    }
                    MotoDesktopLog.debug("Camera2Source", "openCameraInner, open camera pending");
                    source.scanThreshold = 1;
                    return;
                } catch (Exception ex) {
                    MotoDesktopLog.errorWithThrowable("Camera2Source", "openCamera", ex);
                    return;
                }
            case 1:
                this.source.closeScanner();
                return;
            case 2:
                Camera2Source source2 = this.source;
                Semaphore lock = source2.cameraOpenCloseLock;
                if (lock.tryAcquire()) {
                    try {
                        // 5 marks the close as under way; an open arriving meanwhile fails
                        // tryAcquire and overwrites it with 1, which the finally block checks.
                        source2.scanThreshold = 5;
                        CameraCaptureSession cameraCaptureSession = source2.captureSession;
                        if (cameraCaptureSession != null) {
                            try {
                                // The session is closed before the device, and each close has its
                                // own try so a failure in one still lets the other run and its
                                // field still gets cleared.
                                cameraCaptureSession.close();
                            } catch (Exception ex2) {
                                MotoDesktopLog.errorWithThrowable("Camera2Source", "mCaptureSession.close", ex2);
                            }
                            source2.captureSession = null;
                        }
                        CameraDevice cameraDevice = source2.cameraDevice;
                        if (cameraDevice != null) {
                            try {
                                cameraDevice.close();
                            } catch (Exception ex3) {
                                MotoDesktopLog.errorWithThrowable("Camera2Source", "mCameraDevice.close", ex3);
                            }
                            source2.cameraDevice = null;
                            MotoDesktopLog.debug("Camera2Source", "mCameraDevice.close");
                        }
                        return;
                    } finally {
                        // Released before the reopen check, so the permit is free again when
                        // openCamera runs.
                        lock.release();
                        // Example: close sets 5, an open arrives during it and sets 1, so the
                        // camera is reopened here with the stored context and preview; with no
                        // such open, 5 becomes 6.
                        if (source2.scanThreshold == 1) {
                            source2.openCamera(source2.context, source2.preview);
                        } else {
                            source2.scanThreshold = 6;
                        }
                    }
                } else {
                    MotoDesktopLog.debug("Camera2Source", "closeCameraInner, close camera pending");
                    // 4 records that a close was requested while the permit was held; this branch
                    // closes nothing.
                    source2.scanThreshold = 4;
                    return;
                }
            default:
                Camera2Source source3 = this.source;
                // Threads are stopped only when pendingFlag is set; pendingCapture and
                // lastUpdateTime are reset either way.
                if (source3.pendingFlag) {
                    source3.stopThreads();
                }
                source3.pendingCapture = true;
                source3.lastUpdateTime = 0L;
                MotoDesktopLog.debug("Camera2Source", "ShutdownComplete");
                return;
        }
    }
}
