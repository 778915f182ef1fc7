package com.motorola.mobiledesktop.nearshare;

import com.microsoft.connecteddevices.remotesystems.RemoteSystem;

import java.util.Iterator;

/**
 * Runs on the main thread for a watcher event: the discovered list keeps one entry per system id
 * (the event's system updated replaces an older entry), and the listener gets the new list.
 */
public final class RemoteSystemUpdatedTask implements Runnable {
    public final NearShareManager manager;
    public final RemoteSystem remoteSystem;

    public RemoteSystemUpdatedTask(NearShareManager manager, RemoteSystem remoteSystem) {
        this.manager = manager;
        this.remoteSystem = remoteSystem;
    }

    @Override
    public final void run() {
        NearShareManager manager = this.manager;
        Iterator it = manager.discoveredSystems.iterator();
        while (it.hasNext()) {
            if (((RemoteSystem) it.next()).getId().equals(this.remoteSystem.getId())) {
                it.remove();
            }
        }
            manager.discoveredSystems.add(this.remoteSystem);
        manager.notifyRemoteSystemsChanged(manager.discoveredSystems);
    }
}
