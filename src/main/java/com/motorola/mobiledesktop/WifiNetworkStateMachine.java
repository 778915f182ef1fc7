/*
 * State machine that turns Wi-Fi status into messages for its states and tracks the local IPv4
 * address. The constructor builds a root state with a disabled state and an enabled state added
 * under it, and a connected state under the enabled one. It then makes the root the initial state
 * and starts the machine. onWifiStateChanged reads WifiManager and sends message 0 when Wi-Fi is
 * off and 1 when it is on without an address. It sends 2 after storing the dotted address in
 * localIpAddress.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class WifiNetworkStateMachine extends NetworkStateMachine {
    public String localIpAddress;
    public final RdpNetworkManager owner;
    public final String[] messageNames;
    public final ArrayList pendingMessages;
    public final WifiManager wifiManager;
    public final ConnectionState2 connectedState;
    public final ServiceState2 disabledState;
    public final WebcamServiceState enabledState;

    /**
     * Indexes messageNames directly, so any code outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final String getWhatToString(int i) {
        return this.messageNames[i];
    }

    public final void onWifiStateChanged() {
        // Until the legal and privacy check passes, no Wi-Fi state is read and no message is sent,
        // so localIpAddress keeps its previous value.
        if (!Utils.isLegalPrivacyChecked(this.owner.context)) {
            MotoDesktopLog.debug("RdpNetworkManager", "WifiNetSM onWifiStateChanged: Legal/Privacy not checked yet, skip reading WiFi state.");
            return;
        }
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            StringBuilder sb = new StringBuilder("WifiNetSM:");
            // An address of 0 counts as not connected, the same as missing connection info.
            boolean z = connectionInfo != null && connectionInfo.getIpAddress() != 0;
            CommonUtils2.appendBooleanAndLog(sb, "RdpNetworkManager", z);
            if (connectionInfo == null || connectionInfo.getIpAddress() == 0) {
                this.localIpAddress = null;
                // Codes 0, 1 and 2 passed to sendMessage here match the order of messageNames.
                sendMessage(1);
                return;
            }
            int ipAddress = connectionInfo.getIpAddress();
            ExecutorService executor = NetUtils.sExecutor;
            // The address int holds the octets lowest byte first
            this.localIpAddress = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
                    + (ipAddress >> 24 & 0xff);
            sendMessage(2);
            return;
        }
        // With Wi-Fi off, the address is cleared before code 0 is sent.
        this.localIpAddress = null;
        sendMessage(0);
    }

    public WifiNetworkStateMachine(RdpNetworkManager deviceSettings) {
        super("WifiNetSM");
        this.messageNames = new String[]{"MSG_WIFI_DISABLED", "MSG_WIFI_ENABLED", "MSG_WIFI_CONNECTED", "MSG_REQUEST_WIFI"};
        this.pendingMessages = new ArrayList();
        this.owner = deviceSettings;
        this.wifiManager = (WifiManager) deviceSettings.context.getSystemService("wifi");
        DeviceState2 deviceState2 = new DeviceState2(this, 5);
        this.disabledState = new ServiceState2(this, 4);
        this.enabledState = new WebcamServiceState(this, 5);
        this.connectedState = new ConnectionState2(this, 4);
        addState(deviceState2);
        addState(this.disabledState, deviceState2);
        addState(this.enabledState, deviceState2);
        addState(this.connectedState, this.enabledState);
        // The root state is made initial before start() runs, so the machine begins there.
        this.stateHandler.initialState = deviceState2;
        start();
    }
}
