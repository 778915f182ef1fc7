package com.motorola.mobiledesktop.media;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;

import java.util.TimerTask;

/**
 * Scheduled by RdpAudioManager.startRecord 300 ms after a call's downlink is asked for: tells the
 * core service that the RDP recording of the call starts.
 */
public final class DelayedStartTask extends TimerTask {
    public final RdpAudioManager manager;

    public DelayedStartTask(RdpAudioManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MotoDesktopCoreManager.getInstance(manager.context).setRdpAudioStartRecord();
    }
}
