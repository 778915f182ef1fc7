/*
 * WebRTC video capturer that draws a virtual display into a SurfaceTexture and forwards each frame
 * to the capturer observer. initialize must run first: it stores the texture helper and creates
 * the timer that createSurface, startCapture and onFrame rely on. In onFrame, repeated timestamps
 * are shifted forward, the frame size is reported once, and frames are optionally dumped to files.
 * After each forwarded frame, a delayed task is rescheduled. Fields used by both the frame thread
 * and the control calls are guarded by frameLock.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class SurfaceCapturer extends AbstractScreenCapturer implements VideoSink {
    /**
     * Delay before the pending task runs after the last forwarded frame; it is also the window
     * onFrame uses to clear throttled.
     */
    private static final int NOT_UPDATING_INTERVAL_MS = 200;
    public Timer timer;
    /**
     * Set when startCapture changes the size; the next frame that reaches the skip check clears it
     * and is not forwarded.
     */
    public boolean skipFirstFrame;
    public SurfaceTextureHelper surfaceTextureHelper;
    /**
     * While true, frames are still forwarded but no delayed task is scheduled; onFrame clears it
     * when a frame comes within 200 ms of lastElapsedMs.
     */
    public boolean throttled;
    /**
     * Realtime in ms at which the last new timestamp was seen; it is the base for shifting
     * repeated timestamps.
     */
    public long lastElapsedMs;
    public long lastTimestampNs;
    public ExecutorService dumpExecutor;
    public DelayedActionTask pendingTask;

    public SurfaceCapturer(final long nativeHandle) {
        super(nativeHandle);
    }

    @Override
    public synchronized Surface createSurface() {
        logMessage("createVirtualDisplaySurface: " + requestedWidth + "," + requestedHeight);
        // The texture buffer is sized to the requested capture size; this needs initialize to have
        // set the helper.
        surfaceTextureHelper.setTextureSize(requestedWidth, requestedHeight);
        final var mImageSurface = new Surface(surfaceTextureHelper.getSurfaceTexture());
        return mImageSurface;
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        // Cancelling under frameLock keeps onFrame from scheduling a task between the cancel and
        // the field being cleared.
        synchronized (frameLock) {
            if (pendingTask != null) {
                pendingTask.cancel();
                pendingTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (dumpExecutor != null) {
                // The executor exists only if a dump has run; shutdown still lets dumps already
                // queued finish.
                dumpExecutor.shutdown();
            }
        }
    }

    @Override
    public synchronized void initialize(final SurfaceTextureHelper surfaceTextureHelper,
                                        final Context applicationContext,
                                        final CapturerObserver capturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
        // The null check runs after super.initialize, so the superclass has already seen the
        // helper when this throws.
        if (surfaceTextureHelper == null) {
            throw new RuntimeException("surfaceTextureHelper not set.");
        }
        this.surfaceTextureHelper = surfaceTextureHelper;

        // Tasks scheduled by onFrame run on this timer's thread.
        timer = new Timer();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        synchronized (frameLock) {
            // Once stopCapture has set this flag, incoming frames are dropped.
            if (stateLock) {
                return;
            }
        }

        final var elapsedRealtime = SystemClock.elapsedRealtime();
        // A frame is dropped if lastElapsedMs lies ahead of the current realtime.
        if ((elapsedRealtime - lastElapsedMs) < 0) {
            return;
        }
        if ((elapsedRealtime - lastElapsedMs) < NOT_UPDATING_INTERVAL_MS) {
            throttled = false;
        }

        // A repeated timestamp is shifted by the realtime elapsed since the last new one,
        // so that timestamps keep increasing.
        final var curTimeStampNs = frame.getTimestampNs();
        // Example: a timestamp of 5,000,000,000 ns seen again 30 ms later becomes 5,030,000,000
        // ns. lastElapsedMs is left alone, so later repeats shift from the same base.
        if (curTimeStampNs == lastTimestampNs) {
            // VideoFrame has no timestamp setter: the same buffer is wrapped in a frame with the
            // shifted timestamp (not retained, so nothing extra to release).
            frame = new VideoFrame(frame.getBuffer(), frame.getRotation(), curTimeStampNs + (elapsedRealtime - lastElapsedMs) * 1000000L);
        } else {
            lastTimestampNs = curTimeStampNs;
            // our derived timestamp base.
            lastElapsedMs = elapsedRealtime;
        }

        if (MotoDesktopLog.enableVerbose) {
            // timestampNs serves here as a counter of logged frames and is incremented on each
            // verbose log.
            logMessage("numCapturedFrames:" + timestampNs++ + ", curTimestampNs:" + frame.getTimestampNs() +
                    "frame:<" + frame.getBuffer().getWidth() + ", " + frame.getBuffer().getHeight() + ">, " +
                    "request:<" + requestedWidth + "," + requestedHeight + ">");
            // With warn logging on, every logged frame is dumped; otherwise only frames where the
            // incremented counter is a multiple of 100.
            if (MotoDesktopLog.enableWarn || timestampNs % 100 == 0) {
                if (dumpExecutor == null) {
                    // A single-thread executor, created on the first dump and reused, keeps the
                    // file writes in order.
                    dumpExecutor = Executors.newSingleThreadExecutor();
                }
                String path = MobileDesktopApplication.instance
                        .getExternalFilesDir(null).getAbsolutePath() + "/webrtc/dump/video/";
                StringBuilder filePath = new StringBuilder()
                        .append("/webrtc_source")
                        .append("_").append(frame.getBuffer().getWidth())
                        .append("_").append(frame.getBuffer().getHeight())
                        .append("_").append(nativeHandle)
                        .append("_");
                MediaFileUtils.writeI420Frame(frame, path,
                        MiscUtils.appendLongAndString(filePath, ".yuv", timestampNs),
                        dumpExecutor);
            }
        }

        if (frameReceived) {
            final var listenerHolder = surfaceHelper;
            if (listenerHolder != null) {
                final int count = frameCount;
                // the frame size is reported once, on the second frame
                if (count < 2 && (frameCount = count + 1) == 2) {
                    final int frameWidth = frame.getBuffer().getWidth();
                    final int frameHeight = frame.getBuffer().getHeight();
                    final var session = (AudioStream) listenerHolder.req;
                    session.ready = true;
                    final var callback = session.statsListener;
                    if (callback != null) {
                        callback.reportCounter(frameWidth, frameHeight, session.sessionId);
                    }
                }
            }
        }
        // The skip comes after size reporting, so a skipped frame still counts toward it but is
        // neither forwarded nor followed by a scheduled task.
        if (skipFirstFrame) {
            skipFirstFrame = false;
            logMessage("first frame skipped");
            return;
        }

        if (capturerObserver != null) {
            capturerObserver.onFrameCaptured(frame);
        }
        synchronized (frameLock) {
            if (!stateLock && !throttled) {
                // Each forwarded frame replaces the pending task, so it runs only once 200 ms pass
                // with no further frames forwarded.
                if (pendingTask != null) {
                    pendingTask.cancel();
                    pendingTask = null;
                }
                pendingTask = new DelayedActionTask(this, 4);
                timer.schedule(pendingTask, NOT_UPDATING_INTERVAL_MS);
            }
        }
    }

    @Override
    public synchronized void startCapture(int width, int height, int framePerSecond) {
        // The size is compared before super.startCapture is called.
        if (this.requestedWidth != width || this.requestedHeight != height) {
            skipFirstFrame = true;
        }
        super.startCapture(width, height, framePerSecond);
        surfaceTextureHelper.startListening(this);
        // The helper is asked for a frame right away, after this capturer is registered as its
        // sink.
        surfaceTextureHelper.forceFrame();
    }

    @Override
    public synchronized void stopCapture() {
        super.stopCapture();
        // Without initialize there is no helper, so nothing more is stopped.
        if (surfaceTextureHelper == null) {
            return;
        }

        logMessage("stopCapture");

        synchronized (frameLock) {
            // The flag is set under frameLock, so after this block onFrame cannot schedule another
            // task.
            stateLock = true;
            if (pendingTask != null) {
                pendingTask.cancel();
                pendingTask = null;
            }
        }
        surfaceTextureHelper.stopListening();
    }
}
