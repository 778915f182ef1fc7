package com.motorola.mobiledesktop;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Start and stop of the audio recording are only logged.
 */
public final class AudioRecordStateHandler implements JavaAudioDeviceModule.AudioRecordStateCallback {
    public final PeerConnectionClient client;

    public AudioRecordStateHandler(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void onWebRtcAudioRecordStart() {
        this.client.logInfo("Audio recording starts");
    }

    @Override
    public final void onWebRtcAudioRecordStop() {
        this.client.logInfo("Audio recording stops");
    }
}
