package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * NearbyDisplaysRepository's broadcast receivers, chosen by kind:
 * <ul>
 *   <li>0 (registered by registerP2pCallbacks for a connect attempt): P2P connection state
 *       changes are recorded in the attempt's P2pStatus as networkState (the NetworkInfo.State
 *       ordinal).</li>
 *   <li>1 (registered for the repository's life): an HDMI plug or Wi-Fi display status change
 *       republishes the display list so listeners see the current state.</li>
 * </ul>
 */
public final class P2pReceiver extends BroadcastReceiver {
    public final NearbyDisplaysRepository repository;
    public final int kind;

    public P2pReceiver(NearbyDisplaysRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (this.kind == 0) {
            if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                MotoDesktopLog.debug("NearbyDisplaysRepository", "p2p connection changed networkInfo:" + networkInfo);
                P2pStatus status = this.repository.p2pStatus;
                if (status != null && networkInfo != null) {
                    status.networkState = networkInfo.getState().ordinal();
                }
            }
            return;
        }
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onReceive action:" + action);
        if ("android.intent.action.HDMI_PLUGGED".equals(action) || "android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED".equals(action)) {
            this.repository.handleNearbyDisplaysUpdated();
        }
    }
}
