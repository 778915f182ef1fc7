/*
 * Applies one add or remove of a remote client to the pendingClients list of an
 * NtfWidgetRemoteHandler. Removal drops the first entry whose device matches and, once the list is
 * empty, tells the handler through onClientListEmpty. Adding first registers the handler's
 * dispatcher with the host connector if the list was empty, then appends the client unless its
 * device is already listed.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Mode 0 removes a client and any other mode adds one. Two clients count as the same when
 * DeviceHelper matches their device ids.
 */
public final class ClientUpdateTask implements Runnable {
    public final RemoteClient client;
    public final NtfWidgetRemoteHandler manager;
    /**
     * Fixed at construction; only 0 selects removal, so any other value, negative ones included,
     * adds.
     */
    public final int mode;

    public ClientUpdateTask(NtfWidgetRemoteHandler manager2, RemoteClient client2, int mode2) {
        this.mode = mode2;
        this.manager = manager2;
        this.client = client2;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                NtfWidgetRemoteHandler ntfWidgetRemoteHandler = this.manager;
                RemoteClient remoteClient = this.client;
                ArrayList<RemoteClient> clientList = ntfWidgetRemoteHandler.pendingClients;
                Iterator<RemoteClient> it = clientList.iterator();
                while (it.hasNext()) {
                    RemoteClient remoteClient2 = it.next();
                    if (DeviceHelper.getInstance().isSameDevice(remoteClient2.getDeviceId(), remoteClient.getDeviceId())) {
                        // The removal goes through the list rather than the iterator, so the loop
                        // must end here: calling next again would throw
                        // ConcurrentModificationException.
                        clientList.remove(remoteClient2);
                        break;
                    }
                }
                MotoDesktopLog.debug("NtfWidgetServiceHelper", "handleFailure:" + clientList);
                // Checked whether or not a match was removed, so a removal on an already empty
                // list still calls onClientListEmpty.
                if (clientList.isEmpty()) {
                    ntfWidgetRemoteHandler.onClientListEmpty(remoteClient.getDeviceId());
                }
                break;
            default:
                NtfWidgetRemoteHandler ntfWidgetRemoteHandler2 = this.manager;
                RemoteClient remoteClient3 = this.client;
                // Emptiness is tested before the add below, so the dispatcher is registered only
                // on the step from zero clients to one.
                if (ntfWidgetRemoteHandler2.pendingClients.isEmpty()) {
                    MotoDesktopLog.debug("NtfWidgetServiceHelper", "startHostService");
                    HostServiceConnector hostServiceConnector = ntfWidgetRemoteHandler2.hostConnector;
                    NotificationDispatcher dispatcher = ntfWidgetRemoteHandler2.dispatcher;
                    synchronized ((ArrayList) hostServiceConnector.listeners) {
                        ((ArrayList) hostServiceConnector.listeners).add(dispatcher);
                    }
                }
                Iterator<RemoteClient> it2 = ntfWidgetRemoteHandler2.pendingClients.iterator();
                // Appends only when the iterator runs out without a match; a client whose device
                // is already listed is neither added again nor swapped for the stored entry, so
                // the list keeps one entry per device.
                while (true) {
                    if (!it2.hasNext()) {
                        ntfWidgetRemoteHandler2.pendingClients.add(remoteClient3);
                        break;
                    }
                    RemoteClient remoteClient4 = it2.next();
                    if (DeviceHelper.getInstance().isSameDevice(remoteClient4.getDeviceId(), remoteClient3.getDeviceId())) {
                        break;
                    }
                }
                MotoDesktopLog.debug("NtfWidgetServiceHelper", "handleWsAvailable:" + ntfWidgetRemoteHandler2.pendingClients);
        }
    }
}
