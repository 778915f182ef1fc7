/*
 * Drives one WebRTC peer connection. The constructor and startCall queue work on a single executor
 * thread shared by every instance, so those tasks run one at a time in the order they were queued.
 * startCall stores the remote sink, capturer and ICE servers. createOfferConstraints derives the
 * capture format and the audio and SDP constraints. createPeerConnectionInternal then builds the
 * connection from those fields and adds a data channel and local video and audio tracks as the
 * options and callFlags allow. Capture size, rate and audio constraints are set only in
 * createOfferConstraints, so it has to run first for them to take effect.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtcCertificatePem;
import org.webrtc.RtpSender;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCodecFailureCallback;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public final class PeerConnectionClient {
    /**
     * True when the build is debuggable or the product properties mark it non-production.
     */
    public static final boolean DEBUG;
    /**
     * One thread serves all clients, so tasks from every connection run one after another in the
     * order they were queued.
     */
    public static final ExecutorService EXECUTOR;
    public final PeerConnectionEventListener peerConnectionObserver;
    public final OpusStereoSdpObserver sdpObserver;
    public final Context context;
    public final EglBase eglBase;
    public final RtcSessionObserver events;

    public final PeerConnectionParams options;
    public final Timer timer;

    public PeerConnectionFactory factory;
    public GenericHolder pcObserverParams;
    public PeerConnection peerConnection;
    public ChannelHandler sdpObserverParams;
    public SurfaceTextureHelper surfaceTextureHelper;
    public boolean initialized;
    /**
     * Once true, createPeerConnectionInternal refuses to build a connection.
     */
    public boolean closed;
    public VideoSource videoSource;
    public boolean remoteDescriptionPending;
    public final boolean audioEnabled;
    public final boolean videoEnabled;
    public final boolean dataChannelEnabled;
    public boolean powerSaveEnabled;
    public RtpSender videoSender;
    public VideoCodecFailureCallback encoderFailureCallback;
    public int captureWidth;
    public int captureHeight;
    public int captureFps;
    public final long connectionId;
    public MediaConstraints sdpConstraints;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public DataChannel clientData;
    public MediaConstraints audioConstraints;
    public AudioSource audioSource;
    public VideoTrack remoteVideoTrack;
    /**
     * Bit 1 asks to receive remote video in the offer and bit 2 adds a local video track;
     * isVideoCallEnabled needs at least one of them.
     */
    public int callFlags;
    public SessionDescription localDescription;
    public VideoCapturer videoCapturer;
    /**
     * Null until createPeerConnectionInternal creates an empty list, and null again once
     * addPendingIceCandidates has applied the contents.
     */
    public ArrayList<IceCandidate> pendingCandidates;
    public List<VideoSink> remoteSinks;
    public ItemHolder iceConfig;

    public PeerConnectionClient(long connectionId, Context context,
                                EglBase eglBase, PeerConnectionParams params, RtcSessionObserver events, int flags) {
        this.peerConnectionObserver = new PeerConnectionEventListener(this);
        this.sdpObserver = new OpusStereoSdpObserver(this);
        this.timer = new Timer();
        this.surfaceTextureHelper = null;
        this.initialized = false;
        this.powerSaveEnabled = true;
        this.videoEnabled = true;
        this.audioEnabled = true;
        this.callFlags = 0;
        this.encoderFailureCallback = null;

        this.connectionId = connectionId;
        this.eglBase = eglBase;
        this.context = context;
        this.events = events;
        this.options = params;
        // The data channel is created only when the params carry data-channel parameters.
        this.dataChannelEnabled = params.dataChannelParameters != null;

        this.callFlags = flags;
        // Queued first, so on the single-threaded executor anything queued later, such as the
        // startCall task, runs after it.
        MultiTaskRunnable pcrHelper = new MultiTaskRunnable(this, 28, context, params);
        EXECUTOR.execute(pcrHelper);
    }

    static {
        // Each lookup has a default (not debuggable, production, not non-production), so a device
        // without these properties gets DEBUG false.
        boolean buildDebuggable = (SystemProperties.getInt("ro.debuggable", 0) == 1);
        boolean productIsProduction = SystemProperties.getBoolean("ro.product.is_production", true);
        boolean productNonProduction = SystemProperties.getBoolean("ro.product.is_non_production", false);
        DEBUG = (buildDebuggable || (!productIsProduction) || productNonProduction);
        EXECUTOR = Executors.newSingleThreadExecutor();
    }

    /**
     * Applies every buffered remote candidate to the connection, then nulls the list so a second
     * call does nothing; peerConnection must already exist whenever the list is non-null.
     */
    public static void addPendingIceCandidates(PeerConnectionClient pc) {
        if (pc.pendingCandidates != null) {
            pc.logInfo("Add " + pc.pendingCandidates.size() + " remote candidates");
            Iterator<IceCandidate> iterator = pc.pendingCandidates.iterator();

            while (iterator.hasNext()) {
                IceCandidate iceCandidate = iterator.next();
                pc.peerConnection.addIceCandidate(iceCandidate);
            }

            pc.pendingCandidates = null;
        }

    }

    public static void logEvent(PeerConnectionClient pc, String msg) {
        MotoDesktopLog.info("WebRTC_PeerConnectionClient (" + pc.connectionId + ")", msg);
    }

    /**
     * Only logs the requested mode, and only once a peer connection exists.
     */
    public final void setPowerSaveMode(boolean enable) {
        if (this.peerConnection != null) {
            this.logInfo("setPowerSaveMode: " + enable);
        }
    }

    /**
     * The fields are written on the caller's thread before the follow-up task is queued on the
     * shared executor.
     */
    public final void startCall(VideoSink remoteSinkParam, VideoCapturer capturerObj, ItemHolder iceServers) {
        if (this.options.videoCallEnabled && capturerObj == null) {
            this.logWarning("Video call enabled but no video capturer provided.");
        }
        // A CaptureSource capturer turns surface textures off in the shared options object, so
        // createPeerConnectionInternal then passes a null SurfaceTextureHelper to initialize.
        if (capturerObj instanceof CaptureSource) {
            this.options.useSurfaceTexture = false;
        }

        // Wraps the one sink in an immutable one-element list.
        this.remoteSinks = Collections.singletonList(remoteSinkParam);
        this.videoCapturer = capturerObj;
        this.iceConfig = iceServers;
        ClientTask2 task2 = new ClientTask2(this, 5);
        EXECUTOR.execute(task2);

    }

    public final void createPeerConnectionInternal() {
        // Returns early when the factory is missing or the client is closed, leaving
        // peerConnection as it was.
        if (factory == null || closed) {
            logError("Peerconnection factory is not created");
            return;
        }
        logInfo("Create peer connection.");
        // Starts a fresh, empty candidate buffer for this connection.
        this.pendingCandidates = new ArrayList<>();
        // The ICE server list comes from iceConfig, so startCall must have set it, or this line
        // throws.
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(this.iceConfig.items);
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        configuration.keyType = PeerConnection.KeyType.ECDSA;
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

        if (this.options.audioCallEnabled) {
            // Caps the audio jitter buffer at 15 packets, and only for audio calls.
            configuration.audioJitterBufferMaxPackets = 15;
        }

        // A new certificate is generated for every connection and set explicitly.
        configuration.certificate = RtcCertificatePem.generateCertificate();
        this.peerConnection = this.factory.createPeerConnection(configuration, this.peerConnectionObserver);
        logInfo("createPeerConnectionInternal: peerConnection " + this.peerConnection);
        DataChannel.Init dataChannelInit;
        if (this.dataChannelEnabled) {
            dataChannelInit = new DataChannel.Init();
            dataChannelInit.ordered = true;
            dataChannelInit.negotiated = false;
            // The -1 values leave the retransmission limits and stream id unset, so the channel
            // stays reliable and ordered, and the stack picks the id.
            dataChannelInit.maxRetransmits = -1;
            dataChannelInit.maxRetransmitTimeMs = -1;
            dataChannelInit.id = -1;
            dataChannelInit.protocol = "";
            this.clientData = this.peerConnection.createDataChannel("Smart Connect DC", dataChannelInit);

        }
        this.remoteDescriptionPending = false;
        // All local tracks are added under this same stream id.
        List mediaStreamLabels = Collections.singletonList("ARDAMS");
        // A local video track is added only when video is enabled and bit 2 of callFlags is set;
        // for example, flags 1 allows receiving video but sends none.
        if (this.isVideoCallEnabled() && (this.callFlags & 2) != 0) {

            // Without a capturer, the track gets a plain non-screencast source, and nothing is
            // initialized or started here.
            if (this.videoCapturer == null) {
                this.videoSource = this.factory.createVideoSource(false);
                this.localVideoTrack = this.factory.createVideoTrack("ARDAMSv0", this.videoSource);
                this.localVideoTrack.setEnabled(this.videoEnabled);
                this.peerConnection.addTrack(localVideoTrack, mediaStreamLabels);
            } else {
                if (this.options.useSurfaceTexture) {
                    // Capture frames go through a texture helper on its own thread, tied to the
                    // shared EGL context.
                    this.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", this.eglBase.getEglBaseContext());

                }
                this.videoSource = this.factory.createVideoSource(this.videoCapturer.isScreencast());
                this.videoCapturer.initialize(this.surfaceTextureHelper, this.context, this.videoSource.getCapturerObserver());
                // Uses the format set by createOfferConstraints; if that has not run, all three
                // values are still 0.
                this.videoCapturer.changeCaptureFormat(this.captureWidth, this.captureHeight, this.captureFps);

                this.localVideoTrack = this.factory.createVideoTrack("ARDAMSv0", this.videoSource);
                this.localVideoTrack.setEnabled(this.videoEnabled);
                this.peerConnection.addTrack(localVideoTrack, mediaStreamLabels);

            }
        }

        if (this.options.audioCallEnabled) {
            this.audioSource = this.factory.createAudioSource(this.audioConstraints);
            this.localAudioTrack = this.factory.createAudioTrack("ARDAMSa0", this.audioSource);
            this.localAudioTrack.setEnabled(this.audioEnabled);
            this.peerConnection.addTrack(localAudioTrack, mediaStreamLabels);

        }

        if (isVideoCallEnabled()) {
            // If there are several video senders, the loop keeps the last one it finds.
            Iterator senderItr = this.peerConnection.getSenders().iterator();
            while (senderItr.hasNext()) {
                RtpSender sender = (RtpSender) senderItr.next();
                if (sender.track() != null && sender.track().kind().equals("video")) {
                    logInfo("Found video sender.");
                    videoSender = sender;
                }
            }
        }

        // The dump is opt-in; it is written to <external
        // files>/webrtc/dump/audio/adm_audio_<connectionId>.aecdump and truncated each time.
        if (this.options.audioCallEnabled && options.aecDumpEnabled) {
            try {
                Path dumpFolderPath = Paths.get(MobileDesktopApplication.instance.getExternalFilesDir(null).getAbsolutePath() + "/webrtc/dump/audio/");
                String dumpFileName = "/adm_audio_" + connectionId + ".aecdump";
                if (!Files.exists(dumpFolderPath))
                    Files.createDirectories(dumpFolderPath);
                ParcelFileDescriptor dumpFileFD = ParcelFileDescriptor.open(new File(dumpFolderPath + dumpFileName),
                        ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                // detachFd hands the descriptor to the native dump so the Java wrapper no longer
                // owns it, and -1 sets no size limit.
                factory.startAecDump(dumpFileFD.detachFd(), -1);
            } catch (IOException ex) {
                // Only IOException is caught here; connection setup carries on after it is logged.
                MotoDesktopLog.warnWithThrowable("WebRTC_PeerConnectionClient (" + connectionId + ")", "Can not open aecdump file", ex);
            }
        }
        logInfo("Peer connection created.");

    }

    /**
     * Fills the capture size and rate, the audio constraints and the SDP constraints that
     * createPeerConnectionInternal reads.
     */
    public final void createOfferConstraints() {
        if (this.isVideoCallEnabled()) {
            this.captureWidth = this.options.videoWidth;
            this.captureHeight = this.options.videoHeight;
            this.captureFps = this.options.videoFps;
            // If either dimension is 0, both are reset, so 1920x0 becomes 1280x720; an fps of 0 on
            // its own becomes 30.
            if (this.captureWidth == 0 || this.captureHeight == 0) {
                this.captureWidth = 1280;
                this.captureHeight = 720;
            }
            if (captureFps == 0)
                captureFps = 30;
            logInfo("Capturing format: " + this.captureWidth + "x" + this.captureHeight + "@" + this.captureFps);

        }

        // Create audio constraints.
        if (this.options.audioCallEnabled) {
            // An empty but non-null constraint set, which createAudioSource later receives.
            this.audioConstraints = new MediaConstraints();

        }

        boolean sdpOfferToReceiveVideo = (this.callFlags & 1) != 0;
        this.sdpConstraints = new MediaConstraints();
        this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", Boolean.toString(this.options.audioCallEnabled)));
        // Video reception is offered only when video is enabled and bit 1 of callFlags is set;
        // with flags 2 this is false even though a local video track is sent.
        this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(this.isVideoCallEnabled() && sdpOfferToReceiveVideo)));
        // The comparison ignores case, so h265 also adds the codec hint.
        if ("H265".equalsIgnoreCase(options.videoCodec)) {
            this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("SuperLinkPreferCodec", "H265"));
        }

        logInfo("OfferToReceiveAudio:" + this.options.audioCallEnabled + ", OfferToReceiveVideo:" + (this.isVideoCallEnabled() && sdpOfferToReceiveVideo));
    }

    public final boolean isVideoCallEnabled() {
        // Either of the two low flag bits is enough, so flags 4 on its own disables video even
        // when the options enable it.
        return this.options.videoCallEnabled && (this.callFlags & 3) != 0;
    }

    public static File createEventLogFile() throws IOException {
        // hh is a 12-hour field with no am/pm marker.
        String eventLogFileName = "/event_log_" + new SimpleDateFormat("yyyyMMdd_hhmm_ss", Locale.getDefault()).format(new Date()) + ".log";
        Path eventLogFolderPath = Paths.get(MobileDesktopApplication.instance.getExternalFilesDir(null).getAbsolutePath() + "/webrtc/logs/");
        if (!Files.exists(eventLogFolderPath))
            Files.createDirectories(eventLogFolderPath);
        // Only the folder is created; the file itself is not created here.
        return new File(eventLogFolderPath + eventLogFileName);
    }

    public final void logInfo(String msg) {
        MotoDesktopLog.debug("WebRTC_PeerConnectionClient (" + this.connectionId + ")", msg);
    }

    public final void logWarning(String msg) {
        MotoDesktopLog.warnNoDetail("WebRTC_PeerConnectionClient (" + this.connectionId + ")", msg);
    }

    public final void logError(String msg) {
        MotoDesktopLog.warn("WebRTC_PeerConnectionClient (" + this.connectionId + ")", msg);
    }

    /**
     * Moves the payload types of codec to the front of the first audio or video media line. For
     * example, m=video 9 UDP/TLS/RTP/SAVPF 96 97 98 with a=rtpmap:98 H264/90000 becomes m=video 9
     * UDP/TLS/RTP/SAVPF 98 96 97. A missing media line or no matching codec returns sdp unchanged.
     */
    public final String preferCodec(String sdp, String codec, boolean isAudio) {
        String[] lines = sdp.split("\r\n");
        // Only the first media line of the requested kind is rewritten.
        String mLineStart = isAudio ? "m=audio " : "m=video ";
        int mLineIndex = -1;
        for (int i = 0; i < lines.length; ++i) {
            if (lines[i].startsWith(mLineStart)) {
                mLineIndex = i;
                break;
            }
        }
        if (mLineIndex == -1) {
            logWarning("No mediaDescription line, so can't prefer " + codec);
            return sdp;
        }
        // All payload types with name |codec|, stored as strings.
        List<String> codecPayloadTypes = new ArrayList<>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        // codec goes into the pattern as-is and matches case-sensitively, and rtpmap lines are
        // gathered from the whole SDP, not only the chosen section.
        Pattern regex = Pattern.compile(pattern);
        for (String line : lines) {
            Matcher matcher = regex.matcher(line);
            if (matcher.matches()) {
                codecPayloadTypes.add(matcher.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            logWarning("No payload types with name " + codec);
            return sdp;
        }

        String mLine = lines[mLineIndex];
        // The first three parts of the media description line are kept; the payload types follow them.
        final List<String> origLineParts = Arrays.asList(mLine.split(" "));
        String newMLine;
        // The line needs media, port and protocol plus at least one payload type.
        if (origLineParts.size() <= 3) {
            logError("Wrong SDP media description format: " + mLine);
            newMLine = null;
        } else {
            List<String> header = origLineParts.subList(0, 3);
            List<String> unpreferredPayloadTypes = new ArrayList<String>(origLineParts.subList(3, origLineParts.size()));
            // Removing the preferred types from the rest means each appears once, in rtpmap order,
            // ahead of the others.
            unpreferredPayloadTypes.removeAll(codecPayloadTypes);
            final List<String> newMLineParts = new ArrayList<String>();
            newMLineParts.addAll(header);
            newMLineParts.addAll(codecPayloadTypes);
            newMLineParts.addAll(unpreferredPayloadTypes);
            newMLine = join(" ", newMLineParts, false);
        }
        if (newMLine == null) {
            return sdp;
        }
        logInfo("Change media description from: " + lines[mLineIndex] + " to " + newMLine);
        lines[mLineIndex] = newMLine;
        // split drops trailing empty strings, so the trailing delimiter puts back the final CRLF.
        return join("\r\n", Arrays.asList(lines), true);
    }

    /**
     * Joins the items with the delimiter, optionally adding it after the last one as well;
     * join(",", [a, b], true) gives a,b, while an empty list gives an empty string even with
     * trailingDelim. Each item must be a CharSequence.
     */
    public static String join(String value, List fields, boolean trailingDelim) {
        Iterator it = fields.iterator();
        if (!it.hasNext()) {
            return "";
        } else {
            StringBuilder buf = new StringBuilder((CharSequence) it.next());

            while (it.hasNext()) {
                buf.append(value);
                buf.append((CharSequence) it.next());

            }

            if (trailingDelim) {
                buf.append(value);

            }
            return buf.toString();
        }
    }

    /**
     * Logs right away on the calling thread, then queues a task carrying the message on the shared
     * executor.
     */
    public final void reportError(final String errorMessage) {
        logError("Peerconnection error: " + errorMessage);
        ScanTask2 r = new ScanTask2(this, errorMessage, 9);
        EXECUTOR.execute(r);
    }
}
