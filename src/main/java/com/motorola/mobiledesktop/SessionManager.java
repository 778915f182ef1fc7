package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The peers the phone has a live session with, as ClientRegistry reports them:
 * clients - every connected client by its real device id (last service wins);
 * sessions - the same clients by the device's serial number (GlanceManager starts RDP to them);
 * projectionHosts - the clients of the universal-control service (26), by real device id.
 * Each change is posted on EventBus as a ClientFlagPair (client, connected), the "session
 * available" event GlanceManager and UniversalControlServiceHelper subscribe to. The maps are
 * read as copies by their users; writes are synchronized on this manager. A reading: the first
 * commit reads these members but does not show what fills them.
 */
public final class SessionManager implements RemoteClientCallback {
    public static volatile SessionManager instance;
    public final Context context;
    public final HashMap clients = new HashMap();
    public final HashMap sessions = new HashMap();
    public final HashMap projectionHosts = new HashMap();

    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
        ClientRegistry.getInstance(this.context).addCallback(this);
    }

    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void notifyClient(int serviceId, RemoteClient remoteClient, String text, boolean connected) {
        if (remoteClient == null || TextUtils.isEmpty(remoteClient.getRealDeviceId())) {
            return;
        }
        String realDeviceId = remoteClient.getRealDeviceId();
        String serialNumber = DeviceHelper.getInstance().getSnByDeviceId(remoteClient.getDeviceId());
        synchronized (this) {
            if (connected) {
                this.clients.put(realDeviceId, remoteClient);
                if (!TextUtils.isEmpty(serialNumber)) {
                    this.sessions.put(serialNumber, remoteClient);
                }
                if (serviceId == 26) {
                    this.projectionHosts.put(realDeviceId, remoteClient);
                }
            } else {
                if (serviceId == 26) {
                    this.projectionHosts.remove(realDeviceId);
                }
                // The device stays known while another of its services is still connected.
                RemoteClient current = (RemoteClient) this.clients.get(realDeviceId);
                if (current != null && current.getServiceId() != serviceId) {
                    return;
                }
                this.clients.remove(realDeviceId);
                if (!TextUtils.isEmpty(serialNumber)) {
                    this.sessions.remove(serialNumber);
                }
            }
        }
        MotoDesktopLog.debug("SessionManager", "notifyClient serviceId:" + serviceId + ", device:" + realDeviceId + ", connected:" + connected);
        EventBus.getDefault().post(new ClientFlagPair(remoteClient, connected));
    }
}
