package com.motorola.mobiledesktop;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Device callback of Camera2Helper, passed to CameraManager.openCamera. The open path holds
 * openLock until the device answers; whichever of this callback and the open path's error handling
 * flips lockReleased first releases it, so the semaphore never gets an extra permit. Each answer is
 * reported to the helper's callback as a CameraState.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final Camera2Helper helper;
    public volatile boolean opening = false;
    public final AtomicBoolean lockReleased = new AtomicBoolean(true);

    public CameraStateCallback(Camera2Helper helper) {
        this.helper = helper;
    }

    public final void releaseOpenLock() {
        this.opening = false;
        if (this.lockReleased.compareAndSet(false, true)) {
            this.helper.openLock.release();
        }
    }

    public final void notifyEvent(CameraState state, int code) {
        CameraCallback callback = this.helper.callback;
        if (callback != null) {
            callback.onCameraEvent(state, code);
        }
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        MotoDesktopLog.debug("Camera2Helper", "onOpened: " + cameraDevice.getId());
        this.helper.cameraDevice = cameraDevice;
        releaseOpenLock();
        notifyEvent(CameraState.Opened, 0);
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        MotoDesktopLog.debug("Camera2Helper", "onDisconnected: " + cameraDevice.getId());
        releaseOpenLock();
        cameraDevice.close();
        this.helper.cameraDevice = null;
        notifyEvent(CameraState.Disconnected, 0);
    }

    /**
     * error is CameraDevice.StateCallback's code, e.g. 1 ERROR_CAMERA_IN_USE and 2
     * ERROR_MAX_CAMERAS_IN_USE, which the callback reports to the peer as "camera in use".
     */
    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        MotoDesktopLog.warn("Camera2Helper", "onError: " + cameraDevice.getId() + " error: " + error);
        releaseOpenLock();
        cameraDevice.close();
        this.helper.cameraDevice = null;
        notifyEvent(CameraState.Error, error);
    }

    @Override
    public final void onClosed(CameraDevice cameraDevice) {
        MotoDesktopLog.debug("Camera2Helper", "onClosed: " + cameraDevice.getId());
        notifyEvent(CameraState.Closed, 0);
    }
}
