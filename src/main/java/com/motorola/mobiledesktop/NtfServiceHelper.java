/*
 * Process-wide helper that enables or disables a notification listener component and routes
 * remote-client events to one background thread. Construction registers it with the client
 * registry and the instant sharing manager, and copies that manager's current notification flag.
 * Failures, remote messages and socket availability are each queued as tasks on the single
 * executor, so they run one at a time in arrival order. When a session starts, the notification
 * service is disabled and this helper's listener is removed from the host settings connector.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.RemoteMessageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NtfServiceHelper extends BaseServiceHelper {
    public static NtfServiceHelper instance = null;
    public final ArrayList pendingClients;
    public final InstantSharingManager residentMemory;
    public boolean residentMemoryEnabled;
    public final HashMap clientMap = new HashMap();
    /**
     * A single thread keeps the queued tasks strictly ordered across all clients.
     */
    public final ExecutorService executor4 = Executors.newSingleThreadExecutor();
    /**
     * Field initializers run after the super constructor returns, so this.context here is whatever
     * the base class set.
     */
    public final HostServiceConnector settings = HostServiceConnector.getInstance(this.context);
    public final NotificationDispatcher listener = new NotificationDispatcher(this, 0);

    public NtfServiceHelper(Context context) {
        super(context, 5);
        this.pendingClients = new ArrayList();
        RemoteClientListener remoteClientListener = new RemoteClientListener(this, 0);
        ClientRegistry.getInstance(this.context).addCallback(remoteClientListener);
        InstantSharingManager instantSharingManager = InstantSharingManager.getInstance(this.context);
        this.residentMemory = instantSharingManager;
        this.residentMemoryEnabled = instantSharingManager.ntfEnabled;
        instantSharingManager.addSyncListener(new InstantSharingListenerAdapter(this, 2));
    }

    /**
     * getIdentifier returns 0 when the system array is absent, so the component can be toggled
     * only on a system that defines it.
     */
    public static boolean canDisableNtfService() {
        int identifier = Resources.getSystem().getIdentifier("zz_moto_adaptive_notif_listener_pkg", "array", "android");
        LogUtil.debug(identifier, "canDisableNtfService ntfPkgId: ", "NtfServiceHelper");
        return identifier > 0;
    }

    public final void enableNtfService(boolean z) {
        boolean canDisableNtfService = canDisableNtfService();
        MotoDesktopLog.info("NtfServiceHelper", "enableNtfService canDisableNtfService:" + canDisableNtfService + ", enable:" + z);
        if (canDisableNtfService) {
            // Disabling is skipped unless the app should be non-persistent, while enabling always
            // proceeds.
            if (!z && !Utils.shouldBeNonPersistent(this.context)) {
                MotoDesktopLog.info("NtfServiceHelper", "enableNtfService ResidentMemory return");
            } else {
                // Values 1 and 2 are the enabled and disabled states. Flag 1 keeps the app process
                // from being killed by the change.
                this.context.getPackageManager().setComponentEnabledSetting(new ComponentName(this.context, "com.motorola.mobiledesktop.notification.NotificationMonitorService"), z ? 1 : 2, 1);
            }
        }
    }

    /**
     * Double-checked locking creates one instance on the first call; later calls ignore their
     * context argument.
     */
    public static NtfServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NtfServiceHelper.class) {
                if (instance == null) {
                    instance = new NtfServiceHelper(context);
                }
            }
        }
        return instance;
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void inviteConnect2(RemoteClient remoteClient) {
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleFailure(RemoteClient remoteClient, int i, String str) {
        this.executor4.execute(new NtfServiceTask(this, remoteClient, 0));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleRemoteMsg(RemoteClient remoteClient, String str) {
        this.executor4.execute(new RemoteMessageTask(this, str, remoteClient, 2));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void handleWsAvailable(RemoteClient remoteClient) {
        this.executor4.execute(new NtfServiceTask(this, remoteClient, 1));
    }

    @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
    public final void onSessionStart(String str) {
        MotoDesktopLog.debug("NtfServiceHelper", "stopHostService");
        enableNtfService(false);
        // The removal holds the listener list's own monitor while it changes the list.
        synchronized ((ArrayList) this.settings.listeners) {
            ((ArrayList) this.settings.listeners).remove(this.listener);
        }
    }
}
