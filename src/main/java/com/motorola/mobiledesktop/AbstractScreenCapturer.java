/*
 * Implements the WebRTC VideoCapturer lifecycle for a screen-cast source and leaves surface
 * creation to subclasses through createSurface. initialize must run first so that a
 * CapturerObserver is stored. startCapture and stopCapture flip stateLock and notify that
 * observer, while changeCaptureFormat only records the new size. Every lifecycle method locks the
 * instance first and frameLock second, so other code that takes both locks should keep that order.
 * After dispose, initialize, startCapture, stopCapture and changeCaptureFormat all throw through
 * checkNotDisposed.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.Surface;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;

public abstract class AbstractScreenCapturer implements VideoCapturer {
    public CapturerObserver capturerObserver;
    public boolean disposed = false;
    public int frameCount = 0;
    public final long nativeHandle;
    public boolean paused = false;
    public int requestedHeight;
    public int requestedWidth;
    public boolean started = false;
    public ActionAdapter surfaceHelper = null;
    /** Set once the peer reports a rendered video frame; the frame size is reported after it. */
    public boolean frameReceived;
    /**
     * TRUE while capture is stopped. It starts TRUE, becomes FALSE in startCapture, and returns to
     * TRUE in stopCapture and dispose.
     */
    public Boolean stateLock = Boolean.TRUE;
    /** Guards stateLock; stateLock itself is reassigned, so it cannot serve as the monitor. */
    public final Object frameLock = new Object();
    public long timestampNs;

    public abstract Surface createSurface();

    public AbstractScreenCapturer(long nativeCapturer) {
        this.nativeHandle = nativeCapturer;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext2, CapturerObserver capturerObserver2) {
        checkNotDisposed();
        // A null observer is rejected with a RuntimeException. A non-null one replaces any
        // observer set earlier.
        if (capturerObserver2 != null) {
            this.capturerObserver = capturerObserver2;
            return;
        }
        throw new RuntimeException("capturerObserver not set.");
    }

    @Override
    public synchronized void startCapture(final int width, final int height, final int framerate) {
        checkNotDisposed();
        this.requestedWidth = width;
        this.requestedHeight = height;
        logMessage("startCapture <" + width + ", " + height + ">");
        // The state flip and the observer callback happen together under frameLock, so a reader
        // holding frameLock never sees one without the other.
        synchronized (this.frameLock) {
            this.stateLock = Boolean.FALSE;
            CapturerObserver observer = this.capturerObserver;
            // The observer is still null if startCapture runs before initialize. In that case only
            // the state changes.
            if (observer != null) {
                observer.onCapturerStarted(true);
            }
        }
    }

    @Override
    public synchronized void stopCapture() {
        checkNotDisposed();
        logMessage("stopCapture");
        synchronized (this.frameLock) {
            this.stateLock = Boolean.TRUE;
            CapturerObserver observer = this.capturerObserver;
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    @Override
    public final synchronized void changeCaptureFormat(int width, int height, int framerate) {
        checkNotDisposed();
        this.requestedWidth = width;
        this.requestedHeight = height;
    }

    @Override
    public synchronized void dispose() {
        // dispose skips checkNotDisposed, so a second call only logs again and reapplies the same
        // values.
        logMessage("dispose");
        synchronized (this.frameLock) {
            this.disposed = true;
            this.stateLock = Boolean.TRUE;
            if (this.surfaceHelper != null) {
                this.surfaceHelper = null;
            }
        }
    }

    @Override
    public final boolean isScreencast() {
        return true;
    }

    public final void checkNotDisposed() {
        if (this.disposed) {
            throw new RuntimeException("capturer is disposed.");
        }
    }

    public final void logMessage(String message) {
        // The native handle goes into the log tag, so lines from separate capturers can be told
        // apart.
        MotoDesktopLog.debug("WebRTC_DisplayCapture (" + this.nativeHandle + ")", message);
    }
}
