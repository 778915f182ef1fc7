/*
 * ImageReader listener with two uses, chosen by mode. Mode 0 feeds camera frames from a
 * Camera2Source to its barcode scanner. Any other mode turns display-capture images from a
 * CaptureSource into WebRTC VideoFrames and forwards them to the capturer observer. Each branch
 * works under the owner's lock, and each limits how much work is in flight before it acquires an
 * image.
 */
package com.motorola.mobiledesktop;

import android.media.Image;
import android.media.ImageReader;

import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;

import org.webrtc.CapturerObserver;
import org.webrtc.JavaNv12Buffer;
import org.webrtc.VideoFrame;

public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener {
    public final int mode;
    public final Object target;

    public ImageAvailableDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                Camera2Source camera2Source = (Camera2Source) obj;
                synchronized (camera2Source.lock) {
                    // The started flag allows one scan at a time. While it is true, new images
                    // stay unacquired in the reader, so the scanner gets only the latest image
                    // once it is free.
                    if (camera2Source.barcodeScanner != null && !camera2Source.started) {
                        if (camera2Source.closing) {
                            return;
                        }
                        Image acquireLatestImage = imageReader.acquireLatestImage();
                        if (acquireLatestImage == null) {
                            MotoDesktopLog.debug("Camera2Source", "image is null");
                            return;
                        }
                        // Set before process is called, so an image arriving during submission is
                        // skipped.
                        camera2Source.started = true;
                        camera2Source.lastUpdateTime++;
                        try {
                            // The chained listeners receive the image and the source, and this
                            // method does not close the image on this path.
                            camera2Source.barcodeScanner.process(InputImage.fromMediaImage(acquireLatestImage, camera2Source.displayOrientation)).addOnSuccessListener(new BarcodeSuccessListener(camera2Source)).addOnFailureListener(new MultiFunctionAdapter(7)).addOnCompleteListener(new DispatchingCallback(camera2Source, acquireLatestImage, 5)).addOnCanceledListener(new CallbackDispatcher2(acquireLatestImage, 11));
                            return;
                        } catch (Exception e) {
                            MotoDesktopLog.errorWithThrowable("Camera2Source", "BarcodeScanner.process", e);
                            // If submission throws, no listener will run, so the image is closed
                            // and the busy flag is cleared here; otherwise scanning would stay
                            // blocked.
                            acquireLatestImage.close();
                            camera2Source.started = false;
                            return;
                        }
                    }
                    return;
                }
            default:
                CaptureSource captureSource = (CaptureSource) obj;
                // This check runs without the lock as a cheap early exit. It is repeated under
                // frameLock because imageReader can be cleared in between.
                if (captureSource.imageReader == null) {
                    return;
                }
                synchronized (captureSource.frameLock) {
                    if (captureSource.imageReader == null) {
                        return;
                    }
                    // At most 10 frames may be in flight; further images are dropped
                    if (captureSource.stateLock.booleanValue() || captureSource.pendingImages.get() >= 10) {
                        // Dropping frames also frees the reader's unused buffers.
                        imageReader.discardFreeBuffers();
                        return;
                    }
                    // The slot is counted before acquiring, so the cap holds even if this call is
                    // still running, and it is given back when no image is available.
                    captureSource.pendingImages.getAndIncrement();
                    Image acquireLatestImage2 = imageReader.acquireLatestImage();
                    if (acquireLatestImage2 == null) {
                        MotoDesktopLog.warnNoDetail("WebRTC_DisplayCapture (" + captureSource.nativeHandle + ")", "image invalid");
                        captureSource.pendingImages.getAndDecrement();
                        return;
                    }
                    VideoFrame videoFrame = null;
                    try {
                        Image.Plane[] planes = acquireLatestImage2.getPlanes();
                        int i2 = captureSource.requestedWidth;
                        int i3 = captureSource.requestedHeight;
                        ByteBuffer buffer = planes[0].getBuffer();
                        int rowStride = planes[0].getRowStride();
                        ByteBuffer buffer2 = planes[1].getBuffer();
                        int rowStride2 = planes[1].getRowStride();
                        ByteBuffer buffer3 = planes[2].getBuffer();
                        int rowStride3 = planes[2].getRowStride();
                        boolean z = captureSource.mirror;
                        // The three plane buffers and strides are wrapped together with the
                        // requested size and the mirror flag. The image and source go to a
                        // ScanResultTask. On success this method neither closes the image nor
                        // decrements pendingImages.
                        JavaNv12Buffer wrapAndroidImage = JavaNv12Buffer.wrapAndroidImage(i2, i3, buffer, rowStride, buffer2, rowStride2, buffer3, rowStride3, z, new ScanResultTask(captureSource, acquireLatestImage2, 24));
                        // Rotation is 0 and the timestamp is the Image's own.
                        videoFrame = new VideoFrame(wrapAndroidImage, 0, acquireLatestImage2.getTimestamp());
                        if (MotoDesktopLog.enableVerbose) {
                            captureSource.logMessage("numCapturedFrames:" + captureSource.timestampNs + ", curTimestampNs:" + videoFrame.getTimestampNs());
                            // In verbose mode timestampNs acts as a frame counter; it is logged as
                            // numCapturedFrames, and frames 0, 100, 200 and so on are dumped.
                            if (captureSource.timestampNs % 100 == 0) {
                                MediaFileUtils.dumpVideoFrame(videoFrame);
                            }
                            captureSource.timestampNs++;
                        }
                        // Report the frame size once, on the second captured frame
                        if (captureSource.frameReceived && captureSource.surfaceHelper != null && captureSource.frameCount < 2) {
                            // frameCount stops at 2, so later frames skip this block. Marking the
                            // audio stream ready and reporting width and height happens only once.
                            int i4 = captureSource.frameCount + 1;
                            captureSource.frameCount = i4;
                            if (i4 == 2) {
                                int width = videoFrame.getBuffer().getWidth();
                                int height = videoFrame.getBuffer().getHeight();
                                AudioStream audioStream = (AudioStream) captureSource.surfaceHelper.req;
                                audioStream.ready = true;
                                StatsListener statsListener = audioStream.statsListener;
                                if (statsListener != null) {
                                    statsListener.reportCounter(width, height, audioStream.sessionId);
                                }
                            }
                        }
                        CapturerObserver capturerObserver = captureSource.capturerObserver;
                        if (capturerObserver != null) {
                            capturerObserver.onFrameCaptured(videoFrame);
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.warn("WebRTC_DisplayCapture (" + captureSource.nativeHandle + ")", "drawToSurface error " + e);
                    } finally {
                        // The frame's own reference is released after onFrameCaptured returns, so
                        // an observer that keeps the frame must retain it. Errors are logged and
                        // do not propagate.
                        if (videoFrame != null) {
                            videoFrame.release();
                        }
                    }
                }
        }
    }
}
