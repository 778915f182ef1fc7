package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Channel listener of the share union's Wi-Fi Direct manager (WifiDirectStorageManager mode 3).
 * When the framework drops the channel, a new one is asked for, so the manager's later P2P calls
 * (create/remove group, connect, discover) keep a live channel.
 */
public final class P2pChannelListener implements WifiP2pManager.ChannelListener {
    public final WifiDirectStorageManager manager;

    public P2pChannelListener(WifiDirectStorageManager manager) {
        this.manager = manager;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.ChannelListener
    public final void onChannelDisconnected() {
        MotoDesktopLog.debug("zc", "onChannelDisconnected");
        WifiP2pManager wifiP2pManager = (WifiP2pManager) this.manager.p2pManager;
        if (wifiP2pManager == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
            return;
        }
        Context context = (Context) this.manager.context;
        this.manager.p2pChannel = wifiP2pManager.initialize(context, context.getMainLooper(), this);
    }
}
