/*
 * Forwards a paired-device list change to one of six owners; kind picks the owner and target is
 * cast to that owner's type, so a mismatched pair throws ClassCastException. Cases 0 and 4 only
 * log and trigger a reload or a name refresh and ignore the list. Case 1 refreshes cached devices
 * under a lock. Cases 2 and 3 walk the list to update names and the power-saving device id. Any
 * other kind queues a dashboard refresh on the view model's executor.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.text.TextUtils;

import com.motorola.mobiledesktop.audio.RFAudioManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public final class DeviceListListener2 implements PairedDevicesListener {
    public final int kind;
    public final Object target;

    public DeviceListListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onPairedDevicesChanged(ArrayList arrayList) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                RemoteClientManager deviceStateListRepository = (RemoteClientManager) obj;
                deviceStateListRepository.getClass();
                MotoDesktopLog.debug("DeviceStateListRepository", "PairedDevicesChangeListener()");
                deviceStateListRepository.scheduleLoad();
                return;
            case 1:
                CachedBleDeviceManager cachedBleDeviceManager = (CachedBleDeviceManager) obj;
                // Locking the manager makes removeStale, the connected-client read and the forEach
                // over uwbEntries one step against other code synchronized on the same manager.
                synchronized (cachedBleDeviceManager) {
                    cachedBleDeviceManager.removeStale();
                    ArrayList connectedClients = cachedBleDeviceManager.getConnectedClients();
                    ((HashSet) cachedBleDeviceManager.uwbEntries).forEach(new PluginMsgConsumer(cachedBleDeviceManager, connectedClients, 0));
                }
                return;
            case 2:
                ConnectivityManager2 connectivityManager2 = (ConnectivityManager2) obj;
                connectivityManager2.getClass();
                MotoDesktopLog.debug("R4ConnectivityManager", "PairedDevicesChangeListener() pairedDevices=" + arrayList);
                // z stays true unless some listed device matches wfdPowerSavingDeviceId; only then
                // is the id kept. For example, with devices [A, B] and the id equal to B, z
                // becomes false and the id survives. An empty list, or an empty id, leaves z true
                // and clears it.
                boolean z = true;
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PairedDevice pairedDevice = (PairedDevice) it.next();
                        if (!TextUtils.isEmpty(connectivityManager2.wfdPowerSavingDeviceId) && connectivityManager2.deviceHelper.isSameDevice(pairedDevice.deviceId, connectivityManager2.wfdPowerSavingDeviceId)) {
                            z = false;
                        }
                        String str = pairedDevice.deviceId;
                        Handler handler = connectivityManager2.executeHandler;
                        // A non-empty alias wins over deviceName. Each device posts one
                        // R4ClientTask to executeHandler, so the name updates run later on that
                        // handler's thread, not inside this callback.
                        if (TextUtils.isEmpty(pairedDevice.alias)) {
                            handler.post(new R4ClientTask(connectivityManager2, str, pairedDevice.deviceName, 1));
                        } else {
                            handler.post(new R4ClientTask(connectivityManager2, str, pairedDevice.alias, 1));
                        }
                    }
                }
                if (z) {
                    connectivityManager2.wfdPowerSavingDeviceId = null;
                    return;
                }
                return;
            case 3:
                RemoteClipboard remoteClipboard = (RemoteClipboard) obj;
                remoteClipboard.getClass();
                MotoDesktopLog.debug("R4RemoteClipboard", "PairedDevicesChangeListener() pairedDevices=" + arrayList);
                if (arrayList.size() > 0) {
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        PairedDevice pairedDevice2 = (PairedDevice) it2.next();
                        RemoteClient remoteClient = remoteClipboard.remoteClient;
                        // Only the device whose id equals the current client's real id is used; a
                        // null remoteClient changes nothing. The name is set to deviceName and
                        // then overwritten by a non-empty alias.
                        if (remoteClient != null && pairedDevice2.deviceId.equals(remoteClient.getRealDeviceId())) {
                            remoteClient.setDeviceName(pairedDevice2.deviceName);
                            if (!TextUtils.isEmpty(pairedDevice2.alias)) {
                                remoteClient.setDeviceName(pairedDevice2.alias);
                            }
                        }
                    }
                    return;
                }
                return;
            case 4:
                RFAudioManager rFAudioManager = (RFAudioManager) obj;
                rFAudioManager.getClass();
                MotoDesktopLog.debug("RFAudioManager", "PairedDevicesChangeListener()");
                rFAudioManager.updateDeviceName();
                return;
            default:
                VrDashboardViewModel vrDashboardViewModel = (VrDashboardViewModel) obj;
                ExecutorService executorService = vrDashboardViewModel.executor;
                // A shut-down executor would reject execute, so that case only logs a warning and
                // skips the refresh.
                if (executorService.isShutdown()) {
                    MotoDesktopLog.warnNoDetail("VRDashboardViewModel", "PairedDevice changed isShutdown");
                    return;
                } else {
                    MotoDesktopLog.debug("VRDashboardViewModel", "PairedDevice changed");
                    executorService.execute(new DashboardRefreshTask(vrDashboardViewModel, 1));
                    return;
                }
        }
    }
}
