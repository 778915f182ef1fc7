/*
 * Receives WebRTC peer connection callbacks for one PeerConnectionClient. Connection-state,
 * ICE-state and ICE-candidate events are wrapped in ScanTask2 objects and queued on the shared
 * EXECUTOR. Stream and data-channel events are handled inline, while gathering, receiving,
 * signaling and candidate-pair events are only logged. onAddStream finds the remote video track
 * through the connection's transceivers and stores it on the client, and onDataChannel attaches an
 * observer when data channels are enabled. Track additions, stream removals and renegotiation
 * requests are ignored.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoTrack;

public final class PeerConnectionEventListener implements PeerConnection.Observer {
    public final PeerConnectionClient owner;

    public PeerConnectionEventListener(PeerConnectionClient peerConnectionClient) {
        this.owner = peerConnectionClient;
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onAddStream(MediaStream mediaStream) {
        PeerConnectionClient peerConnectionClient = this.owner;
        peerConnectionClient.logInfo("onAddStream stream.getId(): " + mediaStream.getId());
        // Bit 0 of the call flags enables attaching the remote video track.
        if ((peerConnectionClient.callFlags & 1) != 0) {
            // The track is found by walking each transceiver's receiver rather than the supplied
            // stream; the first video track whose id equals ARDAMSv0, ignoring case, wins.
            Iterator<RtpTransceiver> it = peerConnectionClient.peerConnection.getTransceivers().iterator();
            VideoTrack videoTrack;
            while (true) {
                if (!it.hasNext()) {
                    // Running out of transceivers leaves videoTrack null, and that null still
                    // overwrites remoteVideoTrack below.
                    videoTrack = null;
                    break;
                }
                MediaStreamTrack track = it.next().getReceiver().track();
                peerConnectionClient.logInfo("Found MediaStreamTrack id:" + track.id() + ", kind:" + track.kind() + ",state:" + track.state() + ", enabled:" + track.enabled());
                if (track.kind().equalsIgnoreCase(MediaStreamTrack.VIDEO_TRACK_KIND) && track.id().equalsIgnoreCase("ARDAMSv0")) {
                    videoTrack = (VideoTrack) track;
                    break;
                }
            }
            peerConnectionClient.remoteVideoTrack = videoTrack;
            if (videoTrack != null) {
                // The track is enabled or muted to match the client's current videoEnabled flag
                // before each remote sink is passed to TypedConsumer.
                videoTrack.setEnabled(peerConnectionClient.videoEnabled);
                peerConnectionClient.remoteSinks.forEach(new TypedConsumer(this, 2));
            }
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        // The event is handed to EXECUTOR so it is handled there instead of in this callback; 12
        // is the ScanTask2 action code for overall connection changes.
        PeerConnectionClient.EXECUTOR.execute(new ScanTask2(this, peerConnectionState, 12));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onDataChannel(DataChannel dataChannel) {
        PeerConnectionClient peerConnectionClient = this.owner;
        peerConnectionClient.logInfo("New Data channel " + dataChannel.label());
        // With data channels disabled, the channel is only logged and gets no observer.
        if (!peerConnectionClient.dataChannelEnabled) {
            return;
        }
        dataChannel.registerObserver(new DataChannelEventObserver(this, dataChannel));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidate(IceCandidate iceCandidate) {
        // New candidates use code 14 and removed ones use code 15, both on the same EXECUTOR as
        // the state changes.
        PeerConnectionClient.EXECUTOR.execute(new ScanTask2(this, iceCandidate, 14));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        PeerConnectionClient.EXECUTOR.execute(new ScanTask2(this, iceCandidateArr, 15));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // Code 13 marks ICE connection changes, as distinct from the overall connection change at
        // code 12.
        PeerConnectionClient.EXECUTOR.execute(new ScanTask2(this, iceConnectionState, 13));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionReceivingChange(boolean receiving) {
        PeerConnectionClient peerConnectionClient = this.owner;
        peerConnectionClient.logInfo("IceConnectionReceiving changed to " + receiving);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        PeerConnectionClient peerConnectionClient = this.owner;
        peerConnectionClient.logInfo("IceGatheringState: " + iceGatheringState);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onRemoveStream(MediaStream mediaStream) {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onRenegotiationNeeded() {
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onSelectedCandidatePairChanged(CandidatePairChangeEvent candidatePairChangeEvent) {
        PeerConnectionClient peerConnectionClient = this.owner;
        peerConnectionClient.logInfo("Selected candidate pair changed because: " + candidatePairChangeEvent);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        PeerConnectionClient peerConnectionClient = this.owner;
        peerConnectionClient.logInfo("SignalingState: " + signalingState);
    }
}
