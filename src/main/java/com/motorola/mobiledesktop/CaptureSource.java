package com.motorola.mobiledesktop;

import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Display capturer that reads the virtual display through an ImageReader (YUV_420_888) instead
 * of a SurfaceTexture. Each image becomes an NV12 VideoFrame for the capturer observer
 * (ImageAvailableDispatcher); the image is closed when WebRTC releases the frame
 * (ScanResultTask kind 24), and at most 10 images are held at a time.
 */
public final class CaptureSource extends AbstractScreenCapturer {
    public ImageReader imageReader;
    /** Images acquired and not yet closed. */
    public final AtomicInteger pendingImages = new AtomicInteger(0);
    public boolean mirror;
    public HandlerThread imageThread;

    public CaptureSource(long sessionId) {
        super(sessionId);
    }

    @Override
    public synchronized Surface createSurface() {
        logMessage("createVirtualDisplaySurface: " + requestedWidth + "," + requestedHeight);
        if (this.imageThread == null) {
            this.imageThread = new HandlerThread("DisplayCapture-" + nativeHandle);
            this.imageThread.start();
        }
        if (this.imageReader != null) {
            this.imageReader.close();
        }
        this.pendingImages.set(0);
        // Room for the 10 in-flight frames plus the one being delivered.
        ImageReader reader = ImageReader.newInstance(requestedWidth, requestedHeight, ImageFormat.YUV_420_888, 11);
        reader.setOnImageAvailableListener(new ImageAvailableDispatcher(this, 1), new Handler(this.imageThread.getLooper()));
        this.imageReader = reader;
        return reader.getSurface();
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        synchronized (frameLock) {
            if (this.imageReader != null) {
                this.imageReader.close();
                this.imageReader = null;
            }
            if (this.imageThread != null) {
                this.imageThread.quitSafely();
                this.imageThread = null;
            }
        }
    }
}
