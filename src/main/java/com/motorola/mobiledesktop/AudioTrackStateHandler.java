package com.motorola.mobiledesktop;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Start and stop of the audio playout are only logged.
 */
public final class AudioTrackStateHandler implements JavaAudioDeviceModule.AudioTrackStateCallback {
    public final PeerConnectionClient client;

    public AudioTrackStateHandler(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void onWebRtcAudioTrackStart() {
        this.client.logInfo("Audio playout starts");
    }

    @Override
    public final void onWebRtcAudioTrackStop() {
        this.client.logInfo("Audio playout stops");
    }
}
