/*
 * Base for the per-service helpers. Each subclass is built with a service id; the constructor
 * registers a callback adapter for that id with ConnectivityManager2 and registers the helper with
 * FeatureFlags. A connection request goes through handleConnectRequest, which checks version, lock
 * state and power before accepting or showing a confirmation screen. Status listeners live in a
 * list guarded by this object's monitor and are told of connects, failures, starts and stops.
 * Subclasses implement message handling and invites and override the empty hooks they need.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemProperties;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.CacheRegistry2;
import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.ConnectionStateTracker;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.RemoteClientCallbackAdapter;
import com.motorola.mobiledesktop.ScanResultTask;
import com.motorola.mobiledesktop.SmartConnectDebug;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.WebViewData;
import com.motorola.readyfor.view.VersionMatchingDialogActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseServiceHelper {
    /**
     * connectStatus indexes this array directly, so the status must stay within 0..7.
     */
    public static final String[] connectStatusNames = new String[]{"CONNECT_STATUS_INITIAL", "CONNECT_STATUS_PHONE_TRIGGER", "CONNECT_STATUS_PC_TRIGGER", "CONNECT_STATUS_SERVER_START", "CONNECT_STATUS_CONNECTED", "CONNECT_STATUS_PAUSED", "CONNECT_STATUS_RESUMED", "CONNECT_STATUS_CANCELED"};
    public static int sequenceCounter;
    public final Handler mainHandler;
    /**
     * Volatile so status changes are seen across threads; getStatusName reads it once.
     */
    public volatile int connectStatus;
    public Context context;
    public final ConnectivityManager2 connectionManager;
    /**
     * Holds ClientConnectionListener objects; every access shown is under synchronized(this).
     */
    public final ArrayList listeners;
    /**
     * A single thread, so tasks from notifyConnectAsync run in order, one at a time.
     */
    public final ExecutorService executor;
    public final ClientRegistry connectionNotifier;
    public final int serviceId;
    public final ConnectionStateTracker connectionTracker;
    public boolean reconnectPending;
    public PowerManager powerManager;

    /**
     * The counter wraps modulo Integer.MAX_VALUE, so values run 1, 2, ... up to MAX_VALUE - 1 and
     * then 0.
     */
    public static int nextSequence() {
        sequenceCounter = (sequenceCounter + 1) % Integer.MAX_VALUE;
        return sequenceCounter;
    }

    public abstract void handleRemoteMsg(RemoteClient remoteClient, String string);

    public abstract void inviteConnect2(RemoteClient remoteClient);

    public abstract void onSessionStart(String string);

    /**
     * The client this service is connected to, or being connected to; null when none.
     */
    public RemoteClient getClient() {
        return null;
    }

    public BaseServiceHelper(Context context, int serviceId) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.connectStatus = 0;
        this.listeners = new ArrayList();
        this.executor = Executors.newSingleThreadExecutor();
        this.reconnectPending = false;
        this.powerManager = null;
        RemoteClientCallbackAdapter clientCallbackAdapter = new RemoteClientCallbackAdapter(this, 0);
        // The application context is kept, so the helper, which lives as a singleton, does not
        // hold an activity.
        this.context = context.getApplicationContext();
        this.serviceId = serviceId;
        this.connectionManager = ConnectivityManager2.getInstance(this.context);
        // From here on, this service id's callbacks go through the adapter to this helper.
        this.connectionManager.addServiceListener(serviceId, clientCallbackAdapter);
        this.connectionNotifier = ClientRegistry.getInstance(context);
        // The tracker is read from the static registry once, at construction.
        this.connectionTracker = CacheRegistry2.tracker;
        this.powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        com.motorola.mobiledesktop.FeatureFlags.registerServiceHelper(serviceId, this);
    }

    public void acceptConnect(RemoteClient remoteClient) {
    }

    public void denyConnect(RemoteClient remoteClient, boolean userAction) {
    }

    public void handleWsClosed(RemoteClient remoteClient) {
    }

    public void handleFailure(RemoteClient remoteClient, int i, String string) {
    }

    public void handleWsAvailable(RemoteClient remoteClient) {
    }

    public final void addServiceStatusListener(ClientConnectionListener clientConnectionListener) {
        Object object = this;
        synchronized (object) {
            logDebug("BaseServiceHelper", "addServiceStatusListener:" + clientConnectionListener);
            // Null and already-added listeners are ignored, so each listener is notified at most
            // once per event.
            if (clientConnectionListener == null || listeners.contains(clientConnectionListener)) {
                return;
            }
            listeners.add(clientConnectionListener);
        }
    }

    /**
     * If the versions do not match, denyConnect is called and nothing more happens. If the
     * screen is locked or the device is not interactive, a confirmation view is shown and the
     * request stops there, except for service 20. Otherwise a connecting confirmation may be
     * shown, and acceptConnect still runs.
     */
    public final void handleConnectRequest(RemoteClient remoteClient) {
        if (VersionMatchingDialogActivity.launchVersionMatchingDialogIfMismatch(this.context, remoteClient, false)) {
            denyConnect(remoteClient, false);
            return;
        }
        boolean isScreenLocked = false;
        // Devices whose displayless property is "true" skip the lock check and are treated as
        // unlocked.
        if (!"true".equals(SystemProperties.get("ro.vendor.hw.displayless"))) {
            isScreenLocked = Utils.isDeviceLocked2(this.context);
        }
        StringBuilder stringBuilder = LogUtil.concat("confirmConnectionFromPc isScreenLocked:", ", deviceId:", isScreenLocked);
        stringBuilder.append(remoteClient.getDeviceId()).append(", serviceId:").append(remoteClient.getServiceId()).append(", client:").append(remoteClient);
        logDebug("BaseServiceHelper", stringBuilder.toString());
        // This debug preference can override the lock check only on builds that are not user
        // releases.
        if (SmartConnectDebug.isUserRelease ? false : this.context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("skip_lock_screen_confirm", false)) {
            logDebug("BaseServiceHelper", "skip lock screen confirm");
            isScreenLocked = false;
        }
        // Service 20 bypasses the lock and interactive gate.
        if (20 != remoteClient.getServiceId() && (isScreenLocked || !this.powerManager.isInteractive())) {
            confirmConnectionFromPc(remoteClient, false);
            return;
        }
        if (Utils.isGoogleServicesAvailable() && !MobileDesktopApplication.instance.hasActivities() && ConnectivityManager2.getInstance(this.context).getConnectedClients(0, false).isEmpty()) {
            confirmConnectionFromPc(remoteClient, true);
        }
        acceptConnect(remoteClient);
    }

    public final String getStatusName() {
        int connectStatus = this.connectStatus;
        // A status outside 0..7 throws ArrayIndexOutOfBoundsException.
        return connectStatusNames[connectStatus];
    }

    public final void confirmConnectionFromPc(RemoteClient remoteClient, boolean isConnecting) {
        int serviceId;
        // For a confirmation that is not a connecting one, a WebViewData goes out under service 8.
        // The client's id is restored afterwards, but its policies stay null.
        if (remoteClient != null && !isConnecting) {
            serviceId = remoteClient.getServiceId();
            remoteClient.setPolicies(null);
            remoteClient.setServiceId(8);
            WebViewData webViewData = new WebViewData(99, 148);
            connectionManager.sendSimple(remoteClient, webViewData);
            remoteClient.setServiceId(serviceId);
        }
        // remoteClient must be non-null here, whatever the branch above did.
        RemoteClient remoteClientClone = remoteClient.clone();
        // The request now waits for the user's answer; the confirmation screen watches it.
        ServiceLiveDataBus.Holder.INSTANCE.post(remoteClientClone.getServiceId(), remoteClientClone);
        Intent intent = new Intent("com.motorola.mobiledesktop.action.OPEN_CONNECTION_CONFIRM_VIEW");
        String json = new Gson().toJson(remoteClientClone);
        intent.putExtra("client", json);
        intent.putExtra("connecting", isConnecting);
        intent.setFlags(402653184);
        // Limits the intent to this app's own package.
        intent.setPackage(this.context.getPackageName());
        logDebug("BaseServiceHelper", "confirmConnectionFromPc json:" + json);
        MotoDesktopCoreManager.getInstance(this.context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
    }

    public final void logDebug(String tag, String message) {
        // The class name and identity hash are appended to the tag, so log lines from different
        // helper instances can be told apart.
        MotoDesktopLog.debug(MiscUtils.newBuilderPair(tag, "@").append(getClass().getSimpleName()).append(System.identityHashCode(this)).toString(), message);
    }

    public final void notifyConnectAsync(RemoteClient remoteClient) {
        // The task runs on the single-thread executor, so the caller does not wait for the
        // listeners.
        executor.execute(new ScanResultTask(this, remoteClient, 22));
    }

    public final void notifyConnect(RemoteClient remoteClient) {
        synchronized (this) {
            logDebug("BaseServiceHelper", "notifyConnect listener size:" + listeners.size() + ", remoteClient: " + remoteClient);
            // Listeners run while the monitor is held. A listener that adds or removes listeners
            // from inside this loop changes the list mid-iteration.
            for (ClientConnectionListener clientConnectionListener : (ArrayList<ClientConnectionListener>) listeners) {
                logDebug("BaseServiceHelper", "notifyConnect listener:" + clientConnectionListener);
                clientConnectionListener.onConnect(remoteClient);
            }
            // These steps run after all listeners have returned, still under the lock.
            MotoDiscoveryManager.getInstance(this.context).saveConnectedDeviceId(remoteClient.getServiceId(), remoteClient);
            connectionTracker.update(remoteClient.getServiceId(), null);
        }
    }

    public final void notifyFailure(RemoteClient remoteClient, int i, String string) {
        synchronized (this) {
            logDebug("BaseServiceHelper", "notifyFailure remoteClient:" + remoteClient + ", code:" + i + ", reason:" + string);
            for (ClientConnectionListener clientConnectionListener : (ArrayList<ClientConnectionListener>) listeners) {
                clientConnectionListener.onFailure(remoteClient, i, string);
            }
        }
    }

    public final void notifyStart(RemoteClient remoteClient) {
        synchronized (this) {
            logDebug("BaseServiceHelper", "notifyStart:" + remoteClient);
            for (ClientConnectionListener clientConnectionListener : (ArrayList<ClientConnectionListener>) listeners) {
                clientConnectionListener.onStart(remoteClient);
            }
        }
    }

    public final void notifyStop(RemoteClient remoteClient) {
        synchronized (this) {
            logDebug("BaseServiceHelper", "notifyStop:" + remoteClient);
            for (ClientConnectionListener clientConnectionListener : (ArrayList<ClientConnectionListener>) listeners) {
                logDebug("BaseServiceHelper", "notifyStop listener:" + clientConnectionListener);
                clientConnectionListener.onStop(remoteClient);
            }
        }
    }

    public final void removeServiceStatusListener(ClientConnectionListener clientConnectionListener) {
        Object object = this;
        synchronized (object) {
            logDebug("BaseServiceHelper", "removeServiceStatusListener:" + clientConnectionListener);
            if (clientConnectionListener != null) {
                // Null is ignored; removing an unknown listener does nothing.
                listeners.remove(clientConnectionListener);
            }
        }
    }
}
