package com.motorola.mobiledesktop;

import android.media.AudioManager;

import java.util.ArrayList;

/**
 * RfAudioReceiver's audio-mode listener. A telephony call (MODE_IN_CALL, MODE_CALL_REDIRECT) goes to
 * the listeners as call state 2, else 0 (onProgress); a VoIP call (MODE_IN_COMMUNICATION,
 * MODE_COMMUNICATION_REDIRECT) as IP call state 1, else 0 (onError) - the same modes AudioSwitchNotifier
 * reads at start.
 */
public final class OnModeChangedListener implements AudioManager.OnModeChangedListener {
    public final RfAudioReceiver owner;

    public OnModeChangedListener(RfAudioReceiver audioReceiver) {
        this.owner = audioReceiver;
    }

    @Override
    public final void onModeChanged(int mode) {
        int callState = (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_CALL_REDIRECT) ? 2 : 0;
        int ipCallState = (mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_COMMUNICATION_REDIRECT) ? 1 : 0;
        MotoDesktopLog.debug("RFAudioReceiver", "onModeChanged mode = " + mode);
        synchronized (RfAudioReceiver.class) {
            for (ListenerAdapter adapter : (ArrayList<ListenerAdapter>) this.owner.listeners) {
                adapter.onProgress(callState);
                adapter.onError(ipCallState);
            }
        }
    }
}
