package com.motorola.mobiledesktop.media;

import android.media.AudioManager;

/**
 * Run by RdpAudioManager.stopRecord while a call is up: the audio mode goes back to the call's
 * (MODE_IN_CALL) if recording left it in communication mode.
 */
public final class ResetAudioModeRunnable implements Runnable {
    public final RdpAudioManager manager;

    public ResetAudioModeRunnable(RdpAudioManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AudioManager audioManager = manager.audioManager;
        if (audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }
}
