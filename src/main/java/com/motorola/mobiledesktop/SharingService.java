package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

/**
 * File sharing with a peer, service id 169: the peer's storage is mounted over the NFS client and
 * opened in the Documents UI. remoteClient is the device being shared with; pendingDevice is the
 * one whose mount is in progress, cleared when the mount ends. The mount result reaches the
 * service listeners: mounting as connect, success as start, failure as failure.
 */
public final class SharingService extends BaseServiceHelper {
    public static SharingService instance;
    public RemoteClient remoteClient;
    public RemoteClient pendingDevice;

    public SharingService(Context context) {
        super(context, 169);
    }

    /**
     * Only the first caller's context is kept.
     */
    public static synchronized SharingService getInstance(Context context) {
        if (instance == null) {
            instance = new SharingService(context);
        }
        return instance;
    }

    /**
     * Mounts the client's storage and opens its root folder. A client without a real device id is
     * only logged.
     */
    public final void startShare(RemoteClient client) {
        MotoDesktopLog.debug("NFSFileTransferHelper", "startShare " + client);
        if (client == null || TextUtils.isEmpty(client.getRealDeviceId())) {
            MotoDesktopLog.warn("NFSFileTransferHelper", "startShare: no real device id");
            return;
        }
        this.remoteClient = client;
        this.pendingDevice = client;
        FileStationR4Dispatcher.getInstance().openDocumentUiRootFolder(this.context, client.getRealDeviceId(), new ViewContainer(this, 23));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void inviteConnect2(RemoteClient client) {
        startShare(client);
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void onSessionStart(String deviceId) {
        MotoDesktopLog.debug("NFSFileTransferHelper", "onSessionStart " + deviceId);
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleRemoteMsg(RemoteClient client, String msg) {
        MotoDesktopLog.debug("NFSFileTransferHelper", "handleRemoteMsg " + msg);
    }

    public final void notifyMounting(RemoteClient client) {
        notifyConnect(client);
    }

    public final void notifyMountSuccess(RemoteClient client) {
        notifyStart(client);
    }

    public final void notifyMountFailed(RemoteClient client, int code, String reason) {
        if (this.remoteClient == client) {
            this.remoteClient = null;
        }
        notifyFailure(client, code, reason);
    }
}
