package com.motorola.mobiledesktop;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Every audio record failure is logged under its callback name and then reported with only the
 * message text. The start error code appears only in the log.
 */
public final class AudioRecordErrorHandler implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    public final PeerConnectionClient client;

    public AudioRecordErrorHandler(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void onWebRtcAudioRecordInitError(String str) {
        this.client.logError("onWebRtcAudioRecordInitError: " + str);
        this.client.reportError(str);
    }

    @Override
    public final void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String str) {
        this.client.logError("onWebRtcAudioRecordStartError: " + errorCode + ". " + str);
        this.client.reportError(str);
    }

    @Override
    public final void onWebRtcAudioRecordError(String str) {
        this.client.logError("onWebRtcAudioRecordError: " + str);
        this.client.reportError(str);
    }
}
