/*
 * Sets up and tears down an audio link with a remote client. startStream checks the allow list. If
 * the device is not allowed, deferStart keeps the request in pendingStart. Otherwise startStream
 * fills an SrtpSessionBuilder with the client's addresses and audio formats and, for WebRTC
 * requests, hands it to MultiPurposeHolder. startInput builds the output thread over a shared
 * RfAudioReceiver and can send a peer-start message through RFAudioHelper. updatePauseState mutes
 * or unmutes the local WebRTC track from the idle and recording flags. release undoes all of this
 * and resets helper and core-manager state; startStream, updatePauseState and release all lock on
 * RFAudioManager.class.
 */
package com.motorola.mobiledesktop.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.motorola.mobiledesktop.AudioFormatUtils;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.AudioStream;
import com.motorola.mobiledesktop.AudioSwitchNotifier;
import com.motorola.mobiledesktop.ConfigCallback;
import com.motorola.mobiledesktop.RemoteClientListener;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiPurposeHolder;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.DeviceListListener2;
import com.motorola.mobiledesktop.PeerConnectionClient;
import com.motorola.mobiledesktop.RFAllowList;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.RfAudioOutput;
import com.motorola.mobiledesktop.RfAudioReceiver;
import com.motorola.mobiledesktop.RfAudioRecorder;
import com.motorola.mobiledesktop.SrtpSessionBuilder;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RFAudioManager {
    public static RFAudioManager instance;
    public RFAudioInput inputSession;
    public RfAudioOutput outputThread;
    public RfAudioRecorder recorder;
    public RfAudioReceiver sharedConnector;
    public RemoteClient remoteClient;
    public AudioFormat audioFormat;
    /**
     * Request held back by deferStart for a device that is not yet allowed; release sets it back
     * to null.
     */
    public PendingStart pendingStart;
    /**
     * Set by startStream once the allow-list check passes, so later calls do nothing until release
     * clears it.
     */
    public boolean streamStarted = false;
    /**
     * updatePauseState does nothing while this is null; release releases the session and clears
     * it.
     */
    public StreamSession session = null;
    /** App stream service (15) connected; ServiceStateTask keeps it. */
    public boolean ready = false;
    /** RDP service (1) connected; ServiceStateTask keeps it. */
    public boolean connected = false;
    /**
     * Only a receiver created by deferStart gets this listener; one created by startInput does
     * not.
     */
    public final ServiceStateListener stateListener = new ServiceStateListener(this);
    /**
     * This flag and isIdle are read together by updatePauseState, and only their combination
     * decides pause or resume.
     */
    public boolean isRecordingActive = false;
    public boolean isIdle = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** RFAudioInput's sessionHandle: its target (this) gets the PC recording state (SwitchRunnable kind 10). */
    public final ConfigCallback sessionHandle;
    /** The call/media output notifications of an open input. */
    public AudioSwitchNotifier audioSwitchNotifier;
    /** Handed to the capture holder (WebRtcAudioHolder.callback): its idle reports reach updatePauseState. */
    public final StateHolder4 stateHolder;
    public final Context appContext;
    public final AudioManager audioManager;
    public final ExecutorService executor;

    /**
     * Registers this manager with the client registry and the device helper, and keeps the
     * application context so the manager does not hold the caller's context.
     */
    public RFAudioManager(Context context) {
        RemoteClientListener clientListener = new RemoteClientListener(this, 3);
        DeviceListListener2 deviceListener = new DeviceListListener2(this, 4);
        sessionHandle = new ConfigCallback(this, 15);
        stateHolder = new StateHolder4(this, 17);
        appContext = context.getApplicationContext();
        // "audio" is the value of Context.AUDIO_SERVICE, so this returns the system AudioManager.
        audioManager = (AudioManager) context.getSystemService("audio");
        // A single-thread executor runs submitted tasks one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
        ClientRegistry.getInstance(appContext).addCallback(clientListener);
        DeviceHelper.getInstance().addListener(deviceListener);
    }

    /**
     * Pauses only when the audio is idle and nothing records (SwitchRunnable kinds 9 and 10 keep
     * both flags); in every other case it resumes. Does nothing without a session.
     */
    public static void updatePauseState(RFAudioManager manager) {
        synchronized (RFAudioManager.class) {
            // For example, idle true and recording false pauses. Idle true with recording true, or
            // idle false, goes to the resume branch.
            if (manager.isIdle && !manager.isRecordingActive) {
                if (manager.session != null) {
                    MotoDesktopLog.debug("RFAudioManager", "pause stream");
                    StreamSession session = manager.session;
                    // Only a WebRTC session has a local track to toggle; any other session just
                    // logs, but its state and the helper report still change below.
                    if (session.isWebRtc()) {
                        AudioStream stream = session.stream;
                        PeerConnectionClient peerConnectionClient = stream.peerSession;
                        if (peerConnectionClient != null) {
                            // The track is muted only after the stream has connected; before that,
                            // only the session fields and the helper report change.
                            if (stream.connected) {
                                if (peerConnectionClient.localAudioTrack != null) {
                                    peerConnectionClient.localAudioTrack.setEnabled(false);
                                }
                            }
                        } else {
                            stream.logError("mPeerConnectionClient is null");
                        }
                    } else {
                        MotoDesktopLog.error("stream_Session", "Stream is null!");
                    }
                    // The pause marks the session with state 3, clears running, and reports 2 to
                    // the helper.
                    session.state = 3;
                    session.running = false;
                    RFAudioHelper.getInstance(manager.appContext).sendStateChange(2);
                }
            } else if (manager.session != null) {
                MotoDesktopLog.debug("RFAudioManager", "resume stream");
                StreamSession session = manager.session;
                if (session.isWebRtc()) {
                    AudioStream stream = session.stream;
                    PeerConnectionClient peerConnectionClient = stream.peerSession;
                    if (peerConnectionClient != null) {
                        if (stream.connected) {
                            if (peerConnectionClient.localAudioTrack != null) {
                                peerConnectionClient.localAudioTrack.setEnabled(true);
                            }
                        }
                    } else {
                        stream.logError("mPeerConnectionClient is null");
                    }
                } else {
                    MotoDesktopLog.error("stream_Session", "Stream is null!");
                }
                // The resume writes state 2 and reports 3 to the helper; it does not set running
                // back.
                session.state = 2;
                RFAudioHelper.getInstance(manager.appContext).sendStateChange(3);
            }
        }
    }

    /**
     * Reuses the shared receiver or creates one, builds a new output thread for the given format,
     * and pushes the client name to the core manager. Then, if the input feature is on, it sends a
     * peer-start request through the helper's remote client.
     */
    public final void startInput(AudioFormat format) {
        if (this.sharedConnector == null) {
            this.sharedConnector = new RfAudioReceiver(this.appContext, this.audioManager);
        }
        this.outputThread = new RfAudioOutput(this.appContext, this.audioManager, this.sharedConnector, format);
        updateDeviceName();
        if (FeatureFlags.FEATURE_RF_AUDIO_INPUT) {
            RFAudioData.PeerStartData startData = new RFAudioData.PeerStartData();
            // nextInt(10000) gives a request id from 0 to 9999; the helper keeps it as
            // mOutputRequestId below.
            startData.setRequestId(new SecureRandom().nextInt(10000));
            startData.setInstanceId(this.appContext.getApplicationInfo().uid);
            StreamSession session = this.session;
            // A WebRTC session sends port 0 and the WebRTC flag; any other case keeps the port
            // PeerStartData already holds.
            if (session != null && session.isWebRtc()) {
                startData.setPort(0);
                startData.enableWebRTC();
            }
            RFAudioHelper helper = RFAudioHelper.getInstance(this.appContext);
            MotoDesktopLog.debug("RFAudioHelper", "requestRFAudioInput: " + startData);
            RemoteClient helperClient = helper.mRemoteClient;
            // Without a helper client nothing is sent and only an error is logged, but the output
            // thread built above stays in place.
            if (helperClient != null) {
                MotoDesktopLog.debug("RFAudioHelper", "requestRFAudioInput CMD_INPUT_SEND_PEER_START");
                helper.mOutputRequestId = startData.getRequestId();
                // This sets service id 21 on the helper's client object itself, the same service
                // id that startStream uses for flags and for the version lookup.
                helperClient.setServiceId(21);
                RFAudioData audioData = new RFAudioData<>("1", 1);
                audioData.setData(startData);
                helper.mMessenger.sendSimple(helperClient, audioData);
            } else {
                MotoDesktopLog.error("RFAudioHelper", "requestRFAudioInput remoteClient is null!");
            }
        }
    }

    /**
     * Keeps only the first deferred request per device. A second call for the same real device id
     * leaves the earlier startData in place, and a call for a different device replaces the entry.
     * It also creates the shared receiver with stateListener when none exists yet.
     */
    public final void deferStart(RemoteClient remoteClient, RFAudioData.PeerStartData startData) {
        if (this.pendingStart == null || !TextUtils.equals(this.pendingStart.deviceId, remoteClient.getRealDeviceId())) {
            PendingStart pendingStart = new PendingStart();
            pendingStart.deviceId = remoteClient.getRealDeviceId();
            pendingStart.remoteClient = remoteClient;
            pendingStart.startData = startData;
            pendingStart.started = true;
            this.pendingStart = pendingStart;
        }
        if (this.sharedConnector == null) {
            this.sharedConnector = new RfAudioReceiver(this.appContext, this.audioManager);
            this.sharedConnector.addListener(stateListener);
        }
    }

    /**
     * Tears down in a fixed order: input, output thread, recorder, shared receiver, session, then
     * the helper, the core manager and Bluetooth state, and finally the client fields. Each part
     * removes its listener from its receiver before the shared receiver is released.
     */
    public final void release() {
        MotoDesktopLog.debug("RFAudioManager", "releaseRFAudio");
        synchronized (RFAudioManager.class) {
            if (this.inputSession != null) {
                // The stop request goes out before the helper's session and request ids are reset
                // further down, so it still sees them.
                RFAudioHelper.getInstance(this.appContext).requestInputStop();
                RFAudioInput input = this.inputSession;
                input.sessionHandle = null;
                input.rfAudioInputSupport = false;
                input.stopAudioTrack();
                input.inMicRecording = false;
                input.pcRecordingState = false;
                input.inIPCallRecording = false;
                input.inDialCallRecording = false;
                RfAudioReceiver receiver = input.session;
                if (receiver != null) {
                    receiver.removeListener(input.sessionCallback);
                }
                this.inputSession = null;
            }
            // Marks RDP audio as not active, stops recording, and sets the mode to -1 before
            // detaching from the receiver.
            RfAudioOutput output = this.outputThread;
            if (output != null) {
                MotoDesktopCoreManager.getInstance(output.context).setRdpAudioActivatedState(false);
                MotoDesktopLog.debug("RFAudioOutput", "releaseRFAudioOutputThread");
                output.waitingForOutput = false;
                output.outputEnabled = false;
                output.stopRecord();
                output.outputMode = -1;
                RfAudioReceiver receiver = output.audioCallback;
                if (receiver != null) {
                    receiver.removeListener(output.modeListener);
                }
                output.pending = false;
                output.started = false;
                this.outputThread = null;
            }
            RfAudioRecorder recorder = this.recorder;
            if (recorder != null) {
                RfAudioReceiver receiver = recorder.receiver;
                if (receiver != null) {
                    receiver.removeListener(recorder.receiverListener);
                }
                // Frame and drop counters start from zero for the next recorder.
                recorder.frameCount = 0;
                recorder.dropCount = 0;
                recorder.stopRecording();
                recorder.releaseRecorder();
                this.recorder = null;
            }
            if (this.sharedConnector != null) {
                this.sharedConnector.release();
                this.sharedConnector = null;
            }
            if (this.session != null) {
                this.session.release();
                this.session = null;
            }
            // Puts the helper back to idle, the same fields the stop command (5) clears. -1 means no
            // session, request or peer instance.
            RFAudioHelper helper = RFAudioHelper.getInstance(this.appContext);
            helper.connectStatus = 0;
            helper.mOutputSessionId = -1;
            helper.mPeerInstanceId = -1;
            helper.mOutputRequestId = -1;
            helper.mInputSessionId = -1;
            helper.mInputRequestId = -1;
            helper.mInputIsOpen = false;
            helper.mRemoteClient = null;
            // An empty name and type -1 undo what updateDeviceName reported.
            MotoDesktopCoreManager.getInstance(this.appContext).setClientDeviceInfo("", -1);
            // Clearing this lets a later startStream run its allow-list check and build a new
            // session.
            this.streamStarted = false;
            MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(this.appContext);
            // Each Bluetooth call has its own catch, so a failure in either one is printed and the
            // rest of release still runs, including clearing remoteClient and pendingStart.
            try {
                if (FeatureFlags.FEATURE_BLUETOOTH_AUDIO) {
                    IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
                    if (desktopManager != null) {
                        desktopManager.setClientBluetoothDeviceAddress("");
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "setClientBluetoothDeviceAddress mMotoDesktopManager is null");
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager",
                            "setClientBluetoothDeviceAddress FEATURE_BLUETOOTH_AUDIO is not support");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MotoDesktopCoreManager coreManager2 = MotoDesktopCoreManager.getInstance(this.appContext);
            try {
                if (FeatureFlags.FEATURE_BLUETOOTH_AUDIO) {
                    IMotoDesktopManager desktopManager = coreManager2.motoDesktopManager;
                    if (desktopManager != null) {
                        desktopManager.setReadyForConnectedType(0, false);
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "setReadyForConnectedType mMotoDesktopManager is null");
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setReadyForConnectedType FEATURE_BLUETOOTH_AUDIO is not support");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once this is null, updateDeviceName returns at once until startStream sets a client
            // again.
            this.remoteClient = null;
            this.pendingStart = null;
        }
    }

    /**
     * Takes the name and type from the remote client; a client with scType 4 is reported as type
     * 201. It then looks for the first paired server device with the same real id. A non-empty
     * alias is reported but not stored on the client. Otherwise the paired device name replaces
     * the client's name when they differ. For example, a client named "A" paired as "B" with no
     * alias is renamed to "B" and reported as "B". With no match, the client's own name is
     * reported.
     */
    public final void updateDeviceName() {
        if (this.remoteClient == null) {
            return;
        }
        String name = this.remoteClient.getDeviceName();
        int type = this.remoteClient.getType();
        if (this.remoteClient.getScType() == 4) {
            type = 201;
        }
        Iterator<PairedDevice> it = DeviceHelper.getInstance().getServerPairedDevices().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PairedDevice pairedDevice = it.next();
            if (DeviceHelper.getInstance().isSameDevice(this.remoteClient.getRealDeviceId(), pairedDevice.deviceId)) {
                if (!TextUtils.isEmpty(pairedDevice.alias)) {
                    name = pairedDevice.alias;
                } else if (!Objects.equals(name, pairedDevice.deviceName)) {
                    this.remoteClient.setDeviceName(pairedDevice.deviceName);
                    name = pairedDevice.deviceName;
                }
                break;
            }
        }
        MotoDesktopCoreManager.getInstance(this.appContext).setClientDeviceInfo(name, type);
    }

    /**
     * Runs only while no stream is started. A device that is not allowed is deferred without
     * setting streamStarted, so a later call for it can try again.
     */
    public final void startStream(RemoteClient remoteClient, RFAudioData.PeerStartData startData) {
        synchronized (RFAudioManager.class) {
            if (!this.streamStarted) {
                if (!RFAllowList.getInstance(this.appContext).isAllowed(remoteClient.getRealDeviceId())) {
                    MotoDesktopLog.debug("RFAudioManager", "startRFAudioStream RFA not allow RF create audio channel");
                    deferStart(remoteClient, startData);
                    return;
                }
                this.streamStarted = true;
                this.remoteClient = remoteClient;
                RdpWebSocket rdpWebSocket = remoteClient.getRdpWebSocket();
                int networkType = rdpWebSocket.getNetworkType();
                String localIp = rdpWebSocket.getLocalIp();
                String clientIp = rdpWebSocket.getClientIp();
                // Network type 2 marks USB. This flag, and the port chosen below (8888 when
                // startData is null), are only logged here.
                boolean isUSBConnected = networkType == 2;
                int port = startData != null ? startData.getPort() : 8888;
                SrtpSessionBuilder sessionBuilder = new SrtpSessionBuilder(this.appContext);
                RemoteClient remoteClient2 = this.remoteClient;
                // The builder's started flag is true only when the peer reports version 3 or
                // higher of service 21.
                sessionBuilder.started = remoteClient2 != null && RemoteVersionHelper.versionManager.getServiceVersion(21, remoteClient2.getRealDeviceId()) >= 3;
                try {
                    // If the local address cannot be parsed, the exception is logged and the phone
                    // IP is left unset, and setup goes on.
                    sessionBuilder.setPhoneIp(InetAddress.getByName(localIp));
                } catch (UnknownHostException e) {
                    MotoDesktopLog.debugWithThrowable("RFAudioManager", "UnknownHostException", e);
                }
                sessionBuilder.host = clientIp;
                sessionBuilder.flags = 21;
                MotoDesktopLog.debug("RFAudioManager", "startRFAudioStream: isUSBConnected=" + isUSBConnected + " localIp = " + localIp + " peerIp = " + clientIp + " port = " + port);
                sessionBuilder.sessionKey = new SessionCallback(this, startData, localIp);
                // The local format is 48000 Hz, 16-bit PCM (encoding 2), with index mask 12
                // (binary 1100, channel indexes 2 and 3).
                this.audioFormat = new AudioFormat.Builder().setSampleRate(48000).setChannelIndexMask(12).setEncoding(2).build();
                MultiPurposeHolder multiPurposeHolder = MultiPurposeHolder.getInstance();
                // Only a WebRTC start creates a session. A null or non-WebRTC startData leaves
                // streamStarted true and remoteClient set, with no session created.
                if (startData != null && startData.isWebRTC()) {
                    AudioFormat.Builder builder = new AudioFormat.Builder().setSampleRate(startData.getFreq());
                    try {
                        // The peer's bit depth is converted to an encoding code; a value that
                        // fails conversion falls back to 16-bit PCM.
                        builder.setEncoding(AudioFormatUtils.bitsToCode(startData.getEncoding()));
                    } catch (IllegalArgumentException e2) {
                        builder.setEncoding(2);
                    }
                    // Two channels use mask 12; any other count, mono included, uses mask 4, which
                    // is channel index 2 only.
                    if (startData.getChannels() == 2) {
                        builder.setChannelIndexMask(12);
                    } else {
                        builder.setChannelIndexMask(4);
                    }
                    AudioFormat peerFormat = builder.build();
                    sessionBuilder.enabled = true;
                    // The builder receives in the peer's format and sends in the local 48 kHz
                    // format.
                    sessionBuilder.receiveFormat = peerFormat;
                    sessionBuilder.sendFormat = this.audioFormat;
                    sessionBuilder.transform = new WebRtcCandidateListener(this);
                    ConnectivityManager2.getInstance(this.appContext);
                    // The UDP port comes from the helper's client, not from the remoteClient
                    // argument. If that client is null or has an empty id, mode is left unset.
                    RemoteClient helperClient = RFAudioHelper.getInstance(this.appContext).mRemoteClient;
                    if (helperClient != null && !TextUtils.isEmpty(helperClient.getRealDeviceId())) {
                        String realDeviceId = helperClient.getRealDeviceId();
                        sessionBuilder.mode = ConnectivityManager2.getServicePort(realDeviceId, "udp");
                    }
                    multiPurposeHolder.createSession(sessionBuilder);
                }
            }
        }
    }
}
