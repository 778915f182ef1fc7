/*
 * Reacts to WebRTC events for an R4AudioWebRtcSession. On connection it submits a task to
 * AppStreamManager with a value read from the peer connection and starts local playback through an
 * AudioTrack. It also relays the local SDP description and each ICE candidate to the peer over the
 * device's connected WebSocket through AudioHelper. When no WebSocket is connected for the
 * device's real id, the relay methods log an error and disconnect audio for that device. The two
 * counter callbacks do nothing.
 */
package com.motorola.mobiledesktop;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.motorola.mobiledesktop.audio.RFAudioData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.AudioHelper;

import org.java_websocket.WebSocket;
import org.webrtc.PeerConnection;

/**
 * Handles WebRTC audio session callbacks for the owning R4AudioWebRtcSession. The interface method names
 * do not match what each one does, so go by the log tags inside them.
 */
public final class R4AudioWebRtcObserver implements StatsListener {
    /**
     * Source of all per-session state the callbacks read: device, peer session, stream config,
     * session handler and parameters.
     */
    public final R4AudioWebRtcSession owner;

    public R4AudioWebRtcObserver(R4AudioWebRtcSession owner) {
        this.owner = owner;
    }

    /**
     * Counter reports are ignored.
     */
    @Override
    public void reportCounter(int tag, int counter, long value) {
    }

    @Override
    public void reportTimedCounter(int tag, int counter, int value, long timestamp) {
    }

    /**
     * Runs on connection. If a peer stream exists, it submits a task to AppStreamManager's
     * executor with the real device id and a value from the peer connection. Then, if a stream
     * config exists, it builds an AudioTrack from that config and starts it.
     */
    @Override
    public void reportDuration(long sessionId) {
        AssistLog.logInfo("R4AudioWebRTCService", "onConnected: sessionId=" + sessionId);
        StreamSession peerSession = owner.peerSession;
        if (!(peerSession == null || peerSession.stream == null)) {
            AppStreamManager appStreamManager = AppStreamManager.getInstance(owner.context);
            String deviceId = owner.device.getRealDeviceId();
            AudioStream stream = owner.peerSession.stream;
            PeerConnectionClient client = stream.peerSession;
            // Stays -1 when the client is missing, the stream is not connected, the peer
            // connection is null or audio calls are disabled, so the task always receives a value.
            long stopTime = -1L;
            if (client != null && stream.connected) {
                PeerConnection peerConnection = client.peerConnection;
                if (peerConnection != null && client.options.audioCallEnabled) {
                    stopTime = org.webrtc.PeerConnectionAudioSync.getSyncableAudio(peerConnection);
                }
            }
            TaskRunnable5 task = new TaskRunnable5(appStreamManager, deviceId, stopTime, 0);
            appStreamManager.executor.submit(task);
        }
        R4AudioInput streamConfig = owner.streamConfig;
        if (streamConfig != null) {
            AssistLog.logInfo("R4AudioInput", "startAudioTrack");
            int sampleRate = streamConfig.sampleRate;
            int channelMask = streamConfig.channelMask;
            int encoding = streamConfig.encoding;
            // The track is given the smallest buffer the platform reports for this sample rate,
            // channel mask and encoding.
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);
            try {
                AudioTrack audioTrack = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build())
                        .setAudioFormat(new AudioFormat.Builder().setEncoding(encoding).setSampleRate(sampleRate)
                                .setChannelMask(channelMask).build())
                        .setBufferSizeInBytes(minBufferSize)
                        .build();
                // The track is stored before play is called, so the config holds it even if play
                // throws.
                streamConfig.audioTrack = audioTrack;
                audioTrack.play();
            } catch (UnsupportedOperationException e) {
                AssistLog.logError("R4AudioInput", "Can not create AudioTracker:");
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the local session description. Without a session handler it does nothing. Otherwise
     * it sends a start-successful message as type 3 to the peer's WebSocket, with error 0, WebRTC
     * enabled and the SDP when it is non-empty.
     */
    @Override
    public void reportEvent(long sessionId, String type, String sdp) {
        if (owner.sessionHandler != null) {
            AssistLog.logInfo("R4AudioWebRTCService", "onLocalDescription: sessionId=" + sessionId + ", type=" + type + ", sdp=" + sdp);
            DeviceBean device = owner.device;
            AudioHelper helper = AudioHelper.getInstance(owner.sessionHandler.service.context);
            String realDeviceId = device.getRealDeviceId();
            WebSocket endpoint = ((MotoConnectivityManager) helper.first).getConnectedWebSocket(realDeviceId);
            if (endpoint != null) {
                String peerSessionId = (String) helper.sessionIds.get(device.getRealDeviceId());
                RFAudioData.StartSuccessfulData data = new RFAudioData.StartSuccessfulData();
                data.setError(0);
                // The peer session id comes from AudioHelper's map, keyed by real device id. An
                // empty or missing id becomes -1; any other value must parse as a long, for
                // example "42" becomes 42, or parseLong throws NumberFormatException.
                data.setSessionId(TextUtils.isEmpty(peerSessionId) ? -1L : Long.parseLong(peerSessionId));
                data.enableWebRTC();
                if (!TextUtils.isEmpty(sdp)) {
                    data.setProtocolData(sdp);
                }
                AssistLog.logInfo("R4AudioHelper", "sendToPeerSuccess: " + data);
                helper.sendAudioMessage(endpoint, 3, data);
            } else {
                AssistLog.logError("R4AudioHelper", "sendToPeerSuccess: " + device.getRealDeviceId() + " failed.");
                helper.disconnectAudio(device);
            }
        }
    }

    /**
     * Handles each local ICE candidate. It wraps the candidate with the session id from
     * owner.parameters rather than the callback's sessionId argument, and sends it as message type
     * 8 after the same WebSocket lookup.
     */
    @Override
    public void reportMessage(long sessionId, String candidate) {
        if (owner.sessionHandler != null) {
            AssistLog.logInfo("R4AudioWebRTCService", "onIceCandidate: sessionId=" + sessionId + ", type=candidate, candidate=" + candidate);
            DeviceBean device = owner.device;
            long currentSessionId = owner.parameters.getSessionId();
            RFAudioData.WebRTCData data = new RFAudioData.WebRTCData();
            data.setSessionId(currentSessionId);
            data.setData(candidate);
            data.setType("candidate");
            AudioHelper helper = AudioHelper.getInstance(owner.sessionHandler.service.context);
            String realDeviceId = device.getRealDeviceId();
            WebSocket endpoint = ((MotoConnectivityManager) helper.first).getConnectedWebSocket(realDeviceId);
            if (endpoint != null) {
                AssistLog.logInfo("R4AudioHelper", "sendCandidate: " + data);
                helper.sendAudioMessage(endpoint, 8, data);
            } else {
                AssistLog.logError("R4AudioHelper", "sendCandidate: " + device.getRealDeviceId() + " failed.");
                helper.disconnectAudio(device);
            }
        }
    }
}
