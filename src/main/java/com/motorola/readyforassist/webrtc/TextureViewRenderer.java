/*
 * A TextureView that renders WebRTC video frames through an EglRenderer onto its own
 * SurfaceTexture and sizes itself to the stream. Frames arrive in onFrame on any thread. Under
 * frameLock it reports the first frame and each resolution change to a FloatSessionView, records
 * the rotated size, and posts work to the main thread; onMeasure reads that size under the same
 * lock. The surface callbacks create and release the EGL surface on the main thread. When an
 * external listener is set, they also record the float's first size, report its re-creation to the
 * view model, and send message 200 to its handler.
 */
package com.motorola.readyforassist.webrtc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.DeferredActionRunnable;
import com.motorola.mobiledesktop.FloatSessionView;
import com.motorola.mobiledesktop.SurfaceTextureListenerExt;
import com.motorola.mobiledesktop.TaskRunner;

import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class TextureViewRenderer
        extends TextureView
        implements TextureView.SurfaceTextureListener, VideoSink, RendererCommon.RendererEvents {
    private static final String TAG = "TextureViewRenderer";
    /**
     * This is the view's resource entry name plus ": ", or empty when the id has no entry. It
     * prefixes log lines and names the EglRenderer.
     */
    public final String resourceName;
    public final RendererCommon.VideoLayoutMeasure layoutMeasure =
            new RendererCommon.VideoLayoutMeasure();
    public final EglRenderer eglRenderer;
    /**
     * Guards the first-frame flag, frame size and rotation, and isPaused, which onFrame's thread
     * and the main thread both touch.
     */
    public final Object frameLock = new Object();
    /**
     * initialize casts its events argument to this type, so any other implementation throws
     * ClassCastException.
     */
    public FloatSessionView rendererEvents;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public boolean firstFrameRendered;
    public boolean isPaused = false;

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceName = getResourceName();
        eglRenderer = new EglRenderer(resourceName);

        // The view handles its own surface lifecycle callbacks.
        setSurfaceTextureListener(this);
    }

    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId()) + ": ";
        } catch(Resources.NotFoundException e) {
            return "";
        }
    }

    public final void initialize(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        int[] configAttributes = EglBase.CONFIG_PLAIN;
        GlRectDrawer drawer = new GlRectDrawer();
        // This throws unless it is called on the main thread, as are the other checked methods
        // here.
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = (FloatSessionView) rendererEvents;
        // Resetting to zero means the next frame reports both a first frame and a resolution
        // change.
        synchronized(this.frameLock) {
            this.firstFrameRendered = false;
            this.frameWidth = 0;
            this.frameHeight = 0;
            this.frameRotation = 0;
        }

        this.eglRenderer.init(sharedContext, configAttributes, drawer);
    }

    public void setFpsReduction(float fps) {
        synchronized(this.frameLock) {
            // An fps of 0 marks the renderer paused. onFrame then stops reporting events, but
            // still hands frames to the EglRenderer, which applies the reduction.
            this.isPaused = fps == 0.0F;
        }

        this.eglRenderer.setFpsReduction(fps);
    }

    public final void log(String logMessage) {
        AssistLog.logInfo(TAG, this.resourceName + logMessage);
    }

    public void setMirror(boolean mirror) {
        this.eglRenderer.setMirror(mirror);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.layoutMeasure.setScalingType(scalingType);
        // Layout is requested so onMeasure reapplies the new scaling to the current frame size.
        this.requestLayout();
    }
    /**
     * The surface callbacks cast this to FloatSessionView when it is set.
     */
    public SurfaceTextureListenerExt externalListener = null;
    public void setSurfaceTextureListenerExt(SurfaceTextureListenerExt listener){
        externalListener = listener;
    }

    @Override
    public final void onFirstFrameRendered() {
        if (this.rendererEvents != null) {
            this.rendererEvents.onFirstFrameRendered();
        }

    }

    @Override
    public final void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (this.rendererEvents != null) {
            this.rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }

        int rotatedWidth;
        // A quarter turn swaps the axes: 640x480 at rotation 90 gives 480x640, while 0 or 180
        // keeps 640x480.
        if (rotation != 0 && rotation != 180) {
            rotatedWidth = videoHeight;
        } else {
            rotatedWidth = videoWidth;
        }

        int rotatedHeight;
        if (rotation != 0 && rotation != 180) {
            rotatedHeight = videoWidth;
        } else {
            rotatedHeight = videoHeight;
        }
        DeferredActionRunnable task = new DeferredActionRunnable(this, rotatedWidth, rotatedHeight, 3);

        // The task runs at once on the main thread; from any other thread it is posted to the
        // view's queue.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            this.post(task);
        }

    }

    public final void onDecoderCreated(long latBelt) {

    }

    public final void onForegroundFrameRendered() {

    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.log("onSurfaceTextureAvailable: " + texture + " size: " + width + "x" + height);
        ThreadUtils.checkIsOnMainThread();
        // Frames rendered from now on are drawn into this texture.
        this.eglRenderer.createEglSurface(texture);

        if (externalListener != null) {
            FloatSessionView floatSessionView = (FloatSessionView) externalListener;
            AssistLog.logInfo("FloatSessionView", " onSurfaceTextureAvailable callback width:" + width + ",height:" + height);
            // Zero-sized surfaces skip all float bookkeeping, including the handler message.
            if (height > 0 && width > 0) {
                // The first available surface means the float was shown; later ones mean it was re-created.
                if (floatSessionView.savedWidth == 0 && floatSessionView.savedHeight == 0) {
                    floatSessionView.savedWidth = width;
                    floatSessionView.savedHeight = height;
                    if (floatSessionView.resizeListener != null) {
                        AssistLog.logInfo("FloatSessionView", "onSurfaceTextureAvailable onAppFloatShown.");
                        AssistLog.logInfo("AppStreamViewModel", "onAppFloatShown Do nothing.");
                    }
                } else if (floatSessionView.resizeListener != null) {
                    AssistLog.logInfo("FloatSessionView", "onSurfaceTextureAvailable onAppFloatReCreated.");
                    AppStreamViewModel2 viewModel = floatSessionView.resizeListener;
                    AssistLog.logInfo("AppStreamViewModel", "onAppFloatReCreated");
                    // Read as: the re-created float shows the stream again, so its app is reported
                    // visible (the peer resumes the stream and the heartbeat), the counterpart of
                    // hideView's report.
                    viewModel.updateAppInfoVisible(true);
                }
                // Sent on both the first showing and any re-creation.
                floatSessionView.handler.sendEmptyMessage(200);
            }
        }


    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.log("onSurfaceTextureSizeChanged: " + texture + " size: " + width + "x" + height);
        ThreadUtils.checkIsOnMainThread();
        if (externalListener != null) {
            FloatSessionView floatSessionView = (FloatSessionView) externalListener;
            AssistLog.logInfo("FloatSessionView", " onSurfaceTextureSizeChanged callback width:" + width + ",height:" + height);
            // Resize notifications reach the float's handler only while it is focusable.
            if (height > 0 && width > 0 && floatSessionView.isFocusable) {
                floatSessionView.handler.sendEmptyMessage(200);
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        this.log("onSurfaceTextureDestroyed: " + texture);
        ThreadUtils.checkIsOnMainThread();
        // releaseEglSurface runs on the render thread. Blocking on the latch keeps this method
        // from returning until EGL has let go of the texture.
        CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
        this.eglRenderer.releaseEglSurface(eglCleanupBarrier::countDown);
        ThreadUtils.awaitUninterruptibly(eglCleanupBarrier);
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
    // VideoSink interface.
    @Override
    public void onFrame(VideoFrame frame) {
        synchronized (frameLock) {
            if (!isPaused) {
                if (!firstFrameRendered) {
                    firstFrameRendered = true;
                    log("Reporting first rendered frame.");
                    if (rendererEvents != null) {
                        rendererEvents.onFirstFrameRendered();
                    }
                }
                // The check uses rotated dimensions but reports the raw buffer size plus rotation.
                // A 640x480 buffer at rotation 90 is stored as 480x640 and reported as 640, 480,
                // 90.
                if (frameWidth != frame.getRotatedWidth() || frameHeight != frame.getRotatedHeight()
                        || frameRotation != frame.getRotation()) {
                    log("Reporting frame resolution changed to " + frame.getBuffer().getWidth() + "x"
                            + frame.getBuffer().getHeight() + " with rotation " + frame.getRotation());
                    if (rendererEvents != null) {
                        rendererEvents.onFrameResolutionChanged(
                                frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
                    }
                    frameWidth = frame.getRotatedWidth();
                    frameHeight = frame.getRotatedHeight();
                    frameRotation = frame.getRotation();
                    // The main thread is reached by posting, since this runs on the frame thread.
                    post(new TaskRunner(this, 5));
                }
            }
        }
        // This stays outside the lock so drawing never holds frameLock, and it runs even while
        // paused.
        eglRenderer.onFrame(frame);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ThreadUtils.checkIsOnMainThread();
        Point size;
        synchronized (frameLock) {
            // Before any frame, the size is 0x0 and layoutMeasure works from the specs alone.
            size = layoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, frameWidth, frameHeight);
        }
        setMeasuredDimension(size.x, size.y);
        log("onMeasure(). New size: " + size.x + "x" + size.y);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        // With zero height, the float division gives infinity or NaN rather than throwing.
        eglRenderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
    }

}
