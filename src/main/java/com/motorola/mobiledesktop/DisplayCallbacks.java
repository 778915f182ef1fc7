/*
 * Adapts Wi-Fi display callbacks from MotoDesktopCoreManager to one of three owners. A refreshed
 * device list, a failed connection and a cancelled connection each reach a method that switches on
 * kind and casts owner. The owner constructors first chain to the tag constructor, then set kind
 * and owner. Work for a NearbyDisplaysRepository runs while holding that repository's monitor, so
 * it is serialised with any other code that locks the same object.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;

import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One callback type is shared by three owners, and kind selects which cast applies. Equality and
 * hash (from MotoDesktopCoreManager.WifiDisplayCallback, whose name is the tag) use only tag, so two instances with different owners but the same tag compare equal.
 */
public final class DisplayCallbacks extends MotoDesktopCoreManager.WifiDisplayCallback {
    /**
     * Cast according to kind; if kind does not match owner's actual type, the cast throws a
     * ClassCastException.
     */
    public Object owner;
    // 0: BarcodeResultActivity, 1: NearbyDisplaysRepository, 2: Analytics2
    public int kind;
    public final String tag;

    public DisplayCallbacks(NearbyDisplaysRepository repository, String tag) {
        this(tag);
        this.kind = 1;
        this.owner = repository;
    }

    public DisplayCallbacks(Analytics2 analytics) {
        this("TelemetryManager");
        this.kind = 2;
        this.owner = analytics;
    }

    public DisplayCallbacks(BarcodeResultActivity activity) {
        this("BarcodeResultActivity");
        this.kind = 0;
        this.owner = activity;
    }

    public DisplayCallbacks(String tag) {
        super(tag);
        this.tag = tag;
    }

    @Override
    public final void onDevicesRefreshed(java.util.List<com.motorola.mobiledesktop.core.bean.MotoWifiDisplay> list) {
        // Gives refreshDevices its own ArrayList copy, so later changes to the caller's list do
        // not reach the stored list; a null list stays null.
        refreshDevices(list == null ? null : new ArrayList(list));
    }

    @Override
    public final void onConnectFailed() {
        connectError();
    }

    @Override
    public final void onCancelled() {
        cancelConnect();
    }

    private final void ignoreEvent() {}

    private final void ignoreUpdate() {}

    private final void ignoreDevices(ArrayList list) {}

    /**
     * Kind 0 acts only while the activity has a target display. With retryConnect set, it counts
     * the attempt and reconnects; otherwise the activity closes.
     */
    public final void connectError() {
        switch (kind) {
            case 0:
                {
                    BarcodeResultActivity activity = (BarcodeResultActivity) this.owner;
                    if (activity.wifiDisplay != null) {
                        if (activity.retryConnect) {
                            activity.retryCount++;
                            LogBuilder.appendIntAndLog(new StringBuilder("IWifiDisplayCallback onConnectError retry:"), activity.retryCount,
                                    "BarcodeResultActivity");
                            activity.connectionHelper.connectDisplay(activity.wifiDisplay, true, false);
                        } else {
                            activity.finish();
                        }
                    }
                    return;
                }
            // Failure is reported and the scan restarted with argument 0 only for connections not
            // started by a QR scan, and only while a display is in use. Otherwise the failure is
            // only logged.
            case 1:
                synchronized (this.owner) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "onConnectError mConnectByScanQrCode:" + ((NearbyDisplaysRepository) this.owner).scannedQrCode);
                    if (!((NearbyDisplaysRepository) this.owner).scannedQrCode && ((NearbyDisplaysRepository) this.owner).usingDisplay != null) {
                        NearbyDisplaysRepository.notifyDisplayConnectFailed((NearbyDisplaysRepository) this.owner);
                        ((NearbyDisplaysRepository) this.owner).scheduleRestartScan(0);
                    }
                }
                return;
            // Kind 2 and any other kind land here. While a display is pending, the switch work is
            // posted to the analytics handler rather than run on the calling thread.
            default:
                {
                    Analytics2 analytics = (Analytics2) this.owner;
                    if (analytics.pendingDisplay != null) {
                        analytics.handler.post(new SwitchRunnable(12, false, analytics));
                    }
                    return;
                }
        }
    }

    /**
     * Only the repository owner reacts. Under its lock it clears the QR-scan and
     * background-connect flags and the in-use display, then resets its display state.
     */
    public final void cancelConnect() {
        switch (kind) {
            case 0:
                return;
            case 1:
                synchronized (this.owner) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "onCancelConnect mConnectByScanQrCode:" + ((NearbyDisplaysRepository) this.owner).scannedQrCode);
                    ((NearbyDisplaysRepository) this.owner).scannedQrCode = false;
                    ((NearbyDisplaysRepository) this.owner).connectingInBackground = false;
                    ((NearbyDisplaysRepository) this.owner).usingDisplay = null;
                    ((NearbyDisplaysRepository) this.owner).resetDisplayState();
                    return;
                }
            default:
                return;
        }
    }

    public final void refreshDevices(ArrayList list) {
        switch (kind) {
            case 0:
                {
                    // The activity decides from the fresh list, which may be null, whether to
                    // connect.
                    MotoDesktopLog.debug("BarcodeResultActivity", "IWifiDisplayCallback onRefreshDevices");
                    int state = BarcodeResultActivity.DEFAULT_STATE;
                    ((BarcodeResultActivity) this.owner).tryConnectAfterScan(list);
                    return;
                }
            case 1:
                {
                    NearbyDisplaysRepository repository = (NearbyDisplaysRepository) this.owner;
                    synchronized (repository) {
                        MotoDesktopLog.debug("NearbyDisplaysRepository", "onRefreshDevices:" + (list == null ? "null" : String.valueOf(list.size())));
                        NearbyDisplaysRepository current = (NearbyDisplaysRepository) this.owner;
                        // Stored first, so the new list is in place before either the direct
                        // handling below or the peer request runs.
                        current.nearbyDisplays = list;
                        WifiP2pManager manager = current.p2pManager;
                        // Without a Wi-Fi P2P manager the list is used directly. With one, peers
                        // are requested and WifiDisplayPeerListListener handles the result.
                        if (manager == null) {
                            // A pending background connection takes priority: the list is used to
                            // connect the in-use display, and no update is published.
                            if (current.connectingInBackground) {
                                current.connectDiscoveredUsingDisplay();
                            } else {
                                // Once scanning has stopped the list is dropped, so the update
                                // published next carries null.
                                if (!current.isScanning()) {
                                    ((NearbyDisplaysRepository) this.owner).nearbyDisplays = null;
                                }
                                ((NearbyDisplaysRepository) this.owner).handleNearbyDisplaysUpdated();
                            }
                        } else {
                            manager.requestPeers(current.p2pChannel, new WifiDisplayPeerListListener(this));
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }
}
