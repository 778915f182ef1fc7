package com.motorola.mobiledesktop;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;

/**
 * The WebRTC stream behind one StreamSession. It owns the PeerConnectionClient, the screen capturer
 * and the SDP/ICE state of the signalling: the local SDP (sent to the peer as protocol data), the
 * local candidates held back until the remote description is set, and the event handler that
 * flushes them to the statsListener afterwards. sessionId tags every report and log line.
 */
public final class AudioStream {
    private static final AtomicLong NEXT_SESSION_ID = new AtomicLong(System.currentTimeMillis());

    public final Context context;
    public final boolean powerSaveEnabled;
    public final StatsListener statsListener;
    public final long sessionId;
    /**
     * The peer device this WebRTC stream serves (WebcamManager copies it when its session starts);
     * null until the opener sets it - nothing in the tree does yet.
     */
    public String deviceId;

    /** The session's status callback (a TaggedHolder of kind 20); null once the stream is detached. */
    public TaggedHolder listener;
    public PeerConnectionClient peerSession;
    public AbstractScreenCapturer capture;
    public VideoQuality videoQuality = VideoQuality.DEFAULT;
    public EglBase eglBase;

    /** Local SDP as JSON ({"sdp", "type"}), set once the local description is created. */
    public String localSdp;
    /** "offer" when this side starts the negotiation, "answer" after a remote offer. */
    public String sdpType = "offer";
    /** Local ICE candidates (JSON) gathered before the remote description was set. */
    public final ArrayList<String> pendingCandidates = new ArrayList<>();
    /** Also the lock for itself and pendingCandidates; replaced by TRUE when the remote SDP is set. */
    public Boolean remoteDescriptionSet = Boolean.FALSE;

    public HandlerThread handlerThread;
    /** TaggedHandler kind 2: what 1 flushes pendingCandidates to the statsListener. */
    public Handler eventHandler;

    public WebRtcAudioHolder localHolder;
    public WebRtcAudioHolder remoteHolder;

    public int flags;
    public int mode;
    /** Audio-only stream: the WebRTC audio holders carry the audio, no screen capture is made. */
    public boolean enabled;
    public boolean running;
    public boolean sendVideo;
    public AudioFormat sendFormat;
    public AudioFormat receiveFormat;

    /** True between start and stop. */
    public boolean active;
    /** ICE connected. */
    public boolean connected;
    /** The first frames were captured and their size reported. */
    public boolean ready;
    public boolean frameTrackingEnabled;
    public boolean frameRendered;

    public AudioStream(Context context, boolean powerSaveEnabled, StatsListener statsListener) {
        this.context = context;
        this.powerSaveEnabled = powerSaveEnabled;
        this.statsListener = statsListener;
        this.sessionId = NEXT_SESSION_ID.incrementAndGet();
    }

    public static void putJson(AudioStream stream, JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            stream.logError("putJson " + key + ": " + e);
        }
    }

    private String tag() {
        return "WebRTCStream (" + this.sessionId + ")";
    }

    public final void log(String msg) {
        MotoDesktopLog.debug(tag(), msg);
    }

    public final void logError(String msg) {
        MotoDesktopLog.error(tag(), msg);
    }

    /**
     * Creates the event thread and the peer connection client with its factory. Audio is always
     * on; video only when the stream sends video. Runs once; later calls do nothing.
     */
    public final void prepare() {
        if (this.peerSession != null) {
            return;
        }
        log("prepare " + this.videoQuality);
        HandlerThread thread = new HandlerThread("WebRTCStream_" + this.sessionId);
        thread.start();
        this.handlerThread = thread;
        this.eventHandler = new TaggedHandler(this, thread.getLooper(), 2);
        if (this.enabled) {
            this.localHolder = new WebRtcAudioHolder(this.sessionId, 0);
            this.remoteHolder = new WebRtcAudioHolder(this.sessionId, 1);
        }
        if (this.eglBase == null) {
            this.eglBase = EglBase.create();
        }
        // Video is sent when the session gave the stream a screen capturer (not audio-only).
        this.sendVideo = this.capture != null;
        PeerConnectionParams params = new PeerConnectionParams();
        params.videoCallEnabled = this.sendVideo;
        params.videoWidth = this.videoQuality.width;
        params.videoHeight = this.videoQuality.height;
        params.videoFps = this.videoQuality.fps;
        if (this.sendFormat != null) {
            params.recordingSampleRate = this.sendFormat.getSampleRate();
            params.recordingChannels = this.sendFormat.getChannelCount();
        }
        if (this.receiveFormat != null) {
            params.playoutSampleRate = this.receiveFormat.getSampleRate();
            params.playoutChannels = this.receiveFormat.getChannelCount();
        }
        params.externalAdm = this.enabled;
        PeerConnectionClient client = new PeerConnectionClient(this.sessionId, this.context, this.eglBase, params, new FontFileScanner(this, 0), this.flags);
        client.sdpObserverParams = new ChannelHandler(this, 0);
        client.captureWidth = this.videoQuality.width;
        client.captureHeight = this.videoQuality.height;
        client.captureFps = this.videoQuality.fps;
        this.peerSession = client;
        if (this.localHolder != null) {
            this.localHolder.session = client;
            this.remoteHolder.session = client;
        }
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        options.disableNetworkMonitor = true;
        PeerConnectionClient.EXECUTOR.execute(new ScanTask2(client, options, 11));
    }

    /**
     * Starts the call on the prepared client (with the screen capturer when video is sent) and,
     * when this side offers, creates the offer. The answer side creates its answer after the
     * remote offer is set (R4AudioSessionListener).
     */
    public final void start() {
        prepare();
        log("WebRTCStream start mSessionId:" + this.sessionId);
        this.active = true;
        final PeerConnectionClient client = this.peerSession;
        client.startCall(null, this.sendVideo ? this.capture : null, new ItemHolder(new ArrayList()));
        if ("offer".equals(this.sdpType)) {
            PeerConnectionClient.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    if (client.peerConnection != null && !client.closed) {
                        client.logInfo("PC create OFFER");
                        client.peerConnection.createOffer(client.sdpObserver, client.sdpConstraints);
                    }
                }
            });
        }
    }

    /**
     * The local audio the capture holder sends to the peer (a recorder or sink with read /
     * getBufferSize / getAudioFormat); null detaches it and pauses the capture thread.
     */
    public final void setAudioSource(Object source) {
        WebRtcAudioHolder holder = this.localHolder;
        if (holder == null) {
            logError("setAudioSource: no audio capture holder");
            return;
        }
        synchronized (holder) {
            holder.track = source;
            if (holder.workerThread instanceof AudioCaptureThread) {
                AudioCaptureThread thread = (AudioCaptureThread) holder.workerThread;
                if (source != null) {
                    thread.resumeCapture();
                } else {
                    thread.paused = true;
                }
            }
        }
    }

    /**
     * The writer (writeAudioData) the playout holder hands the peer's audio to; null stops
     * handing it on.
     */
    public final void setCaptureCallback(Object writer) {
        WebRtcAudioHolder holder = this.remoteHolder;
        if (holder == null) {
            logError("setCaptureCallback: no audio playout holder");
            return;
        }
        synchronized (holder) {
            holder.track = writer;
        }
    }

    @Override
    public String toString() {
        return "WebRTCStream {sessionId: " + this.sessionId + ", active: " + this.active + ", " + this.videoQuality + "}";
    }
}
