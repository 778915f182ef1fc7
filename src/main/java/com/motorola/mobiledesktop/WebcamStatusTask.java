/*
 * Runnable that performs one action on a shared WebcamModel, chosen by taskType. The actions are:
 * fit the preview into the EGL surface through the model's matrix, send command 5 to the model's
 * WebcamManager, send a JSON status sync, or, for any other type, send command 2 followed by the
 * streaming event. Branches that use the manager do nothing when it is null, and the matrix branch
 * only logs a warning until the surface exists.
 */
package com.motorola.mobiledesktop;

import android.graphics.Matrix;
import android.util.Size;

import org.json.JSONObject;
import org.webrtc.EglBase;

public final class WebcamStatusTask implements Runnable 
{
    //task types
    static final int TASK_SET_MATRIX = 0;
    static final int TASK_DESTROY_CAMERA = 1;
    static final int TASK_SYNC_STATUS = 2;

    /**
     * Values 0 to 2 select the named task constants; any other value takes the default streaming
     * branch.
     */
    public final int taskType;
    public final WebcamModel model;

    public WebcamStatusTask(WebcamModel webcamModel, int taskType) {
        this.taskType = taskType;
        this.model = webcamModel;
    }

    @Override
    public final void run() 
    {
        switch (this.taskType) {
            case TASK_SET_MATRIX: {
                WebcamModel camera = this.model;
                EglBase eglBase14 = camera.eglBase14;
                if (eglBase14 == null || !eglBase14.hasSurface()) {
                    MotoDesktopLog.warnNoDetail("WebcamModelV2", "camera has not surface yet.");
                    break;
                }
                Size previewSize = camera.previewSize;
                Size actualFrameDimensions = new Size(camera.eglBase14.surfaceWidth(), camera.eglBase14.surfaceHeight());
                int sensorOrientation = camera.getSensorOrientation();
                int deviceRotation = camera.getDeviceRotation();
                Matrix matrix = camera.matrix;
                // The matrix is reset, so each run builds the transform from identity instead of
                // composing with the last one.
                matrix.reset();
                float drawnAspectRatio = (float) actualFrameDimensions.getWidth() / actualFrameDimensions.getHeight();
                // When device rotation plus sensor orientation is a multiple of 180, the frame
                // ratio is width over height; otherwise the sides swap. For example, 640x480 with
                // 0+90 gives 480/640 = 0.75.
                float frameAspectRatio = (deviceRotation + sensorOrientation) % 180 == 0 ? previewSize.getWidth() / (float)previewSize.getHeight() : previewSize.getHeight() / (float)previewSize.getWidth();
                // A zero surface width gives ratio 0. Falling back to the frame ratio then gives a
                // scale of 1, 1.
                if (drawnAspectRatio == 0.0f) {
                    drawnAspectRatio = frameAspectRatio;
                } 
                float scaleX = 1.0f;
                float scaleY;
                // Only one axis shrinks: a wider frame scales x, otherwise y scales. For example,
                // a 1.78 frame in a 1.33 surface gives scaleX 0.75 and scaleY 1.
                if (frameAspectRatio > drawnAspectRatio) {
                    scaleX = drawnAspectRatio / frameAspectRatio;
                    scaleY = 1.0f;
                } else {
                    scaleY = frameAspectRatio / drawnAspectRatio;
                }  
                // The pre calls apply in reverse order. A point is shifted by -0.5, scaled,
                // rotated by deviceRotation and shifted back, so scale and rotation act about the
                // centre of the 0 to 1 space.
                matrix.preTranslate(0.5f, 0.5f);
                matrix.preRotate((float)deviceRotation);
                matrix.preScale(scaleX, scaleY);
                matrix.preTranslate(-0.5f, -0.5f);
                MotoDesktopLog.debug("WebcamModelV2", "buffer:<" + previewSize.getWidth() + ", " + previewSize.getHeight() + ">, frameAspectRatio:" + frameAspectRatio + ", drawnAspectRatio:" + drawnAspectRatio + ", sensorRotation:" + sensorOrientation + ", deviceRotation:" + deviceRotation + ", scale:<" + scaleX + ", " + scaleY + ">");
                break;
            }
            case TASK_DESTROY_CAMERA: {
                WebcamManager firmata4JSession = this.model.deviceInfo;
                if (firmata4JSession != null) {
                    firmata4JSession.notifyCommandSink(5);
                }
                break;
            }
            case TASK_SYNC_STATUS: {
                WebcamModel webcamModel = this.model;
                if (webcamModel.deviceInfo != null) {
                    new JSONObject();
                    JSONObject syncStatusJson = webcamModel.getSyncStatusJson();
                    if (syncStatusJson != null) {
                        // The sync JSON is sent as a string command. A null payload only logs a
                        // warning.
                        webcamModel.deviceInfo.handleCommand(syncStatusJson.toString());
                        break;
                    } else {
                        MotoDesktopLog.warn("WebcamModelV2", "getSyncWirelessWebcamStatus null");
                        break;
                    }
                }
                break;
            }
            default: {
                WebcamModel webcamModel = this.model;
                WebcamManager firmata4JSession = webcamModel.deviceInfo;
                if (firmata4JSession != null) {
                    // Command 2 goes out before the streaming event, and only when a manager is
                    // attached.
                    firmata4JSession.notifyCommandSink(2);
                    webcamModel.sendStreamingEvent();
                    MotoDesktopLog.debug("WebcamModelV2", "sendStreamingStarted");
                }
            }
        }
    }
}
