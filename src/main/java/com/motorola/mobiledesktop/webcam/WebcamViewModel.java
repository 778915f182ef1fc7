package com.motorola.mobiledesktop.webcam;

import android.view.Surface;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CameraX webcam screen's model: the camera helper, the device rotation it follows, the zoom
 * and torch the PC or the user set, and the events the screen observes: the PC asked to switch
 * cameras (switchCameraLiveData), the torch was switched from the PC (closeLiveData), binding
 * failed (errorLiveData), the PC set the zoom (stateLiveData), and the camera was bound or the
 * device turned (connectLiveData).
 */
public final class WebcamViewModel extends ViewModel {
    private static final String TAG = "WebcamModel";
    /** MESSAGE_SYNC_CAMERA_STATUS, the position in WebcamManager.messageNames. */
    public static final int MESSAGE_SYNC_CAMERA_STATUS = 6;

    public CameraHelper cameraHelper;
    public WebcamManager webcamManager;
    public final RotationStatus rotationStatus = new RotationStatus();
    public final MutableLiveData<Object> switchCameraLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> closeLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> connectLiveData = new MutableLiveData<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The zoom on the 0..100 scale of the zoom bar and of the PC's command 9. */
    public int zoom = 0;

    /** The device turned: the analysis follows it and the screen lays itself out again. */
    public final RotationStatus.UpdateInterface rotationListener = rotation -> {
        CameraHelper helper = cameraHelper;
        if (helper != null) {
            helper.orientation.degrees = rotation;
            ImageAnalysis analysis = helper.imageAnalysis;
            if (analysis != null) {
                analysis.setTargetRotation(helper.getSurfaceRotation(rotation));
            }
        }
        connectLiveData.postValue(rotation);
    };

    /** Zoom from 0 (widest) to 100 (closest) of the bound camera's range. */
    public final void setZoom(int progress) {
        zoom = Math.max(0, Math.min(100, progress));
        Camera camera = cameraHelper != null ? cameraHelper.camera : null;
        if (camera != null) {
            camera.getCameraControl().setLinearZoom(zoom / 100.0f);
        }
    }

    /** Tells the PC's side the camera's current state (MESSAGE_SYNC_CAMERA_STATUS). */
    public final void refresh() {
        WebcamManager manager = webcamManager;
        if (manager == null) {
            return;
        }
        String cameraId = cameraHelper != null ? cameraHelper.getCameraId() : null;
        if (cameraId != null) {
            manager.cameraId = cameraId;
        }
        manager.notifyWirelessWebcamCallback(MESSAGE_SYNC_CAMERA_STATUS);
    }

    /** Switches to the other facing camera and binds it (the zoom and torch start afresh). */
    public final void bindCamera(PreviewView previewView, Surface surface) {
        CameraHelper helper = cameraHelper;
        helper.lensFacing = helper.lensFacing == CameraSelector.LENS_FACING_FRONT
                ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
        zoom = 0;
        helper.bindCamera(previewView, surface);
    }

    /** Switches the torch of a camera with a flash unit on or off. */
    public final void toggleTorch() {
        CameraHelper helper = cameraHelper;
        if (helper == null || helper.camera == null || helper.cameraInfo == null || !helper.cameraInfo.hasFlashUnit()) {
            MotoDesktopLog.w(TAG, "toggleTorch: no camera with a flash unit");
            return;
        }
        helper.torchOn = !helper.torchOn;
        helper.camera.getCameraControl().enableTorch(helper.torchOn);
    }

    /** The answer to the PC's commands: the camera in use, its facing, torch and zoom. */
    public final JSONObject getStatusJson() {
        JSONObject status = new JSONObject();
        try {
            CameraHelper helper = cameraHelper;
            JSONObject data = new JSONObject();
            data.put("cameraId", helper != null ? helper.getCameraId() : null);
            data.put("facing", helper != null && helper.lensFacing == CameraSelector.LENS_FACING_FRONT ? "front" : "back");
            data.put("torch", helper != null && helper.torchOn ? 1 : 0);
            data.put("zoom", zoom);
            status.put("ver", "1");
            status.put("cmd", 5);
            status.put("data", data);
        } catch (JSONException e) {
            MotoDesktopLog.w(TAG, "getStatusJson: " + e);
        }
        return status;
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
        if (cameraHelper != null) {
            cameraHelper.analysisExecutor.shutdown();
        }
    }
}
