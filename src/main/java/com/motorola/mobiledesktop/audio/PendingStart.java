/*
 * Holds a deferred stream start, which ServiceStateListener replays once when its device reports
 * success.
 */
package com.motorola.mobiledesktop.audio;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class PendingStart {
    public RemoteClient remoteClient;
    public RFAudioData.PeerStartData startData;
    public String deviceId = null;
    public boolean started = false;
}
