/*
 * Receives WebRTC peer-connection callbacks for one screen-share connection and logs each one
 * under the "R4SS Connection" tag. Stream add and remove events and new local ICE candidates are
 * handed to the connection's event executor. ICE and peer state changes rewrite the static
 * peerConnectConnected flag and may post StatsRunnable tasks to the connection's main handler.
 * Both state callbacks read and write that one flag, so their order decides the outcome: a FAILED
 * ICE state schedules reconnection only when no earlier callback left the flag true.
 */
package com.motorola.mobiledesktop;

import java.util.logging.Logger;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import kotlin.jvm.internal.Intrinsics;

public final class PeerConnectionObserver implements PeerConnection.Observer {
    public final ScreenShareConnection2 connection;

    public PeerConnectionObserver(ScreenShareConnection2 connection) {
        this.connection = connection;
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onRemoveStream(MediaStream mediaStream) {
        Intrinsics.checkNotNullParameter(mediaStream, "mediaStream");
        Logger logger = LogHelper.logger;
        LogHelper.log("R4SS Connection", "onRemoveStream: ");
        ScreenShareConnection2 screenShareConnection2 = this.connection;
        // Stream removal work runs on the event executor as RemoteTrackHandler kind 0; onAddStream
        // uses kind 1 of the same handler.
        screenShareConnection2.eventExecutor.execute(new RemoteTrackHandler(mediaStream, screenShareConnection2, 0));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Intrinsics.checkNotNullParameter(rtpReceiver, "rtpReceiver");
        Intrinsics.checkNotNullParameter(mediaStreams, "mediaStreams");
        Logger logger = LogHelper.logger;
        // Only the stream count is logged; the receiver and its tracks are not forwarded from
        // here.
        String str = "onAddTrack: size of media-streams = " + mediaStreams.length;
        LogHelper.log("R4SS Connection", str);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Intrinsics.checkNotNullParameter(signalingState, "signalingState");
        Logger logger = LogHelper.logger;
        String str = "onSignalingChange: " + signalingState;
        LogHelper.log("R4SS Connection", str);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Intrinsics.checkNotNullParameter(iceConnectionState, "iceConnectionState");
        Logger logger = LogHelper.logger;
        String str = "====onIceConnectionChange, ice state:" + iceConnectionState;
        LogHelper.log("R4SS Connection", str);
        // Only CONNECTED and COMPLETED leave peerConnectConnected true. Every other ICE state ends
        // with it false, whether it set the flag or found it false already.
        switch (iceConnectionState) {
            case DISCONNECTED:
                // getClass() here has no effect beyond failing on a null connection.
                this.connection.getClass();
                MotoDesktopLog.debug("R4SS Connection", "onIceConnectionChange, DISCONNECTED");
                ScreenShareConnection2.peerConnectConnected = false;
                return;
            case FAILED:
                StringBuilder sb = new StringBuilder("ReConTag:onIceConnectionChange, ice state:FAILED, mPeerConnectConnected=");
                CommonUtils2.appendBooleanAndLog(sb, "R4SS Connection", ScreenShareConnection2.peerConnectConnected);
                // A true flag means the link was up before this failure, so this call only clears
                // it. Reconnection is considered only when FAILED arrives with the flag already
                // false.
                if (ScreenShareConnection2.peerConnectConnected) {
                    ScreenShareConnection2.peerConnectConnected = false;
                    return;
                }
                // Throws if screenShareHelper is null.
                Intrinsics.checkNotNull(this.connection.screenShareHelper);
                // Reconnection is skipped when the peer asked to stop. Otherwise it requires
                // wsState 1, which the log text calls WS_AVAILABLE.
                if (!this.connection.screenShareHelper.peerRequestedStop) {
                    ScreenShareServiceHelper screenShareServiceHelper = this.connection.screenShareHelper;
                    if (screenShareServiceHelper != null && screenShareServiceHelper.wsState == 1) {
                        MotoDesktopLog.debug("R4SS Connection", "ReConTag:To trigger reconnection when web socket state WS_AVAILABLE and None Manual Disconnect state");
                        ScreenShareConnection2 screenShareConnection22 = this.connection;
                        // StatsRunnable kind 4 is posted rather than run inline, so the
                        // reconnection work runs on the main handler's thread.
                        screenShareConnection22.mainHandler.post(new StatsRunnable(screenShareConnection22, 4));
                    }
                }
                return;
            case CONNECTED:
                ScreenShareConnection2.peerConnectConnected = true;
                this.connection.getClass();
                MotoDesktopLog.debug("R4SS Connection", "onIceConnectionChange, CONNECTED");
                return;
            case CLOSED:
                ScreenShareConnection2.peerConnectConnected = false;
                this.connection.getClass();
                MotoDesktopLog.debug("R4SS Connection", "onIceConnectionChange, CLOSED");
                return;
            case COMPLETED:
                ScreenShareConnection2.peerConnectConnected = true;
                this.connection.getClass();
                MotoDesktopLog.debug("R4SS Connection", "onIceConnectionChange, COMPLETED");
                return;
            // Any other ICE state, such as NEW or CHECKING, counts as not connected.
            default:
                ScreenShareConnection2.peerConnectConnected = false;
                return;
        }
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceConnectionReceivingChange(boolean z) {
        Logger logger = LogHelper.logger;
        String str = "onIceConnectionReceivingChange: " + z;
        LogHelper.log("R4SS Connection", str);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Intrinsics.checkNotNullParameter(iceGatheringState, "iceGatheringState");
        Logger logger = LogHelper.logger;
        String str = "onIceGatheringChange: " + iceGatheringState;
        LogHelper.log("R4SS Connection", str);
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidate(IceCandidate iceCandidate) {
        Intrinsics.checkNotNullParameter(iceCandidate, "iceCandidate");
        ScreenShareConnection2 screenShareConnection2 = this.connection;
        // Each gathered local candidate goes to the event executor as BulkUpdateTask kind 1
        // instead of being handled on the callback thread.
        screenShareConnection2.eventExecutor.execute(new BulkUpdateTask(screenShareConnection2, iceCandidate, 1));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        // Removed candidates are only logged; nothing is passed on to the connection.
        Intrinsics.checkNotNullParameter(iceCandidateArr, "iceCandidates");
        Logger logger = LogHelper.logger;
        LogHelper.log("R4SS Connection", "onIceCandidatesRemoved: ");
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onAddStream(MediaStream mediaStream) {
        Intrinsics.checkNotNullParameter(mediaStream, "mediaStream");
        ScreenShareConnection2 screenShareConnection2 = this.connection;
        // Added streams take the same executor path as removals, using RemoteTrackHandler kind 1.
        screenShareConnection2.eventExecutor.execute(new RemoteTrackHandler(mediaStream, screenShareConnection2, 1));
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onDataChannel(DataChannel dataChannel) {
        Intrinsics.checkNotNullParameter(dataChannel, "dataChannel");
        Logger logger = LogHelper.logger;
        // Remote data channels are logged and otherwise ignored.
        LogHelper.log("R4SS Connection", "onDataChannel: ");
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onRenegotiationNeeded() {
        Logger logger = LogHelper.logger;
        // Renegotiation is only logged; no new offer is started from this observer.
        LogHelper.log("R4SS Connection", "onRenegotiationNeeded: ");
    }

    @Override // org.webrtc.PeerConnection.Observer
    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        Intrinsics.checkNotNullParameter(peerConnectionState, "newState");
        Logger logger = LogHelper.logger;
        String str = "====onConnectionChange, peer connection state:" + peerConnectionState;
        LogHelper.log("R4SS Connection", str);
        // DISCONNECTED and CONNECTED both first drop every pending callback and message on the
        // main handler. That also cancels a kind 4 task queued by onIceConnectionChange that has
        // not run yet.
        switch (peerConnectionState) {
            case DISCONNECTED:
                this.connection.mainHandler.removeCallbacksAndMessages(null);
                // The flag is read before it is cleared, so StatsRunnable kind 5 is posted only
                // when the link was up; a DISCONNECTED with no prior connected state posts
                // nothing.
                if (ScreenShareConnection2.peerConnectConnected) {
                    ScreenShareConnection2 screenShareConnection2 = this.connection;
                    screenShareConnection2.mainHandler.post(new StatsRunnable(screenShareConnection2, 5));
                }
                ScreenShareConnection2.peerConnectConnected = false;
                break;
            case CONNECTED:
                // The flag is set before the handler is cleared and kind 6 is posted, so a task
                // that runs later sees the peer as connected.
                ScreenShareConnection2.peerConnectConnected = true;
                this.connection.mainHandler.removeCallbacksAndMessages(null);
                ScreenShareConnection2 screenShareConnection22 = this.connection;
                screenShareConnection22.mainHandler.post(new StatsRunnable(screenShareConnection22, 6));
                break;
            default:
                // Other states, such as NEW, CONNECTING, FAILED or CLOSED, clear the flag without
                // touching the main handler.
                ScreenShareConnection2.peerConnectConnected = false;
                break;
        }
    }
}
