/*
 * Routes Wi-Fi Direct device-info callbacks to one of two receivers, chosen by an integer kind.
 * With kind 0 the target is cast to MotoWifiDirectMgr, and a non-empty device name is logged and
 * passed to setWfdName. Any other kind forwards the device to the target as an IDeviceInfoListener
 * and prints the stack trace if the remote call fails.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;
import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;

public final class DeviceInfoDispatcher implements WifiP2pManager.DeviceInfoListener {
    public final Object target;
    /**
     * Selects the branch in onDeviceInfoAvailable; the target must have the type that branch casts
     * to, or a ClassCastException follows.
     */
    public final int kind;

    public DeviceInfoDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDeviceInfoAvailable(WifiP2pDevice wifiP2pDevice) {
        switch (this.kind) {
            case 0:
                MotoWifiDirectMgr motoWifiDirectMgr = (MotoWifiDirectMgr)this.target;
                MotoWifiDirectMgr motoWifiDirectMgr2 = MotoWifiDirectMgr.instance;
                MotoDesktopLog.logInfo("MotoWifiDirectMgr", "onDeviceInfoAvailable");
                // A null device or an empty name leaves the stored name unchanged.
                if (wifiP2pDevice != null && !TextUtils.isEmpty(wifiP2pDevice.deviceName)) {
                    LogHelper.logAppended(new StringBuilder("device name: "), wifiP2pDevice.deviceName, "MotoWifiDirectMgr");
                    String string = wifiP2pDevice.deviceName;
                    motoWifiDirectMgr.setWfdName(string);
                }
                break;
            default:
                try {
                    ((IDeviceInfoListener)this.target).onDeviceInfoAvailable(wifiP2pDevice);
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
