package com.motorola.mobiledesktop;

/**
 * Registered by an RfAudioReceiver with the RFAllowList: hands each change of a device's audio
 * allowance on to the receiver's listeners as onResult(deviceId, allowed).
 */
public final class OutputStateListener {
    public final RfAudioReceiver receiver;

    public OutputStateListener(RfAudioReceiver receiver) {
        this.receiver = receiver;
    }

    public final void onOutputStateChanged(String deviceId, boolean allowed) {
        java.util.ArrayList listeners;
        // The same class-wide lock as RfAudioReceiver.addListener / removeListener.
        synchronized (RfAudioReceiver.class) {
            listeners = new java.util.ArrayList(this.receiver.listeners);
        }
        for (Object listener : listeners) {
            ((ListenerAdapter) listener).onResult(deviceId, allowed);
        }
    }
}
