package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Wi-Fi P2P listener registered by NearbyDisplaysRepository.registerP2pCallbacks while a connect
 * attempt runs. Each event is written into the repository's current P2pStatus (null between
 * attempts: then the event is only logged). Group events store 1 when seen.
 */
public final class P2pListener implements WifiP2pManager.WifiP2pListener {
    public final NearbyDisplaysRepository repository;

    public P2pListener(NearbyDisplaysRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onP2pStateChanged(int state) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onP2pStateChanged state:" + state);
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.p2pState = state;
        }
    }

    @Override
    public final void onDiscoveryStateChanged(int state) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onDiscoveryStateChanged state:" + state);
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.discoveryState = state;
        }
    }

    @Override
    public final void onListenStateChanged(int state) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onListenStateChanged state:" + state);
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.listenState = state;
        }
    }

    @Override
    public final void onGroupCreationFailed(int reason) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onGroupCreationFailed reason:" + reason);
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.groupCreationFailure = reason;
        }
    }

    @Override
    public final void onGroupCreated(WifiP2pInfo info, WifiP2pGroup group) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onGroupCreated info:" + info);
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.groupCreatedState = 1;
        }
    }

    @Override
    public final void onGroupRemoved() {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onGroupRemoved");
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.groupRemovedState = 1;
        }
    }

    @Override
    public final void onPeerClientJoined(WifiP2pInfo info, WifiP2pGroup group) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onPeerClientJoined info:" + info);
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.peerJoinedState = 1;
        }
    }

    @Override
    public final void onPeerClientDisconnected(WifiP2pInfo info, WifiP2pGroup group) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onPeerClientDisconnected info:" + info);
        P2pStatus status = this.repository.p2pStatus;
        if (status != null) {
            status.peerLeftState = 1;
        }
    }
}
