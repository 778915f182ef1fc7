/*
 * Searches the manager's r4Clients for a client that matches deviceId under a rule chosen by mode.
 * It stores that client's RemoteClient in the shared AtomicReference and counts the latch down so
 * a waiting caller can read the result. Mode 0 needs connected with ws state 0 and uses
 * isSameDevice. Mode 1 accepts connected or busy and uses isSameDevice. Mode 2 needs connected and
 * uses isSameDevice. Mode 3 needs connected with ws state 0 and uses isSameRealDevice on the real
 * id. Any other mode compares deviceId with the device name. The first match wins, and with no
 * match the reference keeps whatever it already held.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class RemoteClientLookupTask implements Runnable {
    public final int mode;
    public final ConnectivityManager2 manager;
    public final String deviceId;
    /**
     * Receives the first match and is never cleared here.
     */
    public final AtomicReference result;
    /**
     * Counted down once on each normal return, whether or not a match was found.
     */
    public final CountDownLatch latch;

    public RemoteClientLookupTask(ConnectivityManager2 manager, String deviceId, AtomicReference result, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.deviceId = deviceId;
        this.result = result;
        this.latch = latch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                StringBuilder builder = new StringBuilder("findConnectedRemoteClient deviceId:");
                LogHelper.appendAndLog(builder, this.deviceId, "R4ConnectivityManager");
                for (R4Client r4Client : this.manager.r4Clients) {
                    // A client counts only when it is connected and its websocket state is 0.
                    if (!r4Client.isConnected() || r4Client.wsState != 0) {
                        continue;
                    }
                    if (this.manager.deviceHelper.isSameDevice(r4Client.deviceId, this.deviceId)) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "findConnectedRemoteClient r4Client:" + r4Client);
                        RemoteClient remoteClient = r4Client.toRemoteClient();
                        this.result.set(remoteClient);
                        break;
                    }
                }
                // Counting down after the loop, with or without a match, releases the waiting
                // caller even when nothing is found.
                this.latch.countDown();
                return;
            }
            case 1: {
                StringBuilder builder = new StringBuilder("findBusyRemoteClient deviceId:");
                LogHelper.appendAndLog(builder, this.deviceId, "R4ConnectivityManager");
                for (R4Client r4Client : this.manager.r4Clients) {
                    // Busy clients qualify even when they are not connected. Only clients that are
                    // neither connected nor busy are skipped.
                    if (!r4Client.isConnected() && !r4Client.isBusy()) {
                        continue;
                    }
                    if (this.manager.deviceHelper.isSameDevice(r4Client.deviceId, this.deviceId)) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "findBusyRemoteClient r4Client:" + r4Client);
                        RemoteClient remoteClient = r4Client.toRemoteClient();
                        this.result.set(remoteClient);
                        break;
                    }
                }
                this.latch.countDown();
                return;
            }
            case 2: {
                StringBuilder builder = new StringBuilder("findFileConnectedRemoteClient deviceId:");
                LogHelper.appendAndLog(builder, this.deviceId, "R4ConnectivityManager");
                for (R4Client r4Client : this.manager.r4Clients) {
                    // The websocket state is not checked here, so a connected client in any state
                    // can match.
                    if (!r4Client.isConnected()) {
                        continue;
                    }
                    if (this.manager.deviceHelper.isSameDevice(r4Client.deviceId, this.deviceId)) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "findFileConnectedRemoteClient r4Client:" + r4Client);
                        RemoteClient remoteClient = r4Client.toRemoteClient();
                        this.result.set(remoteClient);
                        break;
                    }
                }
                this.latch.countDown();
                return;
            }
            case 3: {
                for (R4Client r4Client : this.manager.r4Clients) {
                    if (!r4Client.isConnected() || r4Client.wsState != 0) {
                        continue;
                    }
                    // Compares against the client's realDeviceId rather than its deviceId, and
                    // logs no search line first.
                    if (this.manager.deviceHelper.isSameRealDevice(r4Client.realDeviceId, this.deviceId)) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "findConnectedRemoteClientByRealId r4Client:" + r4Client);
                        RemoteClient remoteClient = r4Client.toRemoteClient();
                        this.result.set(remoteClient);
                        break;
                    }
                }
                this.latch.countDown();
                return;
            }
            default:
                for (R4Client r4Client : this.manager.r4Clients) {
                    // In this mode deviceId holds a device name, compared by exact, null-safe
                    // equality.
                    if (r4Client.isConnected() && r4Client.wsState == 0 && Objects.equals(r4Client.deviceName, this.deviceId)) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "findConnectedRemoteClientByName r4Client:" + r4Client);
                        RemoteClient remoteClient = r4Client.toRemoteClient();
                        this.result.set(remoteClient);
                        break;
                    }
                }
                this.latch.countDown();
                return;
        }
    }
}
