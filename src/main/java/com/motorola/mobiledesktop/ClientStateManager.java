/*
 * Tracks which remote clients are connected and reports the result to the desktop core manager.
 * The constructor subscribes this object to RdpServiceHelper and ClientRegistry, whose callbacks
 * notifyClient and onFailure add or remove entries in the clients map under clientKey. Each add,
 * and each removal that finds an entry, ends in notifyConnectState, which reads the first entry in
 * the map's comparator order and pushes a connect state to the core manager's IMotoDesktopManager.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class ClientStateManager implements ClientConnectionListener, RemoteClientCallback {
    public static ClientStateManager instance;
    public final MotoDesktopCoreManager coreManager;
    /**
     * notifyClient tracks only events whose id argument is in this list; the same list also feeds
     * the comparator that orders the clients.
     */
    public final List<Integer> allowedServiceIds = Arrays.asList(1, 3, 13, 15, 20);
    /**
     * Keys come from clientKey, so one device can appear once per service id; the
     * IndexedComparator sets the iteration order, and so which client notifyConnectState reports.
     */
    public final TreeMap<String, RemoteClient> clients = new TreeMap<>(new IndexedComparator(this.allowedServiceIds, 3));

    /**
     * Both registrations use the application context; callbacks may arrive as soon as they are
     * made, and the map is already built because field initializers run before the constructor
     * body.
     */
    public ClientStateManager(Context context) {
        this.coreManager = MotoDesktopCoreManager.getInstance(context.getApplicationContext());
        RdpServiceHelper.getInstance(context.getApplicationContext()).addServiceStatusListener(this);
        ClientRegistry.getInstance(context.getApplicationContext()).addCallback(this);
    }

    /**
     * Appends the service id, zero-padded to four digits, to the device id, e.g. device "A1" with
     * service 3 gives "A10003"; a null client gives a null key.
     */
    public static String clientKey(RemoteClient remoteClient) {
        if (remoteClient != null) {
            return remoteClient.getDeviceId() + String.format("%04d", Integer.valueOf(remoteClient.getServiceId()));
        }
        return null;
    }

    /**
     * With an empty map both flags stay false and the name stays empty; otherwise rdpConnected is
     * true only when the first client's service id is 1, and otherConnected is true for any other
     * id. Any exception from the manager call is caught and printed, so callers never see it.
     */
    public final void notifyConnectState() {
        TreeMap<String, RemoteClient> treeMap = this.clients;
        Iterator<String> it = treeMap.keySet().iterator();
        boolean z = false;
        boolean z2 = false;
        String str = "";
        // Only the first tracked client decides the reported state.
        while (it.hasNext()) {
            RemoteClient remoteClient = treeMap.get(it.next());
            if (remoteClient != null) {
                str = remoteClient.getDeviceName();
                int serviceId = remoteClient.getServiceId();
                if (serviceId == 1) {
                    z = true;
                } else {
                    z2 = true;
                }
                break;
            }
        }
        MotoDesktopCoreManager motoDesktopCoreManager = this.coreManager;
        MotoDesktopLog.debug("MotoDesktopCoreManager", "setConnectState - rdpConnected:" + z + " otherConnected:" + z2 + " pcName:" + str);
        try {
            // The state is pushed only when the core-tile feature is on and the core manager
            // already holds an IMotoDesktopManager; otherwise it is only logged.
            if (FeatureFlags2.FEATURE_CORE_TILE) {
                IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (iMotoDesktopManager != null) {
                    iMotoDesktopManager.setConnectState(z, z2, str);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setConnectState mMotoDesktopManager is null");
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "setConnectState FEATURE_CORE_TILE is not support");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter tests the id argument i, while the key uses the client's own service id. A
     * connect (z true) puts or replaces the entry and always reports; a disconnect reports only
     * when an entry was actually removed, so repeated disconnects stay silent. Null clients and
     * ids outside allowedServiceIds are ignored.
     */
    @Override
    public final void notifyClient(int i, RemoteClient remoteClient, String str, boolean z) {
        if (remoteClient == null || !this.allowedServiceIds.contains(Integer.valueOf(i))) {
            return;
        }
        if (z) {
            this.clients.put(clientKey(remoteClient), remoteClient);
            notifyConnectState();
        } else if (this.clients.remove(clientKey(remoteClient)) != null) {
            notifyConnectState();
        }
    }

    /**
     * Connect, start and stop events leave the map untouched; only notifyClient and onFailure
     * change it.
     */
    @Override
    public final void onConnect(RemoteClient remoteClient) {
    }

    /**
     * Drops the entry for the client's own service id and reports only if one was present; no
     * service-id filter applies here.
     */
    @Override
    public final void onFailure(RemoteClient remoteClient, int i, String str) {
        if (remoteClient == null) {
            return;
        }
        if (this.clients.remove(clientKey(remoteClient)) != null) {
            notifyConnectState();
        }
    }

    @Override
    public final void onStart(RemoteClient remoteClient) {
    }

    @Override
    public final void onStop(RemoteClient remoteClient) {
    }
}
