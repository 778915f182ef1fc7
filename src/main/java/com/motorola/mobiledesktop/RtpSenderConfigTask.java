/*
 * Runnable that applies one video sending limit to the video RtpSender of a PeerConnectionClient.
 * Mode 0 sets the maximum frame rate, mode 1 the minimum bitrate, and any other mode the maximum
 * bitrate. Each branch reads the sender's current RtpParameters, writes the value into every
 * encoding and hands them back with setParameters, where a failure is only logged. Bitrates arrive
 * in kbps and are stored in bps.
 */
package com.motorola.mobiledesktop;

import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;

public final class RtpSenderConfigTask implements Runnable {
    public final int mode;
    public final PeerConnectionClient connection;
    /**
     * Frame rate in mode 0; kbps bitrate in the other modes. It is unboxed, so a null value throws
     * NullPointerException; in mode 0 this happens only after setParameters.
     */
    public final Integer value;

    public RtpSenderConfigTask(PeerConnectionClient peerSession, Integer num, int i) {
        this.mode = i;
        this.connection = peerSession;
        this.value = num;
    }

    @Override
    public final void run() {
        PeerConnectionClient peerSession;
        RtpSender rtpSender;
        RtpParameters rtpSenderParameters;
        switch (this.mode) {
            case 0:
                peerSession = this.connection;
                // Returns without logging when there is no peer connection or video sender, or
                // when the session is closed.
                if (!(peerSession.peerConnection == null || peerSession.videoSender == null || peerSession.closed)) {
                    Integer num = this.value;
                    peerSession.logInfo("Requested max video fps: " + num);
                    rtpSender = peerSession.videoSender;
                    if (rtpSender == null) {
                        peerSession.logWarning("Sender is not ready.");
                        return;
                    } else {
                        rtpSenderParameters = rtpSender.getParameters();
                        // With no encodings there is nothing to limit, so the task logs a warning
                        // and stops without writing anything.
                        if (rtpSenderParameters.encodings.size() == 0) {
                            peerSession.logWarning("RtpParameters are not ready.");
                            return;
                        }
                        for (RtpParameters.Encoding encoding : rtpSenderParameters.encodings) {
                            encoding.maxFramerate = num;
                        }
                        // setParameters returns false when the change is not applied; the code
                        // only logs this and carries on.
                        if (!peerSession.videoSender.setParameters(rtpSenderParameters)) {
                            peerSession.logError("RtpSender.setParameters failed.");
                        }
                        // Only mode 0 records the value in the session options, and it does so
                        // even when setParameters failed.
                        peerSession.options.videoFps = num.intValue();
                        peerSession.logInfo("Configured max video Framerate to: " + num);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                peerSession = this.connection;
                if (!(peerSession.peerConnection == null || peerSession.videoSender == null || peerSession.closed)) {
                    Integer num2 = this.value;
                    peerSession.logInfo("Requested min video bitrate: " + num2);
                    rtpSender = peerSession.videoSender;
                    if (rtpSender != null) {
                        rtpSenderParameters = rtpSender.getParameters();
                        if (rtpSenderParameters.encodings.size() == 0) {
                            peerSession.logWarning("RtpParameters are not ready.");
                            return;
                        }
                        for (RtpParameters.Encoding encoding2 : rtpSenderParameters.encodings) {
                            // Converts kbps to bps: 500 becomes 500000. The int multiplication
                            // overflows for values above 2147483.
                            encoding2.minBitrateBps = num2.intValue() * 1000;
                        }
                        if (!peerSession.videoSender.setParameters(rtpSenderParameters)) {
                            peerSession.logError("RtpSender.setParameters failed.");
                        }
                        peerSession.logInfo("Configured min video bitrate to: " + num2);
                        return;
                    }
                    peerSession.logWarning("Sender is not ready.");
                    return;
                }
                return;
            default:
                peerSession = this.connection;
                if (!(peerSession.peerConnection == null || peerSession.videoSender == null || peerSession.closed)) {
                    Integer num3 = this.value;
                    peerSession.logInfo("Requested max video bitrate: " + num3);
                    rtpSender = peerSession.videoSender;
                    if (rtpSender != null) {
                        rtpSenderParameters = rtpSender.getParameters();
                        if (rtpSenderParameters.encodings.size() == 0) {
                            peerSession.logWarning("RtpParameters are not ready.");
                            return;
                        }
                        for (RtpParameters.Encoding encoding3 : rtpSenderParameters.encodings) {
                            // Same kbps-to-bps conversion as mode 1: 2500 becomes 2500000.
                            encoding3.maxBitrateBps = num3.intValue() * 1000;
                        }
                        if (!peerSession.videoSender.setParameters(rtpSenderParameters)) {
                            peerSession.logError("RtpSender.setParameters failed.");
                        }
                        peerSession.logInfo("Configured max video bitrate to: " + num3);
                        return;
                    }
                    peerSession.logWarning("Sender is not ready.");
                    return;
                }
                return;
        }
    }
}
