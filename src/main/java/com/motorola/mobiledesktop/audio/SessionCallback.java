/*
 * Handles stream session lifecycle events for an RFAudioManager. An error or a non-null stop
 * releases the manager. Configuration starts the WebRTC stream, if there is one, and then the
 * session. Start stores the session and records its id as the output session id. It then builds a
 * set-parameters message (48 kHz, two channels, an encoder config string, and the local SDP for
 * WebRTC) and sends it to the PC through RFAudioHelper's remote client, or resets the helper's
 * state when there is no client.
 */
package com.motorola.mobiledesktop.audio;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.AudioStream;
import com.motorola.mobiledesktop.SessionListener2;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class SessionCallback implements SessionListener2 {
    public final String ip;
    public final RFAudioManager owner;
    public final RFAudioData.PeerStartData peerStartData;

    public SessionCallback(RFAudioManager rFAudioManager, RFAudioData.PeerStartData peerStartData, String ip) {
        this.owner = rFAudioManager;
        this.peerStartData = peerStartData;
        this.ip = ip;
    }

    @Override // com.motorola.mobiledesktop.SessionListener2
    public final void onSessionError(int code, long sessionId, String message) {
        MotoDesktopLog.debug("RFAudioManager", "onSessionError");
        // Any error code releases the whole manager; the code, id and message are not inspected.
        this.owner.release();
    }

    @Override // com.motorola.mobiledesktop.SessionListener2
    public final void onSessionStarted(StreamSession streamSession) {
        if (streamSession == null) {
            MotoDesktopLog.warn("RFAudioManager", "onSessionStarted, but session is null");
            return;
        }
        RFAudioManager rFAudioManager = this.owner;
        rFAudioManager.session = streamSession;
        long sessionId = streamSession.getSessionId();
        MotoDesktopLog.debug("RFAudioManager", "onSessionStarted=" + sessionId);
        RFAudioHelper.getInstance(rFAudioManager.appContext).mOutputSessionId = sessionId;
        RFAudioData.SetParametersData setParametersData = new RFAudioData.SetParametersData();
        RFAudioData.PeerStartData peerStartData = this.peerStartData;
        // Echoes the peer's request id so the PC can match the reply, or uses -1 when no peer
        // start data was given.
        if (peerStartData != null) {
            setParametersData.setRequestId(peerStartData.getRequestId());
        } else {
            setParametersData.setRequestId(-1);
        }
        setParametersData.setError(0);
        setParametersData.setSessionId(sessionId);
        setParametersData.setIp(this.ip);
        setParametersData.setFreq(48000);
        setParametersData.setChannels(2);
        setParametersData.setFormat(1);
        // Looks up 48000 in this rate table, which is found at index 3; if it were absent the
        // index would fall back to 0.
        int[] sampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350, -1, -1, -1};
        int index = 0;
        while (true) {
            if (index >= 16) {
                index = 0;
                break;
            } else if (sampleRates[index] == 48000) {
                break;
            } else {
                index++;
            }
        }
        // AAC-LC audio specific config: object type, sampling frequency index, two channels
        setParametersData.setConfig(Integer.toHexString(((index & 15) << 7) | 4112));
        setParametersData.setHb(30);
        // For WebRTC sessions with a stream, the encoding is overridden and the stream's local SDP
        // is attached; without a stream the defaults above are kept.
        if (streamSession.isWebRtc()) {
            AudioStream audioStream = streamSession.stream;
            if (audioStream != null) {
                setParametersData.setEncoding(16);
                setParametersData.setFreq(48000);
                setParametersData.enableWebRTC();
                setParametersData.setProtocolData(audioStream.localSdp);
            }
        }
        setParametersData.setPCAudioPlayOutDump(MotoDesktopLog.enableMetrics);
        setParametersData.setPCAudioCaptureDump(MotoDesktopLog.enableTiming);
        RFAudioHelper helper = RFAudioHelper.getInstance(rFAudioManager.appContext);
        MotoDesktopLog.debug("RFAudioHelper", "sendSetParameters: " + setParametersData);
        RemoteClient remoteClient = helper.mRemoteClient;
        // Without a client nothing is sent; the manager is released and the helper's ids go back
        // to -1, with input marked closed.
        if (remoteClient == null) {
            helper.mRFAudioManager.release();
            helper.connectStatus = 0;
            helper.mOutputRequestId = -1;
            helper.mInputSessionId = -1L;
            helper.mInputRequestId = -1;
            helper.mPeerInstanceId = -1;
            helper.mOutputSessionId = -1L;
            helper.mInputIsOpen = false;
            helper.mRemoteClient = null;
            MotoDesktopLog.warn("RFAudioHelper", "sendSetParameters remoteClient is null!");
        } else {
            MotoDesktopLog.debug("RFAudioHelper", "sendSetParameters CMD_OUTPUT_SEND_SET_PARAMETERS");
            remoteClient.setServiceId(21);
            RFAudioData audioData = new RFAudioData<>("1", 2);
            audioData.setData(setParametersData);
            helper.mMessenger.sendDataWithSource(remoteClient, audioData, false, false);
        }
    }

    @Override // com.motorola.mobiledesktop.SessionListener2
    public final void onSessionStopped(StreamSession streamSession) {
        // A null session only logs and does not release the manager.
        if (streamSession != null) {
            MotoDesktopLog.debug("RFAudioManager", "onSessionStopped: " + streamSession.getSessionId());
            this.owner.release();
            return;
        }
        MotoDesktopLog.debug("RFAudioManager", "onSessionStopped session is null!");
    }

    @Override // com.motorola.mobiledesktop.SessionListener2
    public final void onSessionConfigured(StreamSession streamSession) {
        MotoDesktopLog.debug("RFAudioManager", "onSessionConfigured");
        if (streamSession.isWebRtc()) {
            AudioStream audioStream = streamSession.stream;
            if (audioStream != null) {
                // The WebRTC stream is started before the session itself.
                audioStream.start();
            }
        }
        streamSession.start4();
    }
}
