/*
 * Runs one of two NtfServiceHelper updates for a RemoteClient, chosen by kind. Both read and
 * change the helper's shared pendingClients list and clientMap. Kind 0 drops a failed client and
 * starts the session once no clients are pending. Any other kind treats the client as available:
 * the first such client enables the notification service and registers the listener, and the
 * client is queued unless one with the same device is already pending.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.Iterator;

public final class NtfServiceTask implements Runnable {
    public final int kind;
    public final RemoteClient client;
    public final NtfServiceHelper helper;

    public NtfServiceTask(NtfServiceHelper ntfServiceHelper, RemoteClient remoteClient, int kind) {
        this.kind = kind;
        this.helper = ntfServiceHelper;
        this.client = remoteClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                NtfServiceHelper ntfServiceHelper = this.helper;
                // Devices are matched with DeviceHelper.isSameDevice, not by object equality.
                ArrayList pending = ntfServiceHelper.pendingClients;
                Iterator it = pending.iterator();
                while (true) {
                    if (it.hasNext()) {
                        RemoteClient remoteClient = (RemoteClient) it.next();
                        if (DeviceHelper.getInstance().isSameDevice(remoteClient.getDeviceId(), this.client.getDeviceId())) {
                            // Only the first matching client is removed, and the loop breaks right
                            // after. Calling next again after the list has changed would throw
                            // ConcurrentModificationException.
                            pending.remove(remoteClient);
                            break;
                        }
                    } else {
                        break;
                    }
                }
                MotoDesktopLog.debug("NtfServiceHelper", "handleFailure:" + pending);
                RemoteClient failedClient = this.client;
                // The clientMap entry is removed even when no pending client matched.
                ntfServiceHelper.clientMap.remove(failedClient.getDeviceId());
                // onSessionStart runs only when the failure leaves the pending list empty.
                // Otherwise the task just returns.
                if (ntfServiceHelper.pendingClients.isEmpty()) {
                    ntfServiceHelper.onSessionStart(failedClient.getDeviceId());
                    return;
                }
                return;
            }
            default: {
                NtfServiceHelper ntfServiceHelper = this.helper;
                RemoteClient newClient = this.client;
                // The check comes before the new client is added, so the service is enabled and
                // the listener registered only when this client arrives at an empty list.
                if (ntfServiceHelper.pendingClients.isEmpty()) {
                    MotoDesktopLog.debug("NtfServiceHelper", "startHostService");
                    ntfServiceHelper.enableNtfService(true);
                    HostServiceConnector hostServiceConnector = ntfServiceHelper.settings;
                    NotificationDispatcher notificationDispatcher = ntfServiceHelper.listener;
                    // Adding under the listeners list's own lock keeps this insertion in step with
                    // other code that synchronizes on the same list.
                    synchronized ((ArrayList) hostServiceConnector.listeners) {
                        ((ArrayList) hostServiceConnector.listeners).add(notificationDispatcher);
                    }
                }
                // Add the client only if no pending client has the same device
                Iterator it = ntfServiceHelper.pendingClients.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (DeviceHelper.getInstance().isSameDevice(((RemoteClient) it.next()).getDeviceId(), newClient.getDeviceId())) {
                            break;
                        }
                    } else {
                        // The add happens only when the iterator runs out without a same-device
                        // match, so duplicates by device are skipped.
                        ntfServiceHelper.pendingClients.add(newClient);
                        break;
                    }
                }
                MotoDesktopLog.debug("NtfServiceHelper", "handleWsAvailable:" + ntfServiceHelper.pendingClients);
                // A fresh empty list is stored for the device id even when the client was a
                // duplicate, replacing any earlier list under that key.
                ntfServiceHelper.clientMap.put(newClient.getDeviceId(), new ArrayList());
                return;
            }
        }
    }
}
