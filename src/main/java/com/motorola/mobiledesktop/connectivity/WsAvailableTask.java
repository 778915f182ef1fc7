/*
 * Handles a web socket becoming available for a remote device. It finds the matching R4Client, or
 * creates one when the socket carries an rfaSocket, and fills it from the JSON message. It then
 * publishes the device details, checks them against the paired-device database (reusing a stored
 * secret key or generating and sending a new AES key), and sets up power-saving receivers. Next it
 * drains the client's queued messages and notifies service listeners: all of them for serviceId 0,
 * only the matching one otherwise. It ends by releasing the channel link, while a client already
 * in state 5 is torn down instead.
 */
package com.motorola.mobiledesktop.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.BulkUpdateTask;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.ServiceListener;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ClientInfo;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.ConnectivityTask3;
import com.motorola.mobiledesktop.DatabaseManager;
import com.motorola.mobiledesktop.DbUpdateTask;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DeviceNameReceiver;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.R4Client;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.RemoteDevice;
import com.motorola.mobiledesktop.ResultTask;
import com.motorola.mobiledesktop.ScanTask2;
import com.motorola.mobiledesktop.ServiceNotifyTask;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.TaskRunnable4;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.ServiceVersionManager;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the inputs of one socket-available event; the constructor only stores them, and run() does
 * all the work against the given ConnectivityManager2, reading and changing its client list,
 * listeners, receivers and cached client.
 */
public final class WsAvailableTask implements Runnable {

    /**
     * Socket details for the device: rfaSocket, network type, phone and PC IPs, token, and the
     * limited service id and port that are copied into the client as serviceId and serviceSubId.
     */
    public final ClientInfo r4WebSocket;
    public final String deviceId;
    /**
     * Raw JSON of the availability message, parsed in run() as WsData wrapping R4Data.
     */
    public final String msg;
    public final ConnectivityManager2 connectivityManager;

    public WsAvailableTask(
            ConnectivityManager2 connectivityManager, String deviceId, ClientInfo r4WebSocket,
            String msg) {
        this.connectivityManager = connectivityManager;
        this.deviceId = deviceId;
        this.r4WebSocket = r4WebSocket;
        this.msg = msg;
    }

    @Override
    public final void run() {
        ConnectivityManager2 connectivityManager = this.connectivityManager;
        String deviceId = this.deviceId;
        ClientInfo clientInfo = this.r4WebSocket;
        String msg = this.msg;
        // Linear search of the known clients using DeviceHelper.isSameDevice rather than equals,
        // so the first client that helper treats as the same device wins; r4Client stays null when
        // none matches.
        Iterator it = connectivityManager.r4Clients.iterator();
        R4Client r4Client = null;
        while (it.hasNext()) {
            R4Client next = (R4Client) it.next();
            if (connectivityManager.deviceHelper.isSameDevice(next.deviceId, deviceId)) {
                r4Client = next;
                break;
            }
        }
        MotoDesktopLog.info("R4ConnectivityManager", "CTEST handleWsAvailable deviceId:" + deviceId + ", r4WebSocket:" + clientInfo + ", msg:" + msg + ", r4Client:" + r4Client);
        // A found client in state 5 takes the else branch at the end and is torn down; a missing
        // client, or one in any other state, is processed here.
        if (r4Client == null || r4Client.state != 5) {
            boolean hasRfaSocket = clientInfo.rfaSocket != null;
            if (hasRfaSocket) {
                // A client is created only when the socket carries an rfaSocket; with no rfaSocket
                // and no existing client, the null check below skips all further work.
                if (r4Client == null) {
                    // The new client gets the placeholder connection tag "-1" and port -1, and it
                    // is added to the shared list so later lookups by deviceId find it.
                    r4Client = new R4Client(connectivityManager, 2);
                    r4Client.connectionTag = String.valueOf(-1);
                    r4Client.port = -1;
                    r4Client.deviceId = deviceId;
                    r4Client.noncePhoneId = Utils.getNonceDeviceId(connectivityManager.context);
                    connectivityManager.r4Clients.add(r4Client);
                }
            }
            if (r4Client != null) {
                // Cancelling the pending timeout first keeps it from firing on this client once it
                // moves to state 2.
                r4Client.cancelTimeout();
                r4Client.state = 2;
                // The anonymous TypeToken keeps the generic R4Data type, so getData() returns an
                // R4Data rather than a Gson map; a message that does not parse throws out of
                // run().
                WsData wsData = (WsData) new Gson().fromJson(msg, new TypeToken<WsData<R4Data>>() {}.getType());
                R4Data r4Data = (R4Data) wsData.getData();
                MotoDesktopLog.debug("R4ConnectivityManager", "handleWsAvailable r4WsData:" + wsData);
                r4Client.realDeviceId = r4Data.getDevice().getRealDeviceId();
                r4Client.deviceName = r4Data.getDevice().getDeviceName();
                // A verCode of 0 and an empty verName are treated as absent, so the values already
                // held by a reused client are kept.
                if (r4Data.getDevice().getVerCode() != 0) {
                    r4Client.verCode = r4Data.getDevice().getVerCode();
                }
                if (!TextUtils.isEmpty(r4Data.getDevice().getVerName())) {
                    r4Client.verName = r4Data.getDevice().getVerName();
                }
                r4Client.scType = r4Data.getDevice().getScType();
                r4Client.minVerCode = r4Data.getDevice().getMinVerCode();
                r4Client.serviceVersions = ServiceVersionManager.getServiceVersions2(r4Data);
                r4Client.sn = r4Data.getDevice().getSn();
                r4Client.os = r4Data.getDevice().getOs();
                r4Client.cap = r4Data.getDevice().getCap();
                r4Client.type = r4Data.getDevice().getType();
                r4Client.cloudPush = r4Data.getDevice().getCloudPush();
                // serviceId 0 later selects the full pairing and broadcast path; any other value
                // notifies only that service's listener.
                r4Client.serviceId = clientInfo.mLimitService;
                r4Client.serviceSubId = clientInfo.port;
                // Any nonzero sender id marks the client singleWs, which later turns off the extra
                // remote socket setup.
                if (wsData.getSenderId() != 0) {
                    r4Client.singleWs = true;
                }
                // Network type 8 is changed to 9 in place on clientInfo when mobile data is
                // available, so every later read of clientInfo.networkType, including the queue
                // filter, sees 9.
                if (clientInfo.networkType == 8 && NetUtils.isMobileDataAvailable(connectivityManager.context)) {
                    clientInfo.networkType = 9;
                }
                int networkType = clientInfo.networkType;
                // The phone IP values are copied into a new list, so RdpWebSocket gets its own
                // list rather than the map's values view.
                Collection<String> values = clientInfo.phoneIpMap.values();
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.addAll(values);
                r4Client.rdpWebSocket = new RdpWebSocket(networkType, arrayList, clientInfo.pcIpList, clientInfo.connectedPcIp, clientInfo.token);
                // apkVerName is taken only when the socket carries an rfaSocket.
                if (hasRfaSocket) {
                    r4Client.apkVerName = ((R4Data) wsData.getData()).getApkVerName();
                }
                // A locally stored name for the nonce device id overrides the name the remote
                // reported; an empty result keeps the reported one.
                String deviceName = DeviceHelper.getInstance().getDeviceName(r4Client.deviceId);
                if (!TextUtils.isEmpty(deviceName)) {
                    r4Client.deviceName = deviceName;
                }
                // The RemoteDevice is keyed by real device id and serial, records the nonce id and
                // a timestamp, and goes to two consumers: the discovery manager's executor
                // (TaskRunnable4 type 23) and the manager's execute handler (ResultTask type 1).
                RemoteDevice remoteDevice = new RemoteDevice(r4Client.realDeviceId, r4Client.sn);
                remoteDevice.deviceName = r4Client.deviceName;
                remoteDevice.paired = r4Data.getPaired();
                remoteDevice.nonceDeviceId = deviceId;
                remoteDevice.time = System.currentTimeMillis();
                remoteDevice.serviceVersions = new Gson().toJson(r4Client.serviceVersions);
                MotoDiscoveryManager connectionManager = MotoDiscoveryManager.getInstance(connectivityManager.context);
                connectionManager.executor.execute(new TaskRunnable4(connectionManager, remoteDevice, 23));
                connectivityManager.executeHandler.post(new ResultTask(connectivityManager, remoteDevice, 1));
                Context context = connectivityManager.context;
                String lookupDeviceId = r4Client.realDeviceId;
                // The stored paired row, if any, supplies the cloud-key flag now and, further
                // down, the secret key and the values for the version comparison.
                PairedDevice pairedDeviceById = DatabaseManager.getInstance(context).getPairedDeviceByRealDeviceId(lookupDeviceId);
                if (pairedDeviceById != null) {
                    r4Client.cloudKey = pairedDeviceById.isCloudKey;
                }
                // Candidate database row built from the freshly filled client; minVerCode and
                // serviceVersions are stored as JSON strings, so the minVerCode check below
                // compares strings.
                PairedDevice pairedDevice = new PairedDevice(r4Client.realDeviceId, "", r4Client.deviceName, System.currentTimeMillis(), r4Client.deviceId, 0, "", r4Client.type, r4Client.os);
                pairedDevice.verCode = r4Client.verCode;
                pairedDevice.verName = r4Client.verName;
                pairedDevice.sn = r4Client.sn;
                pairedDevice.scType = r4Client.scType;
                pairedDevice.minVerCode = new Gson().toJson(r4Client.minVerCode);
                pairedDevice.serviceVersions = new Gson().toJson(r4Client.serviceVersions);
                pairedDevice.cloudPush = r4Data.getDevice().getCloudPush();
                pairedDevice.isCloudKey = r4Client.cloudKey;
                int os = r4Client.os;
                // os 1 or 2 together with the special window flag in cap sets the pairing source
                // to TYPE_RF_AND_RFA.
                if ((os == 1 || os == 2) && Utils.hasSpecialWindowFlags(r4Client.cap)) {
                    pairedDevice.pairedSource = Constants2.TYPE_RF_AND_RFA;
                }
                String cloudSecretKey = MotoSettingsUtils.getCloudSecretKey(connectivityManager.context);
                boolean shouldUpdateDb = false;
                // Pairing runs only for serviceId 0, and with an rfaSocket no key work happens.
                // Otherwise: remote reports unpaired, so a new AES key is sent; remote key differs
                // from our cloud secret key, so the key of a matching stored device is reused, or
                // a new one is sent if none is found; keys are equal, so a new key is sent.
                if (r4Client.serviceId == 0) {
                    if (hasRfaSocket) {
                        shouldUpdateDb = false;
                    } else {
                        if (r4Data.getPaired() == 0) {
                            MotoDesktopLog.debug("R4ConnectivityManager", "handleWsAvailable RFA un-paired us");
                            pairedDevice.secretKey = DeviceFeatures.generateAesKeyBase64();
                            connectivityManager.sendSecretKey(r4Client, pairedDevice);
                        } else if (!cloudSecretKey.equals(r4Data.getDevice().getKey())) {
                            DeviceHelper clientIdMatcher = connectivityManager.deviceHelper;
                            String keyDeviceId = r4Client.realDeviceId;
                            String keySerialNumber = r4Client.sn;
                            List<PairedDevice> pairedDevices = clientIdMatcher.getPairedDevices();
                            String dbKey = null;
                            // Takes the key of the first stored device whose real id or serial
                            // equals the client's, with empty client values never matching; the
                            // loop stops at that match or when the list runs out.
                            Iterator<PairedDevice> pairedIterator = pairedDevices.iterator();
                            while (true) {
                                if (pairedIterator.hasNext()) {
                                    PairedDevice storedDevice = pairedIterator.next();
                                    if ((!TextUtils.isEmpty(keyDeviceId) && keyDeviceId.equals(storedDevice.realDeviceId)) || ((!TextUtils.isEmpty(keySerialNumber) && keySerialNumber.equals(storedDevice.sn)))) {
                                        dbKey = storedDevice.secretKey;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // When this check reports dbKey empty, a fresh key is generated and
                            // sent; otherwise the stored key is reused and the row is queued for a
                            // database write.
                            if (DebugLog.logAndIsEmpty("handleWsAvailable check local dbKey:", dbKey, "R4ConnectivityManager", dbKey)) {
                                pairedDevice.secretKey = DeviceFeatures.generateAesKeyBase64();
                                connectivityManager.sendSecretKey(r4Client, pairedDevice);
                            } else {
                                pairedDevice.secretKey = dbKey;
                                shouldUpdateDb = true;
                            }
                        } else {
                            MotoDesktopLog.debug("R4ConnectivityManager", "handleWsAvailable use phoneKey to pair");
                            pairedDevice.secretKey = DeviceFeatures.generateAesKeyBase64();
                            connectivityManager.sendSecretKey(r4Client, pairedDevice);
                        }
                    }
                    // Even without a reused key, a stored row whose minVerCode JSON or verCode
                    // differs is rewritten with its existing secret key; for example, stored
                    // verCode 10 and new verCode 11 leads to an update.
                    if (!shouldUpdateDb && pairedDeviceById != null && (!pairedDevice.minVerCode.equals(pairedDeviceById.minVerCode) || pairedDevice.verCode != pairedDeviceById.verCode)) {
                        pairedDevice.secretKey = pairedDeviceById.secretKey;
                        shouldUpdateDb = true;
                    }
                    LogUtil.logOnly("handleWsAvailable shouldUpdateDB:", "R4ConnectivityManager", shouldUpdateDb);
                    if (shouldUpdateDb) {
                        // The write is posted to dbHandler as DbUpdateTask type 3 rather than done
                        // inline.
                        connectivityManager.dbHandler.post(new DbUpdateTask(connectivityManager, pairedDevice, 3));
                    }
                }
                // Read after the possible change from 8 to 9 above.
                int currentNetworkType = clientInfo.networkType;
                // A pending WFD power-saving target that refers to this same device is cleared.
                if (!TextUtils.isEmpty(connectivityManager.wfdPowerSavingDeviceId) && connectivityManager.deviceHelper.isSameDevice(r4Client.deviceId, connectivityManager.wfdPowerSavingDeviceId)) {
                    connectivityManager.wfdPowerSavingDeviceId = null;
                }
                Context receiverContext = connectivityManager.context;
                // For network type 3, a receiver for user-present, screen-off and the disconnect
                // action is registered only once and kept in powerSavingReceiver, so repeated
                // events register no duplicates; if the screen is already off, the power-saving
                // alarm starts at once.
                if (currentNetworkType == 3) {
                    if (connectivityManager.powerSavingReceiver == null) {
                        connectivityManager.powerSavingReceiver = new DeviceNameReceiver(connectivityManager, 1);
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.intent.action.USER_PRESENT");
                        intentFilter.addAction("android.intent.action.SCREEN_OFF");
                        intentFilter.addAction("com.motorola.smartconnect.ACTION_DISCONNECT_WFD");
                        receiverContext.registerReceiver(connectivityManager.powerSavingReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                    }
                    // isInteractive returning false is logged and handled as screen off.
                    boolean isScreenOn = ((PowerManager) receiverContext.getSystemService("power")).isInteractive();
                    MotoDesktopLog.info("R4ConnectivityManager", "wfdPowerSaving screenOff:" + (!isScreenOn));
                    if (!isScreenOn) {
                        connectivityManager.startWfdPowerSavingAlarm();
                    }
                }
                // The client becomes the manager's cached client; its RemoteClient snapshot is
                // used for queued sends, the single-service notification and the final disconnect.
                connectivityManager.cachedClient = r4Client;
                RemoteClient remoteClient = r4Client.toRemoteClient();
                // Drains every message queued on the client, in poll order; each one is removed
                // whether sent or not, and it is sent only when the check on its service id and
                // the current network type returns true.
                for (WsData message = (WsData) r4Client.dataQueue.poll(); message != null; message = (WsData) r4Client.dataQueue.poll()) {
                    if (Utils.shouldBlockCloudFeature(message.getServiceId(), clientInfo.networkType)) {
                        connectivityManager.connectionManager.sendDataAsync(remoteClient, message);
                    } else {
                        MotoDesktopLog.debug("R4ConnectivityManager", "handleWsAvailable The service cannot be used by cb");
                    }
                }
                // serviceId 0 gets full connection handling; any other id only notifies that
                // service's listener, with the service id set on the RemoteClient.
                if (r4Client.serviceId == 0) {
                    // A reconnect after a manual disconnect or error code 19 logs a checkin
                    // result, and it records the rec_su event unless a checkin failure is still
                    // awaited for this device.
                    if (r4Client.manualDisconnect || r4Client.errorCode == 19) {
                        connectivityManager.logCheckinConnResult(r4Client, 0, 0);
                        MotoDesktopLog.debug("R4ConnectivityManager", "checkinRecSu r4Client:" + r4Client);
                        if (!connectivityManager.isWaitForCheckinConnFailed(r4Client.realDeviceId)) {
                            Analytics2.getInstance(connectivityManager.context).logEvent("rec_su");
                        }
                    }
                    MotoDesktopLog.debug("R4ConnectivityManager", "notifyAllWsAvailable r4Client:" + r4Client);
                    // Every registered listener is notified on the executor for its own key, using
                    // ServiceNotifyTask type 1.
                    for (int index = 0; index < connectivityManager.serviceListeners.size(); index++) {
                        int keyAt = connectivityManager.serviceListeners.keyAt(index);
                        ServiceListener valueAt = (ServiceListener) connectivityManager.serviceListeners.valueAt(index);
                        connectivityManager.getExecutor(keyAt).execute(new ServiceNotifyTask(r4Client, keyAt, valueAt, 1));
                    }
                    // Extra socket setup runs only for non-singleWs clients with os 1 and the
                    // special window flag, as ConnectivityTask3 type 3 on the worker executor.
                    boolean shouldSetupWsWithRemoteR4;
                    if (r4Client.singleWs) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "shouldSetupWsWithRemoteR4 false, supportSingleWs");
                        shouldSetupWsWithRemoteR4 = false;
                    } else {
                        shouldSetupWsWithRemoteR4 = Utils.hasSpecialWindowFlags(r4Client.cap) && r4Client.os == 1;
                        LogUtil.logOnly("shouldSetupWsWithRemoteR4 = ", "R4ConnectivityManager", shouldSetupWsWithRemoteR4);
                    }
                    if (shouldSetupWsWithRemoteR4) {
                        ConnectivityTask3 setupTask = new ConnectivityTask3(3, r4Client, connectivityManager);
                        connectivityManager.workerExecutor.execute(setupTask);
                    }
                    // The manual-disconnect flag is cleared only after the checkin check above has
                    // read it, and the device is dropped from lastManuallyDisconnectSet, so the
                    // next connect of this device is not treated as a recovery again.
                    r4Client.manualDisconnect = false;
                    String disconnectedDeviceId = r4Client.realDeviceId;
                    StringBuilder buildLogMessage = LogFormatter2.buildLogMessage("removeLastManuallyDisconnectDevice realDeviceId:", disconnectedDeviceId, ", mLastManuallyDisconnectSet:");
                    HashSet hashSet = connectivityManager.lastManuallyDisconnectSet;
                    MotoDesktopLog.debug("R4ConnectivityManager", buildLogMessage.append(hashSet).toString());
                    hashSet.remove(disconnectedDeviceId);
                    // Remote client records for this real device id are updated with
                    // BulkUpdateTask type 9 on that manager's executor.
                    RemoteClientManager remoteClientManager = RemoteClientManager.getInstance();
                    String updateDeviceId = r4Client.realDeviceId;
                    BulkUpdateTask bulkUpdateTask = new BulkUpdateTask(remoteClientManager, updateDeviceId, 9);
                    remoteClientManager.executor.execute(bulkUpdateTask);
                } else {
                    remoteClient.setServiceId(clientInfo.mLimitService);
                    MotoDesktopLog.debug("R4ConnectivityManager", "notifyWsAvailable serviceId:" + remoteClient.getServiceId());
                    // The listener registered for that service id and the client go to ScanTask2
                    // (type 29) on that service's executor.
                    ServiceListener clientHandler = (ServiceListener) connectivityManager.serviceListeners.get(remoteClient.getServiceId());
                    connectivityManager.getExecutor(remoteClient.getServiceId()).execute(new ScanTask2(clientHandler, remoteClient, 29));
                }
                // The web socket is up: each channel the client came over (its source) releases
                // its own link to it (the BLE channel drops the GATT connection).
                connectivityManager.deviceDao.disconnect(remoteClient);
            }
        } else {
            // For a client already in state 5: cancel its timeout, drop it from the shared list
            // and close the device's socket with the reason "Canceled".
            MotoDesktopLog.info("R4ConnectivityManager", "CTEST handleWsAvailable canceled connection");
            r4Client.cancelTimeout();
            connectivityManager.r4Clients.remove(r4Client);
            connectivityManager.connectionManager.closeWebSocket(deviceId, "Canceled");
        }
    }
}
