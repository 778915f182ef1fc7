/*
 * On a successful result for the device held in the owner's pending start, replays that start
 * through startStream. It does this only while the pending start's started flag is set.
 */
package com.motorola.mobiledesktop.audio;

import android.text.TextUtils;

import com.motorola.mobiledesktop.ListenerAdapter;

public final class ServiceStateListener extends ListenerAdapter {
    public final RFAudioManager owner;

    public ServiceStateListener(RFAudioManager rFAudioManager) {
        this.owner = rFAudioManager;
    }

    @Override // com.motorola.mobiledesktop.ListenerAdapter
    public final void onResult(String deviceId, boolean success) {
        if (success) {
            PendingStart pendingStart = this.owner.pendingStart;
            if (pendingStart != null && TextUtils.equals(pendingStart.deviceId, deviceId)) {
                PendingStart pending = this.owner.pendingStart;
                if (!pending.started) {
                    return;
                }
                // Clearing the flag before the replay means a repeated success for the same device
                // does not start the stream twice.
                pending.started = false;
                this.owner.startStream(pending.remoteClient, pending.startData);
            }
        }
    }
}
