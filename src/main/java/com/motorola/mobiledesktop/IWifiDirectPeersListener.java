/*
 * Binder interface for receiving the current list of Wi-Fi Direct peers; each call may fail with
 * RemoteException.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDeviceList;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWifiDirectPeersListener extends IInterface {
    void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) throws RemoteException;
}
