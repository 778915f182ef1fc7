/*
 * Delivers one PcDriveClient event to the AppHelper stored in owner.connectInfo, with kind
 * choosing how it is handled. Kinds 0 and 1 both report an added server with serviceId. Kind 2
 * reports a removal and, only for service 20, returns the FileExplorerServiceHelper behind the
 * listener to its stopped state. Any other kind reads serviceId as a status code and updates the
 * helper's connect status, UI notifications, its remoteClients list of device ids, the
 * pcDriveClient lifetime and its ConnectionStateTracker. Each branch reads connectInfo when run()
 * executes and does nothing when it is null.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;

import java.util.Iterator;
import java.util.List;

public final class ServerStatusRunnable implements Runnable {

    /**
     * 0 and 1 mean server added, 2 means server removed, and any other value means a status
     * change.
     */
    public final int kind;
    public final PcDriveClient owner;
    /**
     * A service id for kinds 0 to 2; for any other kind the same field carries the status code.
     */
    public final int serviceId;


    public ServerStatusRunnable(PcDriveClient owner, int serviceId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.serviceId = serviceId;
    }

    @Override
    public final void run() {
        AppHelper listener;
        switch (this.kind) {
            case 0:
                // Cases 0 and 1 run the same code; the listener is read here on each run, not
                // captured at construction.
                listener = this.owner.connectInfo;
                if (listener != null) {
                    listener.onServerAdded(this.serviceId);
                    return;
                }
                return;
            case 1:
                listener = this.owner.connectInfo;
                if (listener != null) {
                    listener.onServerAdded(this.serviceId);
                    return;
                }
                return;
            case 2:
                listener = this.owner.connectInfo;
                if (listener != null) {
                    final int removedServiceId = this.serviceId;
                    MotoDesktopLog.debug("FileExplorerServiceHelper", "onServerRemoved serviceId=" + removedServiceId);
                    // Removal of service 20, the id the status-5 branch registers with
                    // ClientRegistry, resets the helper: connect status 0, the UI told it stopped,
                    // and its tracker entry set to null. Other ids are only logged.
                    if (20 == removedServiceId) {
                        final FileExplorerServiceHelper fileExplorerServiceHelper2 =
                                (FileExplorerServiceHelper) listener.target;
                        fileExplorerServiceHelper2.setConnectStatus(0);
                        FileExplorerServiceHelper.notifyUiToStopped(fileExplorerServiceHelper2);
                        int mLocalClientType = fileExplorerServiceHelper2.serviceId;
                        fileExplorerServiceHelper2.connectionTracker.update(mLocalClientType, null);
                    }
                    return;
                }
                return;
            default:
                listener = this.owner.connectInfo;
                if (listener != null) {
                    // The cast assumes listener.target is a FileExplorerServiceHelper, as case 2
                    // does; anything else throws ClassCastException.
                    final FileExplorerServiceHelper fileExplorerServiceHelper3 =
                            (FileExplorerServiceHelper) listener.target;
                    final int status = this.serviceId;
                    // The null check lets this log run even when pcDriveClient is already gone, as
                    // it is after a status-6 stop.
                    MotoDesktopLog.debug("FileExplorerServiceHelper",
                            "onPCDriveClientStatusChanged status=" + status
                                    + ", getConnectServices=" + (fileExplorerServiceHelper3.pcDriveClient != null
                                            ? fileExplorerServiceHelper3.pcDriveClient.connectServices : null));
                    // Handled codes: 1 and 2 set connect status 1 or 2 and notify connect, 4
                    // reports a failure, 5 (logged as CONNECTED) brings the connection up, and 6
                    // (logged as STOPPED) tears it down. Any other code, such as 3 or 7, passes
                    // every check and does nothing beyond the log.
                    if (status != 1) {
                        final int mLocalClientType = fileExplorerServiceHelper3.serviceId;
                        final ConnectionStateTracker connectionStateTracker =
                                fileExplorerServiceHelper3.connectionTracker;
                        if (status != 2) {
                            if (status != 4) {
                                if (status != 5) {
                                    // For status 6, connect status 0, the stop notice and the
                                    // tracker reset happen even when pcDriveClient is already
                                    // null; only the list bookkeeping and destroy need a client.
                                    if (status == 6) {
                                        fileExplorerServiceHelper3.setConnectStatus(0);
                                        FileExplorerServiceHelper.notifyUiToStopped(fileExplorerServiceHelper3);
                                        if (fileExplorerServiceHelper3.pcDriveClient != null) {
                                            LogFormatter2.logConcat("onPCDriveClientStatusChanged R4_CLOUD_DRIVER_SERVER_STATUS_STOPPED 1 mDriverInstallErrorDevices=", "FileExplorerServiceHelper", fileExplorerServiceHelper3.remoteClients);
                                            // When the remote side rejected the client, its device
                                            // id is added to remoteClients unless an entry already
                                            // matches by isSameDevice or the id is empty, so
                                            // repeated stops for one device add it only once.
                                            if (fileExplorerServiceHelper3.pcDriveClient.rejectedByRemote) {
                                                List
                                                        list2 = fileExplorerServiceHelper3.remoteClients;
                                                boolean z2 = false;
                                                // The size check only skips the loop; an empty list
                                                // leaves z2 false, so the id is added.
                                                if (list2.size() > 0) {
                                                    Iterator
                                                            it = fileExplorerServiceHelper3.remoteClients.iterator();
                                                    while (true) {
                                                        if (!it.hasNext()) {
                                                            break;
                                                        }
                                                        if (DeviceHelper.getInstance().isSameDevice((String) it.next(), fileExplorerServiceHelper3.pcDriveClient.getRemoteDeviceId())) {
                                                            z2 = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (!z2) {
                                                    if (!TextUtils.isEmpty(fileExplorerServiceHelper3.pcDriveClient.getRemoteDeviceId())) {
                                                        fileExplorerServiceHelper3.remoteClients.add(fileExplorerServiceHelper3.pcDriveClient.getRemoteDeviceId());
                                                    }
                                                }
                                            }
                                            LogFormatter2.logConcat("onPCDriveClientStatusChanged R4_CLOUD_DRIVER_SERVER_STATUS_STOPPED 2 mDriverInstallErrorDevices=", "FileExplorerServiceHelper", fileExplorerServiceHelper3.remoteClients);
                                            // The client is destroyed and then the field is
                                            // nulled, so later events see no client.
                                            fileExplorerServiceHelper3.pcDriveClient.destroy();
                                            fileExplorerServiceHelper3.pcDriveClient = null;
                                        }
                                        connectionStateTracker.update(mLocalClientType, null);
                                    }
                                } else {
                                    MotoDesktopLog.debug("FileExplorerServiceHelper", "onPCDriveClientStatusChanged R4_CLOUD_DRIVER_SERVER_STATUS_CONNECTED");
                                    if (fileExplorerServiceHelper3.pcDriveClient != null) {
                                        final List remoteClients2 = fileExplorerServiceHelper3.remoteClients;
                                        Iterator it2 = remoteClients2.iterator();
                                        // The loop stops at the first entry that matches by
                                        // isSameDevice. List.remove then drops the element equal
                                        // to the client's own id string, and breaking straight
                                        // after keeps the iterator from moving on over a changed
                                        // list.
                                        while (it2.hasNext()) {
                                            if (DeviceHelper.getInstance().isSameDevice((String) it2.next(), fileExplorerServiceHelper3.pcDriveClient.getRemoteDeviceId())) {
                                                if (!TextUtils.isEmpty(fileExplorerServiceHelper3.pcDriveClient.getRemoteDeviceId())) {
                                                    remoteClients2.remove(fileExplorerServiceHelper3.pcDriveClient.getRemoteDeviceId());
                                                }
                                                break;
                                            }
                                        }
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("onPCDriveClientStatusChanged R4_CLOUD_DRIVER_SERVER_STATUS_CONNECTED mDriverInstallErrorDevices=");
                                        Object driverInstallErrorDevices = remoteClients2;
                                        sb.append(driverInstallErrorDevices);
                                        MotoDesktopLog.debug("FileExplorerServiceHelper", sb.toString());
                                        // Event 5 maps to connect status 4, and event 6 maps to 0,
                                        // so event codes and connect-status codes aren't
                                        // interchangeable.
                                        fileExplorerServiceHelper3.setConnectStatus(4);
                                        ClientRegistry clientRegistry = ClientRegistry.getInstance(fileExplorerServiceHelper3.context);
                                        clientRegistry.connectClient(20, fileExplorerServiceHelper3.pcDriveClient.remoteClient);
                                        if (fileExplorerServiceHelper3.pcDriveClient.remoteClient !=
                                                null) {
                                            // DriverStartTask with kind 0 runs on a new thread, so
                                            // run() returns without waiting for it; it receives
                                            // the listener, not the helper.
                                            new Thread(new DriverStartTask(listener, 0)).start();
                                        }
                                        return;
                                    }
                                }
                            } else {
                                // Status 4 reports failure code 4 with an empty message only when
                                // the client, its remote client and the file explorer service all
                                // exist; the connect status is left unchanged.
                                final PcDriveClient pcDriveClient = fileExplorerServiceHelper3.pcDriveClient;
                                if (pcDriveClient != null && pcDriveClient.remoteClient != null && pcDriveClient.hasFileExplorerService()) {
                                    RemoteClient remoteClient2 = fileExplorerServiceHelper3.pcDriveClient.remoteClient;
                                    fileExplorerServiceHelper3.notifyFailure(remoteClient2, 4, "");
                                }
                            }
                        } else {
                            // Status 2 sets connect status 2 first. With a remote client, the
                            // tracker update and handleConnectRequest run even without the file
                            // explorer service, which gates only notifyConnect.
                            fileExplorerServiceHelper3.setConnectStatus(2);
                            final PcDriveClient pcDriveClient2 = fileExplorerServiceHelper3.pcDriveClient;
                            if (pcDriveClient2 != null && pcDriveClient2.remoteClient != null) {
                                if (pcDriveClient2.hasFileExplorerService()) {
                                    RemoteClient remoteClient3 = fileExplorerServiceHelper3.pcDriveClient.remoteClient;
                                    fileExplorerServiceHelper3.notifyConnect(remoteClient3);
                                }
                                connectionStateTracker.update(mLocalClientType, fileExplorerServiceHelper3.pcDriveClient.remoteClient);
                                RemoteClient remoteClient4 = fileExplorerServiceHelper3.pcDriveClient.remoteClient;
                                fileExplorerServiceHelper3.handleConnectRequest(remoteClient4);
                            }
                        }
                    } else {
                        // Status 1 sets connect status 1 and notifies connect only when the file
                        // explorer service is present; the tracker is not touched.
                        fileExplorerServiceHelper3.setConnectStatus(1);
                        final PcDriveClient pcDriveClient3 = fileExplorerServiceHelper3.pcDriveClient;
                        if (pcDriveClient3 != null && pcDriveClient3.remoteClient != null && pcDriveClient3.hasFileExplorerService()) {
                            RemoteClient remoteClient5 = fileExplorerServiceHelper3.pcDriveClient.remoteClient;
                            fileExplorerServiceHelper3.notifyConnect(remoteClient5);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
