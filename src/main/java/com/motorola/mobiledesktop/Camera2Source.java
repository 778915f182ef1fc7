/*
 * Drives a camera preview with on-device QR scanning. openCamera picks a camera, sizes the preview
 * and an ImageReader, builds the barcode scanner and posts the open task to the background thread.
 * closeCamera undoes this across the scanner thread, the background thread and the serial
 * executor. The two handler threads are started only in the constructor and stopped by
 * stopThreads. The closing flag and the barcodeScanner field are guarded by the lock object.
 * configureTransform needs the preview, previewSize and context that openCamera sets, and does
 * nothing until they exist.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.display.DisplayManager;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.motorola.mobiledesktop.scan.qrcode.Camera2Preview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Semaphore;

public final class Camera2Source {
    /**
     * Maps a Surface rotation constant to the value stored in displayOrientation; ROTATION_0 gives
     * 90 and ROTATION_90 gives 0, so an entry is not the rotation's own angle.
     */
    public static final SparseIntArray ROTATION_TO_DEGREES = new SparseIntArray();
    /**
     * Each value is the exact SDK level at which configureTransform uses its alternate rotation
     * for that model; a model matches only when Build.VERSION.SDK_INT equals it and the
     * manufacturer check also passes.
     */
    public static final Map<String, Integer> SPECIAL_ROTATION_MODELS = Map.of(
            "23073RPBFC", 34,
            "23046RP50C", 34
    );

    static {
        ROTATION_TO_DEGREES.append(Surface.ROTATION_0, 90);
        ROTATION_TO_DEGREES.append(Surface.ROTATION_90, 0);
        ROTATION_TO_DEGREES.append(Surface.ROTATION_180, 270);
        ROTATION_TO_DEGREES.append(Surface.ROTATION_270, 180);
    }

    public final Semaphore cameraOpenCloseLock = new Semaphore(1);
    public final Rect sensorRect = new Rect();

    public int scanThreshold = 6;

    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public HandlerThread scannerThread;
    public Handler scannerHandler;

    public Context context;
    public Camera2Preview preview;
    public CameraDevice cameraDevice;
    public CaptureRequest.Builder requestBuilder;
    public CameraCaptureSession captureSession;
    public CaptureRequest captureRequest;

    public boolean closing = false;
    public boolean started = false;
    public long lastUpdateTime = 0L;

    public BarcodeScanner barcodeScanner;

    public final Camera2StateCallback deviceStateCallback = new Camera2StateCallback(this);
    public final SerialExecutor executor;

    /**
     * Zero-length array used only as a monitor; it guards the closing flag and closeScanner's
     * check, close and clear of barcodeScanner.
     */
    public final byte[] lock = new byte[0];

    public Size previewSize;
    public ImageReader imageReader;
    public String cameraId;

    public SwitchMarker stateCallback;

    public int displayOrientation;
    public boolean flashAvailable;
    public boolean pendingFlag = false;

    public boolean pendingCapture = false;

    public boolean zoomSupported;
    public float maxZoom;
    public Rect activeArraySize;

    /**
     * Registered on each new ImageReader in openCamera and removed in closeCamera; its callbacks
     * are delivered on backgroundHandler.
     */
    public final ImageAvailableDispatcher imageListener = new ImageAvailableDispatcher(this, 0);
    public final BarcodeSuccessListener zoomListener = new BarcodeSuccessListener(this);

    /**
     * Both looper threads must be running before openCamera, which posts to backgroundHandler and
     * delivers image callbacks on it; nothing else in the class creates them.
     */
    public Camera2Source() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        scannerThread = new HandlerThread("CameraScanner");
        scannerThread.start();
        scannerHandler = new Handler(scannerThread.getLooper());

        executor = new SerialExecutor(new HandlerExecutor(this, 2));
    }

    /**
     * Splits the candidates into sizes that cover width by height, comparing a portrait size with
     * its sides swapped, and the rest. It returns the least covering size under
     * SwitchComparator(7), else the greatest smaller one. For a 1920x1440 target, 2048x1536 and
     * 1440x1920 both cover it, while 1920x1080 does not because 1080 < 1440.
     */
    public static Size chooseOptimalSize(List<Size> list, int width, int height) {
        MotoDesktopLog.debug("Camera2Source", "textureViewWidth:" + width + " textureViewHeight:" + height);
        ArrayList bigEnough = new ArrayList();
        ArrayList notBigEnough = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Size size = (Size)it.next();
            if ((size.getWidth() >= size.getHeight() && size.getWidth() >= width && size.getHeight() >= height)
                    || (size.getWidth() < size.getHeight() && size.getWidth() >= height && size.getHeight() >= width)) {
                bigEnough.add(size);
            } else {
                notBigEnough.add(size);
            }
        }
        MotoDesktopLog.debug("Camera2Source", "bigEnough:" + bigEnough);
        MotoDesktopLog.debug("Camera2Source", "notBigEnough:" + notBigEnough);
        if (!bigEnough.isEmpty()) {
            return (Size)Collections.min(bigEnough, new SwitchComparator(7));
        }
        if (!notBigEnough.isEmpty()) {
            return (Size)Collections.max(notBigEnough, new SwitchComparator(7));
        }
        // Only reached for an empty list; the result need not be a size the camera can output.
        return new Size(width, height);
    }

    /**
     * Sets closing first, under the lock, then hands teardown to three places: scanner close on
     * the scanner thread, CameraTask 2 on the background thread, and CameraTask 3 armed on the
     * serial executor with lastUpdateTime. After stopThreads the handlers are null, so the scanner
     * is closed right here and no background task is posted.
     */
    public void closeCamera() {
        MotoDesktopLog.debug("Camera2Source", "closeCamera");
        synchronized (lock) {
            closing = true;
        }
        if (imageReader != null) {
            // Stops further image callbacks before the scanner is closed.
            imageReader.setOnImageAvailableListener(null, null);
        }
        if (scannerHandler != null) {
            scannerHandler.post(new CameraTask(this, 1));
        } else {
            closeScanner();
        }
        if (backgroundHandler != null) {
            backgroundHandler.post(new CameraTask(this, 2));
        }
        SerialExecutor executor = this.executor;
        long lastTime = this.lastUpdateTime;
        CameraTask cameraTask = new CameraTask(this, 3);
        // These writes arm the executor with the close task and the last update time; no work is
        // submitted here.
        executor.active.set(true);
        executor.lastTime = lastTime;
        executor.task = cameraTask;
    }

    /**
     * Builds the preview matrix from the rotation of display 0. For rotation 1 or 3 it maps the
     * view onto the buffer, scales it to cover the view, then turns it by (rotation - 2) * 90: -90
     * for 1 and 90 for 3. Rotation 2 gets a plain 180 turn, and rotation 0 leaves the identity
     * matrix.
     */
    public void configureTransform(int width, int height) {
        if (preview == null || previewSize == null || context == null) {
            return;
        }
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        int rotation = displayManager.getDisplay(0).getRotation();
        MotoDesktopLog.debug("Camera2Source", "configureTransform, rotation: " + rotation);
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0.0f, 0.0f, (float)width, (float)height);
        // The buffer rectangle takes the preview's height as its width, so it is laid out sideways
        // against the view.
        RectF bufferRect = new RectF(0.0f, 0.0f, (float)previewSize.getHeight(), (float)previewSize.getWidth());
        float cX = viewRect.centerX();
        float cY = viewRect.centerY();
        if (1 == rotation || 3 == rotation) {
            bufferRect.offset(cX - bufferRect.centerX(), cY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the preview cover the whole view; for a 2400x1080 view and a
            // 1920x1440 preview this is max(1080/1440, 2400/1920) = max(0.75, 1.25) = 1.25.
            float scale = Math.max((float)height / (float)previewSize.getHeight(), (float)width / (float)previewSize.getWidth());
            matrix.postScale(scale, scale, cX, cY);
            if (FeatureFlags.specialRotation) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                MotoDesktopLog.debug("Camera2Source", "isSpecialRotation manufacturer:" + manufacturer + " model:" + model + " sdk:" + Build.VERSION.SDK_INT);
                // All three must hold: the manufacturer string, a listed model, and the SDK level
                // mapped to that model.
                if ("Xiaomi".equals(manufacturer)
                        && SPECIAL_ROTATION_MODELS.containsKey(model)
                        && Objects.equals(SPECIAL_ROTATION_MODELS.get(model), Build.VERSION.SDK_INT)) {
                    MotoDesktopLog.debug("Camera2Source", "special rotation");
                    // Here rotation 1 gets no turn and rotation 3 gets 180 degrees, instead of the
                    // -90 and 90 of the general case.
                    matrix.postRotate((rotation != 1 ? 2 : 0) * 90, cX, cY);
                } else {
                    matrix.postRotate((rotation - 2) * 90, cX, cY);
                }
            } else {
                matrix.postRotate((rotation - 2) * 90, cX, cY);
            }
        } else if (2 == rotation) {
            matrix.postRotate(180.0f, cX, cY);
        }
        preview.setTransform(matrix);
    }

    /**
     * Picks the first camera that does not report LENS_FACING 0 (front) and has a stream
     * configuration map; a null facing is accepted. It then records that camera's zoom range,
     * flash flag and id and sizes the preview. If no camera qualifies or access fails, cameraId
     * keeps its earlier value, and the open task is posted only when that value is non-empty.
     */
    public void openCamera(Context context, Camera2Preview preview) {
        MotoDesktopLog.debug("Camera2Source", "openCamera");
        synchronized (lock) {
            closing = false;
        }
        this.context = context.getApplicationContext();
        this.preview = preview;
        int width = preview.getWidth();
        int height = preview.getHeight();
        MotoDesktopLog.debug("Camera2Source", "mPreview width:" + this.preview.getWidth() + " height:" + this.preview.getHeight());
        CameraManager cameraManager = (CameraManager) this.context.getSystemService("camera");
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            int length = cameraIdList.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String candidateId = cameraIdList[i];
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(candidateId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing != 0) {
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        // A reader left from an earlier open is closed before a new one replaces
                        // it.
                        if (imageReader != null) {
                            imageReader.close();
                        }
                        DisplayManager displayManager = (DisplayManager) this.context.getSystemService("display");
                        Float maxZoomValue = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                        // A missing or below-one maximum is treated as 1, so zoomSupported is true
                        // only when the camera reports more than 1x.
                        if (maxZoomValue == null || maxZoomValue < 1.0f) {
                            maxZoomValue = Float.valueOf(1.0f);
                        }
                        maxZoom = maxZoomValue;
                        zoomSupported = Float.compare(maxZoom, 1.0f) > 0;
                        activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                        int w = width;
                        int h = height;
                        // With the real display size, each side is raised to at least 1920 and
                        // 1440. A 1080x2400 display becomes 1920x2400, and after the swap below, w
                        // = 2400 and h = 1920.
                        if (Utils.useRealDisplaySize(this.context) && !FeatureFlags.specialRotation) {
                            Point realSize = new Point();
                            displayManager.getDisplay(0).getRealSize(realSize);
                            w = realSize.x;
                            if (w < 1920) {
                                w = 1920;
                            }
                            h = realSize.y;
                            if (h < 1440) {
                                h = 1440;
                            }
                        }
                        // keep the longer side in w
                        if (w < h) {
                            int tmp = w;
                            w = h;
                            h = tmp;
                        }
                        // Arrays.asList gives a fixed-size list, which still allows the in-place
                        // sort.
                        List<Size> sizes = Arrays.asList(map.getOutputSizes(SurfaceTexture.class));
                        sizes.sort(new SwitchComparator(7));
                        previewSize = chooseOptimalSize(sizes, w, h);
                        MotoDesktopLog.debug("Camera2Source", "preview size:" + previewSize);
                        // Looks up the current rotation of display 0; for ROTATION_0 the stored
                        // value is 90.
                        displayOrientation = ROTATION_TO_DEGREES.get(displayManager.getDisplay(0).getRotation());
                        // Portrait swaps the preview sides for the
                        // view's aspect ratio.
                        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Camera2Preview camera2Preview = this.preview;
                            int ratioWidth = previewSize.getWidth();
                            int ratioHeight = previewSize.getHeight();
                            if (ratioWidth < 0 || ratioHeight < 0) {
                                throw new IllegalArgumentException("Size cannot be negative.");
                            }
                            camera2Preview.ratioWidth = ratioWidth;
                            camera2Preview.ratioHeight = ratioHeight;
                            camera2Preview.requestLayout();
                        } else {
                            Camera2Preview camera2Preview = this.preview;
                            int ratioWidth = previewSize.getHeight();
                            int ratioHeight = previewSize.getWidth();
                            if (ratioWidth < 0 || ratioHeight < 0) {
                                throw new IllegalArgumentException("Size cannot be negative.");
                            }
                            camera2Preview.ratioWidth = ratioWidth;
                            camera2Preview.ratioHeight = ratioHeight;
                            camera2Preview.requestLayout();
                        }
                        // 35 = YUV_420_888
                        imageReader = ImageReader.newInstance(1440, 1080, 35, 2);
                        // Frames arrive on backgroundHandler; the reader above holds at most two
                        // images at once.
                        imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
                        Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                        // A null flash entry counts as no flash.
                        flashAvailable = flash != null && flash;
                        MotoDesktopLog.debug("Camera2Source", "use camera id:" + candidateId);
                        cameraId = candidateId;
                        // Stops at the first qualifying camera; later ids are not examined.
                        break;
                    }
                }
                i++;
            }
        } catch (CameraAccessException e) {
            // On either exception the search ends early, but configureTransform and the scanner
            // setup below still run.
            e.printStackTrace();
        } catch (NullPointerException ignored) {
        }
        // Uses the view's own size, read before any display-size adjustment.
        configureTransform(width, height);
        // 256 = QR code format
        barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(256)
                .setZoomSuggestionOptions(new ZoomSuggestionOptions.Builder(zoomListener)
                        .setMaxSupportedZoomRatio(maxZoom)
                        .build())
                .setExecutor(executor)
                .build());
        // CameraTask 0 runs on the background thread; it is skipped with a warning when no camera
        // id is known.
        if (!TextUtils.isEmpty(cameraId)) {
            backgroundHandler.post(new CameraTask(this, 0));
        } else {
            MotoDesktopLog.warn("Camera2Source", "mCameraId is null");
        }
    }

    /**
     * Closes and clears the scanner under the lock, so a second call does nothing. An exception
     * from close is logged, and the field is still set to null.
     */
    public void closeScanner() {
        synchronized (lock) {
            if (barcodeScanner != null) {
                try {
                    barcodeScanner.close();
                } catch (Exception e) {
                    MotoDesktopLog.errorWithThrowable("Camera2Source", "mBarcodeScanner.close", e);
                }
                barcodeScanner = null;
            }
        }
    }

    /**
     * Closes the reader, drops the context and preview, and lets each looper finish its queued
     * messages and exit. The threads are created only in the constructor, and closeCamera then
     * falls back to closing the scanner directly.
     */
    public void stopThreads() {
        MotoDesktopLog.debug("Camera2Source", "stopThreads");
        if (imageReader != null) {
            imageReader.close();
        }
        imageReader = null;
        context = null;
        preview = null;
        if (backgroundHandler != null && backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
        if (scannerHandler != null && scannerThread != null) {
            scannerThread.quitSafely();
            scannerThread = null;
            scannerHandler = null;
        }
    }
}
