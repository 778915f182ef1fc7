package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

/**
 * Result of the removeGroup that NearbyDisplaysRepository.connectDisplay requests when a P2P group
 * created by this app ("wfd_by_us") still stands. Once the group is gone the flag is cleared; in
 * either case the display being connected is then connected directly, as connectDisplay does when
 * no group stands.
 */
public final class ConnectDisplayListener implements WifiP2pManager.ActionListener {
    public final NearbyDisplaysRepository repository;
    public final Context context;

    public ConnectDisplayListener(NearbyDisplaysRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "connectDisplay removeGroup onSuccess");
        SharedPrefsHelper.putBoolean(this.context, "wfd_by_us", Boolean.FALSE);
        connectUsingDisplay();
    }

    @Override
    public final void onFailure(int reason) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "connectDisplay removeGroup onFailure reason:" + reason);
        connectUsingDisplay();
    }

    private void connectUsingDisplay() {
        MotoWifiDisplay display = this.repository.usingDisplay;
        if (display != null) {
            display.mHasMoreParams = false;
            this.repository.coreManager.connectWifiDisplay(display);
        }
    }
}
