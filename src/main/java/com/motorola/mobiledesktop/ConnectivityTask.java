/*
 * Runs one of several connectivity jobs over the manager's shared r4Clients list, chosen by the
 * taskId fixed at construction. The jobs are: dropping links on network type 3, reacting to USB
 * plug changes, sending device info messages of two message types, refreshing admin PC status, and
 * cleaning up after channel 0 closes. Each job reads the list and may change client fields or the
 * list itself. Sends go through the manager's connectionManager asynchronously, so run returns
 * without waiting for delivery.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.Context;
import android.os.Build;

import com.motorola.mobiledesktop.connectivity.bean.Device;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectivityTask implements Runnable {
    public final ConnectivityManager2 manager;
    public final int taskId;

    public ConnectivityTask(ConnectivityManager2 manager, int taskId) {
        this.taskId = taskId;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // taskId 0 to 4 pick the numbered cases; any other value runs the device info broadcast in
        // the default branch.
        switch (taskId) {
            case 0: {
                final ConnectivityManager2 that = manager;
                for (R4Client client : that.r4Clients) {
                    // Clients without a websocket are skipped before their network type is read,
                    // since reading it would throw.
                    if (client.rdpWebSocket == null) {
                        continue;
                    }
                    if (!client.isConnected() || (client.rdpWebSocket.getNetworkType() != 3)) {
                        continue;
                    }

                    // Every connected client on network type 3 is disconnected by device id with a
                    // fixed reason text.
                    that.disconnectDevice(client.deviceId, "disconnect wfd connection");
                }
                return;
            }
            case 1: {
                final ConnectivityManager2 that = manager;
                // The USB state is read once, so the log line and the comparison below see the
                // same value.
                final boolean currentUsbState = that.networkManager.usbConnected;
                MotoDesktopLog.debug(
                        "R4ConnectivityManager", "handleUsbStateChanged usbConnected:"
                                + currentUsbState + ", mIsUsbConnected:" + that.usbConnected
                );

                // Comparing the cached flag with the current one makes a repeated run without a
                // real change do nothing. A change to disconnected only updates the flag.
                if (that.usbConnected != currentUsbState) {
                    that.usbConnected = currentUsbState;

                    if (that.usbConnected) {
                        for (final R4Client client : that.r4Clients) {
                            // On connect, each connected client whose linkType is not 1 is
                            // refreshed from the first matching device in the policy list, then
                            // (network type 1 = USB, as releaseNetwork(1) releases the USB network)
                            // reconnected.
                            if (!client.isConnected() || (client.rdpWebSocket.getNetworkType() == 1)) {
                                continue;
                            }

                            final MotoDiscoveryManager policy = MotoDiscoveryManager.getInstance(that.context);
                            final List arrayList = policy.getDeviceList();
                            final Iterator iterator = arrayList.iterator();
                            // Only the first device whose id matches counts. A client with no
                            // matching device keeps its old source and address and is not
                            // switched.
                            for (DeviceBean bean; iterator.hasNext(); ) {
                                bean = (DeviceBean) iterator.next();
                                if (that.deviceHelper.isSameDevice(client.deviceId, bean.getDeviceId())) {
                                    client.source = bean.source;
                                    client.bleAddress = bean.getBluetoothAddress();
                                    client.ip = bean.ip;
                                    final RemoteClient remoteClient = client.toRemoteClient();
                                    remoteClient.setSource(bean.source);
                                    remoteClient.setNoncePhoneId(client.noncePhoneId);
                                    that.switchUsbNetwork(remoteClient);
                                    break;
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                final ConnectivityManager2 that2 = manager;
                for (final R4Client client2 : that2.r4Clients) {
                    if (!client2.isConnected()) {
                        continue;
                    }

                    // Auto-connect is turned off for the device before the message is sent.
                    Utils.setAutoConnectEnabled(client2.deviceId, false);

                    final String uuid = client2.deviceId;
                    final Context context = that2.context;
                    final String nonceDeviceId = Utils.getNonceDeviceId(context);
                    final String realDeviceId = Utils.getRealDeviceId(context);
                    final String deviceName = MotoSettingsUtils.getDeviceName(context);
                    // type is 7 on Arc devices and 1 otherwise.
                    final int type = !DeviceFeatures.isArc(context) ? 1 : 7;
                    final String versionName = Build.SKU;
                    final int batteryPercent = ReadyForCapabilityManager.getInstance(context).getFullCapability();
                    final String serial = MotoDesktopCoreManager.getInstance(context).getDeviceSerial();
                    // This message carries the nonce device id as its first id and the real device
                    // id as its second.
                    final Device device = new Device(nonceDeviceId, realDeviceId, deviceName, type, versionName, batteryPercent, serial);
                    final R4Data r4Data = new R4Data(3, 6, device);
                    final WsData wsData = new WsData(uuid, 0, r4Data);

                    final RemoteClient remoteClient2 = client2.toRemoteClient();
                    that2.connectionManager.sendDataAsync(remoteClient2, wsData);
                    // A ConnectivityTask3 of kind 1 runs for the same client 2000 ms later on the
                    // execute handler; nothing here waits for the async send to finish.
                    that2.executeHandler.postDelayed(new ConnectivityTask3(1, client2, that2), 2000L);
                }
                return;
            }
            case 3: {
                manager.updateAdminPcAllStatus();
                return;
            }
            case 4: {
                final ConnectivityManager2 that3 = manager;
                MotoDesktopLog.info("R4ConnectivityManager", "handleChannelClosed channel:" + 0);

                // Clients on the closed channel are gathered here and removed after the loop,
                // because removing from the ArrayList while iterating it would throw
                // ConcurrentModificationException.
                final ArrayList<R4Client> list = new ArrayList<R4Client>();

                final ArrayList<R4Client> clients = that3.r4Clients;
                for (final R4Client r4Client : clients) {
                    // Only clients whose source is "0" are affected; all others are left
                    // untouched.
                    if (!r4Client.source.equals(String.valueOf(0))) {
                        continue;
                    }

                    MotoDesktopLog.debug(
                            "R4ConnectivityManager", "handleChannelClosed notify failed r4Client:" + r4Client
                    );

                    // A connecting client is queued for removal and has its pending timeout
                    // cancelled. State 4 reports a single failure for everything, while other
                    // connecting states report one failure per queued message.
                    if (r4Client.isConnecting()) {
                        list.add(r4Client);
                        r4Client.cancelTimeout();
                        if (r4Client.state == 4) {
                            that3.notifyAllFailure(r4Client, 134217728, "channel closed");
                        } else {
                            // Each queued WsData is drained and reported on a fresh RemoteClient
                            // carrying that item's own service id. For example, two queued items
                            // yield two notifyFailure calls with code 2.
                            WsData poll = (WsData) r4Client.dataQueue.poll();
                            while (poll != null) {
                                final RemoteClient remoteClient3 = r4Client.toRemoteClient();
                                remoteClient3.setServiceId(poll.getServiceId());
                                remoteClient3.addToSendingQueue(poll);
                                that3.notifyFailure(remoteClient3, 2, "Send gatt failed, channel is closed before receiving");
                                poll = (WsData) r4Client.dataQueue.poll();
                            }
                        }

                        final RemoteClient remoteClient4 = r4Client.toRemoteClient();
                        // The channel manager lets the client's source channels release their
                        // link to it (as GattSendResultHandler does for a failed channel).
                        that3.deviceDao.disconnect(remoteClient4);
                    } else if (r4Client.state == 3) {
                        // A client in state 3 that is not connecting is kept but reset to state 2
                        // with source "-1", which detaches it from the closed channel.
                        r4Client.cancelTimeout();
                        r4Client.state = 2;
                        r4Client.source = String.valueOf(-1);
                    }
                }

                // The gathered connecting clients leave the shared list here, while the state 3
                // clients that were reset stay in it.
                clients.removeAll(list);
                return;
            }
            // Sends device info, R4Data(3, 1, ..., 1), to every connected client. The real device
            // id fills both id slots, the key slot carries the client's paired device id (as
            // sendSecretKey sends it), and walletSetup is 1 only when the flag is on.
            default: {
                final ConnectivityManager2 that4 = manager;
                for (final R4Client client3 : that4.r4Clients) {
                    if (!client3.isConnected()) {
                        continue;
                    }

                    final String uuid2 = client3.deviceId;
                    final Context context2 = that4.context;
                    final String realDeviceId2 = Utils.getRealDeviceId(context2);
                    final String realDeviceId3 = Utils.getRealDeviceId(context2);
                    final String deviceName2 = MotoSettingsUtils.getDeviceName(context2);
                    final int type2 = !DeviceFeatures.isArc(context2) ? 1 : 7;
                    final String versionName2 = Build.SKU;
                    final int batteryPercent2 = ReadyForCapabilityManager.getInstance(context2).getFullCapability();
                    final String serial2 = MotoDesktopCoreManager.getInstance(context2).getDeviceSerial();
                    final String extraInfo = client3.sourceDeviceId;
                    final int walletSetup = FeatureFlags.walletSetupEnabled ? 1 : 0;
                    final Device device2 = new Device(realDeviceId2, realDeviceId3, deviceName2, type2, versionName2, batteryPercent2, serial2, extraInfo, walletSetup);
                    final R4Data r4Data2 = new R4Data(3, 1, device2, 1);
                    final WsData wsData2 = new WsData(uuid2, 0, r4Data2);

                    final RemoteClient remoteClient5 = client3.toRemoteClient();
                    // Unlike case 2, auto-connect is left unchanged and no follow-up task is
                    // scheduled.
                    that4.connectionManager.sendDataAsync(remoteClient5, wsData2);
                }
            }
        }
    }
}
