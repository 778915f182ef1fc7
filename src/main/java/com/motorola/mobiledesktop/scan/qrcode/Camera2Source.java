/*
 * Runs the camera side of a Camera2-based QR scanner. When the device opens, its callback sizes
 * the preview texture to mPreviewSize and starts one repeating-capable preview request that feeds
 * both the on-screen texture and mImageReader, whose frames go to the scanning path. The
 * constructor starts a background thread and a scanner thread and wraps an ImageListener in a
 * ScannerWrapper. Every device callback releases one permit of mCameraLock, whichever way the open
 * ends. stopThreads undoes this setup: it closes the session and reader, drops the view
 * references, and ends both threads.
 */
package com.motorola.mobiledesktop.scan.qrcode;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Semaphore;

/**
 * QR Code source for Android phone, which use Camera2 api based on texture view.
 */
public final class Camera2Source {
    private static final String TAG = "Camera2Source";

    // 实现相机连接状态的回调接口
    public final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        // The lock is released before anything else, so a waiting caller is freed even if session
        // setup throws. mPreviewSize and mImageReader must already be set. If mPreview or its
        // texture is null, the device stays open with no session.
        @Override
        public final void onOpened(@NonNull CameraDevice cameraDevice) {
            // This method is called when the camera is opened.  We start camera preview here.
            mCameraLock.release();
            mCameraDevice = cameraDevice;
            try {
                if (mPreview != null) {
                    SurfaceTexture texture = mPreview.getSurfaceTexture();
                    if (texture != null) {
                        // Sizes the camera's output buffers to the chosen preview size rather than
                        // to the view's default.
                        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                        Surface surface = new Surface(texture);
                        // Preview frames go to both the view and the scanning reader
                        mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        mPreviewRequestBuilder.addTarget(surface);
                        mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
                        // Both surfaces must be listed as session outputs because the request
                        // targets both; a target outside the session's outputs is rejected. A null
                        // handler sends session callbacks to the current thread's looper.
                        mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                                new CaptureSessionCallback(Camera2Source.this), null);
                    }
                }
            } catch (CameraAccessException | IllegalArgumentException e) {
                // Only logged, so on failure the device stays open with no session.
                MotoDesktopLog.logException(TAG, "createCameraPreviewSession", e);
            }
        }

        @Override
        public final void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // Drops the device reference but keeps the activity, unlike onError.
            mCameraLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public final void onError(@NonNull CameraDevice cameraDevice, int error) {
            // An unrecoverable device error also ends the hosting activity, if one is attached.
            mCameraLock.release();
            cameraDevice.close();
            mCameraDevice = null;
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    };

    public Activity mActivity;
    public int mCameraFacing;
    public String mCameraId;

    /**
     * One permit: at most one holder at a time.
     */
    public Semaphore mCameraLock = new Semaphore(1);

    public Camera2Preview mPreview;
    public CameraDevice mCameraDevice;
    public CameraCaptureSession mCaptureSession;

    public CaptureRequest.Builder mPreviewRequestBuilder;
    public CaptureRequest mPreviewRequest;
    public boolean mIsScanning = false;
    public boolean mIsPaused = false;
    public QrScanListener mScanListener;
    public boolean mIsFlashOn = false;

    /**
     * Handle Background
     */
    public HandlerThread mBackgroundThread;
    public Handler mBackgroundHandler;

    /**
     * Handle scanning
     */
    public Size mPreviewSize;
    public ImageReader mImageReader;
    public long mLastScanTime = 0;
    public final byte[] mFrameLock = new byte[0];
    public final FrameAnalyzer mAnalyzer = new FrameAnalyzer(Camera2Source.this);
    public HandlerThread mScannerThread;
    public Handler mScannerHandler;
    public ScannerWrapper mFrameAnalyzer;
    public BarcodeScanner mBarcodeScanner;

    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        // Maps display rotation to degrees; for example, ROTATION_180 looks up 270.
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    public boolean mIsReady;

    /**
     * Each Handler is built after its thread's start(), because a looper exists only once the
     * thread runs.
     */
    public Camera2Source() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());

        mScannerThread = new HandlerThread("CameraScanner");
        mScannerThread.start();
        mScannerHandler = new Handler(mScannerThread.getLooper());

        ImageListener imageListener = new ImageListener(Camera2Source.this);
        mFrameAnalyzer = new ScannerWrapper(imageListener);
    }

    /**
     * Compares sizes by area. The product is computed as a long so large sizes cannot overflow an
     * int. For example, 1920x1080 against 1280x720 gives 2073600 minus 921600, and signum returns
     * 1.
     */
    public static final class AreaComparator implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            Size s1 = (Size) obj1;
            Size s2 = (Size) obj2;
            return Long.signum(s1.getWidth() * (long) s1.getHeight() - s2.getWidth() * (long) s2.getHeight());
        }
    }

    /**
     * Drops sizes larger than maxSize in either dimension, then keeps only sizes whose height
     * equals width*h/w in integer math. With a 4:3 aspectSize, 1280x960 matches (1280*3/4 = 960)
     * and 1280x720 does not. A zero aspect width throws ArithmeticException.
     */
    public static Size chooseOptimalSize(Size[] choices, int textureViewWidth, int textureViewHeight,
                                          Size maxSize, Size aspectSize) {
        ArrayList<Size> bigEnough = new ArrayList<>();
        ArrayList<Size> notBigEnough = new ArrayList<>();

        int w = aspectSize.getWidth();
        int h = aspectSize.getHeight();

        for (Size option: choices) {
            if (option.getWidth() > maxSize.getWidth() || option.getHeight() > maxSize.getHeight()) {
                continue;
            }
            boolean aspectRatioIsMatch = option.getHeight() == option.getWidth() * h / w;

            if (aspectRatioIsMatch) {
                if (option.getWidth() >= textureViewWidth && option.getHeight() >= textureViewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        // Pick the smallest big enough size, else the largest smaller one, else maxSize
        if (bigEnough.size() > 0) {
            // For example, with a 1000x700 view and 4:3 choices 640x480, 1280x960 and 1600x1200,
            // the big-enough sizes are the last two and 1280x960 is returned.
            return Collections.min(bigEnough, new AreaComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new AreaComparator());
        } else {
            MotoDesktopLog.log(TAG, "Couldn't find any suitable preview size, return maxPreview");
            return maxSize;
        }
    }

    /**
     * The session and reader are closed before the threads quit, so no further frames are queued
     * to them.
     */
    public final void stopThreads() {
        MotoDesktopLog.log(TAG, "stopThreads");
        if (null != mCaptureSession) {
            mCaptureSession.close();
        }
        if (mImageReader != null) {
            mImageReader.close();
        }
        mCaptureSession = null;
        mImageReader = null;
        mActivity = null;
        mPreview = null;

        if (null != mBackgroundHandler && null != mBackgroundThread) {
            // quitSafely lets messages already due finish; join then waits for the thread to end.
            // If the join is interrupted, both fields stay set.
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (null != mScannerHandler && null != mScannerThread) {
            mScannerThread.quitSafely();
            try {
                // The join is skipped when stopThreads runs on the scanner thread itself, because
                // a thread joining itself would wait forever.
                if (Thread.currentThread().getId() != mScannerThread.getId()) {
                    // noinspection ConstantConditions
                    mScannerThread.join();
                }
                mScannerThread = null;
                mScannerHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //==============================================================================================
    // Callbacks
    //==============================================================================================

    public interface QrScanListener {
        /**
         * Reports one of two outcomes; onSuccess carries the decoded text.
         */
        void onFailed();

        void onSuccess(final String result);
    }
}
