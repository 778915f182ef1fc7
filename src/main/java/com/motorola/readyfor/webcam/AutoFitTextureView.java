/*
 * Shows WebRTC video in a TextureView: an EglRenderer draws into this view's SurfaceTexture, and
 * the view sizes itself to a caller-set aspect ratio. load initializes the renderer with a shared
 * EGL context, the surface-available callback hands the SurfaceTexture to it, the destroyed
 * callback releases that EGL surface and waits, and detaching from the window releases the
 * renderer. Renderer calls are checked to run on the main thread.
 */
package com.motorola.readyfor.webcam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.motorola.mobiledesktop.CompatHelper;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.SizeListener;

import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.ThreadUtils;

public final class AutoFitTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "AutoFitTextureView";
    public final EglRenderer renderer;
    public int width;
    public int height;
    /**
     * Receives the new surface size in onSurfaceTextureAvailable before the EGL surface is
     * created; later size changes are only logged.
     */
    public SizeListener sizeListener = new CompatHelper(13, (byte) 0);

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The renderer's name comes from the view's ID entry name and prefixes its log output.
        renderer = new EglRenderer(getResourceName());
        setSurfaceTextureListener(this);
    }

    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public final void load(EglBase.Context context) {
        int[] configAttributes = EglBase.CONFIG_PLAIN;
        GlRectDrawer drawer = new GlRectDrawer();

        // Throws unless called on the main thread, as the surface callbacks below also require.
        ThreadUtils.checkIsOnMainThread();
        try {
            MotoDesktopLog.debug(TAG, "load");
            renderer.init(context, configAttributes, drawer);
        } catch (IllegalStateException e) {
            MotoDesktopLog.debug(TAG, "load: " + e.getMessage());
        }
    }

    /**
     * Only the ratio of w to h matters to onMeasure; a 0 in either turns fitting off and the view
     * takes the full measure spec.
     */
    public final void setAspectRatio(int w, int h) {
        if (w < 0 || h < 0) {
            MotoDesktopLog.warnNoDetail(TAG, "Size cannot be negative.");
        }
        width = w;
        height = h;
        MiscUtils.logWithNumbers(w, h, "setAspectRatio,width: ", " ,height: ", TAG);
        requestLayout();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MotoDesktopLog.debug(TAG, "onDetachedFromWindow");
        EglRenderer eglRenderer = renderer;
        if (eglRenderer != null) {
            eglRenderer.release();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        // Gives the renderer the laid-out width/height ratio so it can crop frames to the view's
        // shape.
        renderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int specWidth = MeasureSpec.getSize(widthSpec);
        int specHeight = MeasureSpec.getSize(heightSpec);
        // Fits the largest size with the set ratio inside the spec. Example: ratio 4:3 with spec
        // 1000x1000: 1000 < 1000*4/3 = 1333, so height becomes 1000*3/4 = 750; with spec 1000x500
        // the test 1000 < 666 fails and width becomes 4*500/3 = 666.
        if (this.width != 0 && this.height != 0 && specWidth < specHeight * this.width / this.height) {
            setMeasuredDimension(specWidth, specWidth * this.height / this.width);
        } else {
            int i = this.width;
            if (i == 0 || this.height == 0) {
                setMeasuredDimension(specWidth, specHeight);
            } else {
                setMeasuredDimension(i * specHeight / this.height, specHeight);
            }
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        DebugLog.appendAndLog(new StringBuilder("onSurfaceTextureAvailable: ").append(surface).append(" size: ").append(width).append("x"),
                height, TAG);
        SizeListener listener = sizeListener;
        if (listener != null) {
            listener.onDimensionsChanged(width, height);
        }
        ThreadUtils.checkIsOnMainThread();
        renderer.createEglSurface(surface);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        MotoDesktopLog.debug(TAG, "onSurfaceTextureDestroyed: " + surface);
        ThreadUtils.checkIsOnMainThread();
        // Blocks until the renderer has released its EGL surface, so the SurfaceTexture is not
        // freed while still being drawn to.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        renderer.releaseEglSurface(completionLatch::countDown);
        ThreadUtils.awaitUninterruptibly(completionLatch);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        DebugLog.appendAndLog(new StringBuilder("onSurfaceTextureSizeChanged: ").append(surface).append(" size: ").append(width).append("x"),
                height, TAG);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
