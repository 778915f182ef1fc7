/*
 * Bridges session callbacks into R4AudioWebRtcSession. On configuration it stores the stream. For
 * a WebRTC stream it also applies the offer from the session parameters to the peer connection and
 * prepares an answer, then starts the stream.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AudioHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * Forwards audio session events to R4AudioWebRtcSession. Both an error and a stop disconnect audio for
 * the session's device.
 */
public final class R4AudioSessionListener implements SessionListener2 {
    public final R4AudioWebRtcSession service;

    public R4AudioSessionListener(R4AudioWebRtcSession r4AudioSession) {
        this.service = r4AudioSession;
    }

    @Override
    public void onSessionConfigured(StreamSession r4AudioStream) {
        AssistLog.logInfo("R4AudioWebRTCService", "onSessionConfigured: " + r4AudioStream.getSessionId());
        // The stream is stored first, so the service holds it even if the WebRTC setup below
        // throws.
        this.service.peerSession = r4AudioStream;
        if (r4AudioStream.isWebRtc()) {
            AudioStream audioStream = r4AudioStream.stream;
            if (audioStream != null) {
                // The protocol data must be JSON with an sdp field. Invalid JSON or a missing sdp
                // raises JSONException, which is rethrown unchecked, so start4 is never reached.
                String protocolData = this.service.parameters.getProtocolData();
                audioStream.log("handleOffer() offer=" + protocolData);
                try {
                    JSONObject object = new JSONObject(protocolData);
                    String type = object.optString("type");
                    SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), object.getString("sdp"));
                    // With no peer session, the offer is parsed but not applied.
                    if (audioStream.peerSession != null) {
                        audioStream.log("handleOffer setRemoteDescription");
                        PeerConnectionClient peerSession = audioStream.peerSession;
                        // Applying the remote description runs on the shared PeerConnectionClient
                        // executor as ScanTask2 kind 8, not on this callback's thread.
                        ScanTask2 task = new ScanTask2(peerSession, sessionDescription, 8);
                        PeerConnectionClient.EXECUTOR.execute(task);
                    }
                }
                catch (JSONException jSONException) {
                    throw new RuntimeException(jSONException);
                }
                AudioStream answerStream = r4AudioStream.stream;
                if (answerStream.peerSession != null) {
                    // Switches the stream to answer mode, sets remoteDescriptionSet and sends
                    // message 1 to its event handler, then queues ClientTask2 kind 6 on the
                    // executor.
                    answerStream.sdpType = "answer";
                    synchronized (answerStream.remoteDescriptionSet) {
                        answerStream.remoteDescriptionSet = Boolean.TRUE;
                        answerStream.eventHandler.sendEmptyMessage(1);
                    }
                    PeerConnectionClient peerSession = answerStream.peerSession;
                    ClientTask2 task = new ClientTask2(peerSession, 6);
                    PeerConnectionClient.EXECUTOR.execute(task);
                }
            }
        }
        // start4 runs for every configured session, WebRTC or not.
        r4AudioStream.start4();
    }

    @Override
    public void onSessionError(int type, long code, String message) {
        AssistLog.logInfo("R4AudioWebRTCService", "onSessionError: " + code);
        R4AudioWebRtcSession session = this.service;
        R4AudioSessionHandler handler = session.sessionHandler;
        // Without a session handler there is no context to reach AudioHelper, so the error is only
        // logged.
        if (handler != null) {
            DeviceBean device = session.device;
            AudioHelper.getInstance(handler.service.context).disconnectAudio(device);
        }
    }

    @Override
    public void onSessionStarted(StreamSession r4AudioStream) {
        AssistLog.logInfo("R4AudioWebRTCService", "onSessionStarted: " + r4AudioStream.getSessionId());
    }

    @Override
    public void onSessionStopped(StreamSession r4AudioStream) {
        // A null session is only logged; nothing is disconnected.
        if (r4AudioStream != null) {
            AssistLog.logInfo("R4AudioWebRTCService", "onSessionStopped: " + r4AudioStream.getSessionId());
            R4AudioWebRtcSession session = this.service;
            R4AudioSessionHandler handler = session.sessionHandler;
            if (handler != null) {
                DeviceBean device = session.device;
                AudioHelper.getInstance(handler.service.context).disconnectAudio(device);
            }
        } else {
            AssistLog.logInfo("R4AudioWebRTCService", "onSessionStopped session is null!");
        }
    }
}
