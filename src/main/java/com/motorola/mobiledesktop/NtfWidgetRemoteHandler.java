package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.RemoteMessageTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Notification sharing with the PC's notification widget (service id 37, logged as
 * "NtfWidgetServiceHelper"). Works like NtfServiceHelper: ClientUpdateTask keeps pendingClients and
 * adds dispatcher to the hub's listeners while a peer wants notifications, ScanTask2 kind 2 sends
 * each notification to the enabled clients, RemoteMessageTask kind 3 handles what the PC sends.
 */
public final class NtfWidgetRemoteHandler extends BaseServiceHelper {
    public static volatile NtfWidgetRemoteHandler instance = null;
    public final ArrayList pendingClients = new ArrayList();
    public final InstantSharingManager residentMemory;
    public boolean enabled;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HostServiceConnector hostConnector = HostServiceConnector.getInstance(this.context);
    public final NotificationDispatcher dispatcher = new NotificationDispatcher(this, 1);

    public NtfWidgetRemoteHandler(Context context) {
        super(context, 37);
        InstantSharingManager instantSharingManager = InstantSharingManager.getInstance(this.context);
        this.residentMemory = instantSharingManager;
        // Read once here; later changes arrive through the sync listener (kind 3).
        this.enabled = instantSharingManager.ntfEnabled;
        instantSharingManager.addSyncListener(new InstantSharingListenerAdapter(this, 3));
    }

    public static NtfWidgetRemoteHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (NtfWidgetRemoteHandler.class) {
                if (instance == null) {
                    instance = new NtfWidgetRemoteHandler(context);
                }
            }
        }
        return instance;
    }

    /** The last client went away: stop listening to the hub. */
    public final void onClientListEmpty(String deviceId) {
        onSessionStart(deviceId);
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void inviteConnect2(RemoteClient remoteClient) {
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleFailure(RemoteClient remoteClient, int i, String str) {
        this.executor.execute(new ClientUpdateTask(this, remoteClient, 0));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleRemoteMsg(RemoteClient remoteClient, String str) {
        this.executor.execute(new RemoteMessageTask(this, str, remoteClient, 3));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleWsAvailable(RemoteClient remoteClient) {
        this.executor.execute(new ClientUpdateTask(this, remoteClient, 1));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void onSessionStart(String str) {
        MotoDesktopLog.debug("NtfWidgetServiceHelper", "stopHostService");
        synchronized ((ArrayList) this.hostConnector.listeners) {
            ((ArrayList) this.hostConnector.listeners).remove(this.dispatcher);
        }
    }
}
