/*
 * Performs one client operation on a ConnectivityManager2, chosen by mode, against its r4Clients
 * list. Mode 0 disconnects a device, mode 1 updates a device's alias, and any other mode sends the
 * alias to a device. Each mode acts only on the first connected client that matches deviceId and
 * stops there, so later matching clients are left alone.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Build;

import com.motorola.mobiledesktop.connectivity.bean.Device;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

public final class R4ClientTask implements Runnable {
    public final int mode;
    public final ConnectivityManager2 manager;
    public final String deviceId;
    public final String alias;

    public R4ClientTask(ConnectivityManager2 manager, String deviceId, String alias, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.deviceId = deviceId;
        this.alias = alias;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    ConnectivityManager2 connectivityManager = this.manager;
                    ArrayList clients = connectivityManager.r4Clients;
                    for (R4Client client : (ArrayList<R4Client>) clients) {
                        if (!client.isConnected()) {
                            continue;
                        }
                        String realDeviceId = client.realDeviceId;
                        String deviceId = this.deviceId;
                        // isSameDevice compares the client's real id with the requested deviceId;
                        // disconnected or non-matching clients are skipped.
                        if (!connectivityManager.deviceHelper.isSameDevice(realDeviceId, deviceId)) {
                            continue;
                        }
                        // Pending work for the device is cancelled and auto-connect disabled
                        // before the disconnect message goes out.
                        connectivityManager.cancelPending(client.realDeviceId);
                        Utils.setAutoConnectEnabled(client.realDeviceId, false);
                        String targetDeviceId = client.realDeviceId;
                        Context context = connectivityManager.context;
                        // Both ids and the name describe the local device, read from the context,
                        // not from the client.
                        String nonceDeviceId = Utils.getNonceDeviceId(context);
                        String localRealDeviceId = Utils.getRealDeviceId(context);
                        String deviceName = MotoSettingsUtils.getDeviceName(context);
                        // Type 7 when DeviceFeatures.isArc holds, else 1, with Build.SKU, the full
                        // capability bits and the serial.
                        int deviceType = DeviceFeatures.isArc(context) ? 7 : 1;
                        String versionName = Build.SKU;
                        int capabilities = ReadyForCapabilityManager.getInstance(context).getFullCapability();
                        String deviceSerial = MotoDesktopCoreManager.getInstance(context).getDeviceSerial();
                        Device device = new Device(nonceDeviceId, localRealDeviceId, deviceName, deviceType, versionName, capabilities, deviceSerial);
                        R4Data r4Data = new R4Data(3, 6, device);
                        WsData wsData = new WsData<>(targetDeviceId, 0, r4Data);
                        RemoteClient remoteClient = client.toRemoteClient();
                        // The message is sent asynchronously to the target's real id. Listeners
                        // then get a failure with flag 134217728 and reason Disconnect.
                        connectivityManager.connectionManager.sendDataAsync(remoteClient, wsData);
                        connectivityManager.notifyAllFailure(client, 134217728, "Disconnect");
                        // Removing while iterating is only sound because the loop breaks right
                        // after. Without the break, the for-each iterator would throw
                        // ConcurrentModificationException.
                        clients.remove(client);
                        HashMap closingTokens = connectivityManager.pendingMap;
                        String token = client.realDeviceId;
                        // The real id is both key and value in pendingMap, marking the client as
                        // closing.
                        closingTokens.put(token, token);
                        LogHelper.appendAndLog(new StringBuilder("disconnect delay to close, token:"), client.realDeviceId, "R4ConnectivityManager");
                        Handler handler = connectivityManager.executeHandler;
                        String alias = this.alias;
                        // The real id doubles as the Handler token, so the delayed close, due
                        // after 2000 ms, can be removed by that token.
                        handler.postDelayed(new RemoteTaskRunnable(connectivityManager, 5, client, alias), client.realDeviceId, 2000L);
                        break;
                    }
                    return;
                }
            case 1:
                {
                    ConnectivityManager2 connectivityManager = this.manager;
                    StringBuilder builder = new StringBuilder("updateAliasByRealId real deviceId:");
                    String deviceId = this.deviceId;
                    LogHelper.appendAndLog(builder, deviceId, "R4ConnectivityManager");
                    for (R4Client client : connectivityManager.r4Clients) {
                        // Only connected clients with wsState 0 qualify, and matching uses
                        // isSameRealDevice rather than isSameDevice.
                        if (!client.isConnected() || client.wsState != 0) {
                            continue;
                        }
                        String token = client.realDeviceId;
                        if (!connectivityManager.deviceHelper.isSameRealDevice(token, deviceId)) {
                            continue;
                        }
                        MotoDesktopLog.debug("R4ConnectivityManager", "updateAliasByRealId r4Client:" + client);
                        String currentAlias = client.deviceName;
                        String alias = this.alias;
                        // Objects.equals covers a null current name. The event is posted only on a
                        // real change, and the loop ends at the first match either way.
                        if (!Objects.equals(currentAlias, alias)) {
                            client.deviceName = alias;
                            EventBus dispatcher = EventBus.getDefault();
                            OnlineDeviceNameChangeEvent event = new OnlineDeviceNameChangeEvent();
                            event.realDeviceId = deviceId;
                            event.deviceName = alias;
                            dispatcher.post(event);
                        }
                        break;
                    }
                    return;
                }
            default:
                {
                    ConnectivityManager2 connectivityManager = this.manager;
                    String deviceId = this.deviceId;
                    String alias = this.alias;
                    for (R4Client client : connectivityManager.r4Clients) {
                        if (!client.isConnected() || !connectivityManager.deviceHelper.isSameDevice(client.realDeviceId, deviceId)) {
                            continue;
                        }
                        // The matched client is left in cachedClient; the message goes out with
                        // service id 16 and the alias as its payload.
                        connectivityManager.cachedClient = client;
                        RemoteClient remoteClient = connectivityManager.cachedClient.toRemoteClient();
                        remoteClient.setServiceId(16);
                        connectivityManager.sendSimple(remoteClient, alias);
                        break;
                    }
                    return;
                }
        }
    }
}
