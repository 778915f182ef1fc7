/*
 * Reacts to each audio playback configuration change by working out whether media playback is
 * active. It passes that flag to every listener of the owning RfAudioReceiver while holding the
 * RfAudioReceiver class lock.
 */
package com.motorola.mobiledesktop;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackConfigListener extends AudioManager.AudioPlaybackCallback {
    public final RfAudioReceiver owner;

    public PlaybackConfigListener(RfAudioReceiver audioReceiver) {
        this.owner = audioReceiver;
    }

    @Override
    public final void onPlaybackConfigChanged(List list) {
        boolean active = StreamUtils.hasActiveMediaPlayback(list);
        synchronized (RfAudioReceiver.class) {
            for (ListenerAdapter adapter : (ArrayList<ListenerAdapter>) this.owner.listeners) {
                adapter.onSelectionChanged(active);
            }
        }
    }
}
