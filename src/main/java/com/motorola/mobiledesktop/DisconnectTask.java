/*
 * Runnable bound to a ConnectivityManager2 that does one of two jobs chosen by mode. Mode 0
 * deletes the entry at index from serviceListeners, and any other mode walks every R4Client of the
 * owner. For each client that has a socket, is connected and is on network type 9 or 8, index 1
 * shows a power-saving tip and schedules a ConnectivityTask3 on executeHandler after two seconds.
 * Any other index disconnects that device at once.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

public final class DisconnectTask implements Runnable {
    public final int mode;
    public final ConnectivityManager2 owner;
    public final int index;

    public DisconnectTask(ConnectivityManager2 castSessionManager, int i, int i2) {
        this.mode = i2;
        this.owner = castSessionManager;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.serviceListeners.delete(this.index);
                return;
            default:
                ConnectivityManager2 castSessionManager = this.owner;
                Iterator it = castSessionManager.r4Clients.iterator();
                while (it.hasNext()) {
                    R4Client r4Client = (R4Client) it.next();
                    // The null check on rdpWebSocket must come first, since getNetworkType is then
                    // called on it; clients failing any test are left alone.
                    if (r4Client.rdpWebSocket != null && r4Client.isConnected() && (r4Client.rdpWebSocket.getNetworkType() == 9 || r4Client.rdpWebSocket.getNetworkType() == 8)) {
                        boolean powerSaving = true;
                        if (this.index != 1) {
                            powerSaving = false;
                        }
                        if (powerSaving) {
                            DeviceStatusServiceHelper deviceStatusServiceHelper = DeviceStatusServiceHelper.getInstance(castSessionManager.context);
                            deviceStatusServiceHelper.notifyShowTipForPowerSaving(r4Client.toRemoteClient());
                            // postDelayed returns at once, so the loop moves on to the next client
                            // while this task waits 2000 ms.
                            castSessionManager.executeHandler.postDelayed(new ConnectivityTask3(0, r4Client, castSessionManager), 2000L);
                        } else {
                            castSessionManager.disconnectDevice(r4Client.deviceId, "disconnect");
                        }
                    }
                }
                return;
        }
    }
}
