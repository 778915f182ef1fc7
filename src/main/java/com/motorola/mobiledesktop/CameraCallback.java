/*
 * Reacts to camera lifecycle events for the webcam model, branching on the event's ordinal
 * position within CameraState rather than on named constants. Opening starts the camera background
 * thread and handler, creates the capture texture helper and registers the rotation callback.
 * Capture start publishes Capturing and restores torch and zoom. Closing disposes the texture
 * helper, and errors may forward a JSON command before Error is published. All work goes through
 * the shared WebcamModel, whose static torchStatus and zoomStatus fields carry settings from one
 * capture session to the next.
 */
package com.motorola.mobiledesktop;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.OrientationEventListener;

import com.motorola.mobiledesktop.service.DisplayService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.SurfaceTextureHelper;

public final class CameraCallback {
    public final WebcamModel model;

    public CameraCallback(WebcamModel model) {
        this.model = model;
    }

    public final void onCameraEvent(CameraState event, int code) {
        MotoDesktopLog.debug("WebcamModelV2", "onCameraEvent event:" + event + " ,code: " + code);
        int ordinal = event.ordinal();
        // Capture branch: torch and zoom are restored after the preview refresh, and the status
        // task is queued only once they have been applied.
        if (ordinal == 4) {
            model.cameraState.postValue(CameraState.Capturing);
            model.refreshPreview();
            int oneXZoomIndex = 0;
            // Only on a fold device, or a simulated one, whose cached display mode is 4 do the
            // saved "flash" and "zoom" preferences overwrite the static values; elsewhere the
            // values left from the previous session are used.
            if (Utils.isFoldDeviceOrSimulated(model.application) && DisplayService.getInstance(model.application).getCachedMode() == 4) {
                boolean usedFlashStatus = model.camera2Helper.prefs.getBoolean("flash", false);
                WebcamModel.torchStatus = usedFlashStatus;
                SharedPreferences preferences = model.camera2Helper.prefs.prefs;
                int lastZoomStatus = preferences.getInt("zoom", 0);
                WebcamModel.zoomStatus = lastZoomStatus;
            }
            boolean torchStatus = WebcamModel.torchStatus;
            // A pending torch request is replayed once through toggleFlash and then cleared, so a
            // later capture start does not toggle it again; without one, false is posted so
            // observers see the torch as off.
            if (torchStatus) {
                model.toggleFlash();
                WebcamModel.torchStatus = false;
            } else {
                model.flashState.postValue(torchStatus);
            }

            int lastZoom = WebcamModel.zoomStatus;

            // A nonzero saved zoom index is reapplied directly; index 0 falls through to searching
            // for the step whose value is 100.
            if (lastZoom != 0) {
                model.zoomState.postValue(lastZoom);
                model.camera2Helper.setZoom(WebcamModel.zoomStatus);
            } else {
                Camera2Helper camera2Helper = model.camera2Helper;
                if (camera2Helper != null) {
                    ArrayList zoomSteps = camera2Helper.zoomSteps;
                    if (zoomSteps != null && !zoomSteps.isEmpty()) {
                        // The first match wins: with zoomSteps [50, 75, 100, 200] the loop stops
                        // at i = 2.
                        for (int i = 0; i < camera2Helper.zoomSteps.size(); i++) {
                            if (((Integer) camera2Helper.zoomSteps.get(i)).intValue() == 100) {
                                LogUtils.debugInt(i, "get1xZoom: ", "Camera2Helper");
                                oneXZoomIndex = i;
                                break;
                            }
                        }
                    }

                    // Only a nonzero index is published, so a 100 step at index 0, or no such step
                    // at all, leaves the zoom state untouched.
                    if (oneXZoomIndex != 0) {
                        WebcamModel.zoomStatus = oneXZoomIndex;
                        model.camera2Helper.zoomValue = oneXZoomIndex;
                        model.zoomState.postValue(oneXZoomIndex);
                    }
                }
            }
            model.executorService.submit(new WebcamStatusTask(model, 3));
        } else if (ordinal == 5) {
            model.cameraState.postValue(CameraState.Disconnected);
        } else if (ordinal == 6) {
            // Codes 1 and 2, logged as the camera being in use, also hand deviceInfo a JSON
            // command with ver, cmd and code fields; a failure to build it is only logged, and
            // Error is posted in every case.
            if (code == 1 || code == 2) {
                MotoDesktopLog.debug("WebcamModelV2", "camera in use");
                JSONObject error = new JSONObject();
                try {
                    error.put("ver", 1);
                    error.put("cmd", 0xffff);
                    error.put("code", 1);
                    model.deviceInfo.handleCommand(error.toString());
                } catch (JSONException e) {
                    MotoDesktopLog.debug("WebcamModelV2", "JSONException:" + e);
                }
            }
            model.cameraState.postValue(CameraState.Error);
        } else if (ordinal == 3) {
            SurfaceTextureHelper surfaceTextureHelper = model.surfaceTextureHelper;
            if (surfaceTextureHelper != null) {
                // Listening is stopped before disposal, and the field is cleared even when it was
                // already null, so a later open creates a fresh helper.
                surfaceTextureHelper.stopListening();
                surfaceTextureHelper.dispose();
            }
            model.surfaceTextureHelper = null;
        } else if (ordinal == 1) {
            Camera2Helper camera2Helper = model.camera2Helper;

            // A new background thread and Handler are created on each open, and a HandlerExecutor2
            // frame processor is bound to that handler, so frame work runs on the camera
            // background thread.
            camera2Helper.backgroundThread = new HandlerThread("CameraBackground");
            MotoDesktopLog.debug("Camera2Helper", "startBackgroundThread");
            camera2Helper.backgroundThread.start();
            Handler handler = camera2Helper.backgroundHandler = new Handler(camera2Helper.backgroundThread.getLooper());

            HandlerExecutor2 frameProcessor = new HandlerExecutor2(1);
            frameProcessor.target = handler;
            camera2Helper.frameProcessor = frameProcessor;
            EglBase eglBase = model.eglBase;
            // Without an EGL context no texture helper is created, Opened is not posted and no
            // rotation callback is registered.
            if (eglBase != null) {
                model.surfaceTextureHelper = SurfaceTextureHelper.create("WebCamCaptureThread:", eglBase.getEglBaseContext());
                model.cameraState.postValue(CameraState.Opened);
                OrientationHolder orientationHelper = model.rotationMonitor;
                MobileDesktopApplication desktopApplication = model.application;
                RotationCallback callback = model.rotationListener;
                MotoDesktopLog.debug("RotationStatus", "addListener");
                ArrayList listeners = (ArrayList) orientationHelper.listeners;
                // The listener list is the lock. The first callback added enables a new
                // OrientationListener, and later ones only join the list; each open adds the
                // callback again, even if it is already present.
                synchronized (listeners) {
                    if (((ArrayList) orientationHelper.listeners).isEmpty()) {
                        OrientationEventListener listener = new OrientationListener(orientationHelper, desktopApplication);
                        orientationHelper.orientationListener = listener;
                        listener.enable();
                    }
                    ((ArrayList) orientationHelper.listeners).add(callback);
                }
            }
        }
    }
}
