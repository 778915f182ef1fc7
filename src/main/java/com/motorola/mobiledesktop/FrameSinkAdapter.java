/*
 * Renders WebRTC video frames for a WebcamModel. Each frame first goes to the model's session
 * callback. When the model's EGL surface is ready, a texture frame is then transformed by the
 * model's matrix, drawn over the full surface and swapped to display, and only the transformed
 * frame created here is freed.
 */
package com.motorola.mobiledesktop;

import android.opengl.GLES20;

import org.webrtc.GlUtil;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Sink that dispatches on kind: every kind treats target as a WebcamModel and draws the frame into
 * its EGL surface.
 */
public final class FrameSinkAdapter implements VideoSink {
    public final int kind;
    public final Object target;

    public FrameSinkAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                WebcamModel webcamModel = (WebcamModel) obj;
                // Throws NullPointerException here when target is null, before any frame work is
                // done.
                webcamModel.getClass();
                // only the transformed frame created here is released afterwards
                VideoFrame videoFrame2 = null;
                try {
                    try {
                        // The callback receives the incoming frame before any transform, whether
                        // or not a surface exists.
                        VideoSink callback = webcamModel.sessionCallback;
                        if (callback != null) {
                            callback.onFrame(videoFrame);
                        }
                        // Without an EGL surface of positive width and height, nothing is drawn or
                        // swapped.
                        if (webcamModel.eglBase14 != null && webcamModel.eglBase14.hasSurface() && webcamModel.eglBase14.surfaceWidth() > 0 && webcamModel.eglBase14.surfaceHeight() > 0) {
                            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                            // 16384 is GL_COLOR_BUFFER_BIT, so only the color buffer is cleared,
                            // to transparent black.
                            GLES20.glClear(16384);
                            if (videoFrame.getBuffer() instanceof TextureBufferImpl) {
                                TextureBufferImpl textureBufferImpl = (TextureBufferImpl) videoFrame.getBuffer();
                                // A zero-size texture returns early and leaves the cleared surface
                                // unswapped; no transformed frame exists yet, so nothing is
                                // released.
                                if (textureBufferImpl.getWidth() <= 0 || textureBufferImpl.getHeight() <= 0) {
                                    return;
                                }
                                // The transformed buffer keeps the source width and height, and
                                // the new frame keeps the source rotation and timestamp; holding
                                // it in videoFrame2 makes every later exit release it.
                                videoFrame = new VideoFrame(textureBufferImpl.applyTransformMatrix(webcamModel.matrix, textureBufferImpl.getWidth(), textureBufferImpl.getHeight()), videoFrame.getRotation(), videoFrame.getTimestampNs());
                                videoFrame2 = videoFrame;
                                try {
                                    webcamModel.videoFrameDrawer.drawFrame(videoFrame, webcamModel.glRectDrawer, null, 0, 0, webcamModel.eglBase14.surfaceWidth(), webcamModel.eglBase14.surfaceHeight());
                                } catch (GlUtil.GlOutOfMemoryException e) {
                                    MotoDesktopLog.warnNoDetail("WebcamModelV2", "GlOutOfMemoryException, " + e);
                                }
                            }
                            // Non-texture buffers skip drawing, so the swap shows the cleared
                            // surface; the timestamp comes from the transformed frame when one was
                            // made.
                            webcamModel.eglBase14.swapBuffers(videoFrame.getTimestampNs());
                        }
                    } catch (RuntimeException e2) {
                        // Runtime failures from the callback, drawing or swapping are logged, and
                        // onFrame then returns normally.
                        MotoDesktopLog.warnWithThrowable("WebcamModelV2", "surfaceVideoSink failed", e2);
                    }
                } catch (Throwable th) {
                    if (videoFrame2 != null) {
                        videoFrame2.release();
                    }
                    throw th;
                }
                if (videoFrame2 != null) {
                    videoFrame2.release();
                }
                return;
        }
    }
}
