/*
 * Forwards WebRTC audio playback errors to the peer connection client. Each callback logs the
 * message with a prefix naming the callback, then reports only the message.
 */
package com.motorola.mobiledesktop;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioTrackErrorListener implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    public final PeerConnectionClient client;

    public AudioTrackErrorListener(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void onWebRtcAudioTrackError(String str) {
        this.client.logError("onWebRtcAudioTrackError: " + str);
        this.client.reportError(str);
    }

    @Override
    public final void onWebRtcAudioTrackInitError(String str) {
        this.client.logError("onWebRtcAudioTrackInitError: " + str);
        this.client.reportError(str);
    }

    @Override
    public final void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String str) {
        // The start error code goes into the log only; reportError receives just the message.
        this.client.logError("onWebRtcAudioTrackStartError: " + errorCode + ". " + str);
        this.client.reportError(str);
    }
}
