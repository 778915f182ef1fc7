/*
 * Handles one web socket message from a remote device, run as a Runnable against
 * ConnectivityManager2's shared state. It first resolves the connected R4Client for the sender. It
 * reuses the manager's cached client or scans the client list and caches the match, and closes
 * that device's socket when none is found. Messages for service 0 carry an R4Data command that
 * stores a pairing, removes a client, refreshes service versions or removes a device. Messages for
 * other services are forwarded through notifyMessage when the client's active service allows it.
 * Database and discovery work is posted to the manager's handlers and executors rather than done
 * inline.
 */
package com.motorola.mobiledesktop.connectivity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.DbUpdateTask;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R4Client;
import com.motorola.mobiledesktop.RemoteDevice;
import com.motorola.mobiledesktop.ResultTask;
import com.motorola.mobiledesktop.ScanTask2;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.TaskRunnable4;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.UsbDiscoveryManager;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WsMessageTask implements Runnable {

    /**
     * Keeps its inputs unchanged until run executes on whatever thread the caller hands it to.
     */
    public WsMessageTask(ConnectivityManager2 manager, String deviceId, String message) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.message = message;
    }

    @Override
    public final void run() {
        ConnectivityManager2 manager = this.manager;
        String deviceId = this.deviceId;
        String message = this.message;
        int checkinPair = 0;
        R4Client r4Client;

        // The cache is used only if it is non-null, matches the sender according to deviceHelper
        // and is still connected; otherwise the list is searched.
        boolean hasLastClient = manager.cachedClient != null;
        boolean isLastClientDeviceId = hasLastClient ? manager.deviceHelper.isSameDevice(manager.cachedClient.deviceId, deviceId) : false;
        if (!hasLastClient || !isLastClientDeviceId || !manager.cachedClient.isConnected()) {
            r4Client = null;
            Iterator iterator = manager.r4Clients.iterator();
            while (iterator.hasNext()) {
                R4Client candidate = (R4Client) iterator.next();
                // The first connected client matching the sender wins and replaces the cache; if
                // none matches, r4Client stays null and the cache keeps its previous value.
                if (candidate.isConnected() && manager.deviceHelper.isSameDevice(candidate.deviceId, deviceId)) {
                    manager.cachedClient = candidate;
                    r4Client = manager.cachedClient;
                    break;
                }
            }
        } else {
            r4Client = manager.cachedClient;
        }
        MotoDesktopLog.debug("R4ConnectivityManager", StringUtils4.builderOf("handleWsMessage deviceId:", deviceId, ", mR4ClientList size:").append(manager.r4Clients.size()).append(", existR4Client:").append(r4Client).append(", mLastNotifiedR4Client:").append(manager.cachedClient).toString());
        if (r4Client != null && r4Client.isConnected()) {
            // This first parse only reads the service ID; the typed parse below is needed because
            // WsData is generic and its data needs a TypeToken to become an R4Data.
            WsData wsData = DebugLog.fromJson(message, WsData.class);
            MotoDesktopLog.debug("R4ConnectivityManager", "handleWsMessage wsData:" + wsData);
            if (wsData.getServiceId() == 0) {
                R4Data r4Data = (R4Data) ((WsData) new Gson().fromJson(message, new TypeToken<WsData<R4Data>>() {}.getType())).getData();
                MotoDesktopLog.debug("R4ConnectivityManager", "handleWsMessage r4Data:" + r4Data);
                if (r4Data.getCmd() == 1) {
                    if (r4Data.getDevice() == null) {
                        MotoDesktopLog.info("R4ConnectivityManager", "handleWsMessage EXCHANGE_KEY device data is null");
                    } else {
                        MotoDesktopLog.info("R4ConnectivityManager", "handleWsMessage EXCHANGE_KEY deviceId:" + deviceId);
                        // Both branches below overwrite this default.
                        int pairProtocol = Constants2.PAIR_PROTOCOL_DEFAULT;
                        // Example: type 1, appVer "03.2" and a cap passing hasSpecialWindowFlags
                        // give the RFA protocol; the same client with appVer "02.5", or any client
                        // whose type is not 1, gives 0. An empty appVer does not force 0 by
                        // itself.
                        if (r4Client.type != 1 || !TextUtils.isEmpty(r4Client.appVer) && (r4Client.appVer.startsWith("01.") || r4Client.appVer.startsWith("02.") || r4Client.appVer.startsWith("00.")) || !Utils.hasSpecialWindowFlags(r4Client.cap)) {
                            pairProtocol = 0;
                        } else {
                            pairProtocol = Constants2.PAIR_PROTOCOL_RFA;
                            MotoDesktopLog.debug("R4ConnectivityManager", "RF paired with RF and RFA");
                        }
                        String key = r4Data.getDevice().getKey();
                        // An empty key in the message falls back to the pair key the connected
                        // client already holds.
                        if (TextUtils.isEmpty(key)) {
                            key = r4Client.pairKey;
                        }
                        // Combines the ID from the message's device with the connected client's
                        // fields and the current wall-clock time.
                        PairedDevice pairedDevice = new PairedDevice(r4Data.getDevice().getDeviceId(), key, r4Client.deviceName, System.currentTimeMillis(), r4Client.deviceId, pairProtocol, "", r4Client.type, r4Client.os);
                        pairedDevice.verCode = r4Client.verCode;
                        pairedDevice.verName = r4Client.verName;
                        pairedDevice.sn = r4Client.sn;
                        pairedDevice.scType = r4Client.scType;
                        // Version data is stored as JSON strings.
                        pairedDevice.minVerCode = new Gson().toJson(r4Client.minVerCode);
                        pairedDevice.serviceVersions = new Gson().toJson(r4Client.serviceVersions);
                        pairedDevice.cloudPush = r4Client.cloudPush;
                        pairedDevice.is3rd = r4Client.i3;
                        // Update type 2 here, whereas KeepPairingActivity posts type 1 for its
                        // client.
                        manager.dbHandler.post(new DbUpdateTask(manager, pairedDevice, 2));
                        int pairMode = r4Client.sourceCode;
                        // Source code 2 logs the QR event and pair value 1, codes 0 and 8 log the
                        // other event and value 3; any other code logs neither, and the sc_par
                        // check-in is skipped because checkinPair stays 0.
                        if (pairMode == 2) {
                            Analytics2.getInstance(manager.context).logEvent("sc_pr_qr");
                            checkinPair = 1;
                        } else if (pairMode == 0 || pairMode == 8) {
                            Analytics2.getInstance(manager.context).logEvent("sc_pr_u");
                            checkinPair = 3;
                        }
                        if (checkinPair != 0) {
                            LinkedHashMap params = new LinkedHashMap();
                            params.put("pair", String.valueOf(checkinPair));
                            MotoDesktopLog.debug("R4ConnectivityManager", "checkinScPar params:" + params);
                            Analytics2.getInstance(manager.context).logEvent("sc_par", params);
                        }
                    }
                } else if (r4Data.getCmd() == 2) {
                    MotoDesktopLog.debug("R4ConnectivityManager", "handleWsMessage DELETE_KEY");
                    RdpWebSocket socket = r4Client.rdpWebSocket;
                    // Network type 2 also resets USB discovery (found devices dropped, its web
                    // socket closed) before the client is removed.
                    if (socket != null && socket.getNetworkType() == 2) {
                        UsbDiscoveryManager.getInstance(manager.context).stopServiceDiscovery();
                    }
                    // ScanTask2 with index 28 runs later on the worker executor with the command
                    // data, while the client is removed right away on this thread.
                    manager.workerExecutor.execute(new ScanTask2(manager, r4Data, 28));
                    manager.removeClient(r4Client);
                } else if (r4Data.getCmd() == 0) {
                    MotoDesktopLog.debug("R4ConnectivityManager", "handleWsMessage TOKEN_VALIDATION, update serviceVersions of remote Rfa");
                    // Service versions come from the top level of the command, else from its
                    // device, else null.
                    Map currentServiceVersions = r4Data.getServiceVersions() != null ? r4Data.getServiceVersions() : (r4Data.getDevice() != null ? r4Data.getDevice().getServiceVersions() : null);
                    Map lastServiceVersions = r4Client.serviceVersions;
                    // Example: stored {a:1} and received {a:1} skip the update; a null stored map
                    // always updates, even when the received map is also null.
                    if (lastServiceVersions != null && lastServiceVersions.equals(currentServiceVersions)) {
                        MotoDesktopLog.debug("R4ConnectivityManager", "same serviceVersions, skip update");
                    } else {
                        r4Client.serviceVersions = currentServiceVersions;
                        RemoteDevice remoteDevice = new RemoteDevice(r4Client.deviceId, r4Client.productName);
                        remoteDevice.deviceName = r4Client.deviceName;
                        remoteDevice.paired = r4Data.getPaired();
                        remoteDevice.nonceDeviceId = deviceId;
                        remoteDevice.time = System.currentTimeMillis();
                        remoteDevice.serviceVersions = new Gson().toJson(r4Client.serviceVersions);
                        // The same RemoteDevice goes both to the database handler and to the
                        // discovery manager's executor.
                        manager.dbHandler.post(new ResultTask(manager, remoteDevice, 0));
                        MotoDiscoveryManager bleManager = MotoDiscoveryManager.getInstance(manager.context);
                        bleManager.executor.execute(new TaskRunnable4(bleManager, remoteDevice, 23));
                    }
                } else if (r4Data.getCmd() == 6) {
                    // Removes the device by the client's ID and marks that device's state false.
                    manager.removeDevice(r4Client.deviceId);
                    Utils.updateDeviceState(r4Client.deviceId, false);
                }
            } else if (r4Client.activeServiceId == 0 || r4Client.activeServiceId == wsData.getServiceId()) {
                RemoteClient remoteClient = r4Client.toRemoteClient();
                // Listeners see the message's service ID even when the client has no active
                // service.
                remoteClient.setServiceId(wsData.getServiceId());
                manager.notifyMessage(remoteClient, message);
            }
        } else {
            // Reached when no connected client matches the sender; that device's socket is closed
            // with reason "Not matched".
            manager.connectionManager.closeWebSocket(deviceId, "Not matched");
        }
    }

    /**
     * Set once in the constructor and read only by run.
     */
    public final ConnectivityManager2 manager;
    public final String deviceId;
    public final String message;

}
