/*
 * Receives WebRTC SDP callbacks for a PeerConnectionClient and rewrites each newly created local
 * description before it is used. On success it applies the owner's codec preferences, then makes
 * two passes over the SDP lines. The first pass appends "; stereo=1" to the fmtp line of the first
 * opus payload, and the second appends "; ptime=10" to that same line. The result is saved as the
 * owner's localDescription and handed, together with the original, to the owner's shared executor.
 * Create and set failures both go to reportError.
 */
package com.motorola.mobiledesktop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class OpusStereoSdpObserver implements SdpObserver {
    public final PeerConnectionClient owner;

    public OpusStereoSdpObserver(PeerConnectionClient peerConnectionClient) {
        this.owner = peerConnectionClient;
    }

    @Override
    public final void onCreateFailure(String error) {
        String message = "createSDP error: " + error;
        this.owner.reportError(message);
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        PeerConnectionClient peerConnectionClient = this.owner;
        // A stored description means an earlier create already succeeded, so this second one is
        // rejected without being processed.
        if (peerConnectionClient.localDescription != null) {
            peerConnectionClient.reportError("Multiple SDP create.");
            return;
        }
        String sdp = sessionDescription.description;
        // ISAC is preferred only when the client is initialized, and the configured video codec
        // only when video calls are enabled.
        if (peerConnectionClient.initialized) {
            sdp = peerConnectionClient.preferCodec(sdp, "ISAC", true);
        }
        if (peerConnectionClient.isVideoCallEnabled()) {
            sdp = peerConnectionClient.preferCodec(sdp, peerConnectionClient.options.videoCodec, false);
        }
        peerConnectionClient.options.getClass();
        peerConnectionClient.getClass();
        peerConnectionClient.logInfo("SDP before setCodecStereo modified = " + sdp);
        // The text is split on CRLF. The pattern captures the payload type of an opus rtpmap line,
        // e.g. "a=rtpmap:111 opus/48000/2" yields "111"; the rate part needs at least one
        // "/digits" group.
        String[] lines = sdp.split("\r\n");
        Pattern rtpmapPattern = Pattern.compile("^a=rtpmap:(\\d+) opus(/\\d+)+[\r]?$");
        String payloadType = null;
        int rtpmapIndex = -1;
        int lineIndex = 0;
        while (true) {
            if (lineIndex >= lines.length) {
                break;
            }
            Matcher matcher = rtpmapPattern.matcher(lines[lineIndex]);
            if (matcher.matches()) {
                payloadType = matcher.group(1);
                rtpmapIndex = lineIndex;
                // Only the first opus rtpmap line found is used.
                break;
            }
            lineIndex++;
        }
        if (payloadType != null) {
            peerConnectionClient.logInfo("Found opus rtpmap " + payloadType + " at " + lines[rtpmapIndex]);
            // The captured payload type contains only digits, so it can go into the regex
            // unescaped. The fmtp line must carry at least one name=number parameter: "a=fmtp:111
            // minptime=10;useinbandfec=1" becomes "a=fmtp:111 minptime=10;useinbandfec=1;
            // stereo=1".
            Pattern fmtpPattern = Pattern.compile("^a=fmtp:" + payloadType + " \\w+=\\d+.*[\r]?$");
            for (int i = 0; i < lines.length; i++) {
                if (fmtpPattern.matcher(lines[i]).matches()) {
                    peerConnectionClient.logInfo("Found opus " + lines[i]);
                    StringBuilder lineBuilder = new StringBuilder();
                    lineBuilder.append(lines[i]);
                    lineBuilder.append("; stereo=1");
                    lines[i] = lineBuilder.toString();
                    // Only the first matching fmtp line is changed.
                    break;
                }
            }
            // Rebuilding appends CRLF after every line, so the result always ends in CRLF, even
            // when no fmtp line matched.
            StringBuilder sdpBuilder = new StringBuilder();
            for (String line : lines) {
                sdpBuilder.append(line);
                sdpBuilder.append("\r\n");
            }
            peerConnectionClient.logInfo("SDP after setCodecStereo modified =" + sdpBuilder.toString());
            sdp = sdpBuilder.toString();
        } else {
            // Without an opus rtpmap line, the SDP passes through this step unchanged.
            peerConnectionClient.logWarning("No rtpmap for opus codec");
        }
        peerConnectionClient.getClass();
        peerConnectionClient.logInfo("SDP before set10MsFrameLength modified = " + sdp);
        // The second pass re-parses the text produced by the stereo step. "; ptime=10" therefore
        // lands after any "; stereo=1" that was added, and the appended text still matches the
        // fmtp pattern.
        String[] frameLines = sdp.split("\r\n");
        Pattern frameRtpmapPattern = Pattern.compile("^a=rtpmap:(\\d+) opus(/\\d+)+[\r]?$");
        String framePayloadType = null;
        int frameRtpmapIndex = -1;
        int frameLineIndex = 0;
        while (true) {
            if (frameLineIndex >= frameLines.length) {
                break;
            }
            Matcher frameMatcher = frameRtpmapPattern.matcher(frameLines[frameLineIndex]);
            if (frameMatcher.matches()) {
                framePayloadType = frameMatcher.group(1);
                frameRtpmapIndex = frameLineIndex;
                break;
            }
            frameLineIndex++;
        }
        if (framePayloadType != null) {
            peerConnectionClient.logInfo("Found opus rtpmap " + framePayloadType + " at " + frameLines[frameRtpmapIndex]);
            Pattern frameFmtpPattern = Pattern.compile("^a=fmtp:" + framePayloadType + " \\w+=\\d+.*[\r]?$");
            for (int i = 0; i < frameLines.length; i++) {
                if (frameFmtpPattern.matcher(frameLines[i]).matches()) {
                    peerConnectionClient.logInfo("Found opus " + frameLines[i]);
                    StringBuilder lineBuilder = new StringBuilder();
                    lineBuilder.append(frameLines[i]);
                    lineBuilder.append("; ptime=10");
                    frameLines[i] = lineBuilder.toString();
                    break;
                }
            }
            StringBuilder sdpBuilder = new StringBuilder();
            for (String line : frameLines) {
                sdpBuilder.append(line);
                sdpBuilder.append("\r\n");
            }
            peerConnectionClient.logInfo("SDP after set10MsFrameLength modified =" + sdpBuilder.toString());
            sdp = sdpBuilder.toString();
        } else {
            peerConnectionClient.logWarning("No rtpmap for opus codec");
        }
        PeerConnectionClient client = this.owner;
        // The rewritten SDP keeps the original type. localDescription is set before the task is
        // queued, so any later onCreateSuccess finds it set and is rejected.
        SessionDescription modifiedDescription = new SessionDescription(sessionDescription.type, sdp);
        client.localDescription = modifiedDescription;
        PeerConnectionClient.EXECUTOR.execute(new MultiTaskRunnable(this, 29, sessionDescription, modifiedDescription));
    }

    @Override
    public final void onSetFailure(String error) {
        String message = "setSDP error: " + error;
        this.owner.reportError(message);
    }

    @Override
    public final void onSetSuccess() {
        // On set success, this callback only queues a task on the owner's shared executor and does
        // no other work here.
        PeerConnectionClient.EXECUTOR.execute(new TaskDispatcher2(this, 3));
    }
}
