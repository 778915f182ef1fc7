package org.webrtc;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** PeerConnection's natives (libjingle_peerconnection_so): the connection WebRtcNativeStandIn (stubs/) holds by its handle. */
@Implements(PeerConnection.class)
public class ShadowPeerConnection {
    @RealObject
    private PeerConnection real;

    private long handle() {
        return ReflectionHelpers.<Long>getField(real, "nativePeerConnection");
    }

    @Implementation
    protected static long nativeCreatePeerConnectionObserver(PeerConnection.Observer observer) {
        return WebRtcNativeStandIn.createObserver(observer);
    }

    @Implementation
    protected static void nativeFreeOwnedPeerConnection(long connection) {
        WebRtcNativeStandIn.free(connection);
    }

    @Implementation
    protected RtpSender nativeAddTrack(long track, List<String> streamIds) {
        return WebRtcNativeStandIn.addTrack(handle(), track, streamIds);
    }

    @Implementation
    protected List<RtpSender> nativeGetSenders() {
        return WebRtcNativeStandIn.senders(handle());
    }

    @Implementation
    protected void nativeCreateOffer(SdpObserver observer, MediaConstraints constraints) {
        WebRtcNativeStandIn.createOffer(handle(), observer, constraints);
    }

    @Implementation
    protected void nativeCreateAnswer(SdpObserver observer, MediaConstraints constraints) {
        WebRtcNativeStandIn.createAnswer(handle(), observer, constraints);
    }

    @Implementation
    protected void nativeSetLocalDescription(SdpObserver observer, SessionDescription description) {
        WebRtcNativeStandIn.setLocalDescription(handle(), observer, description);
    }

    @Implementation
    protected void nativeSetRemoteDescription(SdpObserver observer, SessionDescription description) {
        WebRtcNativeStandIn.setRemoteDescription(handle(), observer, description);
    }

    @Implementation
    protected SessionDescription nativeGetLocalDescription() {
        return WebRtcNativeStandIn.localDescription(handle());
    }

    @Implementation
    protected SessionDescription nativeGetRemoteDescription() {
        return WebRtcNativeStandIn.remoteDescription(handle());
    }

    @Implementation
    protected boolean nativeAddIceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        return WebRtcNativeStandIn.addIceCandidate(handle(), new IceCandidate(sdpMid, sdpMLineIndex, sdp));
    }

    @Implementation
    protected PeerConnection.PeerConnectionState nativeConnectionState() {
        WebRtcNativeStandIn.Connection c = WebRtcNativeStandIn.connection(handle());
        return c != null ? c.state : PeerConnection.PeerConnectionState.CLOSED;
    }

    @Implementation
    protected void nativeClose() {
        WebRtcNativeStandIn.close(handle());
    }
}
