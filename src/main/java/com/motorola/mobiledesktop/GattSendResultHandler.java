/*
 * Handles the outcome of one GATT send; a success is only logged. A failure withdraws the failing
 * channel from the matching R4Client's comma-separated source list and reports a disconnect for
 * that channel. Only when no channels remain is the session torn down: a connecting session fails
 * its pending work, may be unpaired, and is removed; state 3 falls back to state 2; state 5 is
 * removed. At most one matching session is handled, since every path after a match returns.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public final class GattSendResultHandler implements Runnable {
    public final ConnectivityManager2 manager;
    public final boolean isSendSuccess;
    public final int channel;
    public final int reasonCode;
    public final String message;
    public final String reason;
    public final RemoteClient remoteClient;

    public GattSendResultHandler(ConnectivityManager2 manager, boolean isSendSuccess, int channel, int reasonCode, String message, String reason, RemoteClient remoteClient) {
        this.manager = manager;
        this.isSendSuccess = isSendSuccess;
        this.channel = channel;
        this.reasonCode = reasonCode;
        this.message = message;
        this.reason = reason;
        this.remoteClient = remoteClient;
    }

    @Override
    public final void run() {
        ConnectivityManager2 manager = this.manager;
        boolean isSendSuccess = this.isSendSuccess;
        int channel = this.channel;
        int reasonCode = this.reasonCode;
        String message = this.message;
        String reason = this.reason;
        RemoteClient remoteClient = this.remoteClient;
        MotoDesktopLog.info("R4ConnectivityManager", "handleSendGattResult isSendSuccess:" + isSendSuccess + ", channel:" + channel + ", errorCode:" + reasonCode + ", data:" + message + ", reason:" + reason + "\n, client:" + remoteClient);
        if (!isSendSuccess) {
            // Returning right after any removal keeps the loop from going on over the changed
            // list.
            ArrayList sessions = manager.r4Clients;
            Iterator it = sessions.iterator();
            while (it.hasNext()) {
                R4Client next = (R4Client) it.next();
                String deviceId = next.deviceId;
                DeviceHelper idMatcher = manager.deviceHelper;
                if (!idMatcher.isSameDevice(deviceId, remoteClient.getDeviceId())) {
                    continue;
                }
                MotoDesktopLog.info("R4ConnectivityManager", "handleSendGattResult find R4Client:" + next);
                // An empty source is first set to the channel, so removing the channel below
                // leaves it empty and leads to teardown: with source "" and channel 2 it becomes
                // "2", then "". With "1,3" and channel 3 it becomes "1" and the method returns.
                if (TextUtils.isEmpty(next.source)) {
                    next.source = String.valueOf(channel);
                }
                ArrayList arrayList = new ArrayList(Arrays.asList(next.source.split(",")));
                // Removes only the first equal entry, so "2,2" with channel 2 leaves "2".
                arrayList.remove(String.valueOf(channel));
                next.source = TextUtils.join(",", arrayList);
                // A copy carries this channel as its source, so the disconnect names only this
                // channel without changing the caller's client.
                RemoteClient clone = remoteClient.clone();
                clone.setSource(String.valueOf(channel));
                manager.deviceDao.disconnect(clone);
                MotoDesktopLog.info("R4ConnectivityManager", "handleSendGattResult allSource:" + next.source);
                if (!TextUtils.isEmpty(next.source)) {
                    return;
                }
                if (next.isConnecting()) {
                    next.cancelTimeout();
                    // State 4 fails every service at once. Other connecting states fail each
                    // queued message on its own copy of the client, with this send's reason code
                    // and reason.
                    if (next.state == 4) {
                        manager.notifyAllFailure(next, 134217728, "gatt send failed");
                    } else {
                        LinkedList pendingMessages = next.dataQueue;
                        for (WsData wsData = (WsData) pendingMessages.poll(); wsData != null; wsData = (WsData) pendingMessages.poll()) {
                            RemoteClient newClient = next.toRemoteClient();
                            newClient.setServiceId(wsData.getServiceId());
                            newClient.addToSendingQueue(wsData);
                            manager.notifyFailure(newClient, reasonCode, reason);
                        }
                        // With notifyOnTimeout set, the result is also recorded through
                        // logCheckinConnResult.
                        if (next.notifyOnTimeout) {
                            manager.logCheckinConnResult(next, 1, 1);
                        }
                    }
                    // Bit 0x10 of reasonCode (the peer cannot decrypt what was sent: the pairing
                    // key no longer matches) records the real device id and tells every service
                    // the device is unpaired.
                    if ((reasonCode & 16) != 0) {
                        next.realDeviceId = remoteClient.getRealDeviceId();
                        manager.notifyAllUnPair(next);
                        // The cloud-key follow-up is posted only for an actively triggered send,
                        // while logged in, and when the server record for the device has
                        // isCloudKey 1.
                        if (remoteClient.isActiveTrigger() && LenovoIdManager.getInstance(manager.context).isLoggedIn()) {
                            PairedDevice serverPairedDeviceByDeviceId = idMatcher.getServerPairedDeviceByDeviceId(remoteClient.getDeviceId());
                            if (serverPairedDeviceByDeviceId != null && serverPairedDeviceByDeviceId.isCloudKey == 1) {
                                manager.executeHandler.post(new BackgroundTask(18));
                            }
                        }
                    }
                    sessions.remove(next);
                    return;
                }
                int state = next.state;
                // State 3 returns to state 2 with source "-1" and stays in the list. State 5 is
                // dropped, and any other state is left as it is.
                if (state == 3) {
                    next.cancelTimeout();
                    next.state = 2;
                    next.source = String.valueOf(-1);
                    return;
                }
                if (state == 5) {
                    next.cancelTimeout();
                    sessions.remove(next);
                }
                return;
            }
        }
    }
}
