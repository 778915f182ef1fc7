package com.motorola.mobiledesktop;

import org.webrtc.IceCandidate;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;

/**
 * Events of one PeerConnectionClient, each tagged with the client's connectionId. They are
 * delivered on PeerConnectionClient.EXECUTOR. The events an implementor may not care about have
 * empty defaults.
 */
public interface RtcSessionObserver {
    void onLocalDescription(long connectionId, SessionDescription sessionDescription);

    void onIceCandidate(long connectionId, IceCandidate iceCandidate);

    void onIceCandidatesRemoved(long connectionId, IceCandidate[] iceCandidates);

    void onIceConnected(long connectionId);

    default void onConnected(long connectionId) {
    }

    default void onDisconnected(long connectionId) {
    }

    default void onPeerConnectionClosed(long connectionId) {
    }

    default void onIceGatheringDone(long connectionId) {
    }

    default void onSignalingChange(long connectionId) {
    }

    default void onVideoFrameReady(long connectionId) {
    }

    void onStatsReport(long connectionId, RTCStatsReport report);

    void onPeerConnectionError(long connectionId, String description);

    void onCaptureFormatChanged(int width, int height, int framerate, long connectionId);
}
