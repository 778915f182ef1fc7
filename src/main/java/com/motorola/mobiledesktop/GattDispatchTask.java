/*
 * Packs six kinds of work into one Runnable: sending a message to a remote client, updating
 * per-device lists of visible service ids, collecting connected clients for a waiting thread,
 * handling client json received on a numbered channel, forwarding a client callback, and attaching
 * a surface to a video decoder. Each constructor fixes kind and stores its arguments in the same
 * five generic fields, and run() switches on kind and casts those fields back. The largest branch
 * parses the incoming client, matches it against ConnectivityManager2.r4Clients, prunes its Wi-Fi
 * Direct policies, then updates or creates an R4Client and passes the result to updateClientAsync.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pConfig;
import android.text.TextUtils;
import android.view.Surface;

import com.google.gson.Gson;
import com.motorola.message.beans.MessageData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.Logging;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoDecoderSurfaceSwitch;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no behaviour besides run(). The meaning of owner, channel, payload, extra and flag depends
 * on kind, so any new use must pick a kind number and store values that match the casts run()
 * makes for it.
 */
public final class GattDispatchTask implements Runnable {

    // 0 = message send, 1 = service state, 2 = connected list, 3 = received gatt, 4 = client callback, 5 = surface op
    public final int kind;
    /**
     * The object run() reads or changes: MessageHelper for kind 0, the callback passed as owner
     * for kinds 1 and 4, ConnectivityManager2 for kinds 2 and 3, and ScreenShareActivity for kind
     * 5.
     */
    public final Object owner;
    /**
     * Its role varies by kind: message type (0), the int passed as requestId that kind 1 reads as
     * a service id, service filter (2), receive channel (3), request id (4), and retry attempt
     * (5).
     */
    public final int channel;
    /**
     * The RemoteClient for kinds 0, 1 and 4, the list to fill for kind 2, the raw json for kind 3,
     * and the switch request for kind 5.
     */
    public final Object payload;
    /**
     * Message data (0), device id (1 and 4), latch (2), sender address (3), or the Surface to
     * attach (5).
     */
    public final Object extra;
    /**
     * Force send (0), connected (1), secure-only filter (2), secure channel (3), the flag handed
     * to notifyClient (4); for kind 5, true selects placeholder-failure reporting.
     */
    public final boolean flag;

    // connected list
    public GattDispatchTask(ConnectivityManager2 owner, int protocol, boolean secureOnly,
            ArrayList list, CountDownLatch latch) {
        // Kind 2: run() appends the matching connected clients to list and only then counts down
        // latch, so the caller can await the latch and then read list.
        this.kind = 2;
        this.owner = owner;
        this.channel = protocol;
        this.flag = secureOnly;
        this.payload = list;
        this.extra = latch;
    }

    // received gatt data
    public GattDispatchTask(ConnectivityManager2 owner, int source, String payload,
            String address, boolean isSecure) {
        // Kind 3: source is the channel number the json arrived on. run() reads address
        // differently for each channel: as a BLE address, an IP, or an fs device id.
        this.kind = 3;
        this.owner = owner;
        this.channel = source;
        this.payload = payload;
        this.extra = address;
        this.flag = isSecure;
    }

    // service state or client callback, depending on type
    public GattDispatchTask(RemoteClientCallback owner, String featureId, int requestId,
            boolean actionable, RemoteClient details, int type) {
        // type becomes kind unchanged. run() treats 1 as a service-state change and 4 as a client
        // callback, and reads featureId as the device id in both cases.
        this.kind = type;
        this.owner = owner;
        this.extra = featureId;
        this.channel = requestId;
        this.flag = actionable;
        this.payload = details;
    }

    // ws sender
    public GattDispatchTask(MessageHelper owner, RemoteClient client, boolean force,
            int messageType, Object data) {
        // Kind 0: force lets run() send even when messages are disabled for the device;
        // messageType and data go into the MessageData.
        this.kind = 0;
        this.owner = owner;
        this.payload = client;
        this.flag = force;
        this.channel = messageType;
        this.extra = data;
    }

    // surface op
    public GattDispatchTask(ScreenShareActivity owner, LowDelaySurfaceSwitchRequest request,
            Surface surface, boolean fallback, int attempt) {
        // Kind 5: attempt counts the retries already made for this request, and run() schedules no
        // further retry once it reaches 2.
        this.kind = 5;
        this.owner = owner;
        this.payload = request;
        this.extra = surface;
        this.flag = fallback;
        this.channel = attempt;
    }

    /**
     * Dispatches on kind. Each branch casts the generic fields back to the types its constructor
     * stored, so pairing a kind with the wrong owner fails with ClassCastException at the first
     * cast.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MessageHelper helper = (MessageHelper) this.owner;
                // getClass() dereferences helper, so a null owner throws NullPointerException
                // before anything is sent.
                helper.getClass();
                RemoteClient client = (RemoteClient) this.payload;
                // A null client only logs a warning; nothing is queued or retried.
                if (client != null) {
                    boolean enabled = helper.isDeviceEnabled(client.getRealDeviceId());
                    // The send goes ahead when flag forces it or the device's real id is enabled.
                    // Only a send that is both unforced and disabled is dropped.
                    if (!this.flag && !enabled) {
                        MotoDesktopLog.info("MessageHelper", "Message was disabled, sendData return directly...");
                    } else {
                        // The RemoteClient passed in is changed in place to carry helper's
                        // serviceId before sendDataWithSource receives it.
                        client.setServiceId(helper.serviceId);
                        // channel becomes the message type, and extra becomes the message data
                        // unchanged.
                        MessageData data = new MessageData("5.0",
                                this.channel, 110);
                        data.setData(this.extra);
                        helper.connectionManager.sendDataWithSource(client, data, false, false);
                    }
                } else {
                    MotoDesktopLog.warn("MessageHelper", "cannot find exist remoteClient ....");
                    return;
                }
                return;
            }
            case 1: {
                RemoteClientListener listener = (RemoteClientListener) this.owner;
                listener.getClass();
                // The whole event is logged, including the client, before any state changes.
                StringBuilder builder = new StringBuilder("onR4ServiceStateChanged deviceId=");
                String deviceId = (String) this.extra;
                StringBuilder builder1 = builder.append(deviceId).append(", serviceId=");
                int serviceId = this.channel;
                StringBuilder builder2 = builder1.append(serviceId).append(", connected=");
                boolean connected = this.flag;
                StringBuilder builder3 = builder2.append(connected).append(", client=");
                RemoteClient client2 = (RemoteClient) this.payload;
                DebugLog.appendAndLog(builder3, client2,
                        "NtfServiceHelper");
                // Only service ids listed in Constants2.visibleServiceIds change the map; all
                // others are logged and then ignored.
                boolean visible = Constants2.visibleServiceIds.contains(serviceId);
                // The listener's owner is the NtfServiceHelper whose clientMap maps a device id to
                // its list of visible service ids.
                NtfServiceHelper helper2 = (NtfServiceHelper) listener.owner;
                if (visible) {
                    List services = (List) helper2.clientMap.get(deviceId);
                    StringUtils4.logWithValue("onR4ServiceStateChanged visibleServices:",
                            "NtfServiceHelper", services);
                    // A device with no list in clientMap does not get one here, so updates for
                    // unknown devices are dropped.
                    if (services != null) {
                        if (connected) {
                            // add does not check for duplicates, so two connected events for the
                            // same id leave it in the list twice.
                            services.add(Integer.valueOf(serviceId));
                        } else {
                            // Boxing to Integer selects List.remove(Object). Passing the int would
                            // call remove(int) and delete by index instead. Only the first
                            // occurrence is removed.
                            services.remove(Integer.valueOf(serviceId));
                        }
                    }
                }
                // pendingClients is only read here, for its size in the log line.
                MotoDesktopLog.debug("NtfServiceHelper",
                        "onR4ServiceStateChanged final map:" + helper2.clientMap + ", list size:" + helper2.pendingClients.size());
                return;
            }
            case 2: {
                ConnectivityManager2 manager = (ConnectivityManager2) this.owner;
                // Walks every known R4Client. requestType and flag decide which clients are copied
                // out in their RemoteClient form.
                for (R4Client client3 : manager.r4Clients) {
                    int requestType = this.channel;
                    // The request names a service (15 app stream, 2 file transfer); 0 matches every client.
                    if (requestType != 0 && RemoteVersionHelper.versionManager.getServiceVersion(requestType, client3.realDeviceId) <= 0) {
                        continue;
                    }
                    DeviceStatusServiceHelper statusHelper =
                            DeviceStatusServiceHelper.getInstance(manager.context);
                    boolean serviceEnabled = statusHelper.isLatestCapabilityEnabled(-1, client3.realDeviceId);
                    StringBuilder builder = new StringBuilder("getConnectedClientList onlySecureChannel ");
                    boolean onlySecure = this.flag;
                    MiscUtils.appendFlags(builder, onlySecure, " isServiceEnabled:", serviceEnabled,
                            " r4Client:");
                    MotoDesktopLog.debug("R4ConnectivityManager", builder.append(client3).toString());
                    ArrayList clients = (ArrayList) this.payload;
                    // With onlySecure set, a connected client must also have wsState 0. Without
                    // it, being connected is enough.
                    if (onlySecure) {
                        if (client3.isConnected() && client3.wsState == 0) {
                            clients.add(client3.toRemoteClient());
                        }
                    } else if (client3.isConnected()) {
                        clients.add(client3.toRemoteClient());
                    }
                }
                // countDown comes after the loop so the thread waiting on the latch sees every
                // addition. CountDownLatch's happens-before edge is what makes reading the plain
                // ArrayList after await consistent.
                CountDownLatch latch = (CountDownLatch) this.extra;
                latch.countDown();
                return;
            }
            case 3: {
                ConnectivityManager2 manager2 = (ConnectivityManager2) this.owner;
                // getClass() fails fast with NullPointerException on a null manager.
                manager2.getClass();
                int channel = this.channel;
                String json = (String) this.payload;
                String address = (String) this.extra;
                boolean isSecure = this.flag;
                MotoDesktopLog.info("R4ConnectivityManager", "handleReceivedGatt channel:" + channel
                        + ", jsonLength:" + (json != null ? json.length() : 0) + ", addr:" + address
                        + ", isSecure:" + isSecure);
                // Stays null if parsing throws, and a null client ends handling below.
                RemoteClient comingClient = null;
                try {
                    Gson gson = new Gson();
                    // Gson maps the top-level json onto RemoteClient and ignores any fields the
                    // class does not declare.
                    RemoteClient remoteClient = gson.fromJson(json, RemoteClient.class);
                    comingClient = remoteClient;
                    MotoDesktopLog.info("R4ConnectivityManager", "comingClient : " + comingClient);
                    // channel 7 may carry the client json inside a "data" field
                    if (channel == 7) {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException when there is no data field, and the
                        // catch below then keeps the top-level client.
                        String subDataJson = jsonObject.getString("data");
                        JSONObject subJsonObject = new JSONObject(subDataJson);
                        int subDataOs = subJsonObject.getInt("os");
                        MotoDesktopLog.info("R4ConnectivityManager", "os : " + subDataOs);
                        if (subDataOs == 2) {
                            RemoteClient prefixClient =
                                    gson.fromJson(subDataJson, RemoteClient.class);
                            comingClient = prefixClient;
                            MotoDesktopLog.info("R4ConnectivityManager", "prefix comingClient : " + comingClient);
                        }
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warnNoDetail("R4ConnectivityManager",
                            "handleReceivedGatt fromJson error:" + e.getMessage());
                }
                if (comingClient != null) {
                    // The channel is stored as a string; for example, channel 3 becomes "3".
                    comingClient.setSource(String.valueOf(channel));
                    // address means something different on each channel: the BLE address on 1 and
                    // 7, the IP on 3, and the fs device id on 6, which also forces ver 1. Other
                    // channels ignore it.
                    if (channel == 1 || channel == 7) {
                        comingClient.setBleAddress(address);
                    } else if (channel == 3) {
                        comingClient.setIp(address);
                    } else if (channel == 6) {
                        comingClient.setVer(1);
                        comingClient.setFsDeviceId(address);
                    }
                } else {
                    return;
                }
                // Only cmd 1 goes on to WebSocket setup. cmd 5 passes the raw json to
                // notifyMessage, cmd 0 is only logged, and every other cmd is dropped.
                if (comingClient.getCmd() == 5) {
                    MotoDesktopLog.info("R4ConnectivityManager", "handleReceivedGatt forward to service directly");
                    manager2.notifyMessage(comingClient, json);
                    return;
                } else if (comingClient.getCmd() == 0) {
                    MotoDesktopLog.info("R4ConnectivityManager", "handleReceivedGatt request ip policy");
                    return;
                } else if (comingClient.getCmd() != 1) {
                    return;
                } else {
                    MotoDesktopLog.info("R4ConnectivityManager",
                            "handleReceivedGatt setup ws mPcAllEnabled:" + manager2.pcAllEnabled);

                    List policies = comingClient.getPolicies();

                    // The policies pass through Utils.filterWfdEntries and are set back, so the
                    // gate below sees the filtered list.
                    Utils.filterWfdEntries(policies);

                    comingClient.setPolicies(policies);

                    // WebSocket setup needs the pcAllEnabled switch on, a non-empty token and fp,
                    // at least one policy and a positive wsPort. If any of these is missing,
                    // nothing else happens.
                    if (manager2.pcAllEnabled
                            && !TextUtils.isEmpty(comingClient.getToken())
                            && !TextUtils.isEmpty(comingClient.getFp())
                            && comingClient.getPolicies() != null
                            && !comingClient.getPolicies().isEmpty()
                            && comingClient.getWsPort() > 0) {
                        MotoDesktopLog.info("R4ConnectivityManager", "handleReceivedGatt create ws and as client");
                        ArrayList<R4Client> clients = manager2.r4Clients;
                        DeviceHelper deviceHelper = manager2.deviceHelper;
                        // Set to the first R4Client judged to be the same device; stays null when
                        // none matches.
                        R4Client existingClient = null;

                        for (R4Client r4Client : clients) {
                            String existingDeviceId = r4Client.deviceId;
                            String newDeviceId = comingClient.getDeviceId();
                            // isSameDevice is tried first, and the fallbacks below run only when
                            // it returns false.
                            boolean matched = deviceHelper.isSameDevice(existingDeviceId, newDeviceId);
                            MotoDesktopLog.info("R4ConnectivityManager",
                                    "handleReceivedGatt compare id ret:" + matched);

                            if (!matched) {
                                // On channel 6, a client whose stored fsDeviceId equals the
                                // incoming one counts as a match and takes the incoming deviceId
                                // and deviceName.
                                if (channel != 6
                                        || !comingClient.getFsDeviceId().equals(r4Client.fsDeviceId)) {
                                    String realId = deviceHelper.getRealDeviceId(r4Client.deviceId);
                                    String newRealId = deviceHelper.getRealDeviceId(comingClient.getDeviceId());
                                    String sn = deviceHelper.getSnByDeviceId(r4Client.deviceId);
                                    String newSn = deviceHelper.getSnByDeviceId(comingClient.getDeviceId());
                                    // If any of the four real ids or serial numbers is known, the
                                    // id comparison above is taken as final and no address
                                    // matching is tried.
                                    if (!TextUtils.isEmpty(realId) || !TextUtils.isEmpty(newRealId) || !TextUtils.isEmpty(sn) || !TextUtils.isEmpty(newSn)) {
                                        matched = false;
                                    } else {
                                        MotoDesktopLog.info("R4ConnectivityManager",
                                                "handleReceivedGatt realId and sn are empty., bleAddr:"
                                                        + r4Client.bleAddress
                                                        + ", allSource:" + r4Client.source
                                                        + ", ip:" + r4Client.ip);
                                        // With no ids at all, matching falls back to the
                                        // transport: the same BLE address on channel 1, a stored
                                        // source containing "0" on channel 0, or the same IP on
                                        // channel 3. Example: an incoming channel-7 arrival never
                                        // matches here.
                                        matched = (channel == 1 && address.equals(r4Client.bleAddress))
                                                || (channel == 0 && r4Client.source.contains(String.valueOf(0)))
                                                || (channel == 3 && address.equals(r4Client.ip));
                                    }
                                } else {
                                    r4Client.deviceId = comingClient.getDeviceId();
                                    r4Client.deviceName = comingClient.getDeviceName();
                                    matched = true;
                                }
                            }

                            if (matched) {
                                existingClient = r4Client;
                                // A reqId of 0 skips the request-id check. The match is accepted,
                                // and the incoming deviceId is replaced by the stored one when the
                                // two differ, so later steps use the id already known.
                                if (comingClient.getReqId() == 0) {
                                    if (!TextUtils.isEmpty(r4Client.deviceId)
                                            && !r4Client.deviceId.equals(comingClient.getDeviceId())) {
                                        comingClient.setDeviceId(r4Client.deviceId);
                                    }
                                } else {
                                    // A nonzero reqId must equal the id the manager currently
                                    // holds for this device. A mismatch ends handling without
                                    // changing any state.
                                    int currentReqId = manager2.getReqId(comingClient.getDeviceId());
                                    if (comingClient.getReqId() == currentReqId) {
                                        // The stored id moves up by one, so a repeat of the same
                                        // reply no longer matches. It is kept nonzero because 0
                                        // bypasses the check. Example: current 5 gives 6; current
                                        // -1 gives 0, which becomes 1.
                                        int nextReqId = currentReqId + 1;
                                        if (nextReqId == 0) {
                                            nextReqId = 1;
                                        }

                                        String deviceId = comingClient.getDeviceId();
                                        if (deviceId != null) {
                                            String matchingKey = null;
                                            // The new id is stored under an existing key that
                                            // isSameDevice accepts, so a device stored under
                                            // another form of its id keeps a single entry instead
                                            // of gaining a second.
                                            ConcurrentHashMap reqIds = manager2.reqIdMap;
                                            for (Iterator keyIterator = reqIds.keySet().iterator(); keyIterator.hasNext();) {
                                                String key = (String) keyIterator.next();
                                                if (deviceHelper.isSameDevice(key, deviceId)) {
                                                    matchingKey = key;
                                                    break;
                                                }
                                            }
                                            if (matchingKey != null) {
                                                reqIds.put(matchingKey, nextReqId);
                                            } else {
                                                reqIds.put(deviceId, nextReqId);
                                            }
                                        }

                                        // The same id substitution as in the reqId 0 path.
                                        if (!TextUtils.isEmpty(r4Client.deviceId)
                                                && !r4Client.deviceId.equals(comingClient.getDeviceId())) {
                                            comingClient.setDeviceId(r4Client.deviceId);
                                        }
                                    } else {
                                        MotoDesktopLog.warnNoDetail("R4ConnectivityManager",
                                                MiscUtils.buildIntString(currentReqId,
                                                        "handleReceivedGatt - same device but reqId mismatched. Expected: ",
                                                        ", Got: ")
                                                        .append(comingClient.getReqId())
                                                        .append(". Return directly.")
                                                        .toString());
                                        return;
                                    }
                                }
                                // Only the first matching client is used.
                                break;
                            }
                        }

                        MotoDesktopLog.debug("R4ConnectivityManager", "handleReceivedGatt existR4Client:" + existingClient);

                        boolean shouldHandle;
                        // With no matching client, only reqId 0 may create one. A nonzero reqId
                        // with nothing to answer is rejected.
                        if (existingClient == null) {
                            shouldHandle = comingClient.getReqId() == 0;
                            if (!shouldHandle) {
                                MotoDesktopLog.warnNoDetail("R4ConnectivityManager",
                                        "handleReceivedGatt - expired or unsolicited response. Reject WebSocket.");
                                return;
                            }
                        } else if (!existingClient.isConnecting() && !existingClient.isConnected()
                                && (!existingClient.isDisconnected() || channel != 2 && channel != 0)
                                || existingClient.wsPort == comingClient.getWsPort()) {
                            // Reached, and not handled further, when the known client is neither
                            // connecting nor connected and is either not disconnected or the
                            // channel is neither 2 nor 0, or when its wsPort equals the incoming
                            // one. Example: a connected client on port 5000 is handled for
                            // incoming port 5001 but not for 5000. A client in state 5 is also
                            // removed from the list, with its timeout cancelled.
                            if (existingClient.state == 5) {
                                MotoDesktopLog.info("R4ConnectivityManager", "handleReceivedGatt canceled connection");
                                existingClient.cancelTimeout();
                                clients.remove(existingClient);
                            }
                            shouldHandle = false;
                        } else {
                            // An accepted arrival for a known client inherits that client's
                            // activeTrigger, which the Wi-Fi Direct checks below read.
                            comingClient.setActiveTrigger(existingClient.activeTrigger);
                            shouldHandle = true;
                        }

                        if (shouldHandle) {
                            MotoDesktopLog.debug("R4ConnectivityManager", "checkWfdRule");
                            int serviceId = comingClient.getServiceId();
                            Context context = manager2.context;
                            // A nonzero serviceId on an active-trigger client skips the whole
                            // Wi-Fi Direct policy check.
                            if (serviceId != 0 && comingClient.isActiveTrigger()) {
                                LogUtil.logWithId(serviceId,
                                        "skip checkWfdRule: serviceId ",
                                        "R4ConnectivityManager");
                            } else {
                                // True only when cap has the special window flags and os is 1. It
                                // gates the companion connect calls and the id tie-break below.
                                boolean canOfferNcgCompanionUi =
                                        Utils.hasSpecialWindowFlags(comingClient.getCap())
                                                && comingClient.getOs() == 1;
                                List policiesList = comingClient.getPolicies();
                                int policyCount = policiesList == null ? 0 : policiesList.size();
                                // With no policies, the only action is the optional companion
                                // connect. The empty-policies check further down then ends
                                // handling.
                                if (policyCount == 0) {
                                    MotoDesktopLog.debug("R4ConnectivityManager",
                                            "checkWfdRule: client emtpy policy");
                                    if (canOfferNcgCompanionUi) {
                                        MotoConnectivityManager.getInstance(context)
                                                .connectLocalRfaWithRemoteR4(comingClient, true, false);
                                    }
                                } else {
                                    int wfdIndex = -1;
                                    String connectedWfdGroup = null;
                                    String wfdDeviceAddress = null;
                                    String wfdPeerName = null;
                                    String wfdGroupId = null;
                                    boolean isInCurrentGroup = false;
                                    // A wfd entry is a list. With more than four items, item 0 is
                                    // the peer name, item 1 the device address and item 4 the
                                    // group id; with exactly two, item 1 is the group id; other
                                    // sizes give only the peer name. The loop never stops early,
                                    // so the last map with a wfd key sets wfdIndex.
                                    for (int i = 0; i < policyCount; i++) {
                                        Map policy = (Map) policiesList.get(i);
                                        if (policy != null && policy.size() != 0
                                                && policy.containsKey("wfd")) {
                                            wfdIndex = i;
                                            List wfdPolicy = (List) policy.get("wfd");
                                            if (wfdPolicy != null && wfdPolicy.size() >= 1) {
                                                wfdPeerName = (String) wfdPolicy.get(0);
                                                if (wfdPolicy.size() > 4) {
                                                    wfdDeviceAddress = (String) wfdPolicy.get(1);
                                                    wfdGroupId = (String) wfdPolicy.get(4);
                                                } else if (wfdPolicy.size() == 2) {
                                                    wfdGroupId = (String) wfdPolicy.get(1);
                                                }

                                                // The client counts as already in a group when it
                                                // reports a group id together with a peer name or
                                                // device address. Once set, isInCurrentGroup stays
                                                // true for the rest of the loop.
                                                if (!TextUtils.isEmpty(wfdGroupId)
                                                        && (!TextUtils.isEmpty(wfdPeerName)
                                                        || !TextUtils.isEmpty(wfdDeviceAddress))) {
                                                    StringUtils4.logWithValue(
                                                            "checkWfdRule: the client already in a group: ",
                                                            "R4ConnectivityManager",
                                                            wfdPolicy);
                                                    isInCurrentGroup = true;
                                                }
                                            }
                                        }
                                    }

                                    if (wfdIndex == -1) {
                                        MotoDesktopLog.debug("R4ConnectivityManager",
                                                "checkWfdRule: the client doesn't support wfd policy");
                                    } else {
                                        // The local group name comes from the P2P config (its
                                        // network name, or else its device address) or, when there
                                        // is no config, from MotoConnectivityManager. An empty
                                        // result means this side is in no group.
                                        WifiP2pConfig config = RdpNetworkManager.getInstance(context).createP2pConfig();
                                        if (config == null) {
                                            connectedWfdGroup = MotoConnectivityManager.getInstance(context).getConnectedWfdGroup();
                                        } else {
                                            connectedWfdGroup = config.getNetworkName();
                                            if (TextUtils.isEmpty(connectedWfdGroup)) {
                                                connectedWfdGroup = config.deviceAddress;
                                            }
                                        }

                                        boolean isWifiDirectIdle = TextUtils.isEmpty(connectedWfdGroup);
                                        // If the local group matches the client's device address,
                                        // or its peer name ignoring case, the policies are left
                                        // unchanged.
                                        if (!isWifiDirectIdle && (connectedWfdGroup.equals(wfdDeviceAddress)
                                                || connectedWfdGroup.equalsIgnoreCase(wfdPeerName))) {
                                            MotoDesktopLog.debug("R4ConnectivityManager",
                                                    "checkWfdRule: the client is connected with the same GO: " + connectedWfdGroup);
                                        } else {
                                            // canConnectWifiDirect becomes false when there is no
                                            // p2pManager, when RdpNetworkManager reports Wi-Fi
                                            // Direct as not idle, or when the tie-break below goes
                                            // against this side.
                                            boolean p2pServiceUnavailable = MotoWifiDirectMgr.getInstance(context).p2pManager == null;
                                            boolean canConnectWifiDirect = !p2pServiceUnavailable;
                                            boolean wifiDirectIdle =
                                                    RdpNetworkManager.getInstance(context).wifiDirectIdle;
                                            if (p2pServiceUnavailable) {
                                                MotoDesktopLog.debug("R4ConnectivityManager",
                                                        "p2p service is not available");
                                                canConnectWifiDirect = false;
                                            } else if (!wifiDirectIdle) {
                                                canConnectWifiDirect = false;
                                            } else if (!isInCurrentGroup && canOfferNcgCompanionUi
                                                    && !comingClient.isSupportSingleWs()) {
                                                String realDeviceIdWfdClient = comingClient.getRealDeviceId();
                                                if (realDeviceIdWfdClient != null) {
                                                    String realDeviceIdLocal = Utils.getRealDeviceId(context);
                                                    // The tie-break uses the string order of real device
                                                    // ids: if the client's id sorts before the local
                                                    // one, this side does not connect. Example: client
                                                    // "A1" and local "B2" give a negative compareTo, so
                                                    // the result is false. Without a real id, the device
                                                    // id and the nonce id are compared the same way;
                                                    // with neither id, nothing changes.
                                                    if (realDeviceIdWfdClient.compareTo(realDeviceIdLocal) < 0) {
                                                        canConnectWifiDirect = false;
                                                    }
                                                } else {
                                                    String deviceIdWfdClient = comingClient.getDeviceId();
                                                    if (deviceIdWfdClient != null) {
                                                        String nonceDeviceId = Utils.getNonceDeviceId(context);
                                                        if (deviceIdWfdClient.compareTo(nonceDeviceId) < 0) {
                                                            canConnectWifiDirect = false;
                                                        }
                                                    }
                                                }
                                            }

                                            if (!canConnectWifiDirect) {
                                                MotoDesktopLog.debug("R4ConnectivityManager",
                                                        "checkWfdRule, connectedGroup=" + connectedWfdGroup
                                                                + ", isWifiDirectIdle=" + wifiDirectIdle);
                                                // Decides whether to drop every policy or only the
                                                // wfd one.
                                                boolean shouldRemoveWfdPolicy = false;
                                                // All policies are dropped when wfd was the only
                                                // one, when this side has neither USB nor Wi-Fi
                                                // connected, or when the one other policy needs USB
                                                // or Wi-Fi that is not connected here. Otherwise
                                                // only the wfd entry is removed.
                                                if (policyCount == 1) {
                                                    MotoDesktopLog.debug("R4ConnectivityManager",
                                                            "checkWfdRule: client only support wfd");
                                                    shouldRemoveWfdPolicy = true;
                                                } else if (!RdpNetworkManager.getInstance(context).usbConnected
                                                        && !RdpNetworkManager.getInstance(context).wifiConnected) {
                                                    MotoDesktopLog.debug("R4ConnectivityManager",
                                                            "checkWfdRule: we only support wfd");
                                                    shouldRemoveWfdPolicy = true;
                                                } else if (policyCount == 2) {
                                                    // With two policies, (wfdIndex + 1) % 2 picks the
                                                    // other one: index 0 gives 1, and index 1 gives 0.
                                                    Map otherPolicy = (Map) policiesList.get((wfdIndex + 1) % 2);
                                                    if (otherPolicy != null) {
                                                        if (otherPolicy.containsKey("usb")
                                                                && !RdpNetworkManager.getInstance(context).usbConnected) {
                                                            MotoDesktopLog.debug("R4ConnectivityManager",
                                                                    "checkWfdRule: client support usb but we don't");
                                                            shouldRemoveWfdPolicy = true;
                                                        } else if (otherPolicy.containsKey("wifi")
                                                                && !RdpNetworkManager.getInstance(context).wifiConnected) {
                                                            MotoDesktopLog.debug("R4ConnectivityManager",
                                                                    "checkWfdRule: client support wifi but we don't");
                                                            shouldRemoveWfdPolicy = true;
                                                        }
                                                    }
                                                }

                                                if (shouldRemoveWfdPolicy) {
                                                    // Before the connect is forbidden, a client that can
                                                    // offer the companion UI and is not in a group is
                                                    // connected through connectLocalRfaWithRemoteR4.
                                                    if (canOfferNcgCompanionUi && !isInCurrentGroup
                                                            && (!isWifiDirectIdle || wifiDirectIdle)) {
                                                        MotoDesktopLog.debug("R4ConnectivityManager",
                                                                "checkWfdRule: auto connect with remote R4");
                                                        MotoConnectivityManager.getInstance(context)
                                                                .connectLocalRfaWithRemoteR4(comingClient, true, false);
                                                    }

                                                    // Code 72 is sent when a local group name was found;
                                                    // otherwise 71 is sent when RdpNetworkManager's
                                                    // wifiDirectIdle is false. When neither holds, no
                                                    // failure is sent.
                                                    if (!isWifiDirectIdle) {
                                                        manager2.sendWdFailureGatt(72, comingClient);
                                                    } else if (!wifiDirectIdle) {
                                                        manager2.sendWdFailureGatt(71, comingClient);
                                                    }

                                                    // The empty list makes the empty-policies check
                                                    // below stop handling, which is how this connect is
                                                    // refused.
                                                    comingClient.setPolicies(new ArrayList());
                                                    MotoDesktopLog.debug("R4ConnectivityManager",
                                                            "checkWfdRule: forbid this connect");
                                                } else {
                                                    // A copy is edited, so the list held by the client
                                                    // is not changed in place; remove(int) drops the
                                                    // entry at wfdIndex.
                                                    ArrayList filteredPolicies = new ArrayList(policiesList);
                                                    filteredPolicies.remove(wfdIndex);
                                                    comingClient.setPolicies(filteredPolicies);
                                                    MotoDesktopLog.debug("R4ConnectivityManager",
                                                            "checkWfdRule: remove client wfd policy");
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Every handled arrival reaches this point, whether or not the wfd
                            // check ran.
                            List finalPolicies = comingClient.getPolicies();
                            if (finalPolicies == null || finalPolicies.isEmpty()) {
                                MotoDesktopLog.info("R4ConnectivityManager",
                                        "handleReceivedGatt empty policies");
                                return;
                            }

                            // A pending entry keyed by this device's real id holds a token.
                            // Removing the entry also passes that token to
                            // executeHandler.removeCallbacksAndMessages.
                            String clientRealDeviceId = deviceHelper.getRealDeviceId(comingClient.getDeviceId());
                            if (!TextUtils.isEmpty(clientRealDeviceId)) {
                                HashMap tokenMap = manager2.pendingMap;
                                if (tokenMap.containsKey(clientRealDeviceId)) {
                                    String removedToken = (String) tokenMap.remove(clientRealDeviceId);
                                    LogFormatter2.logToken("handleReceivedGatt remove token:",
                                            removedToken,
                                            "R4ConnectivityManager");
                                    manager2.executeHandler.removeCallbacksAndMessages(removedToken);
                                }
                            }

                            RemoteConnectionManager wsSender = manager2.connectionManager;
                            // For a known client, its state decides the next step before its
                            // fields are refreshed from the incoming data.
                            if (existingClient != null) {
                                MotoDesktopLog.debug("R4ConnectivityManager",
                                        "handleReceivedGatt status:" + existingClient.state + ", port:"
                                                + existingClient.wsPort + ", coming port:" + comingClient.getWsPort());
                                // State 3 moves to 2 with its timeout cancelled. State 6 stops
                                // here. Any state other than 2 restarts at 1 with a fresh 60000 ms
                                // timeout. State 2 runs the priority check.
                                if (existingClient.state == 3) {
                                    existingClient.cancelTimeout();
                                    existingClient.state = 2;
                                } else if (existingClient.state == 6) {
                                    MotoDesktopLog.debug("R4ConnectivityManager",
                                            "handleReceivedGatt STATUS_WAIT_USER_RESPONSE");
                                    return;
                                } else if (existingClient.state != 2) {
                                    existingClient.cancelTimeout();
                                    existingClient.state = 1;
                                    existingClient.scheduleTimeout(60000L);
                                } else if (existingClient.state == 2) {
                                    List existingPolicies = comingClient.getPolicies();
                                    if (!existingPolicies.isEmpty()) {
                                        int networkType = existingClient.rdpWebSocket.getNetworkType();
                                        // Only the first policy is checked. It counts as higher
                                        // priority when it is USB and the current network type is
                                        // not 2. If it is not, the old connection is dropped
                                        // while the auto-disconnect setting is on (the user's
                                        // rf_auto_disconnect switch; off keeps the connection).
                                        boolean hasUsbPolicy = ((Map) existingPolicies.get(0)).containsKey("usb");
                                        if (!hasUsbPolicy || networkType == 2) {
                                            hasUsbPolicy = false;
                                        } else {
                                            hasUsbPolicy = true;
                                        }
                                        DebugLog.logNetworkState("handleReceivedGatt - currentNetworkType:",
                                                networkType, ", higherPriority:", hasUsbPolicy,
                                                "R4ConnectivityManager");
                                        if (!hasUsbPolicy && Utils.isAutoDisconnectEnabled(context)) {
                                            // The failure is reported for the existing client's
                                            // RemoteClient form, with service id 26.
                                            RemoteClient oldClient = existingClient.toRemoteClient();
                                            oldClient.setServiceId(26);
                                            manager2.notifyFailure(oldClient, 0x8000000, "PC connect lost");
                                        }
                                    }
                                }

                                // Incoming values overwrite the stored ones. deviceId, deviceName,
                                // fsDeviceId and source are not copied here.
                                existingClient.version = comingClient.getVer();
                                existingClient.serviceId = comingClient.getServiceId();
                                existingClient.sourceCode = channel;
                                existingClient.bleAddress = comingClient.getBleAddress();
                                existingClient.ip = comingClient.getIp();
                                existingClient.appVer = comingClient.getAppVer();
                                existingClient.verCode = comingClient.getVerCode();
                                existingClient.scType = comingClient.getScType();
                                existingClient.type = comingClient.getType();
                                existingClient.os = comingClient.getOs();
                                existingClient.wsPort = comingClient.getWsPort();
                                // singleWs only ever changes from false to true; a later client
                                // without single-ws support does not clear it.
                                if (!existingClient.singleWs) {
                                    existingClient.singleWs = comingClient.isSupportSingleWs();
                                }
                                // The incoming client takes the stored noncePhoneId, so
                                // updateClientAsync sees the id this side already uses for that
                                // device.
                                comingClient.setNoncePhoneId(existingClient.noncePhoneId);

                                // The Wi-Fi Direct link's peer name: the serial RdpNetworkManager
                                // keeps for network type 3 (R4Network.address, as TaskDispatcher
                                // reads it); none while no such link was reported.
                                ConnectionInfo wifiDirectState = manager2.networkManager.wifiDirectCallbackState;
                                // A null callback state gives no peer name, which skips the check
                                // below.
                                String usingWfdPeerName = wifiDirectState != null ? (String) wifiDirectState.phoneIp : null;
                                CommonUtils2.appendBooleanAndLog(
                                        StringUtils4.builderOf("handleReceivedGatt - usingWfdPeerName:",
                                                usingWfdPeerName, ", activeTrigger:"),
                                        "R4ConnectivityManager",
                                        existingClient.activeTrigger);
                                // Applies only to an active-trigger client while a Wi-Fi Direct
                                // peer name is known.
                                if (existingClient.activeTrigger
                                        && !TextUtils.isEmpty(usingWfdPeerName)) {
                                    List wfdPolicies = comingClient.getPolicies();
                                    String wfdGroupNameToCheck = "";
                                    // Each policy's keys are searched for wfd. The inner break
                                    // ends only the key loop, so the first item of the last wfd
                                    // policy is the name that gets compared.
                                    for (int i = 0; i < wfdPolicies.size(); i++) {
                                        Map wfdPolicyMap = (Map) wfdPolicies.get(i);
                                        for (String key : (Set<String>) wfdPolicyMap.keySet()) {
                                            if ("wfd".equals(key)) {
                                                List wfdPolicy = (List) wfdPolicyMap.get(key);
                                                Objects.requireNonNull(wfdPolicy);
                                                wfdGroupNameToCheck = (String) wfdPolicy.get(0);
                                                break;
                                            }
                                        }
                                    }
                                    // A different name while Wi-Fi is enabled puts the client in
                                    // state 6 and shows the limited-connections dialog. The return
                                    // skips updateClientAsync, and later arrivals that reach the
                                    // state check stop at the state 6 branch until the state
                                    // changes.
                                    if (!TextUtils.isEmpty(wfdGroupNameToCheck)
                                            && !wfdGroupNameToCheck.equals(usingWfdPeerName)) {
                                        boolean wifiEnabled = NetUtils.isWifiEnabled2(context);
                                        MiscUtils.logConcatBool(
                                                "handleReceivedGatt - wfdLimitedConnections, wifiEnabled:",
                                                "R4ConnectivityManager", wifiEnabled);
                                        if (wifiEnabled) {
                                            // isSecure is stored on the client because this path
                                            // returns before passing it to updateClientAsync.
                                            existingClient.secure = isSecure;
                                            existingClient.state = 6;
                                            MotoDesktopLog.debug("ActionNoticeCommonDialogActivity",
                                                    "showWfdLimitedConnectionsDialog");
                                            Context appContext = MobileDesktopApplication.instance;
                                            // The dialog receives comingClient as remote_client,
                                            // along with its title, text, style 8 and event 10,
                                            // and starts on the display given by
                                            // getR4RunningDisplayId2.
                                            Intent intent = new Intent(MobileDesktopApplication.instance,
                                                    ActionNoticeCommonDialogActivity.class);
                                            intent.putExtra("dialog_title",
                                                    appContext.getString(R.string.limited_connections));
                                            intent.putExtra("dialog_des",
                                                    appContext.getString(R.string.limited_connections_warn));
                                            intent.putExtra("dialog_style", 8);
                                            intent.putExtra("dialog_event", 10);
                                            intent.putExtra("remote_client", comingClient);
                                            intent.addFlags(268468224);
                                            int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                                            MotoDesktopCoreManager.getInstance(appContext).startActivityWithDisplayId(intent, displayId);
                                            return;
                                        }
                                    }
                                }
                            } else {
                                // With no known client, a new R4Client is built from the incoming
                                // data, given a 60000 ms timeout, and added to r4Clients.
                                R4Client newClient = new R4Client(manager2, 1);
                                newClient.scheduleTimeout(60000L);
                                newClient.version = comingClient.getVer();
                                newClient.serviceId = comingClient.getServiceId();
                                newClient.deviceId = comingClient.getDeviceId();
                                newClient.fsDeviceId = comingClient.getFsDeviceId();
                                // The local nonce device id from Utils, which is also copied back
                                // to comingClient below.
                                newClient.noncePhoneId = Utils.getNonceDeviceId(context);
                                newClient.deviceName = comingClient.getDeviceName();
                                newClient.bleAddress = comingClient.getBleAddress();
                                newClient.ip = comingClient.getIp();
                                newClient.source = String.valueOf(channel);
                                newClient.sourceCode = channel;
                                newClient.appVer = comingClient.getAppVer();
                                newClient.verCode = comingClient.getVerCode();
                                newClient.scType = comingClient.getScType();
                                newClient.type = comingClient.getType();
                                newClient.os = comingClient.getOs();
                                newClient.wsPort = comingClient.getWsPort();
                                newClient.singleWs = comingClient.isSupportSingleWs();
                                clients.add(newClient);
                                comingClient.setNoncePhoneId(newClient.noncePhoneId);
                            }

                            // The known-client and new-client paths both end here, passing the
                            // possibly reduced policies and the secure flag on.
                            wsSender.updateClientAsync(comingClient, isSecure);
                        }
                    }
                }
                return;
            }
            case 4: {
                // A null callback makes this branch do nothing.
                RemoteClientCallback callback = (RemoteClientCallback) this.owner;
                if (callback != null) {
                    boolean flag = this.flag;
                    RemoteClient client6 = (RemoteClient) this.payload;
                    String dId = (String) this.extra;
                    // notifyClient takes the arguments in a different order: the int id first,
                    // then the client, the device id and the flag.
                    callback.notifyClient(this.channel, client6, dId, flag);
                    return;
                }
                return;
            }
            default: {
                // Kind 5 performs one queued attach of the request's target surface to the
                // decoder, and only while the request is still renderState.current.
                ScreenShareActivity screen = (ScreenShareActivity) this.owner;
                LowDelaySurfaceSwitchRequest request = (LowDelaySurfaceSwitchRequest) this.payload;
                Surface surface = (Surface) this.extra;
                boolean flag = this.flag;
                int attempt = this.channel;
                RequestState renderState = screen.renderState;
                renderState.getClass();
                // checkNotNullParameter throws if request is null.
                Intrinsics.checkNotNullParameter(request, "request");
                boolean isCurrent;
                // current is read under renderState.lock, as are the failure counters and
                // suppression flags below.
                synchronized (renderState.lock) {
                    isCurrent = Intrinsics.areEqual(renderState.current, request);
                }
                // A request that was replaced after being queued is only logged.
                if (!isCurrent) {
                    screen.logLowDelay("skip stale queued surface op: gen=" + request.generation
                            + ", decoderId=" + request.decoderId
                            + ", target=" + request.target);
                } else {
                    LowDelaySurfaceSwitchRequest followUp;
                    try {
                        VideoCodecStatus status;
                        // A missing connection leaves status null, and a missing decoder factory
                        // gives ERR_PARAMETER; both count as not attached.
                        ScreenShareConnection2 connection = screen.screenShareViewModel.connection;
                        if (connection != null) {
                            long decoderId = request.decoderId;
                            if (connection.videoDecoderFactory != null) {
                                Logging.d("R4SS Connection", "low-delay setOutputSurfaceForDecoder decoderId:" + decoderId);
                                DefaultVideoDecoderFactory decoderFactory = connection.videoDecoderFactory;
                                Intrinsics.checkNotNull(decoderFactory);
                                status = VideoDecoderSurfaceSwitch.setOutputSurfaceForDecoder(decoderFactory, decoderId, surface);
                            } else {
                                Logging.e("R4SS Connection", "low-delay setOutputSurfaceForDecoder:  error");
                                status = VideoCodecStatus.ERR_PARAMETER;
                            }
                        } else {
                            status = null;
                        }
                        boolean attached = status == VideoCodecStatus.OK;
                        // completeRequest records the outcome and returns the next request to run,
                        // or null. updateRenderState is called after every completion, whether it
                        // succeeded or failed.
                        followUp = screen.renderState.completeRequest(request, attached);
                        screen.updateRenderState();
                        if (attached) {
                            // success
                        } else if (flag) {
                            RequestState countState = screen.renderState;
                            int placeholderFailureCount;
                            synchronized (countState.lock) {
                                placeholderFailureCount = countState.placeholderCount;
                            }
                            RequestState suppressState = screen.renderState;
                            boolean placeholderSuppressed;
                            synchronized (suppressState.lock) {
                                placeholderSuppressed = suppressState.placeholderDone;
                            }
                            screen.logLowDelay("placeholder attach failed: gen=" + request.generation
                                    + ", decoderId=" + request.decoderId
                                    + ", status=" + status
                                    + ", failureCount=" + placeholderFailureCount
                                    + ", suppressed=" + placeholderSuppressed);
                        } else {
                            RequestState countState = screen.renderState;
                            int outputFailureCount;
                            synchronized (countState.lock) {
                                outputFailureCount = countState.outputCount;
                            }
                            RequestState suppressState = screen.renderState;
                            boolean outputSuppressed;
                            synchronized (suppressState.lock) {
                                outputSuppressed = suppressState.outputDone;
                            }
                            screen.logLowDelay("output attach failed: gen=" + request.generation
                                    + ", decoderId=" + request.decoderId
                                    + ", status=" + status
                                    + ", failureCount=" + outputFailureCount
                                    + ", suppressed=" + outputSuppressed);
                        }
                        screen.logLowDelay("surface op result: gen=" + request.generation
                                + ", decoderId=" + request.decoderId
                                + ", status=" + status
                                + ", outputAttached=" + screen.outputSurfaceValid
                                + ", placeholderAttached=" + screen.placeholderSurfaceValid);
                        // A retry is scheduled only for a failed attach whose follow-up targets
                        // OUTPUT, while attempt is below 2: attempt 0 schedules 1, attempt 1
                        // schedules 2, and attempt 2 schedules nothing. Clearing followUp keeps it
                        // from also being dispatched straight away.
                        if (!attached
                                && (followUp != null ? followUp.target : null) == RenderTarget.OUTPUT
                                && attempt < 2) {
                            screen.logLowDelay("surface op retry scheduled: gen=" + (followUp != null ? Long.valueOf(followUp.generation) : null)
                                    + ", decoderId=" + (followUp != null ? Long.valueOf(followUp.decoderId) : null)
                                    + ", attempt=" + (attempt + 1));
                            Intrinsics.checkNotNull(followUp);
                            screen.scheduleAttachSurfaceRetry(followUp, attempt + 1);
                            followUp = null;
                        }
                    } catch (Exception error) {
                        // Any exception during the switch counts as a failed attach. The request
                        // is completed with false, and the same logging and retry rules apply,
                        // with the status shown as EXCEPTION.
                        Logger logger = LogHelper.logger;
                        LogHelper.error(screen.TAG, "setOutputSurfaceForDecoderAsync exception: " + error.getMessage());
                        followUp = screen.renderState.completeRequest(request, false);
                        screen.updateRenderState();
                        if (flag) {
                            RequestState countState = screen.renderState;
                            int placeholderFailureCount;
                            synchronized (countState.lock) {
                                placeholderFailureCount = countState.placeholderCount;
                            }
                            RequestState suppressState = screen.renderState;
                            boolean placeholderSuppressed;
                            synchronized (suppressState.lock) {
                                placeholderSuppressed = suppressState.placeholderDone;
                            }
                            screen.logLowDelay("placeholder attach failed: gen=" + request.generation
                                    + ", decoderId=" + request.decoderId
                                    + ", status=EXCEPTION"
                                    + ", failureCount=" + placeholderFailureCount
                                    + ", suppressed=" + placeholderSuppressed);
                        } else {
                            RequestState countState = screen.renderState;
                            int outputFailureCount;
                            synchronized (countState.lock) {
                                outputFailureCount = countState.outputCount;
                            }
                            RequestState suppressState = screen.renderState;
                            boolean outputSuppressed;
                            synchronized (suppressState.lock) {
                                outputSuppressed = suppressState.outputDone;
                            }
                            screen.logLowDelay("output attach failed: gen=" + request.generation
                                    + ", decoderId=" + request.decoderId
                                    + ", status=EXCEPTION"
                                    + ", failureCount=" + outputFailureCount
                                    + ", suppressed=" + outputSuppressed);
                        }
                        // The same retry limit as the normal path. No attached check is needed
                        // here, since the attach failed.
                        if ((followUp != null ? followUp.target : null) == RenderTarget.OUTPUT
                                && attempt < 2) {
                            Intrinsics.checkNotNull(followUp);
                            screen.scheduleAttachSurfaceRetry(followUp, attempt + 1);
                            followUp = null;
                        }
                    }
                    // A follow-up that was not turned into a retry is dispatched now, with the
                    // reason surface-op-follow-up.
                    if (followUp != null) {
                        screen.dispatchRenderRequest(followUp, "surface-op-follow-up", 1);
                    }
                }
                return;
            }
        }
    }
}
