/*
 * A connecting view model that looks for a device over USB and reports progress through
 * setConnectState and onConnected. resetConnectState chooses the path. It ends at once if a
 * connected client already has a network-type-2 WebSocket, handles the tethering and device-mode
 * cases, and otherwise calls checkFxUsedWifiGo. That method connects a device that is already
 * known, or registers a listener and posts timeout message 1 so it waits up to 60000 ms. The wait
 * lives in shared places: accListener in the accessory manager's list, timeoutTask in the
 * discovery manager, and message 1 on timeoutHandler. stopWaiting clears all three on connect and
 * onCleared, and handleMessage and onSessionAvailableEvent each clear the parts their path needs.
 * Found devices are invited through inviteConnect2 unless the version dialog is launched, which
 * sets state 4.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.motorola.mobiledesktop.connectivity.bean.AccDevice;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.readyfor.view.VersionMatchingDialogActivity;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class UsbConnectingModel extends BaseConnectingViewModel implements Handler.Callback {
    /**
     * Set by resetConnectState and never cleared in this class.
     */
    public boolean started = false;
    /**
     * The single listener added to the discovery manager while waiting. Removal passes this same
     * instance, so it must not be replaced.
     */
    public final UsbEventListener timeoutTask = new UsbEventListener(this, 1);
    public final UsbDiscoveryManager nsdDiscovery;
    public final RdpNetworkManager usbManager;
    /**
     * The entry added to the accessory manager's connectingModels while waiting. It is removed by
     * identity in stopWaiting and in handleMessage.
     */
    public final ValueHolder2 accListener =
            new ValueHolder2(this);
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread posts.
     * Message 1 is the only one this class posts itself.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper(), this);

    public UsbConnectingModel() {
        // The returned instance is not kept.
        RemoteClientManager.getInstance();
        nsdDiscovery = UsbDiscoveryManager.getInstance(
                MobileDesktopApplication.instance);
        usbManager = RdpNetworkManager.getInstance(
                MobileDesktopApplication.instance);
        // Needed for the @Subscribe method below. onCleared unregisters, and until then the bus
        // keeps a reference to this model.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void connect() {
        // The ScanTask2 of kind 6 runs on the pair helper's executor, not on the caller's thread.
        // The wait is then dropped so the pending timeout cannot report state 2 after connect.
        BaseServiceHelper serviceHelper = PairServiceHelper.getInstance(MobileDesktopApplication.instance);
        ScanTask2 task = new ScanTask2(serviceHelper, null, 6);
        serviceHelper.executor.submit(task);
        stopWaiting();
    }

    /** Drops the discovery and accessory listeners and the pending timeout. */
    private void stopWaiting() {
        nsdDiscovery.removeListener(timeoutTask);
        // Takes the list's own lock, as every add and remove of connectingModels in this class
        // does.
        synchronized (usbManager.connectingModels) {
            usbManager.connectingModels.remove(accListener);
        }
        timeoutHandler.removeMessages(1);
    }

    @Override
    public final void resetConnectState() {
        super.resetConnectState();
        // createConnect: PairingClickListener's OK button reads this flag.
        started = true;
        ConnectivityManager2 castSessionManager =
                ConnectivityManager2.getInstance(MobileDesktopApplication.instance);
        boolean isSupportAcc = false;
        // The cast requires getConnectedClients to return an ArrayList.
        ArrayList<RemoteClient> tmpClients = (ArrayList<RemoteClient>) castSessionManager.getConnectedClients(0, false);
        // The first client whose WebSocket reports network type 2 finishes setup through
        // onConnected, and no search starts. Clients without a WebSocket are skipped.
        for (RemoteClient tmpClient : tmpClients) {
            RdpWebSocket thisWs = tmpClient.getRdpWebSocket();
            if (thisWs != null
                    && thisWs.getNetworkType() == 2) {
                onConnected();
                return;
            }
        }

        long usbCurrentFunctions = MotoDesktopCoreManager.getInstance(
                MobileDesktopApplication.instance).getUsbCurrentFunctions();
        // makes sure the settings instance exists before the flags are read
        RdpNetworkManager.getInstance(MobileDesktopApplication.instance);
        // Accessory support counts only when it is not disabled: accDisabled true forces false
        // whatever accSupported says. checkFxUsedWifiGo applies the same rule.
        if (!FeatureFlags.accDisabled) {
            isSupportAcc = FeatureFlags.accSupported;
        }
        boolean isTetheringStarted = MotoDesktopCoreManager.getInstance(
                MobileDesktopApplication.instance).isTetheringStarted();
        boolean isUsbTetheringStarted = RdpNetworkManager.getInstance(
                MobileDesktopApplication.instance).usbController.tetheringActive;
        MotoDesktopLog.debug("USBConnectingModel",
                (("isTetheringStarted usbCurrentFunctions:" +
                        (usbCurrentFunctions) +
                        " isSupportAcc:") +
                        isSupportAcc) +
                        " isTetheringStarted:" +
                        isTetheringStarted +
                        " isUsbTetheringStarted:" +
                        isUsbTetheringStarted
        );

        // This applies only without accessory support. For example, with usbCurrentFunctions 0,
        // tethering supported and started, and USB tethering off, the model goes on through
        // checkFxUsedWifiGo if the file-send group is initialized and stops with state 2 if not.
        // Either way the device-mode check below is skipped.
        if (!isSupportAcc) {
            int defaultFlag = SizeLimits.DEFAULT_FLAG;
            if (usbCurrentFunctions != 2L
                    && FeatureFlags.tetheringSupported
                    && isTetheringStarted
                    && !isUsbTetheringStarted
            ) {
                MotoDesktopLog.debug("USBConnectingModel", "createConnect isTetheringStarted");
                FileSendManager fileSendManager = FileSendManager.getInstance(
                        MobileDesktopApplication.instance);
                if (fileSendManager.groupInitialized)
                    checkFxUsedWifiGo();
                else
                    setConnectState(2);
                return;
            }
        }

        MotoDesktopLog.debug("USBConnectingModel", "createConnect Tethering is not started");
        // In device mode (the Wi-Fi hotspot is on) nothing is searched: the model fails with the
        // hotspot-on code 0x4000000 (the code the connecting screens answer with
        // miracast_hotspot_on and a turn-off button), stored before state 2 is observed.
        if (NetUtils.isDeviceModeActive()) {
            this.connectState = 67108864;
            setConnectState(2);
            return;
        }
        checkFxUsedWifiGo();
    }

    /**
     * It fails with state 2 at once when the file-send group owner cannot be closed. Otherwise it
     * takes the accessory helper's device, or the first discovered device, and connects it. When
     * there is none yet it registers the matching listener and posts message 1.
     */
    public final void checkFxUsedWifiGo() {
        MotoDesktopLog.debug("USBConnectingModel", "checkFxUsedWifiGo");
        FileSendManager fileSendManager = FileSendManager.getInstance(
                MobileDesktopApplication.instance);
        if (!fileSendManager.isGoCanBeClose()) {
            setConnectState(2);
        } else {
            // Accessory support is worked out again here with the same rule as in
            // resetConnectState.
            RdpNetworkManager.getInstance(MobileDesktopApplication.instance);
            boolean isSupportAcc = FeatureFlags.accDisabled ? false : FeatureFlags.accSupported;
            if (isSupportAcc) {
                AccDevice findDevice = usbManager.usbHelper.accDevice;
                MotoDesktopLog.debug("USBConnectingModel",
                        "setupAcc:" + findDevice);
                if (findDevice != null) {
                    MotoDesktopLog.debug("USBConnectingModel",
                            "find device on setupAcc()");
                    updateDeviceName(findDevice.getDeviceName());
                    connectAccDevice(findDevice);
                } else {
                    // The listener and the timeout are set together: message 1 later removes this
                    // entry, and message 4 cancels the timeout and removes the entry.
                    synchronized (usbManager.connectingModels) {
                        usbManager.connectingModels.add(accListener);
                    }
                    timeoutHandler.sendEmptyMessageDelayed(1,
                            60000L);
                }
            } else {
                // Copies the map's values so the device is read from a snapshot. When several
                // devices are present, only the first in the map's iteration order is tried.
                ArrayList everyDevices = new ArrayList<>(nsdDiscovery.devicesById.values());
                MotoDesktopLog.debug("USBConnectingModel",
                        "setup:" + everyDevices);
                if (everyDevices.size() > 0) {
                    MotoDesktopLog.debug("USBConnectingModel",
                            "find device on setup()");
                    NsdReadyForDevice findDevice =
                            (NsdReadyForDevice) everyDevices.get(0);
                    updateDeviceName(findDevice.getDeviceName());
                    connectNsdDevice(findDevice);
                } else {
                    // Adds under the list's lock. Message 5 or the timeout later removes it
                    // through removeListener.
                    synchronized (nsdDiscovery.usbListeners) {
                        nsdDiscovery.usbListeners.add(timeoutTask);
                    }
                    timeoutHandler.sendEmptyMessageDelayed(1,
                            60000L);
                }
            }
        }
    }

    /**
     * Builds a RemoteClient from the accessory device with source 8 and service id 19, copying
     * type, os and version fields. It then either hands off to the version dialog or invites the
     * device.
     */
    public final void connectAccDevice(AccDevice device) {
        MotoDesktopLog.debug("USBConnectingModel",
                "findDevice:" + device);
        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setDeviceId(device.getDeviceId());
        remoteClient.setDeviceName(device.getDeviceName());
        remoteClient.setSource(String.valueOf(8));
        remoteClient.setServiceId(19);
        remoteClient.setType(device.getType());
        remoteClient.setOs(device.getOs());
        remoteClient.setVerCode(device.getVerCode());
        remoteClient.setVerName(device.getVerName());
        remoteClient.setScType(device.getScType());

        // When the helper reports that it launched a dialog, no invite is sent and the state
        // becomes 4.
        boolean doDialog = VersionMatchingDialogActivity.launchVersionMatchingDialogIfMismatch(
                MobileDesktopApplication.instance, remoteClient, false);

        if (doDialog) {
            setConnectState(4);
        } else {
            // The status listener goes in before inviteConnect2, so it is already registered for
            // any status the invite produces.
            mobileDesktopService.addServiceStatusListener(connectionListener);
            remoteClient.setActiveTrigger(true);
            mobileDesktopService.inviteConnect2(remoteClient);
        }
    }

    /**
     * The same steps as connectAccDevice, but with source 0 and the discovery record's appVer,
     * verCode, verName and scType. Type and os are left unset.
     */
    public final void connectNsdDevice(NsdReadyForDevice device) {
        MotoDesktopLog.debug("USBConnectingModel",
                "findDevice:" + device);
        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setDeviceId(device.getDeviceId());
        remoteClient.setDeviceName(device.getDeviceName());
        remoteClient.setSource(String.valueOf(0));
        remoteClient.setServiceId(19);
        remoteClient.setAppVer(device.appVer);
        remoteClient.setVerCode(device.verCode);
        remoteClient.setVerName(device.verName);
        remoteClient.setScType(device.scType);

        boolean doDialog = VersionMatchingDialogActivity.launchVersionMatchingDialogIfMismatch(
                MobileDesktopApplication.instance, remoteClient, false);

        if (doDialog) {
            setConnectState(4);
        } else {
            mobileDesktopService.addServiceStatusListener(connectionListener);
            remoteClient.setActiveTrigger(true);
            mobileDesktopService.inviteConnect2(remoteClient);
        }
    }

    /**
     * Message 1: the 60000 ms wait for a device ran out, so the search stops and the error panel
     * (state 2) is shown. Message 4 (obj AccDevice): the accessory link opened, and that device is
     * connected the same way as one already known in checkFxUsedWifiGo. Message 5 (obj
     * NsdReadyForDevice): the same for a device found over the USB WebSocket.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // Returns true for the three codes handled here. Any other code returns false, so the
        // Handler passes it to its own handleMessage.
        switch (msg.what) {
            case 1:
                MotoDesktopLog.debug("USBConnectingModel", "setup timeout");
                // The model does not record which path registered, so both possible listeners are
                // dropped.
                nsdDiscovery.removeListener(timeoutTask);
                synchronized (usbManager.connectingModels) {
                    usbManager.connectingModels.remove(accListener);
                }
                setConnectState(2);
                return true;
            case 4:
                AccDevice device = (AccDevice) msg.obj;
                // The timeout is cancelled before connecting, so a late state 2 cannot follow a
                // found accessory.
                timeoutHandler.removeMessages(1);
                synchronized (usbManager.connectingModels) {
                    usbManager.connectingModels.remove(accListener);
                }
                updateDeviceName(device.getDeviceName());
                connectAccDevice(device);
                return true;
            case 5:
                // UsbEventListener: a device answered over the USB WebSocket (obj
                // NsdReadyForDevice); the same steps as a device already known in checkFxUsedWifiGo.
                NsdReadyForDevice nsdDevice = (NsdReadyForDevice) msg.obj;
                // The NSD path removes only the discovery listener and the timeout; the accessory
                // entry is left as it is.
                nsdDiscovery.removeListener(timeoutTask);
                timeoutHandler.removeMessages(1);
                updateDeviceName(nsdDevice.getDeviceName());
                connectNsdDevice(nsdDevice);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onCleared() {
        // Unregisters from the bus and drops the wait, so neither bus events nor the timeout reach
        // a cleared model.
        super.onCleared();
        EventBus.getDefault().unregister(this);
        stopWaiting();
    }

    @Subscribe
    public void onSessionAvailableEvent(ClientFlagPair data) {
        // When the IP equals Utils.defaultStringValue, the pending timeout is cancelled and the
        // model reports connected. The discovery and accessory listeners stay registered.
        if (data.forced) {
            RemoteClient remoteClient = data.client;
            String clientIp = remoteClient.getRdpWebSocket().getClientIp();
            LogHelper.debugConcat("onSessionAvailableEvent:", clientIp, "USBConnectingModel");
            if (clientIp.equals(Utils.defaultStringValue)) {
                MotoDesktopLog.debug("USBConnectingModel",
                        "onSessionAvailableEvent ws available");
                timeoutHandler.removeMessages(1);
                onConnected();
            }
        }
    }
}
