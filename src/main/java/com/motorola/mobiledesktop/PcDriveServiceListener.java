package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.CloudDriveManager;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;

/**
 * The file explorer's listener on its drive server (CloudDriveManager forwards DriveService's
 * events here). It drives the current PcDriveClient: a server that comes up after the client
 * asked for it gets the pending request_reply_connect sent, a PC that connects to the server moves
 * the client to status 5 (the heart-beat state), and a PC that disconnects ends the connection.
 */
public final class PcDriveServiceListener implements CloudDriveManager.OnDriveServiceListener {
    public final FileExplorerServiceHelper helper;

    public PcDriveServiceListener(FileExplorerServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onServerStarted() {
        PcDriveClient client = this.helper.pcDriveClient;
        if (client == null) {
            return;
        }
        synchronized (client) {
            // startDriveServer leaves pendingStart set when the server was not running yet.
            if (client.pendingStart) {
                client.pendingStart = false;
                client.sendRequestReplyConnectData();
            }
        }
    }

    @Override
    public final void onServerStopped() {
        MotoDesktopLog.debug("PCDriveClient", "onCloudDriveManagerServerStopped");
    }

    @Override
    public final void onClientConnected() {
        PcDriveClient client = this.helper.pcDriveClient;
        if (client == null) {
            return;
        }
        synchronized (client) {
            // A client already stopped (status 6) is left as it is.
            if (client.connectStatus != 6) {
                client.setCurrentServerStatus(5);
            }
        }
    }

    @Override
    public final void onClientDisconnected() {
        PcDriveClient client = this.helper.pcDriveClient;
        if (client == null) {
            return;
        }
        synchronized (client) {
            MotoDesktopLog.info("PCDriveClient", "onCloudDriveManagerClientDisconnected");
            client.stopCurrentConnect(true);
        }
    }
}
