package com.motorola.mobiledesktop;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;

/**
 * Work queued on PeerConnectionClient.EXECUTOR for one client, picked by kind: 0 closes the
 * client, 1 re-initialises the capturer after a capture format change and starts it again, 2
 * starts the video source, 3 stops it, 5 builds the connection after startCall and 6 creates the
 * answer to the remote offer. powerSaveEnabled is the "capturer stopped" flag.
 */
public final class ClientTask2 implements Runnable {
    public final int kind;
    public final PeerConnectionClient client;

    public ClientTask2(PeerConnectionClient peerConnectionClient, int i) {
        this.kind = i;
        this.client = peerConnectionClient;
    }

    @Override
    public final void run() {
        PeerConnectionClient pc = this.client;
        switch (this.kind) {
            case 0:
                closeInternal(pc);
                return;
            case 1:
                // The capturer was stopped and its helper disposed by the caller; it is set up
                // again with the new capture size before it is started.
                if (pc.videoCapturer == null || pc.videoSource == null || pc.closed) {
                    return;
                }
                if (pc.options.useSurfaceTexture && pc.surfaceTextureHelper == null) {
                    pc.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", pc.eglBase.getEglBaseContext());
                }
                pc.videoCapturer.initialize(pc.surfaceTextureHelper, pc.context, pc.videoSource.getCapturerObserver());
                startVideoSource(pc);
                return;
            case 2:
                startVideoSource(pc);
                return;
            case 3:
                if (pc.videoCapturer != null && !pc.powerSaveEnabled) {
                    pc.logInfo("Stop video source.");
                    try {
                        pc.videoCapturer.stopCapture();
                    } catch (InterruptedException e) {
                        pc.logError("Stop video source. e:" + e.getMessage());
                    }
                    pc.powerSaveEnabled = true;
                }
                return;
            case 5:
                pc.createOfferConstraints();
                pc.createPeerConnectionInternal();
                return;
            case 6:
                if (pc.peerConnection != null && !pc.closed) {
                    pc.logInfo("PC create ANSWER");
                    pc.peerConnection.createAnswer(pc.sdpObserver, pc.sdpConstraints);
                }
                return;
            default:
                return;
        }
    }

    /** Starts capturing at the client's capture size and rate unless it already runs. */
    public static void startVideoSource(PeerConnectionClient pc) {
        if (pc.videoCapturer != null && pc.powerSaveEnabled) {
            pc.logInfo("Restart video source.");
            pc.videoCapturer.startCapture(pc.captureWidth, pc.captureHeight, pc.captureFps);
            pc.powerSaveEnabled = false;
        }
    }

    /**
     * Releases the connection and everything it created, then reports the close. The EglBase
     * belongs to the caller and is left alone.
     */
    public static void closeInternal(PeerConnectionClient pc) {
        if (pc.factory != null && pc.options.aecDumpEnabled) {
            pc.factory.stopAecDump();
        }
        pc.logInfo("Closing peer connection.");
        pc.timer.cancel();
        if (pc.clientData != null) {
            pc.clientData.dispose();
            pc.clientData = null;
        }
        if (pc.peerConnection != null) {
            pc.peerConnection.dispose();
            pc.peerConnection = null;
        }
        if (pc.audioSource != null) {
            pc.audioSource.dispose();
            pc.audioSource = null;
        }
        if (pc.videoCapturer != null) {
            try {
                pc.videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            pc.powerSaveEnabled = true;
            pc.videoCapturer.dispose();
            pc.videoCapturer = null;
        }
        if (pc.videoSource != null) {
            pc.videoSource.dispose();
            pc.videoSource = null;
        }
        if (pc.surfaceTextureHelper != null) {
            pc.surfaceTextureHelper.dispose();
            pc.surfaceTextureHelper = null;
        }
        pc.remoteSinks = null;
        if (pc.factory != null) {
            pc.factory.dispose();
            pc.factory = null;
        }
        pc.logInfo("Closing peer connection done.");
        pc.events.onPeerConnectionClosed(pc.connectionId);
        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
    }
}
