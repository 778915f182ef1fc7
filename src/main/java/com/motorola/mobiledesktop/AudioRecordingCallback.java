package com.motorola.mobiledesktop;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RfAudioReceiver's recording callback: keeps the count of active recordings and tells the receiver's
 * listeners whether anything records (onVisibilityChanged(recording)).
 */
public final class AudioRecordingCallback extends AudioManager.AudioRecordingCallback {
    public final RfAudioReceiver owner;

    public AudioRecordingCallback(RfAudioReceiver audioReceiver) {
        this.owner = audioReceiver;
    }

    @Override
    public final void onRecordingConfigChanged(List configs) {
        int count = configs == null ? 0 : configs.size();
        this.owner.activeRecordCount = count;
        boolean recording = count > 0;
        // Listeners are visited under the RfAudioReceiver class lock, as in PlaybackConfigListener.
        synchronized (RfAudioReceiver.class) {
            for (ListenerAdapter adapter : (ArrayList<ListenerAdapter>) this.owner.listeners) {
                adapter.onVisibilityChanged(recording);
            }
        }
    }
}
