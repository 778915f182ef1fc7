/*
 * Runnable that makes the ShareHubSettingsActivity held by an InstantSharingListenerAdapter
 * refresh its clipboard state. Every type makes the same call, so the type only tells instances
 * apart.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.settings.ShareHubSettingsActivity;

public final class ShareHubRefreshTask implements Runnable {
    public final int type;
    public final InstantSharingListenerAdapter listenerAdapter;

    public ShareHubRefreshTask(InstantSharingListenerAdapter instantSharingListenerAdapter, int i) {
        this.type = i;
        this.listenerAdapter = instantSharingListenerAdapter;
    }

    @Override
    public final void run() {
        int i = this.type;
        InstantSharingListenerAdapter instantSharingListenerAdapter = this.listenerAdapter;
        // Every branch casts target to ShareHubSettingsActivity, so any other target throws
        // ClassCastException when the task runs.
        switch (i) {
            case 0:
                ((ShareHubSettingsActivity) instantSharingListenerAdapter.target).updateClipboardState();
                return;
            case 1:
                ((ShareHubSettingsActivity) instantSharingListenerAdapter.target).updateClipboardState();
                return;
            default:
                ((ShareHubSettingsActivity) instantSharingListenerAdapter.target).updateClipboardState();
                return;
        }
    }
}
