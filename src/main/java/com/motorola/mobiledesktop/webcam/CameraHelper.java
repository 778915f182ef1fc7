package com.motorola.mobiledesktop.webcam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.Surface;

import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CameraX side of the webcam screen: binds the chosen camera (front or back) to the screen's
 * lifecycle with a preview on the screen's PreviewView and an image analysis whose frames are drawn
 * onto the encoder's input surface (the stream the PC receives). It keeps the bound camera's info,
 * its sensor orientation and the device orientation the screen lays itself out by, and tells its
 * callback when a camera is bound or binding fails.
 */
public final class CameraHelper {
    private static final String TAG = "CameraHelper";

    /** Told on the main thread when a camera is bound (its id) or when binding fails (the reason). */
    public interface Callback {
        void onCameraBound(String cameraId);

        void onCameraError(String message);
    }

    /** The device orientation, snapped to 0, 90, 180 or 270 degrees (RotationStatus's updates). */
    public static final class Orientation {
        public int degrees = 0;
    }

    public final Context context;
    public final RotationStatus rotationStatus;
    public final Orientation orientation = new Orientation();
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    public ProcessCameraProvider cameraProvider;
    public Camera camera;
    public CameraInfo cameraInfo;
    public ImageAnalysis imageAnalysis;
    public int lensFacing = CameraSelector.LENS_FACING_FRONT;
    public int sensorOrientation = 0;
    public boolean torchOn = false;
    public Callback callback;

    public CameraHelper(Context context, RotationStatus rotationStatus) {
        this.context = context;
        this.rotationStatus = rotationStatus;
        this.orientation.degrees = rotationStatus.rotation;
    }

    /** The bound camera's id as the camera service names it; null while no camera is bound. */
    public final String getCameraId() {
        CameraInfo info = this.cameraInfo;
        return info != null ? Camera2CameraInfo.from(info).getCameraId() : null;
    }

    /** The Surface rotation for a device orientation in degrees (the device turned clockwise by it). */
    public final int getSurfaceRotation(int degrees) {
        switch (degrees) {
            case 90:
                return Surface.ROTATION_270;
            case 180:
                return Surface.ROTATION_180;
            case 270:
                return Surface.ROTATION_90;
            default:
                return Surface.ROTATION_0;
        }
    }

    /** Binds the camera of lensFacing (the other one when that one is absent) to the screen. */
    public final void bindCamera(PreviewView previewView, Surface codecSurface) {
        ProcessCameraProvider provider = this.cameraProvider;
        if (provider == null) {
            MotoDesktopLog.w(TAG, "bindCamera: no camera provider yet");
            return;
        }
        try {
            CameraSelector selector = new CameraSelector.Builder().requireLensFacing(this.lensFacing).build();
            if (!provider.hasCamera(selector)) {
                this.lensFacing = this.lensFacing == CameraSelector.LENS_FACING_FRONT
                        ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
                selector = new CameraSelector.Builder().requireLensFacing(this.lensFacing).build();
            }
            int targetRotation = getSurfaceRotation(this.orientation.degrees);
            Preview preview = new Preview.Builder().setTargetRotation(targetRotation).build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            ImageAnalysis analysis = new ImageAnalysis.Builder()
                    .setTargetRotation(targetRotation)
                    .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build();
            if (codecSurface != null) {
                analysis.setAnalyzer(this.analysisExecutor, image -> drawToCodec(image, codecSurface));
            }
            provider.unbindAll();
            this.camera = provider.bindToLifecycle((LifecycleOwner) this.context, selector, preview, analysis);
            this.imageAnalysis = analysis;
            this.cameraInfo = this.camera.getCameraInfo();
            this.sensorOrientation = this.cameraInfo.getSensorRotationDegrees();
            this.torchOn = false;
            MotoDesktopLog.i(TAG, "bindCamera lensFacing=" + this.lensFacing + ", sensorOrientation=" + this.sensorOrientation);
            if (this.callback != null) {
                this.callback.onCameraBound(getCameraId());
            }
        } catch (Exception e) {
            MotoDesktopLog.e(TAG, "bindCamera error", e);
            if (this.callback != null) {
                this.callback.onCameraError(String.valueOf(e.getMessage()));
            }
        }
    }

    /** Binds the same camera again, e.g. after a rotation that changes the sensor's framing. */
    public final void rebindCamera(PreviewView previewView, Surface codecSurface) {
        MotoDesktopLog.i(TAG, "rebindCamera");
        bindCamera(previewView, codecSurface);
    }

    /** One analysed frame, turned upright, drawn over the whole encoder input surface. */
    private void drawToCodec(ImageProxy image, Surface codecSurface) {
        try {
            if (!codecSurface.isValid()) {
                return;
            }
            Bitmap bitmap = image.toBitmap();
            Canvas canvas = codecSurface.lockHardwareCanvas();
            try {
                int rotation = image.getImageInfo().getRotationDegrees();
                canvas.save();
                canvas.rotate(rotation, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
                boolean swap = rotation == 90 || rotation == 270;
                float dw = swap ? canvas.getHeight() : canvas.getWidth();
                float dh = swap ? canvas.getWidth() : canvas.getHeight();
                float cx = canvas.getWidth() / 2f;
                float cy = canvas.getHeight() / 2f;
                canvas.drawBitmap(bitmap, null, new RectF(cx - dw / 2f, cy - dh / 2f, cx + dw / 2f, cy + dh / 2f), null);
                canvas.restore();
            } finally {
                codecSurface.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            MotoDesktopLog.w(TAG, "drawToCodec failed: " + e);
        } finally {
            image.close();
        }
    }
}
