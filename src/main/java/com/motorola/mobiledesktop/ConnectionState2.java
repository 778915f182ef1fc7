/*
 * One State class that serves five different state machines, chosen by stateId: 0 is a webcam
 * state, 1 a dongle firmware-upload state, 2 a USB tethering state, and 3 a proxy state. Any other
 * id in processMessage and enter, and only id 4 in exit, is a Wi-Fi connected state. Each of
 * enter, processMessage and exit switches on stateId and casts owner to the machine type that id
 * expects, so an id paired with the wrong owner fails with ClassCastException on its first call.
 * processMessage returns true for a handled message and false to leave it unhandled for the owning
 * machine.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.os.Handler;
import android.os.Message;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.dongle.DongleUpgradeService;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public final class ConnectionState2 extends State {
    /**
     * Selects the behaviour in every method. It must agree with the concrete type of owner.
     */
    public final int stateId;
    /**
     * Cast on each use to WebcamStateMachine, DongleUpgradeStateMachine, UsbTetherStateMachine,
     * ProxyController or WifiNetworkStateMachine, depending on stateId.
     */
    public final StateMachine owner;

    public ConnectionState2(StateMachine owner, int i) {
        super();
        this.stateId = i;
        this.owner = owner;
    }

    @Override
    public String getName() {
        // Only the webcam state reports this class's name. Every other id falls back to State's
        // default name.
        switch (this.stateId) {
            case 0:
                return ConnectionState2.class.getName();
            default:
                return super.getName();
        }
    }

    @Override
    public final boolean processMessage(Message message) {
        switch (this.stateId) {
            case 0:
                // messageNames must have an entry for every what this state can receive, because
                // the log line indexes it before any branch runs.
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + ConnectionState2.class.getName() + " process msg:" + ((WebcamStateMachine) this.owner).messageNames[message.what]);
                int i = message.what;
                if (i == 1) {
                    Object obj = ((WebcamStateMachine) this.owner).service.clientLock;
                    String clientIp;
                    String localIp;
                    boolean isNetworkTypeTwo;
                    // The two addresses and the network-type flag are read together under
                    // clientLock so they come from one remoteClient. With no client, the message
                    // is consumed and nothing starts.
                    synchronized (obj) {
                        RemoteClient remoteClient = ((WebcamStateMachine) this.owner).service.remoteClient;
                        if (remoteClient == null) {
                            return true;
                        }
                        clientIp = remoteClient.getRdpWebSocket().getClientIp();
                        localIp = ((WebcamStateMachine) this.owner).service.remoteClient.getRdpWebSocket().getLocalIp();
                        isNetworkTypeTwo = ((WebcamStateMachine) this.owner).service.remoteClient.getRdpWebSocket().getNetworkType() == 2;
                    }
                    WebcamServiceHelper webcamServiceHelper = ((WebcamStateMachine) this.owner).service;
                    // The host service starts outside the lock, using only the copied values and
                    // the service's own handler and port.
                    webcamServiceHelper.sessionManager.startHostService(webcamServiceHelper.messageHandler, localIp, clientIp, webcamServiceHelper.port, isNetworkTypeTwo);
                    return true;
                }
                if (i == 2) {
                    // The timeout tracking stops before the transition, so stopState is entered
                    // with no timeout still counting.
                    WebcamStateMachine.stopTimeoutCalculate((WebcamStateMachine) this.owner);
                    ((WebcamStateMachine) this.owner).transitionTo(((WebcamStateMachine) this.owner).stopState);
                    return true;
                }
                if (i == 3) {
                    // Re-post the same message after a short delay
                    StateMachine webcamStateMachine = (WebcamStateMachine) this.owner;
                    // The repost carries only what, so any arg1, arg2 or obj on the first message
                    // is not carried over. The delay is 5 ms, and the message keeps coming back
                    // while this state stays current. If stateHandler is null, it is dropped.
                    Message retryMessage = Message.obtain((Handler) webcamStateMachine.stateHandler, 3);
                    Handler handler = (Handler) webcamStateMachine.stateHandler;
                    if (handler != null) {
                        handler.sendMessageDelayed(retryMessage, 5L);
                    }
                    return true;
                }
                if (i == 5) {
                    // Re-post the same message after a short delay
                    StateMachine webcamStateMachine = (WebcamStateMachine) this.owner;
                    Message retryMessage = Message.obtain((Handler) webcamStateMachine.stateHandler, 5);
                    Handler handler = (Handler) webcamStateMachine.stateHandler;
                    if (handler != null) {
                        handler.sendMessageDelayed(retryMessage, 5L);
                    }
                    return true;
                }
                // Any what other than 1, 2, 3, 5 and 10 is left unhandled.
                if (i != 10) {
                    return false;
                }
                ((WebcamStateMachine) this.owner).transitionTo(((WebcamStateMachine) this.owner).startState);
                return true;
            case 1:
                DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.owner;
                DongleUpgradeStateMachine.logStateMessage(dongleUpgradeStateMachine, this, message);
                int i1 = message.what;
                DongleUpgradeService upgradeService = dongleUpgradeStateMachine.service;
                // endState is the end state described below. Cases 11, 13, 14 and 15 all reach it.
                ConnectionState endState = dongleUpgradeStateMachine.uploadState;
                switch (i1) {
                    case 10: {
                        // firmwareInfo.filePath must hold a path String. The image goes to the
                        // dongle host as a multipart form POST over HTTPS.
                        File file = new File((String) dongleUpgradeStateMachine.firmwareInfo.filePath);
                        // serverHost must be set before message 10 arrives, because it is
                        // concatenated straight into the upload URL.
                        String url = "https://" + dongleUpgradeStateMachine.serverHost + "/cgi-bin/msupload.sh?Action=UploadFirmware&Type=MD-02";
                        // A fresh random UUID is the multipart boundary on every upload.
                        String boundary = UUID.randomUUID().toString();
                        // OkHttp's multipart form builder: the FORM type, then the file part and a
                        // form field named "Content-Type" with no filename.
                        okhttp3.MultipartBody.Builder multipartBuilder = new okhttp3.MultipartBody.Builder(boundary)
                                .setType(okhttp3.MultipartBody.FORM);
                        String name = file.getName();
                        // The file part is named NewImage and keeps the local file's own name as
                        // its filename.
                        multipartBuilder.addFormDataPart("NewImage", name,
                                okhttp3.RequestBody.create(file, okhttp3.MediaType.parse("application/octet-stream")));
                        multipartBuilder.addFormDataPart("Content-Type", null,
                                okhttp3.RequestBody.create("application/octet-stream", (okhttp3.MediaType) null));
                        okhttp3.MultipartBody body = multipartBuilder.build();
                        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                        requestBuilder.url(url);
                        requestBuilder.method("POST", body);
                        okhttp3.Request request = requestBuilder.build();
                        // The upload is asynchronous: the message returns at once and the result
                        // reaches ObjectHolder with code 7.
                        upgradeService.httpClient.newCall(request).enqueue(new ObjectHolder(dongleUpgradeStateMachine, 7));
                        break;
                    }
                    case 11:
                        // An arg1 of -13 asks the dongle to cancel, and GattCallbackRegistration
                        // handles the reply. Any other arg1 goes straight to endState.
                        if (message.arg1 == -13) {
                            String cancelUrl = "https://" + dongleUpgradeStateMachine.serverHost + "/cgi-bin/msupload.sh?Action=CancelUpgradeFirmware";
                            okhttp3.Request.Builder cancelBuilder = new okhttp3.Request.Builder();
                            cancelBuilder.url(cancelUrl);
                            okhttp3.Request cancelRequest = cancelBuilder.build();
                            // Request.Builder without a method call sends a GET. This path returns
                            // without a transition, so the machine stays here until a later
                            // message arrives.
                            upgradeService.httpClient.newCall(cancelRequest).enqueue(new GattCallbackRegistration(dongleUpgradeStateMachine));
                            break;
                        }
                        dongleUpgradeStateMachine.transitionTo(endState);
                        break;
                    case 12:
                        // This re-runs the same firmware-update start that enter performs, without
                        // broadcasting again.
                        DongleUpgradeStateMachine.startFirmwareUpdate(dongleUpgradeStateMachine);
                        break;
                    case 13:
                    // Messages 13 and 15 end the upload exactly like 14.
                    case 15:
                        dongleUpgradeStateMachine.transitionTo(endState);
                        break;
                    case 14:
                        // Upload done: the machine has no other final state than the end state
                        // (clears the cached firmware, broadcasts 6 and stops the service).
                        dongleUpgradeStateMachine.transitionTo(endState);
                        break;
                    default:
                        return false;
                }
                return true;
            case 2:
                int i2 = message.what;
                // Message 1 acts only when arg1 is 1. Any other arg1 is logged and consumed with
                // no transition.
                if (i2 == 1) {
                    if (message.arg1 == 1) {
                        RdpNetworkManager controller = ((UsbTetherStateMachine) this.owner).controller;
                        // If a local Wi-Fi Direct group owner exists and may not be removed, event
                        // 2 is reported and the machine stays in this state.
                        if (MotoConnectivityManager.getInstance(controller.context).hasLocalGo()) {
                            if (!MotoConnectivityManager.getInstance(controller.context).allowRemoveLocalGo()) {
                                RdpNetworkManager.handleStateEvent(controller, 2, null);
                                ((UsbTetherStateMachine) this.owner).logProcessedMessage(message, null);
                                return true;
                            }
                            MotoDesktopLog.debug("RdpNetworkManager", "USB RemoveGO");
                            controller.deviceManager.wifiDirectRemoveGroup(null);
                            try {
                                // This blocks the machine's thread for one second after the
                                // group-removal request, before a state is chosen. An interrupt
                                // just ends the wait early.
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                            }
                        }
                        // The Ready For USB function among the current USB functions (maxWaitMs)
                        // selects stateLocalOnly over stateTethered.
                        if ((controller.maxWaitMs & Constants2.FUNCTION_USB_READYFOR) != 0L) {
                            ((UsbTetherStateMachine) this.owner).transitionTo(((UsbTetherStateMachine) this.owner).stateLocalOnly);
                        } else {
                            ((UsbTetherStateMachine) this.owner).transitionTo(((UsbTetherStateMachine) this.owner).stateTethered);
                        }
                    }
                    ((UsbTetherStateMachine) this.owner).logProcessedMessage(message, null);
                    return true;
                }
                // Only 1, 6 and 7 are handled here. For example, a what of 5 returns false before
                // any work.
                if (i2 != 6) {
                    if (i2 != 7) {
                        return false;
                    }
                    // The tethered_by_us flag is saved before the transition, so stateTethered
                    // starts with it already set. Message 1 never writes this flag.
                    SharedPrefsHelper.putBoolean(((UsbTetherStateMachine) this.owner).controller.context, "tethered_by_us", Boolean.TRUE);
                    ((UsbTetherStateMachine) this.owner).transitionTo(((UsbTetherStateMachine) this.owner).stateTethered);
                    ((UsbTetherStateMachine) this.owner).logProcessedMessage(message, null);
                    return true;
                }
                // Message 6 repeats the group-owner checks of message 1, but it always targets
                // stateLocalOnly. If the group may not be removed, it neither saves the flag nor
                // transitions.
                if (MotoConnectivityManager.getInstance(((UsbTetherStateMachine) this.owner).controller.context).hasLocalGo()) {
                    if (!MotoConnectivityManager.getInstance(((UsbTetherStateMachine) this.owner).controller.context).allowRemoveLocalGo()) {
                        RdpNetworkManager.handleStateEvent(((UsbTetherStateMachine) this.owner).controller, 2, null);
                    } else {
                        MotoDesktopLog.debug("RdpNetworkManager", "USB RemoveGO");
                        ((UsbTetherStateMachine) this.owner).controller.deviceManager.wifiDirectRemoveGroup(null);
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                        }
                        SharedPrefsHelper.putBoolean(((UsbTetherStateMachine) this.owner).controller.context, "tethered_by_us", Boolean.TRUE);
                        ((UsbTetherStateMachine) this.owner).transitionTo(((UsbTetherStateMachine) this.owner).stateLocalOnly);
                    }
                } else {
                    SharedPrefsHelper.putBoolean(((UsbTetherStateMachine) this.owner).controller.context, "tethered_by_us", Boolean.TRUE);
                    ((UsbTetherStateMachine) this.owner).transitionTo(((UsbTetherStateMachine) this.owner).stateLocalOnly);
                }
                ((UsbTetherStateMachine) this.owner).logProcessedMessage(message, null);
                return true;
            case 3:
                int i3 = message.what;
                // The proxy state handles only message 0, which moves it to readyState.
                if (i3 != 0) {
                    return false;
                }
                ((ProxyController) this.owner).transitionTo(((ProxyController) this.owner).readyState);
                ((ProxyController) this.owner).logProcessedMessage(message, null);
                return true;
            default:
                // Message 1 (MSG_WIFI_ENABLED: no address) moves to enabledState, 2 is only
                // answered, and 3 sends the pending list.
                int i4 = message.what;
                if (i4 == 1) {
                    ((WifiNetworkStateMachine) this.owner).transitionTo(((WifiNetworkStateMachine) this.owner).enabledState);
                } else if (i4 != 2) {
                    if (i4 != 3) {
                        return false;
                    }
                    RdpNetworkManager rdpNetworkManager = ((WifiNetworkStateMachine) this.owner).owner;
                    String str = ((WifiNetworkStateMachine) this.owner).localIpAddress;
                    // pendingMessages must be non-null here, since message 3 uses and clears it
                    // with no null check.
                    ArrayList arrayList = ((WifiNetworkStateMachine) this.owner).pendingMessages;
                    RdpNetworkManager.notifyNetworkAvailable(rdpNetworkManager, 1, null, "wlan0", str, arrayList);
                    // Clearing the list after the notify means a second message 3 sends an empty
                    // list, not the same entries again.
                    arrayList.clear();
                }
                ((WifiNetworkStateMachine) this.owner).logProcessedMessage(message, null);
                return true;
        }
    }

    @Override
    public final void enter() {
        switch (this.stateId) {
            case 0:
                MotoDesktopLog.debug("WebcamServiceHelper", "State:" + ConnectionState2.class.getName() + " enter.");
                WebcamServiceHelper webcamServiceHelper = ((WebcamStateMachine) this.owner).service;
                // The host service gets whatever remoteClient holds at entry. No clientLock is
                // taken here, unlike message 1.
                webcamServiceHelper.startHostService(webcamServiceHelper.remoteClient);
                return;
            case 1:
                DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.owner;
                DongleUpgradeStateMachine.logStateEnter(dongleUpgradeStateMachine, this);
                // The update starts first, then broadcast code 5 announces it. Message 12 can
                // start it again later.
                DongleUpgradeStateMachine.startFirmwareUpdate(dongleUpgradeStateMachine);
                DongleUpgradeStateMachine.sendUpgradeInfoBroadcast(dongleUpgradeStateMachine, 5);
                return;
            case 2:
                ((UsbTetherStateMachine) this.owner).logEnter();
                return;
            case 3:
                ((ProxyController) this.owner).logEnter();
                return;
            default:
                ((WifiNetworkStateMachine) this.owner).logEnter();
                RdpNetworkManager rdpNetworkManager = ((WifiNetworkStateMachine) this.owner).owner;
                // wifiConnected is set before the listeners are called, so onWifiStateChanged sees
                // the new value.
                rdpNetworkManager.wifiConnected = true;
                // The list also holds the USB observers (NetworkObserver); only the Wi-Fi listeners are told.
                for (Object listener : rdpNetworkManager.observers) {
                    if (listener instanceof DevicePairingListener) ((DevicePairingListener) listener).onWifiStateChanged();
                }
                ArrayList arrayList = ((WifiNetworkStateMachine) this.owner).pendingMessages;
                // The pending list is announced on entry but not cleared here. Only message 3
                // clears it.
                if (arrayList != null) {
                    RdpNetworkManager rdpNetworkManager2 = ((WifiNetworkStateMachine) this.owner).owner;
                    String str = ((WifiNetworkStateMachine) this.owner).localIpAddress;
                    RdpNetworkManager.notifyNetworkAvailable(rdpNetworkManager2, 1, null, "wlan0", str, arrayList);
                    return;
                }
                return;
        }
    }

    @Override
    public void exit() {
        switch (this.stateId) {
            // Only id 4 has exit work. It reverses enter by clearing wifiConnected, notifying the
            // same listeners, reporting the loss with the pending list and stopping mDNS.
            case 4:
                WifiNetworkStateMachine wifiNetworkStateMachine = (WifiNetworkStateMachine) this.owner;
                wifiNetworkStateMachine.owner.wifiConnected = false;
                for (Object listener : wifiNetworkStateMachine.owner.observers) {
                    if (listener instanceof DevicePairingListener) ((DevicePairingListener) listener).onWifiStateChanged();
                }
                ArrayList list = ((WifiNetworkStateMachine) this.owner).pendingMessages;
                RdpNetworkManager rdpNetworkManager = ((WifiNetworkStateMachine) this.owner).owner;
                RdpNetworkManager.notifyWifiLost(rdpNetworkManager, list);
                MdnsManager.getInstance(rdpNetworkManager.context).stop();
                return;
            // Ids 0 to 3 and any other id leave without work.
            default:
                return;
        }
    }
}
