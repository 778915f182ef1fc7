/*
 * Runs one audio session with a device. start packs audio formats, addresses and a port into an
 * SrtpSessionBuilder, together with listener objects holding this instance, and asks for the
 * session to be created. _onStateChanged reacts to numeric stream states on the peer session's
 * stream. stopPlayback and resumePlayback detach or attach the recorder as that stream's audio
 * source and keep its state in step with this one.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.media.AudioFormat;

import com.motorola.mobiledesktop.audio.RFAudioData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class R4AudioWebRtcSession {
    public R4AudioSessionHandler sessionHandler;
    public R4AudioInput streamConfig;
    public RFAudioData.SetParametersData parameters;
    public StreamSession peerSession;
    public R4AudioOutput recorder;
    public final Object lock = new Object();
    /**
     * 1 while the recorder feeds the stream, 2 otherwise; it is read and written only under lock.
     */
    public int state = 2;
    public final Context context;
    public final DeviceBean device;

    public R4AudioWebRtcSession(Context context, DeviceBean device) {
        this.context = context;
        this.device = device;
    }

    public final void startAudio() {
        // A missing recorder makes this a no-op.
        R4AudioOutput blockCipher3 = this.recorder;
        if (blockCipher3 != null) {
            // Without RECORD_AUDIO permission, capture is skipped and only output starts.
            if (CommonUtils.checkPermission(blockCipher3.context, "android.permission.RECORD_AUDIO")) {
                AssistLog.logInfo("R4AudioOutput", "startR4AudioOutput");
                blockCipher3.startCapture();
                blockCipher3.startOutput();
            } else {
                blockCipher3.startOutput();
            }
        }
    }

    public final void _onStateChanged(int newState) {
        StreamSession streamSession = this.peerSession;
        if (streamSession != null) {
            // States are ignored until a peer session with a stream exists.
            AudioStream audioStream = streamSession.stream;
            if (audioStream == null) {
                return;
            }
            String tag = "R4AudioWebRTCService_" + this.peerSession.getSessionId();
            StringBuilder sb2 = new StringBuilder("newState: ");
            sb2.append(newState);
            AssistLog.logDebug(tag, sb2.toString());
            // 0 clears the capture callback and 1 installs one. 2 turns power save on and 3 turns
            // it off, but only when the stream has it enabled; other codes are only logged.
            if (newState != 0) {
                if (newState == 1) {
                    audioStream.setCaptureCallback(new CallbackDispatcher3(this, 13));
                    return;
                } else if (newState != 2) {
                    if (newState == 3) {
                        boolean enablePowerSave = audioStream.powerSaveEnabled;
                        PeerConnectionClient peerConnectionClient = audioStream.peerSession;
                        if (peerConnectionClient != null) {
                            if (enablePowerSave) {
                                peerConnectionClient.setPowerSaveMode(false);
                                return;
                            }
                            return;
                        }
                        // Logged even when power save is disabled, since the client check comes
                        // first.
                        audioStream.logError("mPeerConnectionClient is null");
                        return;
                    }
                    return;
                } else {
                    boolean enablePowerSave2 = audioStream.powerSaveEnabled;
                    PeerConnectionClient peerConnectionClient2 = audioStream.peerSession;
                    if (peerConnectionClient2 != null) {
                        if (enablePowerSave2) {
                            peerConnectionClient2.setPowerSaveMode(true);
                            return;
                        }
                        return;
                    }
                    audioStream.logError("mPeerConnectionClient is null");
                    return;
                }
            }
            audioStream.setCaptureCallback(null);
        }
    }

    public final void stopPlayback() {
        // Only a playing session (state 1) is stopped, so repeated calls do nothing.
        synchronized (this.lock) {
            if (this.state == 1) {
                StreamSession streamSession = this.peerSession;
                if (streamSession != null) {
                    AudioStream audioStream = streamSession.stream;
                    if (audioStream != null) {
                        audioStream.setAudioSource(null);
                    }
                }
                R4AudioOutput blockCipher3 = this.recorder;
                if (blockCipher3 != null) {
                    // The session lock is taken before the recorder's lock, here and in
                    // resumePlayback; keeping that order avoids a lock-order deadlock.
                    synchronized (blockCipher3.lock) {
                        if (blockCipher3.state == 1) {
                            blockCipher3.state = 2;
                        }
                    }
                }
                this.state = 2;
            }
        }
    }

    public final void resumePlayback() {
        synchronized (this.lock) {
            // Only a stopped session resumes. With no recorder nothing is attached, yet state
            // still becomes 1.
            if (this.state == 2) {
                R4AudioOutput blockCipher3 = this.recorder;
                if (blockCipher3 != null) {
                    StreamSession streamSession = this.peerSession;
                    if (streamSession != null) {
                        AudioStream audioStream = streamSession.stream;
                        if (audioStream != null) {
                            audioStream.setAudioSource(blockCipher3);
                        }
                    }
                    R4AudioOutput blockCipher32 = this.recorder;
                    synchronized (blockCipher32.lock) {
                        if (blockCipher32.state == 2) {
                            blockCipher32.state = 1;
                        }
                    }
                }
                this.state = 1;
            }
        }
    }

    public final void start(boolean enablePowerSave) {
        DeviceBean device = this.device;
        AssistLog.logInfo("R4AudioWebRTCService", "Start: " + device.getRealDeviceId() + ", enablePowerSave: " + enablePowerSave);
        RFAudioData.SetParametersData setParametersData = this.parameters;
        R4AudioInput r4AudioInput = new R4AudioInput();
        // 2 is AudioFormat's 16-bit PCM encoding, kept when parameters give no positive bit depth.
        r4AudioInput.encoding = 2;
        if (setParametersData != null) {
            setParametersData.getFormat();
            r4AudioInput.sampleRate = setParametersData.getFreq();
            // 12 and 4 are AudioFormat's stereo and mono output masks; any channel count other
            // than 2 gives mono.
            r4AudioInput.channelMask = setParametersData.getChannels() == 2 ? 12 : 4;
            if (setParametersData.getEncoding() > 0) {
                r4AudioInput.encoding = AudioFormatUtils.bitsToCode(setParametersData.getEncoding());
            }
        }
        this.streamConfig = r4AudioInput;
        Context context = this.context;
        SrtpSessionBuilder srtpSessionBuilder = new SrtpSessionBuilder(context);
        String remoteHost = MotoConnectivityManager.getSingleInstance().getValidWebSocket(device.getRealDeviceId())
                .getRemoteSocketAddress().getAddress().getHostAddress();
        // parameters must be set before start, because from here on it is used without a null
        // check.
        String ip = this.parameters.getIp();
        try {
            // An unresolvable host is only logged, and start continues with the phone IP unset.
            srtpSessionBuilder.setPhoneIp(InetAddress.getByName(remoteHost));
        } catch (UnknownHostException e) {
            TaggedLogger taggedLogger = AssistLog.logger;
            taggedLogger.debug("R4AudioWebRTCService", "UnknownHostException", e);
            if (taggedLogger.debugEnabled) {
                AssistLog.writeToFile("R4AudioWebRTCService", "UnknownHostException");
            }
        }
        srtpSessionBuilder.host = ip;
        ConnectivityManager2.getInstance(context);
        String realDeviceId = device.getRealDeviceId();
        // The session port is the device's UDP service port.
        srtpSessionBuilder.mode = ConnectivityManager2.getServicePort(realDeviceId, "udp");
        AudioFormat.Builder audioFormatBuilder = new AudioFormat.Builder().setSampleRate(this.parameters.getFreq()).setEncoding(AudioFormatUtils.bitsToCode(this.parameters.getEncoding()));
        if (this.parameters.getChannels() == 2) {
            audioFormatBuilder.setChannelMask(12);
        } else {
            audioFormatBuilder.setChannelMask(4);
        }
        AudioFormat format = audioFormatBuilder.build();
        // The send format is fixed at 48000 Hz, 16-bit stereo, whatever the device parameters say.
        // For example, channels 2 and freq 44100 give a receive format of 44100 Hz stereo.
        AudioFormat format2 = new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(12).build();
        srtpSessionBuilder.enabled = true;
        srtpSessionBuilder.receiveFormat = format;
        srtpSessionBuilder.sendFormat = format2;
        // The power save flag is carried in the builder's started field.
        srtpSessionBuilder.started = enablePowerSave;
        srtpSessionBuilder.sessionKey = new R4AudioSessionListener(this);
        srtpSessionBuilder.transform = new R4AudioWebRtcObserver(this);
        MultiPurposeHolder.getInstance().createSession(srtpSessionBuilder);
    }
}
