package com.motorola.mobiledesktop;

import android.content.Context;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

/**
 * Runnable shared by many callers (owner, kind, two arguments); kind picks the work. Written so
 * far: 28 initialises the WebRTC library for a new PeerConnectionClient (owner, its Context, its
 * PeerConnectionParams) and 29 sets the local description an OpusStereoSdpObserver created
 * (owner, created description, rewritten description). The other kinds its callers queue are not
 * written yet and fail loudly instead of doing nothing.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(Object owner, int kind, Object first, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28: {
                PeerConnectionClient client = (PeerConnectionClient) this.owner;
                Context context = (Context) this.first;
                client.logInfo("Initialize WebRTC.");
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext()).setEnableInternalTracer(true).createInitializationOptions());
                return;
            }
            case 29: {
                PeerConnectionClient client = ((OpusStereoSdpObserver) this.owner).owner;
                SessionDescription created = (SessionDescription) this.first;
                SessionDescription modified = (SessionDescription) this.second;
                // Nothing is set once the connection is gone or an error closed the client.
                if (client.peerConnection != null && !client.closed) {
                    client.logInfo("Set local SDP from " + created.type);
                    client.peerConnection.setLocalDescription(client.sdpObserver, modified);
                }
                return;
            }
            default:
                throw new IllegalStateException("MultiTaskRunnable kind " + this.kind + " is not written yet");
        }
    }
}
