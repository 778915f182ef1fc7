/*
 * Tracks the peers of service 22 and mirrors the lock state they report into Motorola settings. A
 * peer with service version 2 or higher is added to clients when its websocket becomes available.
 * The first such peer registers a receiver for the control broadcast and turns the controller
 * setting on; handleFailure turns it off and unregisters when the last peer leaves. Lock messages
 * (cmd 2) update lockStateMap for each real device id and flip the setting, and inviteConnect2
 * sends a command-1 message to one client or to every tracked client.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.PcLockData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ControlServiceHelper extends BaseServiceHelper {
    public static ControlServiceHelper instance;
    /**
     * The last value requested; the stored setting also depends on owner account and PC lock being
     * enabled.
     */
    public boolean enabled = false;
    /**
     * Holds at most one client per device, as judged by DeviceHelper.
     */
    public final ArrayList clients;
    /**
     * Maps a real device id to state 1 for peers whose last report was 1; other states remove the
     * entry.
     */
    public final HashMap lockStateMap;
    public final EventDispatchReceiver unlockReceiver;
    public IntentFilter filter;

    public static ControlServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ControlServiceHelper.class) {
                if (instance == null) {
                    instance = new ControlServiceHelper(context);
                }
            }
        }
        return instance;
    }

    public ControlServiceHelper(Context context) {
        super(context, 22);
        this.clients = new ArrayList();
        this.lockStateMap = new HashMap();
        // Registered only while clients is non-empty.
        this.unlockReceiver = new EventDispatchReceiver(this, 10);

        if (MotorolaSettingsCompat.available) {
            // The observer runs on its own handler thread, so settings callbacks stay off the main
            // thread.
            HandlerThread thread = new HandlerThread("ControlServiceHelper");
            thread.start();
            Uri pcLockStatusUri = MotorolaSettingsCompat.getGlobalUriFor("ready_for_pc_lock");
            SettingsChangeObserver observer = new SettingsChangeObserver(this, new Handler(thread.getLooper()), 3);
            this.context.getContentResolver().registerContentObserver(pcLockStatusUri, false, observer);
        }

        MotoDesktopCoreManager.getInstance(context).addStateListener(new ServiceCallbackDispatcher(this, 4));
    }

    @Override
    public final void onSessionStart(String sessionId) {
    }

    /**
     * Matches by DeviceHelper rather than equals and returns the first hit, or null if there is
     * none.
     */
    public final RemoteClient findClientByDevice(String deviceId) {
        for (RemoteClient remoteClient : (ArrayList<RemoteClient>) this.clients) {
            if (DeviceHelper.getInstance().isSameDevice(deviceId, remoteClient.getDeviceId())) {
                return remoteClient;
            }
        }
        return null;
    }

    public final void setPcControllerEnable(boolean enable) {
        this.enabled = enable;
        boolean isOwner = UtilityHub.isInOwnerAccount(this.context);
        MotoDesktopLog.debug("ControlServiceHelper", LogUtil.concat("setPcControllerEnable: enable ", ", thinkshield ", enable).append(MotoSettingsUtils.isPcLockEnabled(this.context)).append(", isInOwnerAccount ").append(isOwner).toString());
        // Writes 1 only when all three hold. For example, enable=true in a non-owner account
        // writes 0.
        MotoDesktopCoreManager.getInstance(this.context).putIntToMotorolaSettings("ready_for_pc_controller", (enable && isOwner && MotoSettingsUtils.isPcLockEnabled(this.context)) ? 1 : 0);
    }

    @Override
    public final void handleFailure(RemoteClient failedClient, int code, String reason) {
        MotoDesktopLog.debug("ControlServiceHelper", MiscUtils.buildMixed("handleFailure - code:", code, ", reason:", reason, "\n, client:").append(failedClient).append(", status:").append(getStatusName()).toString());
        // Clients are matched by device rather than by object, so a different RemoteClient object
        // for the same device is still removed.
        RemoteClient remoteClient = findClientByDevice(failedClient.getDeviceId());
        if (remoteClient != null) {
            lockStateMap.remove(remoteClient.getRealDeviceId());
            clients.remove(remoteClient);
            // Disabling and unregistering happen only when the last client leaves, matching the
            // registration done for the first client.
            if (clients.size() == 0) {
                setPcControllerEnable(false);
                context.unregisterReceiver(unlockReceiver);
            }
        }
    }

    @Override
    public final void handleWsAvailable(RemoteClient client) {
        int ver = RemoteVersionHelper.versionManager.getServiceVersion(22, client.getRealDeviceId());
        MotoDesktopLog.debug("ControlServiceHelper", "handleWsAvailable:" + client + ", ver=" + ver);
        // Peers below version 2 are ignored entirely: not tracked, no receiver.
        if (ver >= 2) {
            // The receiver is registered before the first client is added, so it is registered
            // once for each stretch in which the list is non-empty.
            if (this.clients.size() == 0) {
                this.filter = new IntentFilter();
                this.filter.addAction("com.motorola.mobiledesktop.CONTROL_REMOTE_DEVICE");
                ReceiverCompat.registerReceiver(this.context, this.unlockReceiver, this.filter, "com.motorola.permission.ACCESS_DESKTOP", null, Context.RECEIVER_EXPORTED);
                setPcControllerEnable(true);
            }
            if (findClientByDevice(client.getDeviceId()) == null) {
                clients.add(client);
            }
        }
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String str) {
        MotoDesktopLog.debug("ControlServiceHelper", "handleRemoteMsg jsonStr:" + str + ", client:" + remoteClient);
        WsData wsData = (WsData) new Gson().fromJson(str, new ControlServiceHelper$4().getType());
        // Messages carrying another service id are dropped.
        if (wsData.getServiceId() != this.serviceId) {
            return;
        }
        PcLockData pcLockData = (PcLockData) wsData.getData();
        switch (pcLockData.getCmd()) {
            case 2:
                // State 1 turns the controller off, records the device and notifies connect
                // asynchronously; any other state turns it back on, forgets the device and
                // notifies stop.
                if (pcLockData.state == 1) {
                    setPcControllerEnable(false);
                    this.lockStateMap.put(remoteClient.getRealDeviceId(), Integer.valueOf(pcLockData.state));
                    notifyConnectAsync(remoteClient);
                    // Set by inviteConnect2, so the analytics event is logged once for the first
                    // state-1 report after an invite.
                    if (reconnectPending) {
                        Analytics2.getInstance(this.context).logEvent("su_re_loc");
                        reconnectPending = false;
                    }
                } else {
                    setPcControllerEnable(true);
                    this.lockStateMap.remove(remoteClient.getRealDeviceId());
                    notifyStop(remoteClient);
                }
                MotoDesktopLog.debug("ControlServiceHelper", "handlerRemoteMsg mPcLockStateMap:" + this.lockStateMap);
                return;
            default:
                return;
        }
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
        LogFormatter.debugWithObject("inviteConnect:", remoteClient, "ControlServiceHelper");
        if (remoteClient != null && remoteClient.getRdpWebSocket() != null && !Utils.shouldBlockCloudFeature(serviceId, remoteClient.getRdpWebSocket().getNetworkType())) {
            MotoDesktopLog.info("ControlServiceHelper", "inviteConnect() isCloudConnection, return");
            return;
        }
        // Set before sending, even when nothing is sent because remoteClient is null and no
        // clients are tracked.
        this.reconnectPending = true;
        ConnectivityManager2 connectivityManager = this.connectionManager;
        // With no client given, the message goes to every tracked client, with each client's
        // service id set to 22 first.
        if (remoteClient == null) {
            if (this.clients != null && this.clients.size() > 0) {
                for (RemoteClient remoteClient2 : (ArrayList<RemoteClient>) this.clients) {
                    BaseServiceData baseServiceData = new BaseServiceData("1", 1);
                    remoteClient2.setServiceId(22);
                    connectivityManager.sendDataWithSource(remoteClient2, baseServiceData, false, false);
                }
                return;
            }
            return;
        }
        BaseServiceData baseServiceData2 = new BaseServiceData("1", 1);
        remoteClient.setServiceId(22);
        connectivityManager.sendDataWithSource(remoteClient, baseServiceData2, false, false);
    }
}
