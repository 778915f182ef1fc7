/*
 * Holds one streaming session: an AudioStream with its PeerConnectionClient, a claim on video
 * codec capacity from CodecCapabilityManager, and a handler that start4 posts to, with a
 * StreamSessionThread started by the constructor. SDP answers and ICE candidates arrive as JSON,
 * are parsed here and are applied by tasks queued on PeerConnectionClient.EXECUTOR. Results and
 * errors go to the main looper as SessionEventRunnable and ErrorTask. capabilityUsageId holds the
 * current codec claim; each path that registers a claim first removes the old one, and pause and
 * stopOnError drop it. state is 1 after configureSync, 2 after resume, 3 after pause and 4 after
 * releaseSession.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.motorola.mobiledesktop.service.beans.AppStreamData;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public final class StreamSession {
    public String host;
    /** Local address the stream is bound to, set by the session builder. */
    public String destinationAddress;
    public final boolean powerSaveEnabled;
    public int state = 0;
    /** The service the stream serves (3 the webcam), the builder's port; -1 unset. */
    public int serviceType = -1;
    public String streamType = "NONE";
    public SessionListener2 listener;
    public boolean restart;
    public AppStreamData.ReceivePeerStartData receivePeerStartData;
    public String sessionInfo;
    public AudioStream stream = null;
    /**
     * Guards handler: start4 posts under it, and release quits the looper and nulls handler under
     * it, so a post and a release do not interleave.
     */
    public final Object lock = new Object();
    public Handler handler;
    public final Context context;
    public final Handler mainHandler;

    public boolean running = false;
    /**
     * 0 means no codec claim is held; a non-zero id is passed back to removeVideoCapabilityUsage
     * before it is replaced.
     */
    public int capabilityUsageId = 0;

    /**
     * Listener attached to whichever stream setStream installs, and detached when that stream is
     * replaced or stopped.
     */
    public final TaggedHolder statusCallback = new TaggedHolder(this, 20);
    public final CountDownLatch startLatch;

    public StreamSession(Context context, boolean powerSaveEnabled) {
        log("Session enablePowerSaveFeature: " + powerSaveEnabled);
        this.context = context;
        this.powerSaveEnabled = powerSaveEnabled;
        this.startLatch = new CountDownLatch(1);
        new StreamSessionThread(this).start();
        this.mainHandler = new Handler(Looper.getMainLooper());
        try {
            // Blocks the calling thread until the single-count latch is counted down once; an
            // interrupt ends the wait early and is ignored, with the interrupt status left
            // cleared.
            startLatch.await();
        } catch (InterruptedException ignored) {}
    }

    public final void setStream(AudioStream targetStream) {
        AudioStream currentStream = this.stream;
        // The old stream loses its listener, so its callbacks no longer reach this session.
        if (currentStream != null) {
            currentStream.listener = null;
            this.stream = null;
        }

        this.stream = targetStream;
        AudioStream selectedStream = targetStream;
        // targetStream must not be null; its listener is set before any capture is built.
        selectedStream.listener = this.statusCallback;

        // A stream with enabled set returns here without a capture being created.
        if (selectedStream.enabled) return;

        // CaptureSource is used only for service type 3 when the wireless webcam is supported, and
        // the support check runs only when the type is 3; every other case gets a SurfaceCapturer.
        if (!(this.serviceType == 3 && Utils.isWirelessWebcamSupported(this.context))) {
            AudioStream audioStream = this.stream;
            long sessionId = getSessionId();
            SurfaceCapturer surfaceTextureCapture = new SurfaceCapturer(sessionId);
            surfaceTextureCapture.throttled = false;
            surfaceTextureCapture.skipFirstFrame = false;
            surfaceTextureCapture.lastTimestampNs = -1L;
            surfaceTextureCapture.logMessage("SurfaceTextureCapture created!");
            audioStream.capture = surfaceTextureCapture;
            ActionAdapter surfaceTextureListener = new ActionAdapter(audioStream, 23);
            surfaceTextureCapture.surfaceHelper = surfaceTextureListener;
        } else {
            AudioStream audioStream2 = this.stream;
            long sessionId2 = getSessionId();
            audioStream2.capture = new CaptureSource(sessionId2);
            ActionAdapter videoCallback = new ActionAdapter(audioStream2, 23);
            audioStream2.capture.surfaceHelper = videoCallback;
        }
    }

    public final void changeCaptureFormat(int targetWidth, int targetHeight) {
        AudioStream audioStream = this.stream;
        if (audioStream != null) {
            VideoQuality screenInfo = audioStream.videoQuality;
            // Only the size changes; the current fps is read here and written back unchanged.
            int oldRotation = screenInfo.fps;

            if (this.capabilityUsageId != 0) {
                CodecCapabilityManager.removeVideoCapabilityUsage(this.capabilityUsageId);
                this.capabilityUsageId = 0;
            }

            // Example: resizing to 1280x720 at 30 fps removes the old id, then registers
            // (serviceType, 1280, 720, 30) and stores whatever id comes back, including 0.
            int validUsageId = CodecCapabilityManager.addVideoCapabilityUsage(
                    this.serviceType, targetWidth, targetHeight, oldRotation);
            this.capabilityUsageId = validUsageId;

            AudioStream audioStream2 = this.stream;
            audioStream2.videoQuality.width = targetWidth;
            audioStream2.videoQuality.height = targetHeight;
            audioStream2.videoQuality.fps = oldRotation;

            PeerConnectionClient peerSession = audioStream2.peerSession;
            if (peerSession != null) {
                peerSession.captureWidth = targetWidth;
                peerSession.captureHeight = targetHeight;
                peerSession.captureFps = oldRotation;

                // Without video, after close, or with no capturer, the new size is only recorded
                // in the fields above.
                if (!peerSession.isVideoCallEnabled() || peerSession.closed || peerSession.videoCapturer == null) {
                    peerSession.logError("Failed to change capture format. Video: " + peerSession.isVideoCallEnabled() + ". Error : " + peerSession.closed);
                } else {
                    // stopCapture is called only while this flag is false, and the flag is set
                    // afterwards whether or not the stop threw.
                    if (!peerSession.powerSaveEnabled) {
                        try {
                            peerSession.videoCapturer.stopCapture();
                        } catch (InterruptedException e) {
                            peerSession.logError("Stop video source. e:" + e.getMessage());
                            e.printStackTrace();
                        }
                        peerSession.powerSaveEnabled = true;
                    }

                    if (peerSession.surfaceTextureHelper != null) {
                        peerSession.surfaceTextureHelper.dispose();
                        peerSession.surfaceTextureHelper = null;
                    }

                    // Both follow-up steps run on the shared PeerConnectionClient.EXECUTOR, not on
                    // the caller's thread; the first is given the captureFps just stored.
                    RtpSenderConfigTask rtpSenderConfigTask = new RtpSenderConfigTask(peerSession, peerSession.captureFps, 0);
                    PeerConnectionClient.EXECUTOR.execute(rtpSenderConfigTask);

                    ClientTask2 clientTask = new ClientTask2(peerSession, 1);
                    PeerConnectionClient.EXECUTOR.execute(clientTask);
                }
            } else {
                audioStream2.logError("mPeerConnectionClient is null");
            }
        }
    }

    public final long getSessionId() {
        AudioStream audioStream = this.stream;
        // -1 when no stream is attached, as after stopOnError; logs and releaseSession then use
        // -1.
        if (audioStream != null) {
            return audioStream.sessionId;
        }
        return -1L;
    }

    public final void handleAnswer2(String data) {
        JSONObject json;
        SessionDescription sdp;
        AudioStream audioStream = this.stream;
        if (audioStream != null) {
            audioStream.log("handleAnswer() answer=" + data);
            try {
                json = new JSONObject(data);
                // Expects JSON with a type and an sdp string; a missing sdp key throws
                // JSONException, which is rethrown unchecked to the caller.
                sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(json.optString("type")), json.getString("sdp"));

                PeerConnectionClient peerSession = audioStream.peerSession;
                // With no peer client the parsed answer is dropped and remoteDescriptionSet is
                // left as it was.
                if (peerSession != null) {
                    // The answer is applied on EXECUTOR; the flag and message 1 are sent right
                    // after queueing, not after the task completes.
                    PeerConnectionClient.EXECUTOR.execute(new ScanTask2(peerSession, sdp, 8));
                    synchronized (audioStream.remoteDescriptionSet) {
                        audioStream.remoteDescriptionSet = Boolean.TRUE;
                        Handler handler = audioStream.eventHandler;
                        handler.sendEmptyMessage(1);
                    }
                }
            } catch (JSONException jSONException) {
                throw new RuntimeException(jSONException);
            }
        }
    }

    public final void handleIceCandidate2(String data) {
        JSONObject json;
        IceCandidate iceCandidate;
        AudioStream audioStream = this.stream;
        if (audioStream != null) {
            audioStream.log("handleIceCandidate() candidate = " + data);
            try {
                json = new JSONObject(data);
                // The keys give the candidate's id, line index and SDP text; label must convert to
                // an int or getInt throws.
                iceCandidate = new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));

                PeerConnectionClient peerSession = audioStream.peerSession;
                if (peerSession != null) {
                    // Unlike an answer, a candidate sends no message to the stream's eventHandler.
                    PeerConnectionClient.EXECUTOR.execute(new ScanTask2(peerSession, iceCandidate, 10));
                }
            } catch (JSONException jSONException) {
                throw new RuntimeException(jSONException);
            }
        }
    }

    /**
     * A session can take signalling (start, ICE candidates) while it has a stream attached and has
     * not been released.
     */
    public final boolean isValid() {
        return this.stream != null && this.handler != null;
    }

    public final boolean isWebRtc() {
        // == compares references, so this holds only when streamType is the same String object as
        // the "WEBRTC" literal; an equal string built at runtime gives false, as does the default
        // "NONE".
        return this.streamType == "WEBRTC";
    }

    public final void log(String logMessage) {
        // Example tag: "stream_Session (42)", or "stream_Session (-1)" with no stream.
        String tag = "stream_Session (" + getSessionId() + ")";
        MotoDesktopLog.debug(tag, logMessage);
    }

    public final void pause() {
        if (isWebRtc() && this.stream != null) {
            AudioStream audioStream = this.stream;
            PeerConnectionClient peerSession = audioStream.peerSession;
            if (peerSession != null) {
                ClientTask2 clientTask = new ClientTask2(peerSession, 3);
                PeerConnectionClient.EXECUTOR.execute(clientTask);

                // The peer's power-save mode is switched only for streams that send video.
                if (audioStream.sendVideo) {
                    audioStream.peerSession.setPowerSaveMode(true);
                }
            } else {
                audioStream.logError("mPeerConnectionClient is null");
            }

            // Only a pause from state 2 with the power-save feature on releases the codec claim;
            // resume takes it again from videoQuality.
            if (this.state == 2 && this.powerSaveEnabled) {
                if (this.capabilityUsageId != 0) {
                    CodecCapabilityManager.removeVideoCapabilityUsage(this.capabilityUsageId);
                    this.capabilityUsageId = 0;
                }
            }
        } else {
            MotoDesktopLog.warn("stream_Session", "Stream is null!");
        }
        // State and running are updated even when the stream is missing or not WebRTC.
        this.state = 3;
        this.running = false;
    }

    public final void release() {
        log("release " + this + ", mHandler=" + this.handler);
        synchronized (this.lock) {
            Handler handler = this.handler;
            if (handler != null) {
                // releaseSession runs before the looper quits, and the null check makes a second
                // release a no-op.
                releaseSession();
                handler.getLooper().quit();
                this.handler = null;
            }
        }
    }

    public final void start4() {
        log("start " + this + ", mHandler=" + this.handler);
        synchronized (this.lock) {
            SessionTask connectTask = new SessionTask(this, 1);
            // Must be called before release, while handler is still set.
            this.handler.post(connectTask);
        }
    }

    public final void resume() {
        if (isWebRtc() && this.stream != null) {
            AudioStream audioStream = this.stream;
            VideoQuality screenInfo = audioStream.videoQuality;

            // Example: a pause from state 2 with power save dropped the claim, so here state is 3
            // and a claim for the stored width, height and fps is taken again.
            if (this.state == 3 && this.powerSaveEnabled) {
                int targetWidth = screenInfo.width;
                int targetHeight = screenInfo.height;
                int oldRotation = screenInfo.fps;

                if (this.capabilityUsageId != 0) {
                    CodecCapabilityManager.removeVideoCapabilityUsage(this.capabilityUsageId);
                    this.capabilityUsageId = 0;
                }

                int validUsageId = CodecCapabilityManager.addVideoCapabilityUsage(
                        this.serviceType, targetWidth, targetHeight, oldRotation);
                this.capabilityUsageId = validUsageId;

                // With no codec capacity, a code-4 "codec lack" error goes to the main thread and
                // the method returns without queueing the resume task, leaving state at 3.
                if (validUsageId == 0) {
                    long sessionId = this.getSessionId();
                    ErrorTask invalidUsageReportTask = new ErrorTask(
                            this, sessionId, 4, "codec lack");
                    this.mainHandler.post(invalidUsageReportTask);
                    return;
                }
            }

            PeerConnectionClient peerSession = audioStream.peerSession;
            if (peerSession != null) {
                ClientTask2 clientAction = new ClientTask2(peerSession, 2);
                PeerConnectionClient.EXECUTOR.execute(clientAction);

                if (audioStream.sendVideo) {
                    audioStream.peerSession.setPowerSaveMode(false);
                }
            } else {
                audioStream.logError("mPeerConnectionClient is null");
            }
        } else {
            MotoDesktopLog.warn("stream_Session", "Stream is null!");
        }
        // Reached on every path except the codec failure above.
        this.state = 2;
    }

    public final void configureSync() {
        log("syncConfigure");
        AudioStream audioStream = this.stream;
        if (audioStream != null && !audioStream.active) {
            try {
                // keeps the IOException handler below valid
                if (false) {
                    throw (IOException) null;
                }
                audioStream.prepare();
                // State 1 and the main-thread event follow only a successful prepare; on
                // IOException state stays unchanged.
                this.state = 1;
                SessionEventRunnable runnable = new SessionEventRunnable(this, this, 0);
                this.mainHandler.post(runnable);
            } catch (IOException e) {
                log("syncConfigure failed" + e.toString());
            }
        }
    }

    public final void stopOnError() {
        log("syncErrorStop");
        AudioStream stream = this.stream;
        if (stream != null) {
            if (this.capabilityUsageId != 0) {
                CodecCapabilityManager.removeVideoCapabilityUsage(this.capabilityUsageId);
                this.capabilityUsageId = 0;
            }

            AudioStream audioStream = this.stream;
            long sessionId = audioStream.sessionId;
            audioStream.log("WebRTCStream stop mSessionId:" + sessionId);

            // The stream is marked inactive first; quitSafely lets messages already due be handled
            // before its looper stops, and later ones are dropped.
            audioStream.active = false;
            HandlerThread handlerThread = audioStream.handlerThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
                audioStream.handlerThread = null;
                audioStream.eventHandler = null;
            }

            // The local and remote holders' threads are stopped only for enabled streams.
            if (audioStream.enabled) {
                if (audioStream.localHolder != null) {
                    audioStream.localHolder.stopThread();
                }
                if (audioStream.remoteHolder != null) {
                    audioStream.remoteHolder.stopThread();
                }
            }

            PeerConnectionClient peerSession2 = audioStream.peerSession;
            if (peerSession2 != null) {
                ClientTask2 clientTask = new ClientTask2(peerSession2, 0);
                PeerConnectionClient.EXECUTOR.execute(clientTask);
            }
            audioStream.peerSession = null;

            // this.stream is cleared last, so the session id is still available for the log above;
            // getSessionId returns -1 afterwards.
            AudioStream streamToRemove = this.stream;
            if (streamToRemove != null) {
                streamToRemove.listener = null;
                this.stream = null;
            }
        }
    }

    public final void syncStart() {
        Handler mainHandler = this.mainHandler;
        AudioStream webRTCStream = this.stream;

        if (webRTCStream != null) {
            log("syncStart mWebRTCStream=" + this.stream);
        }

        // Only an attached, inactive stream is started.
        if (webRTCStream != null && !webRTCStream.active) {
            try {
                // Resolving host may block on a DNS lookup; an unresolvable host reports error
                // type 1 with session id -1 and releases the session.
                InetAddress.getByName(this.host);
            } catch (UnknownHostException e) {
                ErrorTask task = new ErrorTask(this, -1L, 1, e.toString());
                mainHandler.post(task);
                releaseSession();
                log(e.toString());
                return;
            }

            try {
                VideoQuality screenInfo = webRTCStream.videoQuality;
                int targetWidth = screenInfo.width;
                int targetHeight = screenInfo.height;
                int oldRotation = screenInfo.fps;

                if (this.capabilityUsageId != 0) {
                    CodecCapabilityManager.removeVideoCapabilityUsage(this.capabilityUsageId);
                    this.capabilityUsageId = 0;
                }

                int validUsageId = CodecCapabilityManager.addVideoCapabilityUsage(
                        this.serviceType, targetWidth, targetHeight, oldRotation);
                this.capabilityUsageId = validUsageId;

                // A zero id means no codec capacity was granted; throwing sends this case through
                // the same error path as any other failure in the block.
                if (validUsageId == 0) {
                    throw new Exception("addVideoCapabilityUsage failed");
                }

                long sessionIdForLog = webRTCStream.sessionId;
                webRTCStream.log("WebRTCStream start mSessionId:" + sessionIdForLog);
            } catch (Exception e) {
                ErrorTask errorTask = new ErrorTask(this, -1L, 1, e.toString());
                mainHandler.post(errorTask);
                releaseSession();
                log("syncStart failed:" + e.toString());
            }
        }
    }

    public final void releaseSession() {
        // State 4 is set before the map entry is removed and before the stop event is posted.
        this.state = 4;
        MultiPurposeHolder holder = MultiPurposeHolder.getInstance();
        long sessionId = this.getSessionId();
        Object myObject = holder.primary;
        synchronized (myObject) {
            // The long id is boxed to a Long for both lookup and removal, so -1 is what gets
            // looked up when no stream is attached.
            if (((HashMap) holder.secondary).get(sessionId) != null) {
                MotoDesktopLog.debug("SRTP_SessionBuilder", "releaseSession sessionID: " + sessionId);
                ((HashMap) holder.secondary).remove(Long.valueOf(sessionId));
            }
        }
        log("postSessionStopped" + this.getSessionId());
        SessionEventRunnable sessionEventRunnable = new SessionEventRunnable(
                this, this, 1);
        // The stop event runs later on the main looper, not within this call.
        this.mainHandler.post(sessionEventRunnable);
    }

    @Override
    public final String toString() {
        // Summary for logs with the session id, state, service type, restart flag and host.
        return LogFormatter2.concat(new StringBuilder("Session {SessionId: ")
                .append(this.getSessionId())
                .append(",mState: ")
                .append(this.state)
                .append(",mServiceType: ")
                .append(this.serviceType)
                .append(",isRestart: ")
                .append(this.restart)
                .append(",mDestination: "), this.host, "}");
    }
}
