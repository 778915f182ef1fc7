package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.IOnAudioPbPkgNameListChangeListener;

import java.util.Timer;

/**
 * AppStreamManager's listener for the packages playing audio (the core service calls it). Each
 * change replaces the pending update, so only the last list of a quick burst reaches
 * AppStreamManager (DelayedActionTask kind 0 applies audioApps and clears pendingTask).
 */
public final class AudioPbPkgNameCallback extends IOnAudioPbPkgNameListChangeListener.Stub {
    /** How long a list must stay unchanged before it is applied. */
    public static final long UPDATE_DELAY_MS = 500L;

    public final AppStreamManager appStreamManager;
    public final Timer timer = new Timer();
    public volatile String audioApps;
    public DelayedActionTask pendingTask;

    public AudioPbPkgNameCallback(AppStreamManager appStreamManager) {
        this.appStreamManager = appStreamManager;
    }

    @Override
    public void onAudioPbPkgNameListChanged(String pkgNames) {
        MotoDesktopLog.debug("AppStreamManager", "onAudioPbPkgNameListChanged pkgNames:" + pkgNames);
        synchronized (this) {
            this.audioApps = pkgNames;
            if (this.pendingTask != null) {
                this.pendingTask.cancel();
                this.pendingTask = null;
            }
            this.pendingTask = new DelayedActionTask(this, 0);
            this.timer.schedule(this.pendingTask, UPDATE_DELAY_MS);
        }
    }

    /** After unregistering: an update still waiting is dropped, and the last list forgotten. */
    public void release() {
        synchronized (this) {
            if (this.pendingTask != null) {
                this.pendingTask.cancel();
                this.pendingTask = null;
            }
            this.audioApps = null;
        }
    }
}
